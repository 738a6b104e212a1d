/*
 * Sends door-open records to a server as form POSTs wrapped in RxJava Observables. Each upload
 * builds its own fields, merges them over the common device and account fields from
 * getDelingParams, and serialises everything into one JSON string sent under the form key "json".
 * CallOnSubscribe then posts that form on a shared OkHttpClient. The response text is parsed into
 * BaseCallModel and mapped to true only when its return code is "1"; other replies are logged and
 * mapped to false, while transport and body-read failures arrive as onError. Nothing is sent until
 * the returned Observable is subscribed, and each subscription sends a fresh request.
 */
package com.belnevia.app.im.door;

import android.content.Context;

import androidx.annotation.NonNull;

import norrira.com.cn.deling.constant.SpConstant;
import norrira.com.cn.deling.utils.DelingUtil;
import norrira.com.cn.deling.utils.TimeUtil;

import com.belnevia.app.im.data.Injector;
import com.belnevia.app.im.door.util.MD5Util;
import com.belnevia.app.im.door.util.TrackingInfo;
import com.belnevia.app.im.door.util.TrackingUtils;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.util.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 得邻Api
 */
public class DelingApi {

    /**
     * Endpoint names are appended straight to this value, so it ends with a slash.
     */
    public static final String BASE_URL = BaseModel.BASE_URL_New +"/xsinterface/dl/";


    public static final String UPLOAD_LOG = BASE_URL  + "dl_dooropennotify";

    public static final String UPLOAD_LOG_LIST = BASE_URL  + "dl_dooropenlist";
    private static final String TAG = "DelingApi";

    /**
     * A single client is used by every call. It is built from the injected client's builder, so it
     * starts from that client's settings.
     */
    private static OkHttpClient sOkHttpClient =  Injector.provideOkHttpClient().newBuilder().build();

    /**
     * Each subscription sends a new form POST. It delivers the raw response body as one onNext and
     * then signals onComplete.
     */
    private static class CallOnSubscribe implements ObservableOnSubscribe<String> {

        private String url;
        /**
         * The map may hold non-string values; fromMap converts each one with toString.
         */
        private Map param;

        public CallOnSubscribe( String url, Map param) {
            this.url = url;
            this.param = param;
        }

