/*
 * Holds a user's address parts as public strings and builds display text from them.
 * updateFullAddress must be called after the parts change, because getFullAddress returns only the
 * stored value.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class UserAddress implements Serializable{
    public String address;
    public String cityId;
    public String cityName;
    public String communityId;
    public String communityName;
    public String distances;
    public String districtId;
    public String districtName;
    public String fullAddress;
    public String provinceId;
    public String provinceName;
    /**
     * Returns the last value stored; it does not rebuild from the current parts.
     */
    public String getFullAddress() {
        return fullAddress;
    }

    /** Rebuilds fullAddress from the province, city, community and detail address. */
    public void updateFullAddress() {
        fullAddress = join(provinceName, cityName, communityName, address);
    }

    /** The community and the detail address, without province and city. */
    public String getShortAddress() {
        return join(communityName, address);
    }

    /**
     * Appends the parts in order with no separator and skips nulls: province "A", city null,
     * community "C", address "D" give "ACD".
     */
    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }
}
