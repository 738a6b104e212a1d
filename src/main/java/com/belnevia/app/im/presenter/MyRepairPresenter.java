package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IMyRepairView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.RepairListEntity;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

/**
 * Pages through the user's repair orders of one category and status, NUM_PER_PAGE at a time.
 * Replies that arrive after detachView are dropped.
 */
public class MyRepairPresenter extends BaseModel {
    private static final String URL_GET_REPAIRS = BASE_URL + "/homeRepair/myOrderList";

    private static final int NUM_PER_PAGE = 10;

    private IMyRepairView mView;

    public MyRepairPresenter(Context context, IMyRepairView view) {
        mView = view;
    }

    public void attachView(IMyRepairView view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void getRepairs(String repairType, String repairStatus) {
        getRepairs(repairType, repairStatus, false);
    }

    public void getRepairs(String repairType, String repairStatus, boolean showLoading) {
        if (showLoading && mView != null) {
            mView.showLoading();
        }
        getRepairs(1, repairType, repairStatus);
    }

    /** Page 1 goes to onGetRepair, later pages to onGetRepairMore. */
    public void getRepairs(final int pageNum, String repairType, String repairStatus) {
        HashMap<String, String> params = new HashMap<>();
        params.put("repairType", "" + repairType);
        params.put("repairStatus", "" + repairStatus);
        params.put("pageNum", "" + pageNum);
        params.put("numPerPage", "" + NUM_PER_PAGE);

        syncRequest(new BasePostRequest(URL_GET_REPAIRS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (mView == null) {
                    return;
                }
                mView.hiddenLoading();
                if (hasError(response)) {
                    mView.onGetRepairError(getError());
                    return;
                }
                RepairListEntity entity = JsonUtil.parseJsonObj(response, RepairListEntity.class);
                if (pageNum == 1) {
                    mView.onGetRepair(entity);
                } else {
                    mView.onGetRepairMore(entity);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mView == null) {
                    return;
                }
                mView.hiddenLoading();
                mView.onGetRepairError(BelneviaError.getNetworkError(error));
            }
        }, params));
    }
}
