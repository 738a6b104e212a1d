/*
 * Asks the storedPkgs endpoint for the parcels held for the current community and reports them to
 * the listener set in the constructor. getStoredPkgs sends only the communityId taken from
 * AppSetting. A flagged error body or a Volley failure goes to onGetStoredPkgsFail; a normal body
 * is parsed into one StoredPkgsEntity for onGetStoredPkgsSuccess.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.StoredPkgsEntity;
import com.belnevia.app.im.model.IGetStoredPkgsModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class GetStoredPkgsModel extends BaseModel implements IGetStoredPkgsModel {

    private static final String GET_STORED_PKGS_URL = GetStoredPkgsModel.BASE_URL + "/express/client/storedPkgs";
    private OnGetStoredPkgsListener mListener;

    public GetStoredPkgsModel(OnGetStoredPkgsListener pListener) {
        super();
        this.mListener = pListener;
    }

    @Override
    public void getStoredPkgs() {
        HashMap<String, String> lParams = new HashMap<String, String>();
        // The community is the temp address stored in AppSetting at call time, so changing that
        // address between calls changes which community is queried; a null address throws here.
        lParams.put("communityId", AppSetting.getInstance().getTempAddress().communityId);

        BasePostRequest request = new BasePostRequest(GET_STORED_PKGS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onGetStoredPkgsFail(getError());
                        } else {
                            StoredPkgsEntity storedPkgsEntity = JsonUtil.parseJsonObj(response, StoredPkgsEntity.class);
                            mListener.onGetStoredPkgsSuccess(storedPkgsEntity);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every transport failure maps to the same generic network error, and
                        // Volley's detail is dropped.
                        mListener.onGetStoredPkgsFail(BelneviaError.getNetworkError());
                    }
                }, lParams);

        syncRequest(request);
    }
}
