/*
 * Form data for a community complaint: business id and name, a remark, and a list of file strings.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class CommunityComplaintParameter {
    public String bizId;
    public String bizName;
    public String repairRemark;
    public List<String> files;
}
