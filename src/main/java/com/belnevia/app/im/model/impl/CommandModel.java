/*
 * Posts a keyword command to the open-IM endpoint, together with a provider service id and a
 * community id taken from CommandParam. The listener hears only about server-reported errors,
 * through onCommandFail with getError.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.CommandParam;
import com.belnevia.app.im.entity.BelneViaParam;
import com.belnevia.app.im.model.ICommandModel;
import com.belnevia.app.im.network.BasePostRequest;

public class CommandModel extends BaseModel implements ICommandModel {
    private String commandUrl = BASE_URL + "/standardItemAppMenu/gotoOpenim";
    private CommandListenter listenter;

    public CommandModel(CommandListenter listenter) {
        this.listenter = listenter;
    }

    @Override
    public void getCommand(CommandParam commandParam) {
        // Parameters go into a BelneViaParam rather than a HashMap, and that object is passed to
        // BasePostRequest where the other models pass a map.
        BelneViaParam mParams = new BelneViaParam();
        mParams.put("keyword", commandParam.getKeyword());
        // The getter names do not match the keys: getP1 supplies providerServiceId and getProTemps
        // supplies communityId.
        mParams.put("providerServiceId", commandParam.getP1());
        mParams.put("communityId", commandParam.getProTemps());

        BasePostRequest request = new BasePostRequest(commandUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            listenter.onCommandFail(getError());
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
