/*
 * Three public String fields, text, action and url, all null until assigned, with no logic
 * attached.
 */
package com.belnevia.app.im.entity.event;

public class ShowRightBtnEvent {

    public String text;
    public String action;
    public String url;


}
