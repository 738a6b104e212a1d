/*
 * An empty class with no fields or methods; only its type carries meaning.
 */
package com.belnevia.app.im.entity.event;

public class ContactEvent {

}