        @Override
        public void subscribe(final ObservableEmitter<String> emitter) {
            // The body is built inside subscribe, so each subscription posts the map as it is at
            // that moment.
            FormBody formBody = fromMap(param);

            final Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();

            final Call call = sOkHttpClient.newCall(request);
            // Disposing the subscription cancels the OkHttp call. Both callbacks then see
            // isCanceled and emit nothing.
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    call.cancel();
                }
            });
            // enqueue runs the request on OkHttp's own threads, so values and errors reach the
            // subscriber on a background thread unless the caller adds observeOn.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call _call, @NonNull IOException e) {
                    if (_call.isCanceled())
                        return;
                    try {
                        // tryOnError drops the error if the emitter is already disposed. If the
                        // downstream onError itself throws, fatal errors are rethrown and the rest
                        // go to RxJavaPlugins together with the original IOException.
                        emitter.tryOnError(e);
                    } catch (Throwable throwable) {
                        Exceptions.throwIfFatal(throwable);
                        RxJavaPlugins.onError(new CompositeException(e, throwable));
                    }
                }

                @Override
                public void onResponse(@NonNull Call _call, @NonNull Response response) {
                    if (_call.isCanceled())
                        return;
                    ResponseBody body = response.body();

                    if (body == null) {
                        emitter.onError(new IOException("body 为空"));
                        return;
                    }

                    String strBody;
                    try {
                        // string() reads the whole body into memory. A read failure becomes
                        // onError. The HTTP status is never checked, so a non-2xx reply body is
                        // emitted as a normal value.
                        strBody = body.string();
                    } catch (Throwable throwable) {
                        emitter.onError(throwable);
                        return;
                    }
                    emitter.onNext(strBody);
                    emitter.onComplete();

                }
            });
        }

        /**
         * Entries with a null value are skipped rather than sent as text. Keys and values are
         * encoded as UTF-8 form fields, and a null key would throw at toString.
         */
        private static FormBody fromMap(final Map<?, ?> map) {
            // use the FormBody.Builder to build up your HTTP POST's form
            FormBody.Builder fb = new FormBody.Builder(Charset.forName("utf-8"));

            for (Map.Entry<?, ?> entry : map.entrySet()) {

                if (entry.getValue() == null) {
                    continue;
                }

                fb.add(entry.getKey().toString(), entry.getValue().toString());
            }

            // build the RequestBody
            FormBody postBody = fb.build();

            return postBody;
        }
    }

    /**
     * authstring is the MD5 of service, timestamp and the stored auth key joined as text; for
     * example, service "s", timestamp 123 and key "k" hash the string "s123k". The result is a new
     * map with one entry, "json", which fromMap turns into a single form field.
     */
    public static Map getDelingParams(Context context, DelingParams header) {

        TrackingInfo info = TrackingUtils.getTrackingInfo(context);
        String authString = MD5Util.encodeMD5(info.getService() + info.getTimeStamp() + SpConstant.getAuthstringkey());

        DelingParams params = new DelingParams();
        params.put("os", "android");
        params.put("imsi", info.getImsi());
        params.put("version", info.getVersion());
        params.put("deviceid", info.getDeviceId());
        params.put("service", info.getService());
        params.put("authstring", authString);
        params.put("osversion", info.getOsVersion());
        params.put("timestamp", "" + info.getTimeStamp());
        params.put("userid", SpConstant.getUserId());
        params.put("token", SpConstant.getToken());

        if (header != null) {
            // Caller fields are added after the defaults, so on a key clash they win. uploadLog
            // and uploadLogs both pass "userid", which replaces SpConstant.getUserId().
            params.putAll(header.toMap());
        }

        // 只记录业务参数，不记录 token 和 authstring
        DelingUtil.log(TAG, "http请求参数：" + (header != null ? header.toJson() : ""));

        Map payloadMap = new HashMap();
        payloadMap.put("json", params.toJson());

        return payloadMap;
    }

    /**
     * opentime is stamped when this method runs. The ""+ conversions turn a null userType, roomId
     * or userId into the text "null", while pid and msg are stored as given.
     */
    public static Observable<Boolean> uploadLog(Context context, String userId, String pid, int state, String msg, int mode, String userType, String roomId){

        DelingParams params = new DelingParams();
        params.put("pid", pid);
        params.put("state",""+ state); //是否开门成功：0-失败，1-成功
        params.put("msg", msg);
        params.put("opentime", TimeUtil.getNowDateTime()); //开门时间
        params.put("mode", ""+mode); //开门类型
        params.put("usertype", ""+userType); //开门用户类型
        params.put("roomid", ""+roomId); //房间ID
        params.put("userid", ""+userId); //用户ID


        Map payloadMap = getDelingParams(context,params);

        // The Boolean separates a reply the server rejected (false) from a network or body failure
        // (onError).
        return createCall(UPLOAD_LOG, payloadMap).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                BaseCallModel model = JsonUtil.parseJsonObj(s, BaseCallModel.class);

                // A missing or null return code counts as failure, because "1".equals handles
                // null.
                if (model != null && "1".equals(model.getReturncode())) {
                    return true;
                } else {
                    OpenLog.log(model== null?"上传单条日志失败":("上传单条日志失败:错误信息："+model.getReturnmessage()));
                    return false;
                }
            }
        });
    }
    /**
     * openlist is sent exactly as the caller passes it. houseid goes under the "userid" key,
     * overriding the stored user id.
     */
    public static Observable<Boolean> uploadLogs(Context context, String houseid, String openlist){

        DelingParams params = new DelingParams();
        params.put("userid", houseid);
        params.put("openlist",openlist);

        Map payloadMap = getDelingParams(context,params);

        return createCall(UPLOAD_LOG_LIST, payloadMap).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                BaseCallModel model = JsonUtil.parseJsonObj(s, BaseCallModel.class);

                if (model != null && "1".equals(model.getReturncode())) {
                    return true;
                } else {
                    OpenLog.log(model== null?"上传多条日志失败":("上传多条日志失败:错误信息："+model.getReturnmessage()));
                    return false;
                }
            }
        });
    }


    /**
     * Each subscription sends its own request; there is no retry at this level.
     */
    private static Observable<String> createCall( String url, Map param) {
        return Observable.create(new CallOnSubscribe( url, param));
    }
}
