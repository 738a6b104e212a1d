/*
 * Holds one address string with a getter and a setter. It implements Serializable so an instance
 * can travel where Java serialization is used.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class BelneviaOrder implements Serializable {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
