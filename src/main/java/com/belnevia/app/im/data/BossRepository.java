/*
 * Acts as the single shared gateway between the UI and the backend HTTP API. Each public method
 * picks a Retrofit service interface, passes the caller's values through and returns an RxJava
 * Observable. Some of these Observables are mapped to unwrap a field, replace a null list or
 * absorb one error code. get() creates the one instance lazily, and getService builds and caches
 * one proxy per interface from a Retrofit instance that is also built on first use, with the
 * shared OkHttp client plus BossInterceptor, an async call adapter and a Gson-based converter.
 * Multipart submissions build an ordered map of plain-text parts and then append file parts
 * through putImageList. No request is sent until the Observable is subscribed, but bodies, files
 * and tokens are prepared when the method is called.
 */
package com.belnevia.app.im.data;

import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.api.boss.BizApi;
import com.belnevia.app.im.data.api.boss.CommonApi;
import com.belnevia.app.im.data.api.boss.HomeApi;
import com.belnevia.app.im.data.api.boss.MsgApi;
import com.belnevia.app.im.data.api.boss.OrderApi;
import com.belnevia.app.im.data.api.boss.UserApi;
import com.belnevia.app.im.data.bean.boss.BillInfo;
import com.belnevia.app.im.data.bean.boss.ComplaintRecord;
import com.belnevia.app.im.data.bean.boss.CreateComplaintResult;
import com.belnevia.app.im.data.bean.boss.CreateGoodsReleaseResult;
import com.belnevia.app.im.data.bean.boss.GoodsReleaseOrderItem;
import com.belnevia.app.im.data.bean.boss.HomeRepairPageData;
import com.belnevia.app.im.data.bean.boss.MsgUnreadInfo;
import com.belnevia.app.im.data.bean.boss.PageList;
import com.belnevia.app.im.data.converter.BossGsonConverterFactory;
import com.belnevia.app.im.data.exception.BossApiException;
import com.belnevia.app.im.data.interceptor.BossInterceptor;
import com.belnevia.app.im.entity.ADListData;
import com.belnevia.app.im.entity.BuildOwner;
import com.belnevia.app.im.entity.BelneviaExpress;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.GoodsEntity;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.entity.MainEntity;
import com.belnevia.app.im.entity.MsgCenterListEntity;
import com.belnevia.app.im.entity.MsgCenterListItem;
import com.belnevia.app.im.entity.RepairEntity;
import com.belnevia.app.im.entity.RepairListEntity;
import com.belnevia.app.im.entity.Version;
import com.belnevia.app.im.util.AESUtil;
import com.belnevia.app.im.util.JsonTool;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.URLEncoderUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * ui 接口数据获取
 */
public class BossRepository {
    /**
     * This is the longest URL-encoded file name putImageList keeps; longer names are cut from the
     * front so that their end survives.
     */
    private static final int MAX_FILE_NAME_LENGTH = 50;
    /**
     * Holds one proxy per service interface. getService fills it lazily, so each interface is
     * created once per instance.
     */
    private Map<Class, Object> mApis = new HashMap<>();
    /**
     * Built on the first getRetrofit call and then reused by every service proxy.
     */
    private Retrofit mRetrofit;

    private static final String BASE_URL = "https://api.community-service.example"; //正式接口路径

    /**
     * Marked volatile so that the double-checked locking in get() never hands another thread a
     * partly built instance.
     */
    private static volatile BossRepository sInstance;

    /**
     * Checks once without the lock to keep the common case cheap, then again inside the lock so
     * that two threads racing on first use still create a single instance.
     */
    public static BossRepository get() {
        if (sInstance == null) {
            synchronized (BossRepository.class) {
                if (sInstance == null) {
                    sInstance = new BossRepository();
                }
            }
        }

        return sInstance;
    }

    /**
     * Private so that instances come only from get().
     */
    private BossRepository() {

    }

