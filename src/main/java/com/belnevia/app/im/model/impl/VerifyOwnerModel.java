/*
 * Sends two form POST requests about a house and reports each outcome to the one OnVerifyListener
 * given to the constructor. getBuildingOwner asks for the owners listed under a house id, adding
 * the login token, and hands back a parsed BuildOwner list. verifyOwner submits the applicant's
 * details and reports only success or failure. Both follow the same path: fill a parameter map,
 * wrap it in a BasePostRequest whose two callbacks read the outcome, then pass it to syncRequest.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BuildOwner;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IVerifyOwnerModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * {@link IVerifyOwnerModel}的实现
 *
 */
public class VerifyOwnerModel extends BaseModel implements IVerifyOwnerModel{

    /**
     * Receives every result from both requests; it is set only in the constructor, so one model
     * instance reports to one listener.
     */
    private IVerifyOwnerModel.OnVerifyListener mListener;
    private static final String GET_BUGILDING_OWNER = BASE_URL + "/house/listOwnerByHouseId";

    @Deprecated
    private static final String VERIFY_OWNER = BASE_URL+"/house/setIndentitySendMsgToOwner";
    private static final String URL_VERIFY_OWNER = BASE_URL+"/house/setIndentity";
    public VerifyOwnerModel(IVerifyOwnerModel.OnVerifyListener pListener) {
        mListener = pListener;
    }

    @Override
    public void getBuildingOwner(String houseId) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("houseId", houseId);
        lParams.put("login" ,AppSetting.getInstance().getLoginToken());
        BasePostRequest lRequest = new BasePostRequest(GET_BUGILDING_OWNER, new Response.Listener<String>() {
            @Override
            public void onResponse(String pS) {
                // A body that hasError flags goes to the failure callback with getError()'s value;
                // any other body is parsed as a JSON array of BuildOwner.
                if (hasError(pS)) {
                    mListener.onOwnerResultFail(getError());
                }else {
                    ArrayList<BuildOwner> lBuildOwner = JsonUtil.parseJson2List(pS, BuildOwner.class);
                    mListener.onOwnerResultSuccess(lBuildOwner);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError pError) {
              // Every Volley transport failure is reported as the same network error, and the
              // VolleyError's details are dropped.
              mListener.onOwnerResultFail(BelneviaError.getNetworkError());
            }
        }, lParams);
        syncRequest(lRequest);
    }

    @Override
    public void verifyOwner(String houseId, String userPhone, String userName, String userIdentity, String ownerPhone, String userCardid) {
        HashMap<String, String> lParams = new HashMap<>();
        lParams.put("houseId", houseId);
        lParams.put("userPhone", userPhone);
        lParams.put("userName", userName);
        lParams.put("userIdentity", userIdentity);
        lParams.put("ownerPhone", ownerPhone);
        lParams.put("userCardid", userCardid);

        BasePostRequest lRequest =new BasePostRequest(URL_VERIFY_OWNER, new Response.Listener<String>() {
            @Override
            public void onResponse(String pS) {
                if (hasError(pS)) {
                    mListener.onVerifyFail(getError());
                }else{
                    // Success carries no data; the only check is that hasError found nothing in
                    // the body.
                    mListener.onVerifySuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError pError) {
                mListener.onVerifyFail(BelneviaError.getNetworkError());
            }
        }, lParams)
        ;
        syncRequest(lRequest);
    }
}
