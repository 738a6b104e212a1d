/*
 * Holds a single button text in a public field that the constructor assigns.
 */
package com.belnevia.app.im.entity.event;

public class WebViewShowCloseEvent {
    public String mButtonText;

    public WebViewShowCloseEvent(String buttonText) {
        mButtonText = buttonText;
    }

}
