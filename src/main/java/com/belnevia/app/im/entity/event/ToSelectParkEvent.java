/*
 * Holds one public String field, type, which stays null until a caller sets it.
 */
package com.belnevia.app.im.entity.event;

public class ToSelectParkEvent {

    public String type;

}
