/*
 * Wraps a message string in the public mMessage field, which the constructor sets.
 */
package com.belnevia.app.im.entity.event;

public class TokenOutOfDateEvent {
    public String mMessage ;

    public TokenOutOfDateEvent(String message) {
        mMessage = message;
    }
}
