/*
 * Adds a fixed app key, format, version, platform and the login token to the query of each
 * request. Only when the request has a body does it also add a SHA-1 signature. The signed text is
 * a fixed run of parameter names and values wrapped in the app key and secret, with the body text
 * placed after "param_json". Requests without a body are sent unsigned.
 */
package com.belnevia.app.im.data.interceptor;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.EncryptUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Zy接口拦截器
 */
public class ZyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        HttpUrl.Builder httpUrlBuilder = chain.request().url().newBuilder();
        // The token is read once, so the query parameter and the signed text use the same value.
        String token = AppSetting.getInstance().getLoginToken();
        // 请求加公共参数
        String currentVer = ClientInfo.getAppVersion(BelneViaApplication.getInstance());
        httpUrlBuilder.
                addQueryParameter("appKey", "grandview-web").addQueryParameter("format", "json").
                addQueryParameter("token", token).addQueryParameter("currentVer", currentVer).
                addQueryParameter("appid", "cloud-c-app").
                addQueryParameter("platform", "android").
                addQueryParameter("version", "1.0");


        // Names and values are concatenated with no separators, in ASCII name order (appKey,
        // appid, currentVer, format, param_json, platform, token, version), and the body serves as
        // the value of param_json.
        String str1 = "grandview-web" + "YOUR_ZY_APP_SECRET" + "appKeygrandview-webappid" + "cloud-c-app" + "currentVer" + currentVer + "format"
                + "json" + "param_json";

        // 只有存在请求体时才计算签名，签名包含body中的json字符串
        RequestBody requestBody = chain.request().body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a separate buffer and read as UTF-8 text, while the
            // RequestBody object itself stays on the request.
            requestBody.writeTo(buffer);
            str1 += buffer.buffer().readString(Charset.forName("UTF-8"));

            String str2 = "platform" + "android" + "token" + token + "version" + "1.0" + "YOUR_ZY_APP_SECRET" + "grandview-web";

            String signStr = str1 + str2;

            // 加签名
            String sign = EncryptUtils.encryptSHA1ToString(signStr);
            // The signature is added as a query parameter after all the signed fields, so it is
            // not part of its own input.
            httpUrlBuilder.addQueryParameter("sign", sign);
        }
        builder.url(httpUrlBuilder.build());
        return chain.proceed(builder.build());
    }
}
