package com.belnevia.app.im.entity;

public class OrderTypeListItem {

    // One entry of /order/orderTypeSelectList; no field is read by the app.
}
