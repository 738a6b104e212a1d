package com.belnevia.app.im.entity;

public class ADListData {

    // Reply of gtw/activity/getADList4C; no field is read by the app.
}
