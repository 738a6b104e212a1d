/*
 * Has no fields; the type alone conveys the change, and its constructor does nothing.
 */
package com.belnevia.app.im.entity.event;

/**
 * 业主证成员被删
 */

public class HouseMemberRemovedEvent {
    public HouseMemberRemovedEvent() {
    }
}
