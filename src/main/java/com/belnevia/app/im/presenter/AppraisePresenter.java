/*
 * Lets the user rate an order. It shows AppraiseDialog, checks the text length and sends the stars
 * and text through AppraiseModel, which reports back to this presenter as its listener. On success
 * it posts a JSEvent and, depending on the list type given at construction, one event that
 * refreshes that package list. Either result dismisses the dialog.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.event.JSEvent;
import com.belnevia.app.im.entity.event.RefreshMyCollectingPkgListEvent;
import com.belnevia.app.im.entity.event.RefreshMyPkgListEvent;
import com.belnevia.app.im.entity.event.RefreshMySendPkgListEvent;
import com.belnevia.app.im.model.IAppraiseModel;
import com.belnevia.app.im.model.impl.AppraiseModel;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.AppraiseDialog;

import org.greenrobot.eventbus.EventBus;

public class AppraisePresenter implements IAppraiseModel.OnAppraiseLisenter {

    private Context context;
    private AppraiseDialog appraiseDialog;
    private IAppraiseModel iAppraiseModel;

    /**
     * Decides which list-refresh event is posted after a successful rating.
     */
    private IAppraiseModel.TYPE type;

    public AppraisePresenter(Context context, IAppraiseModel.TYPE type) {
        this.context = context;
        this.type = type;
        iAppraiseModel = new AppraiseModel(this);
    }

    /**
     * Each call creates a new dialog and replaces the field, so the callbacks dismiss only the
     * latest dialog; the order id is captured by the click listener.
     */
    public void showAppraiseDialog(final String orderid) {
        appraiseDialog = new AppraiseDialog(context, new AppraiseDialog.OnOkClickListener() {
            @Override
            public void onAppraiseClick(int stars, String content) {
                appraise(orderid, content, stars);
            }
        });
        appraiseDialog.show();
    }

    public void appraise(String orderId, String content, int stars){
        // Up to 200 characters pass, while 201 or more show a toast and nothing is sent; content
        // must be non-null because its length is read.
        if (content.length() > 200) {
            ToastOfJH.show(context, "字数只能在200以内哟!");
            return;
        }
        // The category is always "EXPRESS", whatever list type this presenter was built with.
        iAppraiseModel.appraise(orderId, "EXPRESS", content, stars);
    }

    @Override
    public void onAppraiseSuccess() {
        if (appraiseDialog != null) {
            appraiseDialog.dismiss();
        }
        ToastOfJH.show(context, "评价成功!");
        // JSEvent goes out on every success. After it comes at most one refresh event matching
        // type, and any other type gets no refresh event.
        EventBus.getDefault().post(new JSEvent());
        if (type == IAppraiseModel.TYPE.MY_PKG) {
            EventBus.getDefault().post(new RefreshMyPkgListEvent());
        } else if (type == IAppraiseModel.TYPE.MY_COLLECTING_PKG) {
            EventBus.getDefault().post(new RefreshMyCollectingPkgListEvent());
        } else if (type == IAppraiseModel.TYPE.MY_SEND_PKG)  {
            EventBus.getDefault().post(new RefreshMySendPkgListEvent());
        }
    }

    @Override
    public void onAppraiseFail(BelneviaError error) {
        // Failure also closes the dialog, so the user has to open it again to retry.
        if (appraiseDialog != null) {
            appraiseDialog.dismiss();
        }
        ToastOfJH.show(context, error.getError());
    }
}
