/*
 * Lists the children of a parent id one page at a time, posting the page request with the stored
 * login token. It passes a parsed SelectBuildingResult or an error to the OnSelectResultListener
 * given at construction.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.SelectBuildingResult;
import com.belnevia.app.im.model.ISelectBuildingModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

public class SelectBuildingModel extends BaseModel implements ISelectBuildingModel {

    private static final String GET_BUGILDING = BASE_URL + "/house/listPageByParentId";
    private OnSelectResultListener mListener;

    public SelectBuildingModel(OnSelectResultListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void selectBuilding(String parentId, int pageNum) {

        HashMap<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        // pageNum is sent as its decimal string, so 2 becomes "2"; the caller chooses the page but
        // not its size.
        params.put("pageNum", String.valueOf(pageNum));

        //列表分页每页15个
        params.put("numPerPage", "15");

        // The login token is read from the AppSetting singleton on each call, not cached in this
        // model.
        params.put("login", AppSetting.getInstance().getLoginToken());

        BasePostRequest request = new BasePostRequest(
                GET_BUGILDING,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // On a flagged reply only the fail callback runs, and the parse below is
                        // skipped.
                        if (hasError(response)) {
                            mListener.onSelectResultFail(getError());
                            return;
                        }

                        SelectBuildingResult result = JsonUtil.parseJsonObj(response, SelectBuildingResult.class);

                        mListener.onSelectResultSuccess(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A transport failure is reported as the shared network error.
                        mListener.onSelectResultFail(BelneviaError.getNetworkError());
                    }
                },
                params
        );

        this.syncRequest(request);
    }
}
