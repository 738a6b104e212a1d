/*
 * Describes one service offering with price and unit kept as strings.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class ServiceItem implements Serializable{
    public String payModel;
    public String price;
    public String providerServiceId;
    public String unit;
    public String serviceName;
}
