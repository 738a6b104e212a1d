/*
 * Serializable pair of latitude and longitude doubles, both 0.0 until assigned.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class BDLocationItem implements Serializable {
    public double Latitude;
    public double Longitude;
}
