/*
 * Declares three Retrofit POST calls, each yielding an RxJava Observable of a CloudResp. The paths
 * resolve against the Retrofit instance's base URL, and no request is sent until the Observable is
 * subscribed.
 */
package com.belnevia.app.im.data.api.cloud;

import com.belnevia.app.im.data.bean.cloud.AdData;
import com.belnevia.app.im.data.bean.cloud.CloudResp;
import com.belnevia.app.im.data.bean.cloud.req_body.ReportData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApi {

    @POST("openapi/private/member/saveMemberPrivacy")
    Observable<CloudResp<String>> updatePrivacyStatus(@Body Map<String, Object> body);

    @POST("openapi/bbs/getAdProjectInfoForApp")
    Observable<CloudResp<AdData>> getAd(@Body Map<String, Object> body);

    /**
     * Unlike the other two calls, this body is a typed ReportData object rather than a loose map.
     */
    @POST("openapi/private/statistics/event")
    Observable<CloudResp<String>> eventStat(@Body ReportData body);

}
