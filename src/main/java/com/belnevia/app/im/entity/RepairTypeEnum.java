/*
 * Maps repair type codes to Chinese titles, with a lookup by code that returns null on no match.
 */
package com.belnevia.app.im.entity;

public enum RepairTypeEnum {
  HOME_REPAIR("HOME_REPAIR", "室内报修"),
  PUBLIC_REPAIR("PUBLIC_REPAIR", "公区报修"),
  COMMUNITY_COMPLAINT("COMMUNITY_COMPLAINT", "诉求"),
  COMMON_ORDER("COMMON_ORDER", "通用订单"),
  /**
   * The code differs from the constant name, so lookups must use getByCode with
   * "EXPRESS_APPOINTMENT", not valueOf with the code.
   */
  EXPRESS_APP("EXPRESS_APPOINTMENT", "送件订单"),
  EXPRESS_SEN("EXPRESS_SEND", "寄件订单");


  private String code;
  private String title;

  RepairTypeEnum(String code, String title) {
    this.code = code;
    this.title = title;
  }

  public String getCode() {
    return code;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Returns null for an unknown or null code, so callers must check before use.
   */
  public static RepairTypeEnum getByCode(String code) {
    for (RepairTypeEnum rte : RepairTypeEnum.values()) {
      if (rte.getCode().equals(code)) {
        return rte;
      }
    }
    return null;
  }
}
