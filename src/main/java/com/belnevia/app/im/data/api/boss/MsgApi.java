/*
 * Retrofit declarations for the message center: unread counts, paged message lists and marking
 * messages read, either all at once or by business type.
 */
package com.belnevia.app.im.data.api.boss;

import com.belnevia.app.im.data.annotation.BossStringResp;
import com.belnevia.app.im.data.bean.boss.MsgUnreadInfo;
import com.belnevia.app.im.entity.MsgCenterListEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 发消息相关api
 */

public interface MsgApi {
    /**
     * bizType values for getMsgList and setMsgAllReadByType, both of which take the type as a
     * plain String.
     */
    String BIZ_TYPE_SYS_MESSAGE = "SYS_MESSAGE";
    String BIZ_TYPE_SYS_MESSAGE_PERSONAL = "SYS_MESSAGE_PERSONAL";
    String BIZ_TYPE_COMMUNITY = "COMMUNITY_MSG";
    String BIZ_TYPE_COMMUNITY_BULLETIN = "COMMUNITY_BULLETIN";


    /**
     * 获取消息提示
     */
    @POST("imapi/message/center/getUnusedMsgNumVo")
    Observable<MsgUnreadInfo> getUnreadMsgNum();

    /**
     * 一键已读
     */
    @POST("imapi/message/center/updateAllUnUsedMsgReaded")
    @BossStringResp
    Observable<String> setAllMsgRead();


    /**
     * Paged by pageNum and numPerPage and filtered by the bizType field.
     */
    @POST("imapi/message/center/getMsgListByApp")
    @FormUrlEncoded
    Observable<MsgCenterListEntity> getMsgList(@Field("pageNum") int pageNumber, @Field("numPerPage") int numPerPage, @Field("bizType") String type);

    /**
     * 按消息类型已读
     */
    @POST("imapi/message/center/updateBizTypeMsgReaded")
    @FormUrlEncoded
    @BossStringResp
    Observable<String> setMsgAllReadByType(@Field("bizType") String type);
}
