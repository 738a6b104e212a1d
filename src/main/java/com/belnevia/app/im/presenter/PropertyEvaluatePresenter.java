/*
 * Submits a resident's rating of the property service as a multipart POST. commitEvaluate reads
 * the score, anonymity flag, comment and image paths from the view. It stops with a toast when the
 * score is not positive; otherwise it uploads them together with the login token and the default
 * house ID. The response is checked with BaseModel's hasError and getError. On success the
 * application-wide property info is marked as commented before the view is told.
 */
package com.belnevia.app.im.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.activity.iview.IPropertyEvaluateView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.requparam.CommitPropertyEvaluateParameter;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.MultiPartStringRequest;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import java.io.File;

public class PropertyEvaluatePresenter extends BaseModel {

    public static final String URL_COMMIT_EVALUATE = BASE_URL + "/property/commitComment";

    Context mContext;
    IPropertyEvaluateView mView;

    public PropertyEvaluatePresenter(Context context, IPropertyEvaluateView iView) {
        mContext = context;
        mView = iView;
    }

    public void commitEvaluate() {
        CommitPropertyEvaluateParameter requestParam = mView.getRequestParameter();
        if (!validateSubmitParameter(requestParam)) {
            return;
        }

        MultiPartStringRequest msRequest = new MultiPartStringRequest(Request.Method.POST,
                URL_COMMIT_EVALUATE + "?" + "login=" + AppSetting.getInstance().getLoginToken(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mView.hiddenLoading();
                        // getError is read only after hasError has reported a failure for this
                        // response.
                        if (hasError(response)) {
                            mView.onCommitError(getError());
                            return;
                        }


                        // Skipped when no property info is loaded; success is still reported to
                        // the view.
                        if (BelneViaApplication.sPropertyInfo != null) {
                            BelneViaApplication.sPropertyInfo.comment = true;
                        }

                        mView.onCommitSuccess();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.onCommitError(BelneviaError.getNetworkError());
                error.printStackTrace();

            }
        });


        // If there is no default house, or its asset ID is empty, the field is still sent, with an
        // empty value.
        if (AppSetting.getInstance().getDefaultHouse() != null && !TextUtils.isEmpty(AppSetting.getInstance().getDefaultHouse
                ().assetId)) {
            msRequest.addStringUpload("houseId", AppSetting.getInstance().getDefaultHouse
                    ().assetId);
        } else {
            msRequest.addStringUpload("houseId", "");
        }

        msRequest.addStringUpload("login", AppSetting.getInstance().getLoginToken());
        // Appending an empty string turns each value into text, so a null comment would be sent as
        // the text null.
        msRequest.addStringUpload("score", requestParam.mScore + "");
        msRequest.addStringUpload("isAnonymous", requestParam.mIsAnonymous + "");
        msRequest.addStringUpload("leaveWord", requestParam.mComments + "");
        if (requestParam.files != null)
            for (String path : requestParam.files) {
                File file = new File(path);
                // Each image becomes a file part named after its file name.
                msRequest.addFileUpload(file.getName(), file);
            }

        // Sets a 15000 ms timeout, zero retries and a backoff multiplier of 1.0, so a slow upload
        // fails once and is not sent again.
        msRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));

        syncMuliPartRequest(msRequest);
    }

    boolean validateSubmitParameter(CommitPropertyEvaluateParameter param) {
        // A score of 0 or below means no rating was picked. The toast is shown and no request is
        // built.
        if (param.mScore <= 0) {
            ToastOfJH.show(mContext, "请为物业服务评分");
            return false;
        }

        return true;
    }
}
