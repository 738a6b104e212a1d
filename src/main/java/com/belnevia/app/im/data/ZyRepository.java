/*
 * Lazily builds one Retrofit stack on a copy of the injected OkHttp client, with ZyInterceptor
 * placed first, and exposes the door-access and message endpoints of ZyService as RxJava
 * Observables. Most calls pass the response through a ZyUtil transformer that either unwraps the
 * payload or keeps the whole ZyResp after a code check. regJPush and setMsgRead return the
 * response untouched. getOpenDoorInfo chains getDoorAuthInfo and getDoorKeys, then records the
 * result in OpenDoorManager as a side effect.
 */
package com.belnevia.app.im.data;

import com.belnevia.app.im.data.api.zy.ZyService;
import com.belnevia.app.im.data.bean.zy.ZyResp;
import com.belnevia.app.im.data.bean.zy.door.DoorApplyInfo;
import com.belnevia.app.im.data.bean.zy.door.DoorAuthInfo;
import com.belnevia.app.im.data.bean.zy.door.HouseKey;
import com.belnevia.app.im.data.bean.zy.door.KeysResp;
import com.belnevia.app.im.data.bean.zy.door.OpenDoorApplyResp;
import com.belnevia.app.im.data.bean.zy.door.OpenDoorInfo;
import com.belnevia.app.im.data.bean.zy.home.HomeData;
import com.belnevia.app.im.data.bean.zy.msg.MsgEntity;
import com.belnevia.app.im.data.bean.zy.req_body.DoorApplyListReq;
import com.belnevia.app.im.data.bean.zy.req_body.GetDoorAuthInfoReq;
import com.belnevia.app.im.data.bean.zy.req_body.GetDoorKeysReq;
import com.belnevia.app.im.data.bean.zy.req_body.GetHomePageReq;
import com.belnevia.app.im.data.bean.zy.req_body.GetMyKeyReq;
import com.belnevia.app.im.data.bean.zy.req_body.JPushRegBody;
import com.belnevia.app.im.data.bean.zy.req_body.KeyAuthEditReq;
import com.belnevia.app.im.data.bean.zy.req_body.MsgListBody;
import com.belnevia.app.im.data.bean.zy.req_body.OpenDoorAuthReq;
import com.belnevia.app.im.data.bean.zy.req_body.SetAllMsgReadBody;
import com.belnevia.app.im.data.bean.zy.req_body.SetMsgReadBody;
import com.belnevia.app.im.data.bean.zy.req_body.UnReadMsgBody;
import com.belnevia.app.im.data.exception.ApiException;
import com.belnevia.app.im.data.interceptor.ZyInterceptor;
import com.belnevia.app.im.data.rx.ZyUtil;
import com.belnevia.app.im.door.OpenDoorManager;
import com.belnevia.app.im.util.ParseUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZyRepository {
    /**
     * Every relative ZyService path resolves against this root, which is set on the single
     * Retrofit instance in getRetrofit.
     */
    private static final String BASE_URL = "https://api.door-service.example";

    /**
     * Volatile so the double-checked locking in get() hands a fully constructed instance to
     * threads that skip the synchronized block.
     */
    private static volatile ZyRepository sInstance;
    private Retrofit mRetrofit;
    private ZyService mZyService;

    /**
     * The unsynchronized null check keeps later calls lock-free. The second check inside the lock
     * stops two racing threads from each constructing an instance.
     */
    public static ZyRepository get() {
        if (sInstance == null) {
            synchronized (ZyRepository.class) {
                if (sInstance == null) {
                    sInstance = new ZyRepository();
                }
            }
        }
        return sInstance;
    }

    private ZyRepository() {
    }


    /**
     * newBuilder carries over the injected client's existing settings. Inserting ZyInterceptor at
     * index 0 makes it run ahead of any application interceptors that client already has.
     */
    private OkHttpClient createOkHttp() {
        OkHttpClient.Builder builder = Injector.provideOkHttpClient().newBuilder();
        ZyInterceptor interceptor = new ZyInterceptor();
        builder.interceptors().add(0, interceptor);
        return builder.build();
    }


    private Retrofit getRetrofit() {
        if (mRetrofit == null) {

            // Built once, on first use. createAsync sends every call through OkHttp's asynchronous
            // enqueue, so callers need no subscribeOn. Gson reads and writes Date fields as
            // yyyy-MM-dd HH:mm:ss. validateEagerly(false) defers checking each ZyService method
            // until its first call.
            mRetrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                    .client(createOkHttp()).validateEagerly(false)
                    .baseUrl(BASE_URL).build();
        }
        return mRetrofit;
    }

    private ZyService getZyService() {
        if (mZyService == null) {
            // Reuses the cached Retrofit, so every endpoint below shares one client and one
            // interceptor chain.
            mZyService = getRetrofit().create(ZyService.class);
        }
        return mZyService;
    }

    /* ---------------------------接口相关*/

    //主页
    public Observable<HomeData> getHomePage(String userPhone) {
        return getZyService().getHomePageData(new GetHomePageReq(userPhone))
                .compose(ZyUtil.extraZyData());
    }

    /**
     * 获取门禁钥匙信息，会查询所有关联的信息进行卡和授权
     */
    public Observable<OpenDoorInfo> getOpenDoorInfo(final String userPhone, String communityId) {

        //tips  所有操作都在异步线程环境
        return getDoorAuthInfo(userPhone, communityId)
                .flatMap(new Function<DoorAuthInfo, ObservableSource<OpenDoorInfo>>() {
                    @Override
                    public ObservableSource<OpenDoorInfo> apply(final DoorAuthInfo doorAuthInfo) {

                        // The houseKeyApplyDto dereference below relies on getDoorAuthInfo having
                        // already turned openDoorAble with a null houseKeyApplyDto into an error.
                        if (doorAuthInfo.openDoorAble) {
                            return getDoorKeys(userPhone, doorAuthInfo.houseKeyApplyDto.houseId)
                                    .map(new Function<KeysResp, OpenDoorInfo>() {
                                        @Override
                                        public OpenDoorInfo apply(KeysResp keysResp) {
                                            return new OpenDoorInfo(doorAuthInfo, keysResp);
                                        }
                                    });
                        } else {//不可以开门也返回一个办证可用的信息
                            return Observable.just(new OpenDoorInfo(doorAuthInfo, null));
                        }

                    }
                }).doOnNext(new Consumer<OpenDoorInfo>() {
                    @Override
                    public void accept(OpenDoorInfo openDoorInfo) {
                        int userType;
                        // userType becomes -1 when there is no houseKeyApplyDto, and -1 is also
                        // the fallback argument when userIdentity is parsed.
                        if (openDoorInfo.doorAuthInfo.houseKeyApplyDto == null) {
                            userType = -1;
                        } else {
                            userType = ParseUtil.parseInt(openDoorInfo.doorAuthInfo.houseKeyApplyDto.userIdentity, -1);
                        }
                        // Runs on each emission before the subscriber sees it. Losing open
                        // permission wipes the stored open info. Keeping permission with a null
                        // keyInfo leaves the previously stored info as it was.
                        if (!openDoorInfo.doorAuthInfo.openDoorAble) {
                            OpenDoorManager.clearOpenInfo();
                        } else if (openDoorInfo.keyInfo != null) {
                            OpenDoorManager.saveOpenInfo(openDoorInfo.keyInfo.userId, openDoorInfo.keyInfo.authStringKey, openDoorInfo.keyInfo.devices, userType);
                        }
                    }
                });
    }

    public Observable<DoorAuthInfo> getDoorAuthInfo(String userPhone, String communityId) {
        return getZyService().getDoorAuthInfo(new GetDoorAuthInfoReq(userPhone, communityId)).compose(ZyUtil.<DoorAuthInfo>extraZyData()).flatMap(new Function<DoorAuthInfo, ObservableSource<DoorAuthInfo>>() {
            @Override
            public ObservableSource<DoorAuthInfo> apply(DoorAuthInfo doorAuthInfo) {

                // Guards the rule getOpenDoorInfo depends on: whenever openDoorAble is true,
                // houseKeyApplyDto is present. A response that breaks it becomes an ApiException
                // with code -99999 instead of a value.
                if (doorAuthInfo.openDoorAble && doorAuthInfo.houseKeyApplyDto == null) {
                    return Observable.error(new ApiException("-99999", "\u6570\u636e\u5f02\u5e38"));
                }
                return Observable.just(doorAuthInfo);
            }
        });
    }


    public Observable<OpenDoorApplyResp> applyOpenDoor(String userPhone, String houseId, String communityId, String phoneModelName) {
        return getZyService().applyOpenDoor(new OpenDoorAuthReq(userPhone, houseId, communityId, phoneModelName))
                .compose(ZyUtil.<OpenDoorApplyResp>extraZyData());
    }


    public Observable<List<HouseKey>> getMyKeyList(String userPhone) {
        // Asks for page 1 with a page size of Integer.MAX_VALUE (2147483647), requesting the whole
        // list as a single page.
        return getZyService().getMyKeyList(new GetMyKeyReq(userPhone, 1, Integer.MAX_VALUE))
                .compose(ZyUtil.<HouseKey>emptyIfNullList());
    }


    public Observable<Integer> getMyKeyCount(String userPhone) {
        // Hits the same endpoint as getMyKeyList, but with a page size of 0. After checkZyCode it
        // keeps only totalSize, so the count comes from the paging data rather than from list
        // items.
        return getZyService().getMyKeyList(new GetMyKeyReq(userPhone, 1, 0))
                .compose(ZyUtil.checkZyCode())
                .map(houseKeyListResp -> houseKeyListResp.totalSize);
    }

    //撤销门禁授权
    public Observable<ZyResp<Object>> removeKeyAuth(String userPhone) {
        // Sends the fixed code YYC in KeyAuthEditReq. The caller gets the whole ZyResp after
        // checkZyCode, not just its payload.
        return getZyService().changeKeyAuth(new KeyAuthEditReq(userPhone, "YYC"))
                .compose(ZyUtil.checkZyCode());
    }


    public Observable<KeysResp> getDoorKeys(String userPhone, String houseId) {
        // getOpenDoorInfo calls this only when the auth info allows opening, passing the house id
        // from houseKeyApplyDto.
        return getZyService().getDoorKeys(new GetDoorKeysReq(userPhone, houseId))
                .compose(ZyUtil.<KeysResp>extraZyData());
    }


    //登录注册极光推送
    public Observable<ZyResp> regJPush(String jpushRegId, String userMobile) {
        // No ZyUtil transformer is applied, so any result-code handling is left to the subscriber.
        return getZyService().regJPush(new JPushRegBody(jpushRegId, userMobile));
    }

    public Observable<Integer> getUnReadMsgNum(String userMobile) {
        return getZyService().getUnreadMsg(new UnReadMsgBody(userMobile))
                .compose(ZyUtil.<JsonObject>extraZyData())
                .map(new Function<JsonObject, Integer>() {
                    @Override
                    public Integer apply(JsonObject object) {
                        // A missing totalCount makes JsonObject.get return null. The resulting
                        // NullPointerException reaches the subscriber as onError through map.
                        return object.get("totalCount").getAsInt();
                    }
                });

    }


    public Observable<ZyResp<List<MsgEntity>>> getPersonMsgList(String userPhone, int pageNumber, int numPerPage) {
        // MsgListBody takes page number, page size and then phone, an order that differs from this
        // method's parameters.
        return getZyService().getPersonMsgList(new MsgListBody(pageNumber, numPerPage, userPhone)).compose(ZyUtil.<List<MsgEntity>>checkZyCode());
    }


    public Observable<ZyResp<String>> setAllMsgRead(String userMobile) {
        return getZyService().setAllMsgReaded(new SetAllMsgReadBody(userMobile)).compose(ZyUtil.<String>checkZyCode());
    }

    /**
     * Like regJPush, this returns the raw ZyResp with no ZyUtil check.
     */
    public Observable<ZyResp> setMsgRead(String msgId) {
        return getZyService().setMsgReaded(new SetMsgReadBody(msgId));
    }


    public Observable<List<DoorApplyInfo>> getUnprocessedDoorApply(String userMobile,String musterCommunityId) {
        // Passes the fixed code DSH as the first DoorApplyListReq argument, alongside the user and
        // community.
        return getZyService().getUnprocessDoorApply(new DoorApplyListReq("DSH", userMobile, musterCommunityId))
                .compose(ZyUtil.<DoorApplyInfo>emptyIfNullList());
    }
}
