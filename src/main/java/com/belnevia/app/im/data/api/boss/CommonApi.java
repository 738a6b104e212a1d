/*
 * Retrofit declarations for non-business calls: ad list, version check, push registration, logout
 * and click reporting. Methods with the runtime BossStringResp marker declare a plain String
 * response instead of a mapped bean.
 */
package com.belnevia.app.im.data.api.boss;

import com.belnevia.app.im.data.annotation.BossStringResp;
import com.belnevia.app.im.entity.ADListData;
import com.belnevia.app.im.entity.Version;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 非业务接口
 */

public interface CommonApi {
    @POST("/gtw/activity/getADList4C")
    Observable<ADListData> getAd();


    @POST("imapi/base/checkAndroidVersion")
    Observable<Version> getVersion();


    /**
     * The push token goes out in the field named xgToken, as it does in logout.
     */
    @POST("imapi/provider/jgRegister")
    @BossStringResp
    @FormUrlEncoded
    Observable<String> regPush(@Field("xgToken") String pushToken, @Field("communityId") String communityId);


    @BossStringResp
    @FormUrlEncoded
    @POST("imapi//user/logout")
    Observable<String> logout(@Field("xgToken") String pushToken);

    /**
     * 埋点
     */

    @POST("imapi/click")
    @BossStringResp
    @FormUrlEncoded
    Observable<String> eventReport(@Field("serviceName") String serviceName, @Field("serviceType") String serviceType, @Field("serviceCode") String serviceCode);
}
