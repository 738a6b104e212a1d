/*
 * Data for one house's repair booking page: house and user details plus a list of
 * BookDateTimeEntry items.
 */
package com.belnevia.app.im.data.bean.boss;

import com.belnevia.app.im.entity.BookDateTimeEntry;

import java.util.List;

public class HomeRepairPageData {
    public String houseId;
    public String userName;
    public String userPhone;
    public String assetName; //房屋名称
    public List<BookDateTimeEntry> timeList;
}
