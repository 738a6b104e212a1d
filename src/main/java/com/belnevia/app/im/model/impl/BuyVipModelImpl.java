/*
 * Posts a purchase request for the VIP package identified by packageId and reports the server's
 * verdict to BuyVipListener. The listener is reached only when an HTTP response arrives: onBuyFail
 * with getError when hasError flags the body, onBuySuccess otherwise.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.model.BuyVipModel;
import com.belnevia.app.im.network.BasePostRequest;

import java.util.HashMap;

public class BuyVipModelImpl extends BaseModel implements BuyVipModel {
    /**
     * Public and mutable, so assigning a different value before buyVip redirects the request.
     */
    public String url = BASE_URL + "/standardItemAppMenu/buyVip";


    private BuyVipListener listener;

    public BuyVipModelImpl(BuyVipListener listener) {
        this.listener = listener;
    }

    @Override
    public void buyVip(String packageId) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        // packageId is put without a blank check, so a null id still adds the key.
        mParams.put("packageId", packageId);


        BasePostRequest request = new BasePostRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            listener.onBuyFail(getError());
                        } else {
                            listener.onBuySuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, mParams);

        syncRequest(request);
    }

}
