/*
 * Menu entry; the constructor takes bizId, name and resId in that order, which differs from the
 * field order.
 */
package com.belnevia.app.im.entity;

public class MenuInfo {
    public int resId;
    public String name;
    public int bizId;
    public MenuInfo(int bizId, String name, int resId){
        this.resId = resId;
        this.name = name;
        this.bizId = bizId;
    }
}
