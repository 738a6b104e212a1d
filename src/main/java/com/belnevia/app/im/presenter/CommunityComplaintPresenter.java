/*
 * Submits a property complaint as a multipart POST, with optional image files, after checking the
 * form the view supplies. submitRepairReport pulls the parameters from ICommunityComplaintView,
 * stops early when validation fails, builds the request from text fields and files, and hands it
 * to syncMuliPartRequest. It extends BaseModel for hasError, getError and that send method.
 * Results go back to the view, and a success carries the url field read from the response.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.ICommunityComplaintView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.CommunityComplaintParameter;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.MultiPartStringRequest;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.io.File;

/**
 * 提交物业投诉
 *
 */
public class CommunityComplaintPresenter extends BaseModel{
    private static final String URL_SUBMIT_REPAIR_REPORT = BASE_URL + "/complaint/commitComplaint";

    Context mContext;
    ICommunityComplaintView mView;

    public CommunityComplaintPresenter(Context pContext, ICommunityComplaintView pView) {
        mContext = pContext;
        mView = pView;
    }

    /**
     * 提交投诉　
     */
    public void submitRepairReport() {
        CommunityComplaintParameter parameter = mView.getSubmitParameter();
        // Validation shows its own toast, so returning here needs no further message.
        if (!validateSubmitParameter(parameter)) {
            return;
        }
            // The login token travels in the query string here and again as a form field below.
            MultiPartStringRequest multipartRequest = new MultiPartStringRequest(Request.Method.POST, URL_SUBMIT_REPAIR_REPORT + "?login=" + AppSetting.getInstance().getLoginToken(), new Response.Listener<String>() {
                @Override
                public void onResponse(String pS) {
                    if (hasError(pS)) {
                        mView.onSubmitRepairReportFailed(getError());
                    }else{
                        mView.onSubmitRepairReportSuccess(JsonUtil.getJson2String(pS, "url"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError pError) {
                    mView.onSubmitRepairReportFailed(BelneviaError.getNetworkError());
                    pError.printStackTrace();
                }
            });
        multipartRequest.addStringUpload("login", AppSetting.getInstance().getLoginToken());
        // communityId comes from the default house, not from the complaint parameters.
        multipartRequest.addStringUpload("communityId", AppSetting.getInstance().getDefaultHouse().communityId);
        multipartRequest.addStringUpload("bizId",parameter.bizId);
        multipartRequest.addStringUpload("repairRemark", parameter.repairRemark);
        if (parameter.files != null) {
            for (String file:parameter.files) {
                File uploadFile = new File(file);
                // Each file part is keyed by its file name, so the path /sdcard/a/1.jpg is sent
                // under the key 1.jpg.
                multipartRequest.addFileUpload(uploadFile.getName(), uploadFile);
            }
        }
            // A 15000 ms timeout with zero retries and a backoff multiplier of 1.0, so each upload
            // is attempted once.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 0, 1.0f);
            multipartRequest.setRetryPolicy(retryPolicy); // 设置重连，回撤，间隔
            syncMuliPartRequest(multipartRequest);
    }

    public boolean validateSubmitParameter(CommunityComplaintParameter parameter) {
        boolean result = false;
        // The complaint type is checked before the description, so only the first missing field
        // gets a toast; true is returned only when both are non-blank.
        if (StringUtils.isBlank(parameter.bizId)) {
            ToastOfJH.showToast(mContext, "请选择投诉类型");
            result = false;
        } else if (StringUtils.isBlank(parameter.repairRemark)) {
            ToastOfJH.showToast(mContext, "请描述所要投诉的内容");
            result = false;
        } else {
            result = true;
        }
        return result;
    }
}
