/*
 * An empty class with no members; only its type carries meaning.
 */
package com.belnevia.app.im.event;

public class RefreshMyKeysEvent {

}
