/*
 * Serializable holder for a single order id.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class PkgBookOrderItem implements Serializable {
    public String orderId;

}
