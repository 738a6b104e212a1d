/*
 * Submits or resubmits an entry slip with baggage details and photos as multipart POSTs, reporting
 * through the nested CreateDischargedListener. Both methods build a MultiPartStringRequest with
 * the login token in the URL query and again as a form field, turn each null or empty text
 * argument into an empty string, attach each non-empty image path as a file part, disable retries
 * and hand the request to syncMuliPartRequest. onRequestSend fires right after that hand-off,
 * before any response, and onCreateSuccess or onCreateFailed follows from the response.
 */
package com.belnevia.app.im.model.impl;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.DischargedResuled;
import com.belnevia.app.im.network.MultiPartStringRequest;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class CreateDischargedModelImpl extends BaseModel{



    /**
     * Public and non-final, computed per instance from BASE_URL when the model is constructed.
     */
    public String url = BASE_URL + "/house/slip/addEntrySlipForC";

    public String reUrl = BASE_URL + "/house/slip/reApplyByC";

    private CreateDischargedListener listener;



    public CreateDischargedModelImpl(CreateDischargedListener listener) {

        this.listener = listener;
    }

    /**
     * Resubmits an existing slip to reUrl: it sends the same fields as createDischarged plus
     * imageIdStr and the slip id, which goes out under the key entrySlipId.
     */
    public  void reCreateDischarged(String createByName, String imageIdStr, String slipId, String houseId, String houseName, String applyerPhone, String licensePlateNo, boolean driverSelf, String expectedArrivedDate, String baggageJson, List<String> baggageImageUrlList){

        MultiPartStringRequest request = new MultiPartStringRequest(Request.Method.POST,reUrl+"?login="+AppSetting.getInstance().getLoginToken(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Server errors reach the listener as a bare onCreateFailed; getError is not
                // consulted, so the server's message is not passed on.
                if(hasError(response)){
                    listener.onCreateFailed();
                }else{
                    // A new Gson parses the body into DischargedResuled, and its getUrl value
                    // becomes the argument of onCreateSuccess.
                    DischargedResuled result = new Gson().fromJson(response,DischargedResuled.class);
                    listener.onCreateSuccess(result.getUrl());
                }




            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onCreateFailed();
            }
        });



        // TextUtils.isEmpty treats null and "" alike, so a null argument is sent as an empty field
        // instead of being left out of the form.
        request.addStringUpload("createByName",TextUtils.isEmpty(createByName)?"":createByName);
        request.addStringUpload("imageIdStr",TextUtils.isEmpty(imageIdStr)?"":imageIdStr);
        request.addStringUpload("entrySlipId",TextUtils.isEmpty(slipId)?"":slipId);
        request.addStringUpload("login",AppSetting.getInstance().getLoginToken());
        request.addStringUpload("houseId",TextUtils.isEmpty(houseId)?"":houseId);
        request.addStringUpload("houseName",TextUtils.isEmpty(houseName)?"":houseName);
        request.addStringUpload("applyerPhone",TextUtils.isEmpty(applyerPhone)?"":applyerPhone);

        // The licensePlateNo argument fills the applyerName field.
        request.addStringUpload("applyerName",TextUtils.isEmpty(licensePlateNo)?"":licensePlateNo);

        // The boolean is sent as the literal text true or false.
        request.addStringUpload("selfFlag",driverSelf ? "true" : "false");
        request.addStringUpload("usageDate",TextUtils.isEmpty(expectedArrivedDate)?"":expectedArrivedDate);
        request.addStringUpload("baggageJson",TextUtils.isEmpty(baggageJson)?"":baggageJson);

        // A null or empty list adds no file parts; each path becomes a File whose name is used as
        // the part name, so /sdcard/a/photo.jpg is uploaded under photo.jpg.
        if(baggageImageUrlList != null && baggageImageUrlList.size() > 0) {

            for(String imageUrl : baggageImageUrlList){
                if(!TextUtils.isEmpty(imageUrl)){

                    File file = new File(imageUrl);
                    request.addFileUpload(file.getName(), file);
                }

            }

        }

        // A 15000 ms timeout with 0 retries and a backoff multiplier of 1.0, so a slow upload
        // fails once instead of being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,
                0, 1.0f));

        syncMuliPartRequest(request);

        // Runs right after the hand-off and before any response, so it always precedes
        // onCreateSuccess or onCreateFailed.
        listener.onRequestSend();

    }


    /**
     * Creates a new slip at url; unlike reCreateDischarged it sends neither imageIdStr nor a slip
     * id.
     */
    public  void createDischarged(String createByName, String houseId, String houseName, String applyerPhone, String licensePlateNo, boolean driverSelf, String expectedArrivedDate, String baggageJson, List<String> baggageImageUrlList) {

        MultiPartStringRequest request = new MultiPartStringRequest(Request.Method.POST, url + "?login=" + AppSetting.getInstance().getLoginToken(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

           if(hasError(response)){
                // As in reCreateDischarged, a server error gives a bare onCreateFailed with no
                // error object.
                listener.onCreateFailed();
            }else{
                DischargedResuled result = new Gson().fromJson(response,DischargedResuled.class);
                listener.onCreateSuccess(result.getUrl());
            }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onCreateFailed();
            }
        });


        request.addStringUpload("createByName",TextUtils.isEmpty(createByName)?"":createByName);
        request.addStringUpload("login", AppSetting.getInstance().getLoginToken());

        request.addStringUpload("houseId",TextUtils.isEmpty(houseId)?"":houseId);
        request.addStringUpload("houseName",TextUtils.isEmpty(houseName)?"":houseName);
        request.addStringUpload("applyerPhone",TextUtils.isEmpty(applyerPhone)?"":applyerPhone);

        request.addStringUpload("applyerName", TextUtils.isEmpty(licensePlateNo)?"":licensePlateNo);

        request.addStringUpload("selfFlag",driverSelf ? "true" : "false");
        request.addStringUpload("usageDate",TextUtils.isEmpty(expectedArrivedDate)?"":expectedArrivedDate);
        request.addStringUpload("baggageJson",TextUtils.isEmpty(baggageJson)?"":baggageJson);
        if(baggageImageUrlList != null && baggageImageUrlList.size() > 0) {

            // As in reCreateDischarged, empty paths are skipped.
            for(String imageUrl : baggageImageUrlList){
                if(TextUtils.isEmpty(imageUrl)){
                    continue;
                }

                File file = new File(imageUrl);
                request.addFileUpload(file.getName(), file);

            }

        }

        request.setRetryPolicy(new DefaultRetryPolicy(15000,
                0, 1.0f));

        syncMuliPartRequest(request);

        listener.onRequestSend();

    }

    /**
     * onRequestSend follows the hand-off, then one of onCreateSuccess, carrying the parsed url
     * value, or onCreateFailed.
     */
    public interface CreateDischargedListener {
        void onCreateFailed();

        void onRequestSend();

        void onCreateSuccess(String expressOrderId);
    }

}
