package com.belnevia.app.im.presenter;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.activity.iview.IRepairReportHomeView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HomeRepairReportParameter;
import com.belnevia.app.im.entity.RepairReportHomeReqEntry;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.network.MultiPartStringRequest;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.io.File;
import java.util.HashMap;

/**
 * Home repair: loads the default house with its bookable times, and submits the repair with
 * optional pictures.
 */
public class RepairReportHomePresenter extends BaseModel {
    private static final String URL_GET_HOME_REPAIR_INFO = BASE_URL + "/homeRepair/getDefaultHouse";
    private static final String URL_SUBMIT_REPAIR_REPORT = BASE_URL + "/homeRepair/commitHomeRepair";

    private Context mContext;
    private IRepairReportHomeView mView;

    public RepairReportHomePresenter(Context context, IRepairReportHomeView view) {
        mContext = context;
        mView = view;
    }

    /** Default house, contact and bookable times. */
    public void getHomeRepairInfo() {
        mView.showLoading();
        syncRequest(new BasePostRequest(URL_GET_HOME_REPAIR_INFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mView.hiddenLoading();
                if (hasError(response)) {
                    mView.onGetHomeRepairInfoError(getError());
                    return;
                }
                RepairReportHomeReqEntry entry = JsonUtil.parseJsonObj(response, RepairReportHomeReqEntry.class);
                if (entry == null) {
                    mView.onGetHomeRepairInfoError(BelneviaError.getNetworkError());
                } else {
                    mView.onGetHomeRepairInfo(entry);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.hiddenLoading();
                mView.onGetHomeRepairInfoError(BelneviaError.getNetworkError());
            }
        }, null));
    }

    /** Bookable times for the house the view has chosen. */
    public void getHomeRepairTime() {
        HashMap<String, String> params = new HashMap<>();
        params.put("assetId", "" + mView.getAssetId());
        syncRequest(new BasePostRequest(URL_GET_HOME_REPAIR_INFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    mView.onGetRepairTimeError(getError());
                    return;
                }
                RepairReportHomeReqEntry entry = JsonUtil.parseJsonObj(response, RepairReportHomeReqEntry.class);
                mView.onGetRepairTime(entry == null ? null : entry.timeList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.onGetRepairTimeError(BelneviaError.getNetworkError());
            }
        }, params));
    }

    public void submitRepairReport() {
        HomeRepairReportParameter parameter = mView.getSubmitParameter();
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
        request.addStringUpload("assetId", parameter.assetId);
        request.addStringUpload("repairContact", parameter.repairContact);
        request.addStringUpload("repairPhone", parameter.repairPhone);
        request.addStringUpload("bizId", parameter.bizId);
        request.addStringUpload("repairRemark", parameter.repairRemark);
        request.addStringUpload("bookDateStr", parameter.bookDateStr);
        request.addStringUpload("time", parameter.time);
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

    /** Checks the fields in screen order and toasts the first one missing. Pictures are optional. */
    public boolean validateSubmitParameter(HomeRepairReportParameter parameter) {
        String msg = null;
        if (StringUtils.isBlank(parameter.assetId)) {
            msg = "请选择报修地址";
        } else if (StringUtils.isBlank(parameter.repairContact)) {
            msg = "请填写联系人";
        } else if (StringUtils.isBlank(parameter.repairPhone)) {
            msg = "请填写联系电话";
        } else if (StringUtils.isBlank(parameter.bookDateStr) || StringUtils.isBlank(parameter.time)) {
            msg = "请选择上门时间";
        } else if (StringUtils.isBlank(parameter.bizId)) {
            msg = "请选择报修类型";
        } else if (StringUtils.isBlank(parameter.repairRemark)) {
            msg = "请描述所要报修的内容";
        }
        if (msg != null) {
            ToastOfJH.showToast(mContext, msg);
            return false;
        }
        return true;
    }
}
