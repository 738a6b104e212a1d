package com.belnevia.app.im.entity;

public class MySendPkgListItem {

    // One sent parcel of the old list; no field is read by the app.
}
