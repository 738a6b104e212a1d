package com.belnevia.app.im.entity;

import com.google.gson.annotations.SerializedName;

public class GoodsEntity {

    /** Local row id, only used by the list UI; not sent to the server. */
    private transient int id;

    /** Goods description, sent in baggageJson as "goodsDetail". */
    @SerializedName("goodsDetail")
    private String name;

    /** Count, sent in baggageJson as "count". A new row starts at 1. */
    @SerializedName("count")
    private int num = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
