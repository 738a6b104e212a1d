/*
 * Retrofit declarations for the home screen: service tree, property info, the user's houses and
 * express counts. Each is a POST that Gson maps into an entity type.
 */
package com.belnevia.app.im.data.api.boss;

import com.belnevia.app.im.data.bean.boss.PageList;
import com.belnevia.app.im.entity.BelneviaExpress;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.MainEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 首页接口
 */

public interface HomeApi {
    @POST("gtw/provider/findTreeServiceItem")
    @FormUrlEncoded
    Observable<BelneviaServiceNew> getHomeData(@Field("communityId") String communityId, @Field("houseId") String houseId);

    //获取首页的房产相关服务
    @POST("imapi/provider/goHomePage")
    @FormUrlEncoded
    Observable<MainEntity> getPropertyInfo(@Field("communityId") String communityId, @Field("xgToken") String deviceToken);


    /**
     * Paged by pageNum and numPerPage. The userMoblie argument is sent under the field userPhone.
     */
    @POST("imapi/house/listHouseByPhone")
    @FormUrlEncoded
    Observable<PageList<HouseInfoObject>> getHouseList(@Field("userPhone") String userMoblie, @Field("pageNum") int pageNum, @Field("numPerPage") int pageSize);

    /**
     * The musterCommunityId argument goes out under the plain communityId field.
     */
    @POST("gtw/expressUserController/findExpressCount")
    @FormUrlEncoded
    Observable<BelneviaExpress> getExpressInfo(@Field("communityId") String musterCommunityId);

}
