/*
 * Loads pages of the message-center list for the biz type the view reports. It forwards the
 * model's first-page, next-page and failure callbacks to the view methods of the same names.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.IMsgCenterListView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MsgCenterListEntity;
import com.belnevia.app.im.model.IMsgCenterListModel;
import com.belnevia.app.im.model.impl.MsgCenterListModel;

public class MsgCenterListPresenter implements IMsgCenterListModel.GetMsgCenterListListener {

    IMsgCenterListView mView;
    IMsgCenterListModel mModel;

    public MsgCenterListPresenter(IMsgCenterListView pView){
        mView = pView;
        mModel = new MsgCenterListModel(this);
    }

    /**
     * Always asks for page 1, so pages are numbered from 1; the biz type is read from the view on
     * each call.
     */
    public void onGetMsgCenterList(){
        mModel.getMsgCenterList(1, mView.getBizType());
    }

    /**
     * The caller supplies the page number, e.g. 2 after the first page.
     */
    public void onGetMsgCenterListMore(int pageNum){
        mModel.getMsgCenterList(pageNum, mView.getBizType());
    }

    @Override
    public void onGetMsgCenterList(MsgCenterListEntity msgCenterListEntity) {
        mView.onGetMsgCenterList(msgCenterListEntity);
    }

    @Override
    public void onGetMsgCenterListMore(MsgCenterListEntity msgCenterListEntity) {
        mView.onGetMsgCenterListMore(msgCenterListEntity);
    }

    @Override
    public void onGetMsgCenterListFail(BelneviaError belneviaError) {
        mView.onGetMsgCenterListFail(belneviaError);
    }
}
