/*
 * Carries no data; its no-argument constructor does nothing, so only the type matters.
 */
package com.belnevia.app.im.entity.event;

public class DeliveryInfoUpdatedEvent {

    public DeliveryInfoUpdatedEvent() {
    }


}
