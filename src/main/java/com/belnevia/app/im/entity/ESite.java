package com.belnevia.app.im.entity;

public class ESite {

    // Site information of the old home page; no field is read by the app.
}
