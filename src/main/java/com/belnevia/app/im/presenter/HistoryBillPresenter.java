/*
 * Loads the paid-bill history for one house. It builds a form with the house id and the current
 * login token, shows the loading indicator, and posts through the base class's syncRequest. Both
 * listeners hide the loading first. A good response is parsed into a list of PaidBillBean for the
 * view, while server errors and network failures go to onGetPaidBillError.
 */
package com.belnevia.app.im.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IHistoryBillView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PaidBillBean;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryBillPresenter extends BaseModel {

    private static final String GET_HISTORY_BILL = BASE_URL+"/fee/getHistoryBill";

    IHistoryBillView mView;

    public HistoryBillPresenter(IHistoryBillView pView) {
        mView = pView;
    }

    public void getPaidBillList(String pHouseId) {
        // A blank house id skips the network entirely and reports an empty list, so the view still
        // gets a result and no loading indicator appears.
        if (StringUtils.isBlank(pHouseId)) {
            mView.onGetPaidBill(new ArrayList<PaidBillBean>());
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("houseID", pHouseId);
        // The token is read from the AppSetting singleton at call time, so it reflects the login
        // in effect when the request is built.
        param.put("login", AppSetting.getInstance().getLoginToken());
        mView.showLoading();

        syncRequest(new BasePostRequest(GET_HISTORY_BILL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mView.hiddenLoading();
                if (hasError(response)) {
                    mView.onGetPaidBillError(getError());
                    return;
                }
                // The response is parsed as a list of beans, so a successful reply with no bills
                // gives the view an empty list.
                ArrayList<PaidBillBean> beanList = JsonUtil.parseJson2List(response,PaidBillBean.class);
                mView.onGetPaidBill(beanList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.hiddenLoading();
                mView.onGetPaidBillError(BelneviaError.getNetworkError(error));
            }
        }, param));
    }
}
