/*
 * Carries a list of goods entries as a plain holder with a public field and accessors.
 */
package com.belnevia.app.im.newway.goods;

import java.util.ArrayList;

public class GoodsListEvent {

    public ArrayList<GoodsListEntity> list;


    public ArrayList<GoodsListEntity> getList() {
        return list;
    }

    public void setList(ArrayList<GoodsListEntity> list) {
        this.list = list;
    }
}
