/*
 * Checks the delivery address the view holds and then posts it to the server, either as a new
 * address or as an edit of an existing one. Both public methods share the same order: read the
 * address from the view, validate it, show the progress dialog, build the form map, then send the
 * request. The success and error listeners report back to the view. A failed check stops before
 * any request and shows a toast instead. An update differs from a create only by the extra "id"
 * parameter, since both post to the same endpoint.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IDeliveryAddressEditView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.VolleyUtil;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.ValidateUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.util.HashMap;

public class DeliveryAddressEditPresenter extends BaseModel {

    private static final String URL_DELIVERY_ADDRESS_CREATE=BASE_URL+"/userAddressController/createUserAddress";
    /**
     * Same endpoint as create; the only thing that marks a post as an update is the "id" key that
     * updateDeliveryInfo adds to the map.
     */
    private static final String URL_DELIVERY_ADDRESS_UPDATE=URL_DELIVERY_ADDRESS_CREATE;
    IDeliveryAddressEditView mView;
    Context mContext;

    public DeliveryAddressEditPresenter(Context context, IDeliveryAddressEditView view){
        mContext=context;
        mView=view;
    }

    /**
     * Stops at the first failing field in a fixed order (contact name, phone present, phone
     * format, community id, detail address), so the user sees one toast at a time. Returns true
     * only when all five checks pass.
     */
    private boolean validateDeliveryInfo(HouseInfoObject deliveryInfo){

        if(StringUtils.isBlank(deliveryInfo.userName)){
            ToastOfJH.show(mContext,"请输入联系人");
            return false;
        }

        if(StringUtils.isBlank(deliveryInfo.userPhone)){
            ToastOfJH.show(mContext,"请输入手机号");
            return false;
        }

        if(!ValidateUtil.isMobileNO(deliveryInfo.userPhone)){
            ToastOfJH.show(mContext,"请输入正确的手机号");
            return false;
        }

        if(StringUtils.isBlank(deliveryInfo.getCommunityId())){
            ToastOfJH.show(mContext,"请选择小区");
            return false;
        }

        if(StringUtils.isBlank(deliveryInfo.getDetailAddress())){
            ToastOfJH.show(mContext,"请输入详细地址");
            return false;
        }

        return true;
    }

    /**
     * Fills the map under the server's parameter names. dscd is joined with "" so it goes out as
     * text whatever its type, and the boolean isDefault becomes "1" or "0", for example true gives
     * "1".
     */
    private void composeParamByDeliveryInfo(HashMap<String, String> param, HouseInfoObject deliveryInfo){
        param.put("userName", deliveryInfo.userName);
        param.put("userPhone", deliveryInfo.userPhone);
        param.put("communityName",deliveryInfo.communityName);
        param.put("communityId", deliveryInfo.communityId);
        param.put("address",deliveryInfo.address);//详细地址
        param.put("dscd",""+deliveryInfo.dscd);
        param.put("isDefault",""+(deliveryInfo.isDefault?1:0));//默认配送地址：1、是；0、否
    }

    public void newDeliveryInfo(){

        HouseInfoObject deliveryInfo=mView.getDeliveryInfo();

        // Returns before the progress dialog is shown, because the failing check has already shown
        // its own toast.
        if(!validateDeliveryInfo(deliveryInfo)){
            return;
        }

        mView.showProgressDialog();

        HashMap<String,String> param=new HashMap<>();
        composeParamByDeliveryInfo(param,deliveryInfo);

        BasePostRequest basePostRequest = new BasePostRequest(URL_DELIVERY_ADDRESS_CREATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mView.dismissProgressDialog();
                if (hasError(response)) {
                    mView.onNewDeliveryInfoError(getError());
                    return;
                }
                // The id of the newly created address is read from the "id" key of the response
                // JSON and passed to the view.
                String deliveryInfoId=JsonUtil.getJson2String(response,"id");
                mView.onNewDeliveryInfo(deliveryInfoId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mView.dismissProgressDialog();
                mView.onNewDeliveryInfoError(BelneviaError.getNetworkError(volleyError));
            }
        },param);

        VolleyUtil.syncRequest(basePostRequest);
    }

    public void updateDeliveryInfo(){

        HouseInfoObject deliveryInfo=mView.getDeliveryInfo();


        if(!validateDeliveryInfo(deliveryInfo)){
            return;
        }

        mView.showProgressDialog();

        // The id of the address being edited comes from the view. It is put into the map before
        // the shared fields are added.
        String originDeliveryInfoId=mView.getOriginDeliveryInfoId();

        HashMap<String,String> param=new HashMap<>();
        param.put("id",originDeliveryInfoId);
        composeParamByDeliveryInfo(param,deliveryInfo);

        BasePostRequest basePostRequest = new BasePostRequest(URL_DELIVERY_ADDRESS_UPDATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mView.hiddenLoading();
                if (hasError(response)) {
                    mView.onUpdateDeliveryInfoError(getError());
                    return;
                }
                mView.onUpdateDeliveryInfo();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mView.hiddenLoading();
                mView.onUpdateDeliveryInfoError(BelneviaError.getNetworkError(volleyError));
            }
        },param);

        VolleyUtil.syncRequest(basePostRequest);
    }
}
