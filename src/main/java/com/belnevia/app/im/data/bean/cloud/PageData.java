/*
 * Paged wrapper whose payload Gson reads from the key objectResult or orderInfo; if both appear,
 * the later one wins.
 */
package com.belnevia.app.im.data.bean.cloud;

import com.google.gson.annotations.SerializedName;

public class PageData<T> {
    public int totalSize;
    public int totalPage;
    public boolean nextPage;
    @SerializedName(alternate = "orderInfo",value = "objectResult")
    public T objectResult;
}
