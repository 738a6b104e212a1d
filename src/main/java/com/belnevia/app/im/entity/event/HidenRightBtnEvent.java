/*
 * Event with no fields, so receivers can act only on its type.
 */
package com.belnevia.app.im.entity.event;

public class HidenRightBtnEvent {
}
