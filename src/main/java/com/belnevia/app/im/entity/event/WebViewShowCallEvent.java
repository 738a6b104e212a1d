/*
 * Holds a button text and a call number in public fields; the constructor takes them in that order
 * and assigns both.
 */
package com.belnevia.app.im.entity.event;

public class WebViewShowCallEvent {


    public String mButtonText;
    public String mCallNumber;


    public WebViewShowCallEvent(String buttonText, String number) {
        mButtonText = buttonText;
        mCallNumber = number;
    }

}
