package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IRepairReportPublicView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PublicRepairReportParameter;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.MultiPartStringRequest;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.io.File;

/**
 * Submits a repair of a public area of the community, with optional pictures.
 */
public class RepairReportPublicPresenter extends BaseModel {
    private static final String URL_SUBMIT_REPAIR_REPORT = BASE_URL + "/publicRepair/addPublicRepair";

    private Context mContext;
    private IRepairReportPublicView mView;

    public RepairReportPublicPresenter(Context context, IRepairReportPublicView view) {
        mContext = context;
        mView = view;
    }

    public void submitRepairReport() {
        PublicRepairReportParameter parameter = mView.getSubmitParameter();
        if (!validateSubmitParameter(parameter)) {
            return;
        }
        String login = AppSetting.getInstance().getLoginToken();
        MultiPartStringRequest request = new MultiPartStringRequest(Request.Method.POST,
                URL_SUBMIT_REPAIR_REPORT + "?login=" + login, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mView.dismissProgressDialog();
                if (hasError(response)) {
                    mView.onSubmitRepairReportFailed(getError());
                } else {
                    mView.onSubmitRepairReportSuccess(JsonUtil.getJson2String(response, "url"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.dismissProgressDialog();
                mView.onSubmitRepairReportFailed(BelneviaError.getNetworkError());
            }
        });
        request.addStringUpload("login", login);
        if (AppSetting.getInstance().getDefaultHouse() != null) {
            request.addStringUpload("communityId", AppSetting.getInstance().getDefaultHouse().communityId);
        }
        request.addStringUpload("bizId", parameter.bizId);
        request.addStringUpload("repairRemark", parameter.repairRemark);
        if (parameter.files != null) {
            for (String path : parameter.files) {
                File file = new File(path);
                request.addFileUpload(file.getName(), file);
            }
        }
        // One attempt only, so an upload is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        mView.showProgressDialog();
        syncMuliPartRequest(request);
    }

    /** Repair type and description are required; pictures are optional. */
    public boolean validateSubmitParameter(PublicRepairReportParameter parameter) {
        if (StringUtils.isBlank(parameter.bizId)) {
            ToastOfJH.showToast(mContext, "请选择报修类型");
            return false;
        }
        if (StringUtils.isBlank(parameter.repairRemark)) {
            ToastOfJH.showToast(mContext, "请描述所要报修的内容");
            return false;
        }
        return true;
    }
}
