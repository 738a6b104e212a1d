/*
 * Bundles a repair category, a remark and a list of file strings.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class PublicRepairReportParameter {

  public String bizId;
  public String bizName;
  public String repairRemark;
  public List<String> files;
}
