/*
 * Retrofit declarations for the repair, complaint and goods-release endpoints. Each is a POST
 * whose response Gson maps into the Observable's type. Multipart methods take a PartMap in which
 * each key names a part and its RequestBody supplies the content, so callers build the whole form
 * themselves. Form-encoded methods send their arguments as named fields.
 */
package com.belnevia.app.im.data.api.boss;

import com.belnevia.app.im.data.bean.boss.ComplaintRecord;
import com.belnevia.app.im.data.bean.boss.CreateComplaintResult;
import com.belnevia.app.im.data.bean.boss.CreateGoodsReleaseResult;
import com.belnevia.app.im.data.bean.boss.GoodsReleaseOrderItem;
import com.belnevia.app.im.data.bean.boss.HomeRepairPageData;
import com.belnevia.app.im.data.bean.boss.PageList;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 业务相关
 */

public interface BizApi {
    /**
     * Takes no arguments, so the POST carries no body fields.
     */
    @POST("imapi/homeRepair/getDefaultHouse")
    Observable<HomeRepairPageData> getHomeRepairPageData();

    @POST("imapi/complaint/commitComplaint")
    @Multipart
    Observable<CreateComplaintResult> createAppeal(@PartMap Map<String, RequestBody> params);

    @POST("imapi/homeRepair/commitHomeRepair")
    @Multipart
    Observable<JsonObject> submitHomeRepair(@PartMap Map<String, RequestBody> params);

    @POST("imapi/publicRepair/addPublicRepair")
    @Multipart
    Observable<JsonObject> submitPublicRepair(@PartMap Map<String, RequestBody> params);

    /**
     * createGoodsRelease and modifyGoodsRelease share parameter and result types and differ only
     * in path.
     */
    @POST("imapi/house/slip/addEntrySlipForC")
    @Multipart
    Observable<CreateGoodsReleaseResult> createGoodsRelease(@PartMap() Map<String, RequestBody> params);

    @POST("imapi/house/slip/reApplyByC")
    @Multipart
    Observable<CreateGoodsReleaseResult> modifyGoodsRelease(@PartMap() Map<String, RequestBody> params);

    /**
     * A paged list. Retrofit leaves out a null applyerNameLike field rather than sending it empty.
     */
    @POST("imapi/house/slip/getEntrySlipPage")
    @FormUrlEncoded
    Observable<PageList<GoodsReleaseOrderItem>> getGoodsReleaseList(@Field("pageNum") int pageNum, @Field("numPerPage") int numPerPage, @Field("applyerNameLike") String applyerNameLike);

    @POST("/homeRepair/listComplaintByPage")
    @FormUrlEncoded
    Observable<PageList<ComplaintRecord>> getComplaintRecordList(@Field("repairStatus") String repairStatus, @Field("pageNum") int pageNum, @Field("numPerPage") int numPerPage);
}