    /**
     * Returns the cached proxy for ser, or asks Retrofit to create one and stores it. The
     * unchecked cast holds because the key ser is only ever mapped to ser's own proxy.
     */
    private <T> T getService(Class<T> ser) {
        Object o = mApis.get(ser);
        if (o == null) {
            o = this.getRetrofit().create(ser);
            mApis.put(ser, o);
        }

        return (T) o;
    }

    /**
     * Starts from the shared client from Injector, so its settings carry over. BossInterceptor
     * goes in at index 0, which makes it the first application interceptor to see each request and
     * the last to see each response.
     */
    private OkHttpClient createOkHttp() {
        OkHttpClient.Builder okBuilder = Injector.provideOkHttpClient().newBuilder();
        okBuilder.interceptors().add(0, new BossInterceptor());

        return okBuilder.build();
    }

    private Retrofit getRetrofit() {
        if (mRetrofit == null) {
            Retrofit.Builder retBuilder = new Retrofit.Builder();
            // createAsync makes Retrofit enqueue calls on OkHttp's dispatcher instead of executing
            // them on the subscribing thread.
            retBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
            // Dates in request and response bodies are read and written with this pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            retBuilder.addConverterFactory(BossGsonConverterFactory.create(gson));
            retBuilder.client(this.createOkHttp());
            // Service interfaces are checked when each method is first used rather than when
            // create() runs.
            retBuilder.validateEagerly(false);
            retBuilder.baseUrl(BASE_URL);
            mRetrofit = retBuilder.build();
        }

        return mRetrofit;
    }

    /**
     * 获取消息未读数
     *
     * @return
     */
    public Observable<MsgUnreadInfo> getUnreadMsgNum() {
        return getService(MsgApi.class).getUnreadMsgNum();
    }

    /**
     * 公告通知列表
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Observable<List<MsgCenterListItem>> getCommunityNoticeLit(int pageIndex, int pageSize) {
        return getMsgList(pageIndex, pageSize, "COMMUNITY_BULLETIN");
    }

    /**
     * 个人消息列表
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Observable<List<MsgCenterListItem>> getPersonMsgList(int pageIndex, int pageSize) {
        return getMsgList(pageIndex, pageSize, "SYS_MESSAGE_PERSONAL");
    }

    /**
     * Both message lists share this method, and only the type string differs. A missing recordList
     * becomes an empty list, so subscribers never receive null.
     */
    private Observable<List<MsgCenterListItem>> getMsgList(int pageIndex, int pageSize, String type) {
        return getService(MsgApi.class).getMsgList(pageIndex, pageSize, type)
                .map(new Function<MsgCenterListEntity, List<MsgCenterListItem>>() {
                    @Override
                    public List<MsgCenterListItem> apply(MsgCenterListEntity entity) throws Exception {
                        if (entity.recordList == null) {
                            return new LinkedList<>();
                        }

                        return entity.recordList;
                    }
                });
    }

