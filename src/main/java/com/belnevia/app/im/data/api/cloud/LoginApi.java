/*
 * Retrofit POST calls to send a login code, log in and log out. Login and code requests use typed
 * bodies, while logout takes a free-form map.
 */
package com.belnevia.app.im.data.api.cloud;

import com.belnevia.app.im.data.bean.cloud.CloudResp;
import com.belnevia.app.im.data.bean.cloud.LoginResult;
import com.belnevia.app.im.data.bean.cloud.req_body.LoginReq;
import com.belnevia.app.im.data.bean.cloud.req_body.SendCodeReq;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {

    @POST("openapi/member/login")
    Observable<CloudResp<LoginResult>> login(@Body LoginReq body);

    /**
     * The data is typed as Object, so any payload the server returns is accepted without a fixed
     * shape.
     */
    @POST("openapi/member/sendLoginCode")
    Observable<CloudResp<Object>> getCode(@Body SendCodeReq body);

    @POST("openapi/member/logout")
    Observable<CloudResp<String>> logout(@Body Map<String, Object> body);

}
