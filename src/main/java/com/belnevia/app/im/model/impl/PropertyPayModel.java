/*
 * Requests the unpaid bills of a house and passes a parsed PropertyPayEntity, or an error, to the
 * OnPayListListener given at construction.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyPayEntity;
import com.belnevia.app.im.model.IPropertyPayModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;

import java.util.HashMap;

public class PropertyPayModel extends BaseModel implements IPropertyPayModel {


    private static final String GET_PAY_LIST = BASE_URL + "/fee/getUnpaidBill";
    private OnPayListListener mListener;

    public PropertyPayModel(OnPayListListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void getPayList(String houseId, String login, String paymentType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("houseID", houseId);
        params.put("login", login);
        // paymentType is optional: when StringUtils.isBlank reports it blank, the key is left out
        // entirely rather than sent empty.
        if (!StringUtils.isBlank(paymentType)) {
            params.put("paymentType", paymentType);
        }

        BasePostRequest request = new BasePostRequest(GET_PAY_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A flagged reply goes to onFail with getError's value, and the parse
                        // below is skipped.
                        if (hasError(response)) {
                            mListener.onFail(getError());
                            return;

                        }

                        PropertyPayEntity entity = (JsonUtil.parseJsonObj(response, PropertyPayEntity.class));

                        mListener.onSuccess(entity);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are reported with the shared network error.
                mListener.onFail(BelneviaError.getNetworkError());
            }
        }, params);

        this.syncRequest(request);


    }
}
