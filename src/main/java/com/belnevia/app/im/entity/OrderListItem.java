/*
 * Read-only row of an order list: ids, name, time, price, title, status text with its colour, icon
 * and order links, a flag for showing the name, and a list of buttons. Price and colour are kept
 * as strings, not parsed.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class OrderListItem {
    private String orderId;
    private String orderName;
    private String orderTime;
    /**
     * Held as text, so no rounding or number formatting happens here.
     */
    private String price;
    private String title;
    private String statusDesc;
    private String statusDescColor;
    private String iconUrl;
    private String orderUrl;
    private boolean showOrderName;
    /**
     * Returned as held, so callers share this list and see null when none was assigned.
     */
    private List<ButtonListEntity> buttonList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusDescColor() {
        return statusDescColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public boolean isShowOrderName() {
        return showOrderName;
    }

    public List<ButtonListEntity> getButtonList() {
        return buttonList;
    }
}
