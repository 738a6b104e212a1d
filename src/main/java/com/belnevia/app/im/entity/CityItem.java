/*
 * Serializable city id and name, both plain public Strings.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class CityItem implements Serializable{
    public String cityId;
    public String cityName;
}
