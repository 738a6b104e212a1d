/*
 * Immutable event with public final fields: an int event code and its string value.
 */
package com.belnevia.app.im.entity.event;

public class JsToNativeEvent {

    public final int event;
    public final String value;

    public JsToNativeEvent(int event, String value) {
        this.event = event;
        this.value = value;
    }
}
