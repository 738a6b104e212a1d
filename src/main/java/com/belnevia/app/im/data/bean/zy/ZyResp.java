/*
 * Generic response envelope whose errorCode, errorMsg and typed objectResult map to JSON keys
 * through Gson annotations, with paging counters alongside, while isSuccess decides the outcome
 * from the code alone.
 */
package com.belnevia.app.im.data.bean.zy;

import com.google.gson.annotations.SerializedName;

public class ZyResp<T> {

    /**
     * errorCode : -99999
     * errorMsg : url body json 解析 异常， Field required：$.method
     */

    public static final String CODE_SUCCESS = "0";
    public static final String CODE_DATA_EXCEPTION = "-99999"; // 与服务器端定义的异常状态码

    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;

    @SerializedName("objectResult")
    public T objectResult;


    public boolean nextPage;

    public int totalSize;
    public int totalPage;

    /**
     * Only an errorCode exactly equal to "0" passes; a null code or "-99999" returns false, and
     * calling equals on the constant avoids a null dereference.
     */
    public boolean isSuccess(){
        return CODE_SUCCESS.equals(errorCode);
    }
}
