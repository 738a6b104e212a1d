/*
 * Carries the MyCollectingPkgListEntity handed to the constructor. The getter returns that same
 * reference and the setter can swap it; nothing here reads or validates the entity, so a null
 * passes through unchanged.
 */
package com.belnevia.app.im.entity.event;

import com.belnevia.app.im.entity.MyCollectingPkgListEntity;

/**
 * 刷新我的收件tab显示文本事件
 */

public class RefreshCollectingPkgTabTitleEvent {
    private MyCollectingPkgListEntity myCollectingPkgListEntity;

    public RefreshCollectingPkgTabTitleEvent(MyCollectingPkgListEntity myCollectingPkgListEntity) {
        this.myCollectingPkgListEntity = myCollectingPkgListEntity;
    }

    public MyCollectingPkgListEntity getMyCollectingPkgListEntity() {
        return myCollectingPkgListEntity;
    }

    public void setMyCollectingPkgListEntity(MyCollectingPkgListEntity myCollectingPkgListEntity) {
        this.myCollectingPkgListEntity = myCollectingPkgListEntity;
    }
}
