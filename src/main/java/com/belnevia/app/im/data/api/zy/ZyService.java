/*
 * Declares the Retrofit POST calls for door keys, door applications, home page data, messages and
 * push registration. Each call returns an RxJava Observable of a ZyResp, whose type argument gives
 * the shape of the reply. A request is sent only when its Observable is subscribed. All of these
 * calls share one path, so the typed request body is what tells them apart.
 */
package com.belnevia.app.im.data.api.zy;

import com.belnevia.app.im.data.bean.zy.ZyResp;
import com.belnevia.app.im.data.bean.zy.door.DoorApplyInfo;
import com.belnevia.app.im.data.bean.zy.door.DoorAuthInfo;
import com.belnevia.app.im.data.bean.zy.door.HouseKey;
import com.belnevia.app.im.data.bean.zy.door.KeysResp;
import com.belnevia.app.im.data.bean.zy.door.OpenDoorApplyResp;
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
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ZyService {
    /**
     * Every method posts to the same "router" path, so only the request body differs between
     * calls, apart from anything added outside this interface.
     */
    @POST("router")
    Observable<ZyResp<KeysResp>> getDoorKeys(@Body GetDoorKeysReq body);

    @POST("router")
    Observable<ZyResp<OpenDoorApplyResp>> applyOpenDoor(@Body OpenDoorAuthReq body);

    @POST("router")
    Observable<ZyResp<DoorAuthInfo>> getDoorAuthInfo(@Body GetDoorAuthInfoReq body);

    @POST("router")
    Observable<ZyResp<List<HouseKey>>> getMyKeyList(@Body GetMyKeyReq body);

    @POST("router")
    Observable<ZyResp<HomeData>> getHomePageData(@Body GetHomePageReq body);

    @POST("router")
    Observable<ZyResp<List<MsgEntity>>> getPersonMsgList(@Body MsgListBody body);

    /**
     * The reply stays a raw Gson JsonObject, so callers read its members by name with no typed
     * bean.
     */
    @POST("router")
    Observable<ZyResp<JsonObject>> getUnreadMsg(@Body UnReadMsgBody body);

    @POST("router")
    Observable<ZyResp<String>> setAllMsgReaded(@Body SetAllMsgReadBody body);

    @POST("router")
    Observable<ZyResp<List<DoorApplyInfo>>> getUnprocessDoorApply(@Body DoorApplyListReq body);

    /**
     * The data is typed as Object, so any reply shape is accepted without a bean.
     */
    @POST("router")
    Observable<ZyResp<Object>> changeKeyAuth(@Body KeyAuthEditReq body);

    /**
     * ZyResp is used here without a type argument, so callers get no compile-time type for its
     * payload.
     */
    @POST("router")
    Observable<ZyResp> regJPush(@Body JPushRegBody body);

    @POST("router")
    Observable<ZyResp> setMsgReaded(@Body SetMsgReadBody body);
}
