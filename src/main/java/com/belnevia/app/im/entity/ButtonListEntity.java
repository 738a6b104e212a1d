/*
 * Describes one button by title, an action tag and a parameter string.
 */
package com.belnevia.app.im.entity;

public class ButtonListEntity {
    /**
     * Action values defined here; setAction accepts any string, so getAction can still return
     * other values or null.
     */
    public static final String WEB_VIEW = "WEB_VIEW";
    public static final String NATIVE_TO_PAY = "NATIVE_TO_PAY";

    private String action;

    private String paramter;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParamter() {
        return paramter;
    }

    public void setParamter(String paramter) {
        this.paramter = paramter;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
