package com.belnevia.app.im.entity;

public class BelneviaService extends BelneviaServiceNew.BelneviaService {

    /** Business id of the service currently chosen (old screens); null when none. */
    public static String BIZID;
}
