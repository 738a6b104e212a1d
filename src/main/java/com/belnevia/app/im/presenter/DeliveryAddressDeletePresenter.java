/*
 * Deletes one saved delivery address on the server. It reads the address id from the view, shows a
 * progress dialog, POSTs the id, and reports success or a BelneviaError back to the view after
 * closing the dialog. It extends BaseModel to use its hasError and getError reply checks.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IDeliveryAddressDeleteView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;

import java.util.HashMap;

public class DeliveryAddressDeletePresenter extends BaseModel {

    /**
     * Built on BASE_URL, unlike the order model above, which uses BASE_URL_New.
     */
    private static final String URL_DELIVERY_ADDRESS_DELETE = BASE_URL
            + "/userAddressController/deleteUserAddress";
    Context mContext;
    IDeliveryAddressDeleteView mView;

    public DeliveryAddressDeletePresenter(Context context, IDeliveryAddressDeleteView view) {
        mContext =context;
        mView = view;
    }

    /**
     * 删除之前运送信息
     */
    public void deleteDeliveryInfo() {
        // The id is read from the view when the method is called and sent as the only form
        // parameter, "id".
        String id = mView.getOriginDeliveryInfoId();
        mView.showProgressDialog();

        HashMap<String, String> paramList = new HashMap<>();
        paramList.put("id", id);
        VolleyUtil.syncRequest(new BasePostRequest(URL_DELIVERY_ADDRESS_DELETE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The progress dialog is dismissed before either view callback, so the
                        // view handles the result with the dialog already closed.
                        mView.dismissProgressDialog();
                        // A reply that reports an error passes getError() to the view; any other
                        // reply counts as a successful delete and carries no data.
                        if (hasError(s)) {
                            mView.onDeleteDeliveryInfoError(getError());
                        } else {
                            mView.onDeleteDeliveryInfo();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mView.dismissProgressDialog();
                // Network failures are wrapped in BelneviaError, so the view gets one error type on
                // both failure paths.
                mView.onDeleteDeliveryInfoError(BelneviaError.getNetworkError(volleyError));
            }
        }, paramList));
    }
}
