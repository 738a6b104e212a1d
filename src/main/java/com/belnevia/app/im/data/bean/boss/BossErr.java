/*
 * Error body holding a string code and message, either possibly null.
 */
package com.belnevia.app.im.data.bean.boss;

public class BossErr {
    public String code;
    public String message;
}
