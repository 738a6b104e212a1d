/*
 * Saves a user's address and fetches the stored one, each through its own POST request and its own
 * listener. addAddress reports only to the add listener and getAddress only to the get listener.
 * So a listener is dereferenced only if its own method has been called. In both methods, a
 * response flagged by hasError yields getError(), and a transport failure yields the generic
 * network error. On success, addAddress just signals completion, while getAddress delivers the
 * parsed UserAddress.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.model.IMyAddressModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class MyAddressModel extends BaseModel implements IMyAddressModel {
    private static final String URL_SAVE_ADDRESS = BASE_URL + "/user/saveUserAddress";
    private static final String URL_GET_ADDRESS = BASE_URL + "/user/getListAddress";


    /**
     * Receives addAddress outcomes only.
     */
    private OnAddAddressListener mListener;

    /**
     * Receives getAddress outcomes only.
     */
    private OnGetAddressListener mOnGetAddressListener;

    public MyAddressModel(OnAddAddressListener pOnAddAddressListener, OnGetAddressListener pOnGetAddressListener) {
        mListener = pOnAddAddressListener;
        mOnGetAddressListener = pOnGetAddressListener;
    }

    @Override
    public void addAddress(UserAddress pUserAddress) {
        HashMap<String, String> lParams = new HashMap<>();
        // communityId, communityName and districtId go into the map unchecked, so null values
        // reach it as they are. Only address gets a fallback.
        lParams.put("communityId", pUserAddress.communityId);
        lParams.put("communityName", pUserAddress.communityName);
        lParams.put("districtId", pUserAddress.districtId);
        // A missing address is sent as an empty value, so the address key is always present.
        if (pUserAddress.address != null) {
            lParams.put("address", pUserAddress.address);
        } else {
            lParams.put("address", "");

        }
        BasePostRequest request = new BasePostRequest(URL_SAVE_ADDRESS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mListener.onAddAddressError(getError());
                } else {
                    // Success carries no data; the body is read only by the error check.
                    mListener.onAddAddress();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onAddAddressError(BelneviaError.getNetworkError());
            }
        }, lParams);
        syncRequest(request);


    }

    @Override
    public void getAddress() {

        // Sent with no form parameters; a successful body is parsed as a single UserAddress
        // object.
        BasePostRequest request = new BasePostRequest(URL_GET_ADDRESS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mOnGetAddressListener.onGetAddressError(getError());
                } else {
                    UserAddress address = JsonUtil.parseJsonObj(response, UserAddress.class);
                    mOnGetAddressListener.onGetAddress(address);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mOnGetAddressListener.onGetAddressError(BelneviaError.getNetworkError());
            }
        }, null);
        syncRequest(request);
    }

}
