/*
 * Form data for a home repair report: business and asset ids and names, time and date strings,
 * remark, contact name and phone, and file strings.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class HomeRepairReportParameter {

    public String bizId;
    public String bizName;
    public String assetId;
    public String assetName;
    public String time;
    public String bookDateStr;
    public String repairRemark;
    public String repairPhone;
    public String repairContact;
    public List<String> files;

}
