/*
 * A type with no fields; its empty public constructor is its only member.
 */
package com.belnevia.app.im.entity.event;

public class FinishEvent {
    public FinishEvent() {
    }
}
