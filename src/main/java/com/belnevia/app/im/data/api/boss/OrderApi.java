/*
 * Retrofit declarations for bills, payment and repair orders, all sent as POSTs. getPayInfoData
 * carries BossStringResp and declares a raw String response. The others map into beans or a
 * JsonObject.
 */
package com.belnevia.app.im.data.api.boss;

import com.belnevia.app.im.data.annotation.BossStringResp;
import com.belnevia.app.im.data.bean.boss.BillInfo;
import com.belnevia.app.im.entity.RepairListEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 订单相关接口
 */

public interface OrderApi {
    /**
     * payCode values for getPayInfoData.
     */
    String PAY_WX = "APP_WEIXIN_PAY";
    String PAY_ALI = "ALI_APP_PAY";

    /**
     * The second argument is sent under the field name token, not type.
     */
    @POST("imapi/order/app/getBill")
    @FormUrlEncoded
    Observable<BillInfo> getBillInfo(@Field("orderId") String orderId, @Field("token") String type);

    @POST("imapi/app/pay/orderPayment.do")
    @FormUrlEncoded
    @BossStringResp
    Observable<String> getPayInfoData(@Field("orderId") String orderId, @Field("payCode") String payCode);


    /**
     * isComment is form-encoded through Retrofit's default string conversion, giving true or
     * false.
     */
    @POST("imapi/homeRepair/listHomeAndPublicRepairByPage")
    @FormUrlEncoded
    Observable<RepairListEntity> getHomeOrPublicOrder(@Field("repairType") String repairTypeCode, @Field("repairStatus") String status, @Field("isComment") boolean isComment, @Field("pageNum") int pageNum, @Field("numPerPage") int pageSize);

    /**
     * Uses the same paging fields as getHomeOrPublicOrder, but without isComment and on a
     * different path.
     */
    @FormUrlEncoded
    @POST("imapi/homeRepair/myOrderList")
    Observable<RepairListEntity> getRepairOrder(@Field("repairType") String repairTypeCode, @Field("repairStatus") String status, @Field("pageNum") int pageNum, @Field("numPerPage") int pageSize);

    @FormUrlEncoded
    @POST("imapi/app/pay/toSuccessPage")
    Observable<JsonObject> getPaySuccessPageUrl(@Field("orderId") String orderId);
}
