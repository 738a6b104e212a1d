package com.belnevia.app.im.presenter;

import android.content.Context;

import com.belnevia.app.im.activity.iview.IRedPointView;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.bean.boss.MsgUnreadInfo;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.RedPointInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Red points of the old home screen, built from the server's unread message counts: MESSAGE
 * (system messages) and COMMUNITY_BULLETIN. Consuming a red point marks that message type read.
 */
public class RedPointPresenter {

    private IRedPointView mView;

    public RedPointPresenter(Context context) {
    }

    public void attachView(IRedPointView view) {
        mView = view;
    }

    public void getRedPointInfo() {
        BossRepository.get().getUnreadMsgNum()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MsgUnreadInfo>() {
                    @Override
                    public void onNext(MsgUnreadInfo info) {
                        if (mView == null) {
                            return;
                        }
                        List<RedPointInfo> list = new ArrayList<>();
                        list.add(redPoint(RedPointInfo.TYPE_MESSAGE, info.sysMsg + info.personalMsg));
                        list.add(redPoint(RedPointInfo.TYPE_COMMUNITY_BULLETIN, info.communityNotice));
                        mView.onGetRedPointInfo(list);
                    }

                    @Override
                    public void handleError(Throwable error) {
                        if (mView != null) {
                            mView.onGetRedPointInfoError(
                                    new BelneviaError(getErrorMessage(error, "当前网络不佳，请稍后再试")));
                        }
                    }
                });
    }

    /**
     * @param pointType RedPointInfo.TYPE_MESSAGE or RedPointInfo.TYPE_COMMUNITY_BULLETIN
     */
    public void consumeRedPoint(String pointType) {
        String bizType = RedPointInfo.TYPE_MESSAGE.equals(pointType) ? "SYS_MESSAGE" : pointType;
        BossRepository.get().setMsgAllReadByType(bizType).subscribe(new BaseObserver<String>());
    }

    private static RedPointInfo redPoint(String type, int unread) {
        RedPointInfo info = new RedPointInfo();
        info.pointType = type;
        info.used = unread <= 0;
        return info;
    }
}
