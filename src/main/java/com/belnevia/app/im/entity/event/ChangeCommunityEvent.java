/*
 * Carries no data; only its type carries meaning, and its constructor does nothing.
 */
package com.belnevia.app.im.entity.event;

public class ChangeCommunityEvent {

    public ChangeCommunityEvent() {
    }

}
