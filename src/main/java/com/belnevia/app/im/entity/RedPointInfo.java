/*
 * Holds a red-point type and whether it has been used.
 */
package com.belnevia.app.im.entity;

public class RedPointInfo {

  /**
   * Two type strings, each equal to its own name.
   */
  public static final String TYPE_MESSAGE = "MESSAGE";
  public static final String TYPE_COMMUNITY_BULLETIN = "COMMUNITY_BULLETIN";

  public String pointType;
  public boolean used;
}