    /**
     * 消息通知设置全部已读
     *
     * @param bizType
     * @return
     */
    public Observable<String> setMsgAllReadByType(String bizType) {
        // A BossApiException whose code is "0" becomes a normal emission of an empty string. Every
        // other error, including other codes, reaches the subscriber unchanged.
        return getService(MsgApi.class).setMsgAllReadByType(bizType).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                if (throwable instanceof BossApiException) {
                    if ("0".equals(((BossApiException) throwable).getCode())) {
                        return Observable.just("");
                    }
                }

                return Observable.error(throwable);
            }
        });
    }

    /**
     * 获取版本
     *
     * @return
     */
    public Observable<Version> getVersion() {
        return getService(CommonApi.class).getVersion();
    }

    /**
     * 登出
     *
     * @param login
     * @return
     */
    public Observable<String> logout(String login) {
        return getService(CommonApi.class).logout(login);
    }

    /**
     * 设备注册
     *
     * @return
     */
    public Observable<String> regPush(String login, String jpushId) {
        return getService(CommonApi.class).regPush(login, jpushId);
    }

    /**
     * 上报事件
     *
     * @return
     */
    public Observable<String> eventReport(String login, String eventType, String eventValue) {
        return getService(CommonApi.class).eventReport(login, eventType, eventValue);
    }

    /**
     * 获拿到我的房屋列表
     *
     * @param login
     * @return
     */
    public Observable<List<HouseInfoObject>> getMyHouseList(String login) {
        // Asks for page 1 with a page size of Integer.MAX_VALUE so the whole house list comes back
        // in one page. A null recordList becomes an empty list.
        return getService(HomeApi.class).getHouseList(login, 1, Integer.MAX_VALUE)
                .map(new Function<PageList<HouseInfoObject>, List<HouseInfoObject>>() {
                    @Override
                    public List<HouseInfoObject> apply(PageList<HouseInfoObject> objectPageList) throws Exception {
                        return objectPageList.recordList == null ? new LinkedList<HouseInfoObject>() : objectPageList.recordList;
                    }
                });
    }

    /**
     * 获取首页所有数据
     *
     * @param login
     * @return
     */
    public Observable<BelneviaServiceNew> getHomeData(String login, String loginType) {
        return getService(HomeApi.class).getHomeData(login, loginType);
    }

    /**
     * 获取物业资费
     *
     * @param login
     * @return
     */
    public Observable<MainEntity> getPropertyInfo(String login, String loginType) {
        return getService(HomeApi.class).getPropertyInfo(login, loginType);
    }

    /**
     * 获取快递
     *
     * @param login
     * @return
     */
    public Observable<BelneviaExpress> getExpressInfo(String login) {
        return getService(HomeApi.class).getExpressInfo(login);
    }

    /**
     * 获取我的报单
     *
     * @param login
     * @return
     */
    public Observable<List<RepairEntity>> getRepairOrderList(String login, String loginType,
                                                             int pageIndex, int pageSize) {
        // Unwraps the page to its records, giving an empty list when recordList is null.
        return getService(OrderApi.class)
                .getRepairOrder(login, loginType, pageIndex, pageSize)
                .map(new Function<RepairListEntity, List<RepairEntity>>() {
                    @Override
                    public List<RepairEntity> apply(RepairListEntity entity) throws Exception {
                        if (entity.recordList == null) {
                            return new ArrayList<>();
                        }
                        return entity.recordList;
                    }
                });
    }

    /**
     * 获取我的报单
     *
     * @param login
     * @param bizType 报单类型
     * @return
     */
    public Observable<RepairListEntity> getHomeOrPublicRepairList(String login, String bizType,
                                                                  boolean querySelfFlag,
                                                                  int pageIndex, int pageSize) {
        return getService(OrderApi.class)
                .getHomeOrPublicOrder(login, bizType, querySelfFlag, pageIndex, pageSize);
    }

    /**
     * 获取广告信息
     *
     * @return
     */
    public Observable<ADListData> getAd() {
        return getService(CommonApi.class)
                .getAd();
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public Observable<BelneviaUser> getUserInfo() {
        return getService(UserApi.class).getUserInfo();
    }

    /**
     * 绑定邀请码
     *
     * @param login
     * @param inviteCode
     * @return
     */
    public Observable<String> bindInviteCode(String login, String inviteCode) {
        return getService(UserApi.class).bindInviteCode(login, inviteCode);
    }

    /**
     * 获取用户 token
     *
     * @param login
     * @param loginType
     * @return
     */
    public Observable<LoginInfo> getLoginInfo(String login, String loginType) {
        return getService(UserApi.class).getLoginInfo(login, loginType);
    }

    /**
     * 上传头像
     *
     * @param headFile
     * @return String 头像链接
     */
    public Observable<String> uploadHead(String headFile) {
        // The single head image becomes one file part named file1 through putImageList.
        Map<String, RequestBody> params = new LinkedHashMap<>(10);
        putImageList(params, Collections.singletonList(headFile));

        return getService(UserApi.class).uploadUserHead(params)
                .map(new Function<JsonObject, String>() {
                    @Override
                    public String apply(JsonObject jsonObject) throws Exception {
                        // The new head image URL comes from photoUrl. If the field is absent, the
                        // result is an empty string rather than an error.
                        JsonPrimitive photoUrl = jsonObject.getAsJsonPrimitive("photoUrl");

                        if (photoUrl != null) {
                            return photoUrl.getAsString();
                        } else {

                            return "";
                        }
                    }
                });
    }

    /**
     * 更新昵称
     *
     * @param name
     * @return
     */
    public Observable<String> updateUserName(String name) {
        return getService(UserApi.class).updateUserName(name);
    }

    /**
     * 获取已绑定的业主房产信息
     *
     * @param login
     * @return
     */
    public Observable<List<BuildOwner>> getOwnerInfo(String login) {
        return getService(UserApi.class).getOwnerInfo(login);
    }

    public Observable<String> verifyHouse(String login, String houseId
            , String realName, String phone, String identity) {

        // 以时间戳后6位作为密钥加密证件号，加密失败时发送原文
        String timeMillis = String.valueOf(System.currentTimeMillis());
        // The key is taken from the clock when this method is called, not at subscription. A
        // millis string ending in 123456 yields the key 123456.
        String key = timeMillis.substring(timeMillis.length() - 6);
        String iden = identity;
        try {
            String aesIdentity = AESUtil.aesEncryptString(identity, key);
            iden = aesIdentity;
        } catch (Exception e) {

        }


        return getService(UserApi.class)
                .verifyOwner(login, houseId, realName, phone, iden, "", "secret", key);
    }

    /**
     * 创建放货单
     * <br/>
     * <p>
     * ## 入参样例
     * <br/>
     * <pre>
     * {
     *   "login": "string",
     *   "houseName": "string",
     *   "houseId": "string",
     *   "applyerPhone": "string",
     *   "applyerName": "string",
     *   "selfFlag": false,
     *   "usageDate": "2019-07-04",
     *   "baggageJson": "[{\"count\": 2,\"goodsDetail\": \"wwwww\"},{\"count\": 1,\"goodsDetail\": \"qqqqq\"}]"
     * }
     * </pre>
     * <br/>
     * <p>
     * 入参说明:
     * <br/>
     * <table border="1">
     * <tr><th>参数</th> <th>含义</th> <th>备注说明</th></tr>
     * <tr><td>houseName</td><td>房屋名</td> <td></td></tr>
     * <tr><td>houseId</td><td>房屋id</td><td></td></tr>
     * <tr><td>applyerPhone</td>         <td>业主电话</td>         <td></td></tr>
     * <tr><td>applyerName </td>       <td>业主姓名</td>         <td></td></tr>
     * <tr><td>selfFlag</td>              <td>是否有其他人代收货</td><td>true / false</td></tr>
     * <tr><td>usageDate</td>        <td>使用日期</td>         <td>格式 2019-07-04 </td></tr>
     * <tr><td>baggageJson </td>       <td>行李json字符串</td>     <td></td></tr>
     * <tr><td>login</td>             <td>业主微信全局 openId</td><td></td></tr>
     * </table>
     *
     * @return
     */
    public Observable<CreateGoodsReleaseResult> createGoodsRelease(
            String login, String houseId, String houseName, String applyName, String applyerPhone,
            String applyerName, boolean selfFlag, String usageDate, List<GoodsEntity> goodsList,
            List<String> imageList) {

        // The goods list is serialized once and sent as the baggageJson text part.
        String goodsEntityJson = JsonUtil.toJson(goodsList);

        // LinkedHashMap keeps insertion order, so the text fields go out in this order and the
        // file parts added by putImageList come after them.
        Map<String, RequestBody> params = new LinkedHashMap<>(10);

        // applyName is sent as createByName, while applyerName goes out as its own separate field.
        params.put("createByName", RequestBody.create(MediaType.parse("text/plain"), applyName));
        params.put("login", RequestBody.create(MediaType.parse("text/plain"), login));
        params.put("houseId", RequestBody.create(MediaType.parse("text/plain"), houseId));
        params.put("houseName", RequestBody.create(MediaType.parse("text/plain"), houseName));
        params.put("applyerPhone", RequestBody.create(MediaType.parse("text/plain"), applyerPhone));
        params.put("applyerName", RequestBody.create(MediaType.parse("text/plain"), applyerName));
        // Booleans are sent as the text true or false.
        params.put("selfFlag", RequestBody.create(MediaType.parse("text/plain"), "" + selfFlag));
        params.put("usageDate", RequestBody.create(MediaType.parse("text/plain"), usageDate));
        params.put("baggageJson", RequestBody.create(MediaType.parse("text/plain"), goodsEntityJson));

        putImageList(params, imageList);

        return getService(BizApi.class).createGoodsRelease(params);
    }


    /**
     * 修改放货单
     *
     * @param login
     * @param entrySlipId
     * @param houseId
     * @param houseName
     * @param applyName
     * @param applyerPhone
     * @param applyerName
     * @param selfFlag
     * @param usageDate
     * @param goodsList
     * @param imageList
     * @param goodsImgIds
     * @return
     */
    public Observable<CreateGoodsReleaseResult> modifyGoodsRelease(
            String login, String entrySlipId
            , String houseId, String houseName, String applyName, String applyerPhone,
            String applyerName, boolean selfFlag, String usageDate, List<GoodsEntity> goodsList,
            String goodsImgIds,
            List<String> imageList) {

        String goodsEntityJson = JsonUtil.toJson(goodsList);

        Map<String, RequestBody> params = new LinkedHashMap<>(13);

        // Sends the same fields as createGoodsRelease, led by entrySlipId and followed at the end
        // by goodsImgIds under the key imageIdStr.
        params.put("entrySlipId", RequestBody.create(MediaType.parse("text/plain"), entrySlipId));
        params.put("createByName", RequestBody.create(MediaType.parse("text/plain"), applyName));
        params.put("login", RequestBody.create(MediaType.parse("text/plain"), login));
        params.put("houseId", RequestBody.create(MediaType.parse("text/plain"), houseId));
        params.put("houseName", RequestBody.create(MediaType.parse("text/plain"), houseName));
        params.put("applyerPhone", RequestBody.create(MediaType.parse("text/plain"), applyerPhone));
        params.put("applyerName", RequestBody.create(MediaType.parse("text/plain"), applyerName));
        params.put("selfFlag", RequestBody.create(MediaType.parse("text/plain"), "" + selfFlag));
        params.put("usageDate", RequestBody.create(MediaType.parse("text/plain"), usageDate));
        params.put("baggageJson", RequestBody.create(MediaType.parse("text/plain"), goodsEntityJson));
        params.put("imageIdStr", RequestBody.create(MediaType.parse("text/plain"), goodsImgIds));

        putImageList(params, imageList);

        return getService(BizApi.class).modifyGoodsRelease(params);
    }


    /**
     * 提交投诉
     *
     * @param login
     * @param communityId
     * @param bizType
     * @param remark
     * @param continueDispatch
     * @param imageList
     * @return
     */
    public Observable<CreateComplaintResult> submitComplaint(
            String login, String communityId, String bizType, String remark, boolean continueDispatch,
            List<String> imageList) {

        // Some field names differ from the parameter names: bizType goes out as bizId, remark as
        // repairRemark and continueDispatch as continueOrder.
        Map<String, RequestBody> params = new LinkedHashMap<>(10);

        params.put("login", RequestBody.create(MediaType.parse("text/plain"), login));
        params.put("communityId", RequestBody.create(MediaType.parse("text/plain"), communityId));
        params.put("bizId", RequestBody.create(MediaType.parse("text/plain"), bizType));
        params.put("repairRemark", RequestBody.create(MediaType.parse("text/plain"), remark));
        params.put("continueOrder", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(continueDispatch)));

        putImageList(params, imageList);

        return getService(BizApi.class).createAppeal(params);
    }

    /**
     * 投诉记录列表
     *
     * @param login
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public Observable<PageList<ComplaintRecord>> getComplaintRecordList(String login, int pageIndex, int pageSize) {
        return getService(BizApi.class)
                .getComplaintRecordList(login, pageIndex, pageSize);
    }

    /**
     * 将图片列表数据包装成RequestBody
     *
     * @param params
     * @param imageList
     */
    private static void putImageList(Map<String, RequestBody> params, List<String> imageList) {
        // A null or empty list adds no parts, so a request without images carries only the text
        // fields.
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); ++i) {
                // Each file body is built from the path as given, and OkHttp reads the file only
                // when the request body is written.
                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(imageList.get(i)));
                String encodeFileName = URLEncoderUtil.encode(imageList.get(i), "utf-8");
                // Keeps the last 50 characters. A 70-character encoded path keeps characters 20 to
                // 69, so the file name and extension at the end survive.
                if (encodeFileName.length() > MAX_FILE_NAME_LENGTH) {
                    encodeFileName = encodeFileName.substring(encodeFileName.length() - MAX_FILE_NAME_LENGTH);
                }

                // Retrofit puts each map key inside name="..." of the part's Content-Disposition
                // header. The key file1";filename="x.jpg therefore produces
                // name="file1";filename="x.jpg", and the part is sent as a file upload. Numbering
                // starts at 1.
                params.put(String.format(Locale.getDefault(), "file%d\";filename=\"%s", i + 1, encodeFileName), fileBody);
            }
        }
    }


    /**
     * 获取放货单列表
     *
     * @param pageIndex
     * @param pageSize
     * @param openId
     * @return
     */
    public Observable<PageList<GoodsReleaseOrderItem>> getGoodsReleaseList(int pageIndex, int pageSize, String openId) {
        return getService(BizApi.class).getGoodsReleaseList(pageIndex  , pageSize  , openId);
    }


    /**
     * 获取首页报修界面的数据
     *
     * @return
     */
    public Observable<HomeRepairPageData> getHomeRepairPageData() {
        return getService(BizApi.class).getHomeRepairPageData();
    }

    /**
     * 提交家庭报修
     *
     * @param login
     * @param communityId
     * @param assetId
     * @param linkMan
     * @param phoneNum
     * @param bizType
     * @param content
     * @param bookDate
     * @param selectedDateJson
     * @param continueDispatch
     * @param imageList
     * @return
     */
    public Observable<JsonObject> submitHomeRepair(
            String login, String communityId, String assetId, String linkMan, String phoneNum,
            String bizType, String content, String bookDate, String selectedDateJson,
            boolean continueDispatch, List<String> imageList) {
        // Text parts carry the repair details under the server's names: linkMan as repairContact,
        // phoneNum as repairPhone, bizType as bizId, content as repairRemark, bookDate as
        // bookDateStr and selectedDateJson as time.
        Map<String, RequestBody> params = new LinkedHashMap<>(10);

        params.put("login", RequestBody.create(MediaType.parse("text/plain"), login));
        params.put("communityId", RequestBody.create(MediaType.parse("text/plain"), communityId));
        params.put("assetId", RequestBody.create(MediaType.parse("text/plain"), assetId));
        params.put("repairContact", RequestBody.create(MediaType.parse("text/plain"), linkMan));
        params.put("repairPhone", RequestBody.create(MediaType.parse("text/plain"), phoneNum));
        params.put("bizId", RequestBody.create(MediaType.parse("text/plain"), bizType));
        params.put("repairRemark", RequestBody.create(MediaType.parse("text/plain"), content));
        params.put("bookDateStr", RequestBody.create(MediaType.parse("text/plain"), bookDate));
        params.put("time", RequestBody.create(MediaType.parse("text/plain"), selectedDateJson));
        params.put("continueOrder", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(continueDispatch)));

        putImageList(params, imageList);

        return getService(BizApi.class).submitHomeRepair(params);
    }

    /**
     * 提交公共报修
     *
     * @param login
     * @param communityId
     * @param bizType
     * @param content
     * @param continueDispatch
     * @param imageList
     * @return
     */
    public Observable<JsonObject> submitPublicRepair(String login, String communityId, String bizType, String content, boolean continueDispatch, List<String> imageList) {
        // Sends the same core fields as submitHomeRepair, but without assetId, contact, phone or
        // booking times.
        Map<String, RequestBody> params = new LinkedHashMap<>(10);

        params.put("login", RequestBody.create(MediaType.parse("text/plain"), login));
        params.put("communityId", RequestBody.create(MediaType.parse("text/plain"), communityId));
        params.put("bizId", RequestBody.create(MediaType.parse("text/plain"), bizType));
        params.put("repairRemark", RequestBody.create(MediaType.parse("text/plain"), content));
        params.put("continueOrder", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(continueDispatch)));

        putImageList(params, imageList);

        return getService(BizApi.class).submitPublicRepair(params);
    }


    /**
     * 获取未支付订单总金额
     *
     * @return
     */
    public Observable<Double> getUnpaidBillAmount() {
        return getService(UserApi.class)
                .getUnpaidOrderAmount()
                .map(new Function<JsonObject, Double>() {
                    @Override
                    public Double apply(JsonObject data) throws Exception {
                        // Unwraps unpaidTotalCost from the response object as a double.
                        JsonPrimitive price = data.getAsJsonPrimitive("unpaidTotalCost");

                        return price.getAsDouble();
                    }
                });
    }

    /**
     * 获取可使用的优惠券
     *
     * @param login
     * @return
     */
    public Observable<Integer> getAvailableCouponCount(String login) {
        // Only the totalCount of the returned page is used; the records themselves are dropped.
        return getService(UserApi.class)
                .getCouponList(login, 0, 1, 0)
                .map(pageList -> pageList.totalCount);
    }

    /**
     * 获取账单详情
     *
     * @param billNo
     * @return
     */
    public Observable<BillInfo> getBillInfo(String billNo) {
        // The server token is read from AppSetting when this method is called, so a token that
        // changes later is not used by this Observable.
        return getService(OrderApi.class)
                .getBillInfo(billNo, AppSetting.getInstance().getServerToken());
    }

    /**
     * 获取微信支付信息
     *
     * @param billNo
     * @return
     */
    public Observable<PayReq> getWxPayInfo(String billNo) {
        return getService(OrderApi.class)
                .getPayInfoData(billNo, "APP_WEIXIN_PAY")
                .map(new Function<String, PayReq>() {
                    @Override
                    public PayReq apply(String payJson) throws Exception {
                        // The pay endpoint returns a JSON string, which is parsed here into
                        // PayReq. A null parse result becomes a BossApiException with code -99998,
                        // so the failure reaches subscribers through onError like other API
                        // errors.
                        PayReq payReq = JsonTool.fromJson(payJson, PayReq.class);


                        if (payReq == null) {
                            throw new BossApiException("-99998", "获取支付参数失败");
                        }

                        return payReq;
                    }
                });
    }

    /**
     * 获取支付宝支付信息
     *
     * @param billNo
     * @return
     */
    public Observable<String> getAliPayInfo(String billNo) {
        // Unlike getWxPayInfo, the payload string reaches the subscriber unparsed.
        return getService(OrderApi.class)
                .getPayInfoData(billNo, "ALI_APP_PAY");
    }

    /**
     * 获取支付成功后需要打开的网页
     *
     * @param billNo
     * @return
     */
    public Observable<String> getPaySuccessPageUrl(String billNo) {
        return getService(OrderApi.class)
                .getPaySuccessPageUrl(billNo)
                .map(new Function<JsonObject, String>() {
                    @Override
                    public String apply(JsonObject jsonObject) throws Exception {
                        // A missing order_url gives an empty string instead of an error.
                        JsonPrimitive orderUrl = jsonObject.getAsJsonPrimitive("order_url");
                        return orderUrl == null ? "" : orderUrl.getAsString();
                    }
                });
    }

    /**
     * Sends no request: it emits an empty string after one second, and delay runs on RxJava's
     * computation scheduler by default.
     */
    public Observable<String> updateAgreeProtocol() {
        return Observable.just("")
                .delay(1000, TimeUnit.MILLISECONDS);
    }
}
