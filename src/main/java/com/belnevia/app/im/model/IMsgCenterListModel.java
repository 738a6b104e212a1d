/*
 * Requests message-center entries by page number and service ID. The listener declares a plain
 * callback and a More callback, both taking a MsgCenterListEntity, plus a failure callback that
 * takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MsgCenterListEntity;

/**
 * @类描述：消息中心
 */
public interface IMsgCenterListModel {

    void getMsgCenterList(int curPage, String serviceId);

    interface GetMsgCenterListListener {

        void onGetMsgCenterList(MsgCenterListEntity entity);

        void onGetMsgCenterListMore(MsgCenterListEntity entity);

        void onGetMsgCenterListFail(BelneviaError error);

    }

}
