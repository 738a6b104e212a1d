/*
 * A final class with no fields; it cannot be subclassed and only its type carries meaning.
 */
package com.belnevia.app.im.entity.event;

public final class RefreshSitePhoneEvent {

    public RefreshSitePhoneEvent() {
    }

}
