/*
 * Adds device details, the login token and a signature to the URL query of every request, whatever
 * its method. The signature is the lowercased SHA-256 digest string of the key secret, a request
 * id and the current time in milliseconds. The request id and the time are sent alongside it. Only
 * the URL changes; the body and headers pass through untouched.
 */
package com.belnevia.app.im.data.interceptor;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.DateUtil;
import com.belnevia.app.im.util.EncryptUtils;

import java.io.IOException;
import java.util.Date;
import java.util.Random;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 云端接口拦截器，添加公共参数和签名
 */
public class CloudInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String deviceId = ClientInfo.getUniqueId(BelneViaApplication.getInstance());
        String os = ClientInfo.getOSInfo(BelneViaApplication.getInstance());
        String model = ClientInfo.getModel(BelneViaApplication.getInstance());
        String channel = ClientInfo.getApplicationMetaData(BelneViaApplication.getInstance(), "UMENG_CHANNEL");
        String currentVer = ClientInfo.getAppVersion(BelneViaApplication.getInstance());
        HttpUrl.Builder httpUrlBuilder = chain.request().url().newBuilder();
        // 请求加公共参数
        httpUrlBuilder.addQueryParameter("osInfo", os).
                addQueryParameter("model", model).addQueryParameter("channel", channel).
                addQueryParameter("imei", deviceId).addQueryParameter("appid", "cloud-c-app").
                addQueryParameter("platform", "android").addQueryParameter("currentVer", currentVer).
                addQueryParameter("apiVersion", "1.3.0").addQueryParameter("token", AppSetting.getInstance().getLoginToken()).
                addQueryParameter("login",AppSetting.getInstance().getLoginToken());

        String appKey = "capp";
        String keySecret = "YOUR_CLOUD_KEY_SECRET";

        // 加时间 随机字符串 加签名

        long ms = System.currentTimeMillis();
        // The request id is the time formatted to the second, which is 14 digits, followed by 10
        // random characters, giving 24 characters in all.
        String requestId = DateUtil.format(new Date(ms), "yyyyMMddHHmmss") + randomString(10);
        // The signed input is the secret, requestId and ms concatenated without separators. No
        // other query parameter and no body content goes into it, so the signature does not cover
        // them.
        String token = keySecret + requestId + ms;
        // ms is the same value that is sent as requestTime, so the signed time matches the
        // transmitted one.
        String sign = EncryptUtils.encryptSHA256ToString(token).toLowerCase();
        httpUrlBuilder.addQueryParameter("appKey", appKey)
                .addQueryParameter("requestId", requestId)
                .addQueryParameter("requestTime", String.valueOf(ms))
                .addQueryParameter("sign", sign);

        Request newRequest = chain.request().newBuilder().url(httpUrlBuilder.build()).build();
        return chain.proceed(newRequest);
    }

    private static final String RANDOM_STRING = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Builds a string of the given length, each character drawn from the 62 letters and digits in
     * RANDOM_STRING; a length of 0 returns an empty string.
     */
    private static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        Random rand = new Random();
        int range = RANDOM_STRING.length();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_STRING.charAt(rand.nextInt(range)));
        }
        return sb.toString();
    }
}
