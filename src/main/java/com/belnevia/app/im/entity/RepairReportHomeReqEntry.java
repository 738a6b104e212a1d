/*
 * Bundles a house id, asset, user name and phone, and requested times.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class RepairReportHomeReqEntry {

  public String houseId;

  public String assetName;

  public String userPhone;

  public String userName;

  public List<BookDateTimeEntry> timeList;
}
