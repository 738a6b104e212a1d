/*
 * Sends a new user name to the updataUserName endpoint and tells the listener set in the
 * constructor whether the change went through. Only success or failure is reported: the success
 * callback takes no arguments, so the response body is not read beyond the hasError check.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IModifyUserNameModel;
import com.belnevia.app.im.network.BasePostRequest;

import java.util.HashMap;

public class ModifyUserNameModel extends BaseModel implements IModifyUserNameModel {

    private static final String MODIFY_USER_NAME_URL = ModifyUserNameModel.BASE_URL + "/user/updataUserName";
    private OnModifyUserNameListener mListener;

    public ModifyUserNameModel(OnModifyUserNameListener pListener) {
        super();
        this.mListener = pListener;
    }

    @Override
    public void modifyUserName(String userName) {
        HashMap<String, String> lParams = new HashMap<String, String>();
        // The name is sent as given; a null name is stored in the map as a null value rather than
        // rejected here.
        lParams.put("userName", userName);

        BasePostRequest request = new BasePostRequest(MODIFY_USER_NAME_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(hasError(response)){
                            mListener.onModifyUserNameFail(getError());
                        }else{
                            mListener.onModifyUserNameSuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures replace Volley's detail with the generic network error.
                        mListener.onModifyUserNameFail(BelneviaError.getNetworkError());
                    }
                }, lParams);

        syncRequest(request);
    }
}
