/*
 * Serializable pair of a charge and an express name; the charge is a String, not a number.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class PkgSumInfo implements Serializable {
    public String pkgCharge;
    public String expressName;
}
