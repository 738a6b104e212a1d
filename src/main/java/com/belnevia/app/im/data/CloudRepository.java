/*
 * Builds the cloud backend's Retrofit client once and exposes each cloud call as an RxJava
 * Observable. get() returns a double-checked singleton, and every public method fetches a cached
 * API proxy through getService, which lazily builds Retrofit on top of the shared OkHttpClient
 * from Injector with CloudInterceptor placed first. Request bodies are built as request objects or
 * insertion-ordered maps, and each response passes through a CloudUtil transformer. Methods
 * returning CloudResp keep that wrapper via checkCloudCode, while login, the ad getters and
 * getInvestableBillInfo get their payload type via extraCloudData. getInvestableBillInfo chains a
 * second request only when the first result calls for it.
 */
package com.belnevia.app.im.data;

import com.belnevia.app.im.data.api.cloud.CommonApi;
import com.belnevia.app.im.data.api.cloud.FinanceApi;
import com.belnevia.app.im.data.api.cloud.LoginApi;
import com.belnevia.app.im.data.bean.cloud.AdData;
import com.belnevia.app.im.data.bean.cloud.CloudResp;
import com.belnevia.app.im.data.bean.cloud.InvestableBillInfo;
import com.belnevia.app.im.data.bean.cloud.OffsetOrder;
import com.belnevia.app.im.data.bean.cloud.InvestableBillInfoVO;
import com.belnevia.app.im.data.bean.cloud.LoginResult;
import com.belnevia.app.im.data.bean.cloud.PageData;
import com.belnevia.app.im.data.bean.cloud.req_body.LoginReq;
import com.belnevia.app.im.data.bean.cloud.req_body.ReportData;
import com.belnevia.app.im.data.bean.cloud.req_body.SendCodeReq;
import com.belnevia.app.im.data.interceptor.CloudInterceptor;
import com.belnevia.app.im.data.rx.CloudUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CloudRepository {
    private static final String BASE_URL = "https://api.cloud.example";
    /**
     * volatile so that a thread passing the unsynchronized null check in get() sees a fully
     * constructed instance.
     */
    private static volatile CloudRepository sInstance;
    /**
     * One proxy per API interface, keyed by the interface class, so repeated calls reuse the same
     * Retrofit-generated object.
     */
    private Map<Class, Object> mApis = new HashMap<>();
    private Retrofit mRetrofit;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static CloudRepository get() {
        if (sInstance == null) {
            synchronized (CloudRepository.class) {
                if (sInstance == null) {
                    sInstance = new CloudRepository();
                }
            }
        }
        return sInstance;
    }

    private CloudRepository() {
    }

    @SuppressWarnings("unchecked")
    private <T> T getService(Class<T> service) {
        // The first use of an interface creates its proxy through Retrofit and stores it, and
        // later calls are served from the map.
        T api = (T) mApis.get(service);
        if (api == null) {
            api = getRetrofit().create(service);
            mApis.put(service, api);
        }
        return api;
    }

    private OkHttpClient createOkHttp() {
        // newBuilder shares the base client's connection pool and settings, so the cloud client
        // differs from it only by the extra interceptor.
        OkHttpClient client = Injector.provideOkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        // Inserting at index 0 makes CloudInterceptor the first application interceptor, ahead of
        // any the shared client already has, such as BackendRedirect.
        builder.interceptors().add(0, new CloudInterceptor());
        return builder.build();
    }

    private Retrofit getRetrofit() {
        if (mRetrofit == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Date fields in request and response JSON are written and parsed with this pattern.
            gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            Gson gson = gsonBuilder.create();

            // createAsync makes the returned Observables run each call on OkHttp's own dispatcher
            // threads, and validateEagerly(false) defers checking each interface method until it
            // is first called.
            mRetrofit = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(createOkHttp())
                    .validateEagerly(false)
                    .baseUrl(BASE_URL)
                    .build();
        }
        return mRetrofit;
    }

    public Observable<CloudResp<Object>> sendCode(String phone, boolean voice) {
        // The voice flag picks the delivery channel string: true sends "voice" and false sends
        // "sms".
        return getService(LoginApi.class)
                .getCode(new SendCodeReq(phone, voice ? "voice" : "sms"))
                .compose(CloudUtil.checkCloudCode());
    }

    public Observable<LoginResult> login(String phone, String code) {
        return getService(LoginApi.class)
                .login(new LoginReq(phone, code))
                .compose(CloudUtil.extraCloudData());
    }

    public Observable<CloudResp<String>> logout(String xgToken) {
        // The body is a single-key JSON object holding the token under "xgToken".
        Map<String, Object> stringObjectHashMap = new LinkedHashMap<>(1);
        stringObjectHashMap.put("xgToken", xgToken);
        return getService(LoginApi.class)
                .logout(stringObjectHashMap)
                .compose(CloudUtil.checkCloudCode());
    }

    public Observable<AdData> getSplashAd(String projectCode){
        return getAd(projectCode, "BOOTSTRAP");
    }

    public Observable<AdData> getOpenDoorAd(String projectCode) {
        return getAd(projectCode, "OPENDOOR");
    }

    public Observable<CloudResp<String>> updatePrivacyStatus(String phoneNumber) {
        // LinkedHashMap keeps insertion order, so Gson writes these keys in the order they are
        // put. The fields are then nested under the single memberPrivacyModel key of the outer
        // body.
        Map<String, Object> objectMap = new LinkedHashMap<>(3);
        objectMap.put("phoneNumber", phoneNumber);
        objectMap.put("memberAuthorizationState", "Y");
        objectMap.put("appType", "XSJY");

        Map<String, Object> body = new LinkedHashMap<>(1);
        body.put("memberPrivacyModel", objectMap);
        return getService(CommonApi.class)
                .updatePrivacyStatus(body)
                .compose(CloudUtil.checkCloudCode());
    }

    /**
     * Shared by getSplashAd and getOpenDoorAd, which differ only in the type literal they pass.
     */
    private Observable<AdData> getAd(String projectCode, String type){
        Map<String, Object> param = new LinkedHashMap<>(2);
        param.put("projectCode", projectCode);
        param.put("type", type);
        return getService(CommonApi.class)
                .getAd(param)
                .compose(CloudUtil.extraCloudData());
    }

    public Observable<CloudResp<String>> eventStat(ReportData param) {
        return getService(CommonApi.class)
                .eventStat(param)
                .compose(CloudUtil.checkCloudCode());
    }

    /**
     * The status depends on investableMonths: 12 or more returns status 1 at once, and fewer
     * triggers a second request for the user's orders. That request returns 2 if any orders exist
     * and 3 otherwise, and every branch carries canOffsetAmount; for example, 6 months with a
     * totalSize of 4 gives status 2.
     */
    public Observable<InvestableBillInfoVO> getInvestableBillInfo(String phoneNumber, String roomCode) {
        final Map<String, Object> param = new HashMap<>(1);
        param.put("roomCode", roomCode);
        return getService(FinanceApi.class)
                .getInvestableBillList(param)
                .compose(CloudUtil.extraCloudData())
                .flatMap(new Function<InvestableBillInfo, ObservableSource<InvestableBillInfoVO>>() {
                    @Override
                    public ObservableSource<InvestableBillInfoVO> apply(final InvestableBillInfo billInfo) {
                        if (billInfo.investableMonths >= 12) {
                            return Observable.just(new InvestableBillInfoVO(1, billInfo.canOffsetAmount));
                        } else {
                            // The same map is cleared and refilled for the order query, and
                            // phoneNumber is sent only in this request.
                            param.clear();
                            param.put("roomCode", roomCode);
                            param.put("phoneNumber", phoneNumber);
                            // Page 1 with size 1 is enough because only totalSize is read from the
                            // reply.
                            param.put("pageIndex", 1);
                            param.put("pageSize", 1);
                            return getService(FinanceApi.class)
                                    .getFinanceOrderList(param)
                                    .compose(CloudUtil.extraCloudData())
                                    .map(new Function<PageData<List<OffsetOrder>>, InvestableBillInfoVO>() {
                                        @Override
                                        public InvestableBillInfoVO apply(PageData<List<OffsetOrder>> planVOPageData) {
                                            if (planVOPageData.totalSize > 0) {
                                                return new InvestableBillInfoVO(2, billInfo.canOffsetAmount);
                                            } else {
                                                return new InvestableBillInfoVO(3, billInfo.canOffsetAmount);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }
}
