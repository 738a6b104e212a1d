/*
 * Retrofit declarations for the user center: profile, unpaid amount, avatar upload, house owners,
 * owner verification, login info, coupons, name change and invite-code binding. The upload takes a
 * PartMap whose keys name the parts. The other methods send named form fields, or no body at all.
 * Methods marked BossStringResp declare a raw String response.
 */
package com.belnevia.app.im.data.api.boss;

import com.belnevia.app.im.data.annotation.BossStringResp;
import com.belnevia.app.im.data.bean.boss.PageList;
import com.belnevia.app.im.entity.BuildOwner;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.LoginInfo;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 用户中心接口
 */

public interface UserApi {
    @POST("imapi/user/userCenter")
    Observable<BelneviaUser> getUserInfo();

    @POST("imapi/user/userUnpaidTotalCost")
    Observable<JsonObject> getUnpaidOrderAmount();

    @POST("imapi/user/uploadUserPhoto")
    @Multipart
    Observable<JsonObject> uploadUserHead(@PartMap() Map<String, RequestBody> params);

    /**
     * The response is a bare JSON array mapped straight to a list, not a page wrapper.
     */
    @POST("imapi/house/listOwnerByHouseId")
    @FormUrlEncoded
    Observable<List<BuildOwner>> getOwnerInfo(@Field("houseId") String houseId);


    /**
     * Java parameter names differ from the wire names: name goes out as userName, role as
     * userIdentity and idCard as userCardid, while k is sent as is.
     */
    @POST("imapi/house/sec/setIndentity")
    @FormUrlEncoded
    @BossStringResp
    Observable<String> verifyOwner(@Field("houseId") String houseId, @Field("userPhone") String userPhone, @Field("userName") String name, @Field("userIdentity") String role, @Field("ownerPhone") String ownerPhone, @Field("userCardid") String idCard, @Field("sex") String sex, @Field("k") String k);


    @POST("imapi/transferCpoint/UserToChaoYun")
    @FormUrlEncoded
    Observable<LoginInfo> getLoginInfo(@Field("mobile") String phone, @Field("login") String login);

    /**
     * The page size goes out as pageSize rather than the numPerPage field used by the other paged
     * endpoints. expired is sent as an int.
     */
    @POST("gtw/coupon/provider/getCouponSendByPage")
    @FormUrlEncoded
    Observable<PageList<JsonObject>> getCouponList(@Field("communityId") String musterCommunityId, @Field("expired") int state, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @BossStringResp
    @FormUrlEncoded
    @POST("imapi/user/updataUserName")
    Observable<String> updateUserName(@Field("userName") String name);

    /**
     * The push token is sent as uniqueIdentifier.
     */
    @POST("imapi/user/saveInvitationCode")
    @BossStringResp
    @FormUrlEncoded
    Observable<String> bindInviteCode(@Field("invitationCode") String code, @Field("uniqueIdentifier") String pushToken);
}
