/*
 * Serializable stored-package summary: per-package charges, a timeline, a total, a booking date
 * and a mobile number.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;
import java.util.List;

public class StoredPkgsEntity implements Serializable {

    public List<PkgSumInfo> pkgSumInfo;
    public List<String> orderTimeLine;
    public String totalCharge;
    public String bookDate;
    public String mobile;
}
