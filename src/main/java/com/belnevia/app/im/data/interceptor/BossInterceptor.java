/*
 * Rewrites each outgoing BOSS request by adding an appid query parameter and, depending on the
 * method and body type, device details and the login token. For POST, a form body is rebuilt with
 * the common fields first and the caller's fields after, and a multipart request gets the token in
 * its URL. Other url-encoded or untyped bodies have the common fields appended as text. A GET
 * request gets the token in its URL when it has none. After the call, a "token" response header is
 * stored as the server token.
 */
package com.belnevia.app.im.data.interceptor;

import android.text.TextUtils;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.CollectionUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * BOSS项目拦截器用的
 */
public class BossInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request builder and the URL builder both start from the original request and are
        // applied together just before proceeding, so each branch only edits the one it needs.
        Request.Builder builder = chain.request().newBuilder();
        HttpUrl.Builder httpUrlBuilder = chain.request().url().newBuilder();

        // 请求加公共参数
        httpUrlBuilder.addQueryParameter("appid", "cloud-c-app").build();

        // Method matching ignores case; requests other than POST and GET receive only the appid
        // parameter.
        if (chain.request().method().equalsIgnoreCase("post")) {
            String deviceId = ClientInfo.getUniqueId(BelneViaApplication.getInstance());
            String os = ClientInfo.getOSInfo(BelneViaApplication.getInstance());
            String model = ClientInfo.getModel(BelneViaApplication.getInstance());
            String channel = ClientInfo.getApplicationMetaData(BelneViaApplication.getInstance(), "UMENG_CHANNEL");
            String currentVer = ClientInfo.getAppVersion(BelneViaApplication.getInstance());
            // A missing device id is sent as "-" instead of an empty imei field.
            if(TextUtils.isEmpty(deviceId)){
                deviceId = "-";
            }


            RequestBody requestBody = chain.request().body();
            // A POST with no body is treated as an empty form, so it still takes the FormBody
            // branch and carries the common fields.
            if (requestBody == null) {
                requestBody = new FormBody.Builder().build();
            }

            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            formBodyBuilder.add("osInfo", os).add("model", model)
                    .add("channel", channel).add("imei", deviceId).add("platform", "android")
                    .add("currentVer", currentVer).add("apiVersion", "1.3.0");
            // The login field is added only when a token exists, so requests made without a login
            // carry no login entry.
            if (!TextUtils.isEmpty(AppSetting.getInstance().getLoginToken())) {
                formBodyBuilder.add("login", AppSetting.getInstance().getLoginToken());
            }



            // 生成append后的 RequestBody
            if (requestBody instanceof FormBody) { // postform类型
                // The original fields are copied with addEncoded because they are already
                // percent-encoded; add would encode them again, turning "a%20b" into "a%2520b".
                for (int i = 0; i < ((FormBody) requestBody).size(); i++) {
                    formBodyBuilder.addEncoded(((FormBody) requestBody).encodedName(i), ((FormBody) requestBody).encodedValue(i));
                }
                builder.post(formBodyBuilder.build());
            } else if (requestBody instanceof MultipartBody) { // postmultipart类型
                // A multipart body is forwarded unchanged; only the login query parameter is
                // added, and only when the URL lacks one.
                String loginPost = CollectionUtil.get(chain.request().url().queryParameterValues("login"), 0);
                if (TextUtils.isEmpty(loginPost)) {
                    httpUrlBuilder.addQueryParameter("login", AppSetting.getInstance().getLoginToken());
                }
            } else if (canInjectIntoBody(requestBody)) {
                String body = bodyToString(requestBody);
                // The existing text and the encoded common fields are joined with "&" only when
                // the body is non-empty, so "a=1" becomes "a=1&osInfo=…", while an empty body
                // yields just the common fields.
                String content = body + (body.length() > 0 ? "&" : "")
                        + bodyToString(formBodyBuilder.build());
                builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),content));
            }
        } else if (chain.request().method().equalsIgnoreCase("get")) {
            String loginGet = CollectionUtil.get(chain.request().url().queryParameterValues("login"), 0);
            if (TextUtils.isEmpty(loginGet)) {
                httpUrlBuilder.addQueryParameter("login", AppSetting.getInstance().getLoginToken());
            }
        }

        builder.url(httpUrlBuilder.build());
        Response response = chain.proceed(builder.build());
        // The header is read after the response returns, so every interceptor call can refresh the
        // stored server token.
        if (response != null && !TextUtils.isEmpty(response.header("token"))) {
            AppSetting.getInstance().setServerToken(response.header("token"));
        }
        return response;
    }

    /**
     * Accepts a body with no content type, or one whose subtype is x-www-form-urlencoded, for
     * appending form fields; the main type is not checked.
     */
    private boolean canInjectIntoBody(RequestBody body) {
        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            return true;
        }
        return TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded");
    }

    /**
     * Writes the body into a fresh buffer and reads it back as UTF-8. A null body or a write
     * failure yields an empty string, which the caller then treats as an empty body.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
                return buffer.readUtf8();
            } else
                return "";
        } catch (final IOException e) {
            return "";
        }
    }
}
