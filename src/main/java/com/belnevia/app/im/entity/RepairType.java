/*
 * A repair category node whose leafList holds child categories of the same type.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class RepairType {
  
  public String bizId;
  public String bizName;
  public List<RepairType> leafList;
}
