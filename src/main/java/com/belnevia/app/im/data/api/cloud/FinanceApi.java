/*
 * Retrofit POST calls for bill and order data. Both take a free-form map as the request body and
 * return RxJava Observables of CloudResp.
 */
package com.belnevia.app.im.data.api.cloud;

import com.belnevia.app.im.data.bean.cloud.CloudResp;
import com.belnevia.app.im.data.bean.cloud.InvestableBillInfo;
import com.belnevia.app.im.data.bean.cloud.OffsetOrder;
import com.belnevia.app.im.data.bean.cloud.PageData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FinanceApi {

    @POST("openapi/private/communityfinance/getInvestableBillList")
    Observable<CloudResp<InvestableBillInfo>> getInvestableBillList(@Body Map<String, Object> body);

    /**
     * The result unwraps in three levels: CloudResp.data is a PageData, and its objectResult,
     * filled from either JSON key, holds the OffsetOrder list.
     */
    @POST("openapi/private/communityfinance/financeorder/person/list")
    Observable<CloudResp<PageData<List<OffsetOrder>>>> getFinanceOrderList(@Body Map<String, Object> body);

}
