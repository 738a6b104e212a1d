/*
 * Serializable pairing of one date with the time strings listed under it.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;
import java.util.List;

public class BookingTimeItem implements Serializable {
    public String date;
    public List<String> times;
}
