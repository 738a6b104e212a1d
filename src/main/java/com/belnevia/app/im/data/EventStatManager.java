/*
 * Reports one analytics event to the cloud backend per call, fire and forget. event() packs the
 * scene, type, timestamp and the optional ad id and duration into a single-element JSON array
 * inside a ReportData. It then sends the data through CloudRepository.eventStat, retries network
 * failures, and only logs the outcome.
 */
package com.belnevia.app.im.data;

import android.text.TextUtils;

import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.bean.cloud.CloudResp;
import com.belnevia.app.im.data.bean.cloud.req_body.ReportData;
import com.belnevia.app.im.util.CLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class EventStatManager {

    public static final String TAG = "EventStatManager";

    public static void event(final String scene, final String type, final String id, final Long value) {
        final long currentTimeMillis = System.currentTimeMillis();
        // A readable log line reused by the three logging callbacks below; it holds the same
        // timestamp that is sent in the event.
        final String paramsFormat = String.format("场景=%s，类型=%s，ID=%s,时间=%s,时长=%s",
                scene, type, id, "" + currentTimeMillis, value + "");
        final ReportData data = new ReportData();
        data.projectCode = AppSetting.getInstance().getCommunityId();
        data.userPhone = AppSetting.getInstance().getUserPhone();
        data.data = new JsonArray();
        final JsonObject jsonObject = new JsonObject();
        jsonObject.add("eventWay", new JsonPrimitive(scene));
        jsonObject.add("eventType", new JsonPrimitive(type));
        jsonObject.add("time", new JsonPrimitive(currentTimeMillis));
        // A null id or value leaves adId or duration out of the JSON entirely instead of sending a
        // JSON null.
        if (id != null) {
            jsonObject.add("adId", new JsonPrimitive(id));
        }
        if (value != null) {
            jsonObject.add("duration", new JsonPrimitive(value));
        }
        data.data.add(jsonObject);
        // A null or empty community id or phone falls back to "0", so these fields are never sent
        // blank.
        if (TextUtils.isEmpty(data.projectCode)) {
            data.projectCode = "0";
        }
        if (TextUtils.isEmpty(data.userPhone)) {
            data.userPhone = "0";
        }
        // No Disposable is kept, so the request runs to completion or failure no matter what the
        // caller does afterwards.
        CloudRepository.get()
                .eventStat(data)
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    // This retry function is created anew for each event() call, so count starts
                    // at 0 for each report.
                    private final int MAX_RETRY_COUNT = 3;
                    private final int RETRY_DELAY_TIME = 1000;

                    private int count = 0;

                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                        return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                // Only IOExceptions are retried, and because of the short-circuit,
                                // count increments only for them. The first three IOExceptions
                                // each wait 1000 ms and resubscribe, while the fourth, or any
                                // other error, goes on to handleError.
                                if (throwable instanceof IOException && count++ < MAX_RETRY_COUNT) {
                                    return Observable.just(0).delay(RETRY_DELAY_TIME, TimeUnit.MILLISECONDS);
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                })
                .subscribe(new BaseObserver<CloudResp<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        CLog.d(TAG, "request-->" + paramsFormat);
                    }

                    @Override
                    public void onNext(CloudResp<String> fBodyResultOK) {
                        super.onNext(fBodyResultOK);
                        CLog.d(TAG, "success-->" + paramsFormat);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        CLog.d(TAG, "failed-->" + paramsFormat);
                    }
                });
    }
}
