/*
 * Calls two fee endpoints for a house: one commits chosen fee items as an order, and the other
 * fetches one month's bill detail. commitOrder copies each item's bill type and contract number
 * into small holder objects. It serializes them to a JSON string with JsonUtil and sends that as a
 * single form field beside the login token. Both requests report to the one OnCommitResultListener
 * given at construction, through separate success and fail callbacks.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PropertyFeeItem;
import com.belnevia.app.im.entity.PropertyMonthItem;
import com.belnevia.app.im.entity.PropertyOrder;
import com.belnevia.app.im.model.IPropertyOrderModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PropertyOrderModel extends BaseModel implements IPropertyOrderModel {

    private static final String COMMIT_ORDER = BASE_URL + "/fee/commitOrder";
    private static final String BILL_DETAIL = BASE_URL + "/fee/getMonthBillDetail";
    /**
     * Both requests share this field, so one listener must implement the commit callbacks and the
     * bill-detail callbacks alike.
     */
    private OnCommitResultListener mListener;

    public PropertyOrderModel(OnCommitResultListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void commitOrder(String houseID, List<PropertyFeeItem> list) {

        CommitOrderParameter mCommitOrderParameter = new CommitOrderParameter();
        mCommitOrderParameter.houseID = houseID;
        mCommitOrderParameter.data = new ArrayList<>();

        // Items are copied in list order, and only billType and contractNo are kept; for example,
        // two items give a data list of two entries. An empty list still sends an order whose data
        // is empty, and a null list throws NullPointerException here before any request is made.
        for (PropertyFeeItem item : list) {
            CommitOrderFeeItemParameter parameter = new CommitOrderFeeItemParameter();
            parameter.billType = item.getBillType();
            parameter.contractNo = item.getContractNo();
            mCommitOrderParameter.data.add(parameter);
        }

        String json = JsonUtil.parseObj2Json(mCommitOrderParameter);


        //参数
        HashMap<String, String> params = new HashMap<>();
        // The whole order travels as one JSON string under this key, not as separate form fields.
        params.put("json_newSeeCommitOrderVO", json);
        params.put("login", AppSetting.getInstance().getLoginToken());


        BasePostRequest request = new BasePostRequest(
                COMMIT_ORDER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (hasError(response)) {
                            mListener.onCommitFail(getError());
                            return;
                        }

                        PropertyOrder order = JsonUtil.parseJsonObj(response, PropertyOrder.class);

                        mListener.onCommitSuccess(order);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        mListener.onCommitFail(BelneviaError.getNetworkError());
                    }
                },
                params
        );

        this.syncRequest(request);
    }

    @Override
    public void getBillDetail(String houseId, String shouldChargeDate) {

        HashMap<String, String> params = new HashMap<>();
        params.put("houseID", houseId);
        params.put("shouldChargeDate", shouldChargeDate);
        params.put("login", AppSetting.getInstance().getLoginToken());

        BasePostRequest request = new BasePostRequest(BILL_DETAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (hasError(response)) {
                    mListener.onBillDetailFail(getError());
                    return;
                }


                // A successful reply is mapped to a single PropertyMonthItem for the requested
                // month.
                PropertyMonthItem item = JsonUtil.parseJsonObj(response, PropertyMonthItem.class);

                mListener.onBillDetailSuccess(item);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                mListener.onBillDetailFail(BelneviaError.getNetworkError());
            }
        }, params);

        syncRequest(request);
    }

    /**
     * JsonUtil serializes this holder for commitOrder, so renaming its fields can change the JSON
     * that is sent.
     */
    class CommitOrderParameter {
        public String houseID;
        public List<CommitOrderFeeItemParameter> data;
    }

    class CommitOrderFeeItemParameter {
        public String billType; //费用标识
        public String contractNo; //合同编号
    }
}
