/*
 * Holds one home-screen carousel image record: file name, type, URL, description and remark,
 * attachment and external ids, an external URL, a domain, a background colour and a creation time.
 * Every field is a private String behind a plain setter and getter, so nothing is parsed or
 * checked here.
 */
package com.belnevia.app.im.entity;

/**
 * 首页fragment轮播图实体类
 */
public class MainAD {
    /**
     * Kept as text; any colour parsing, and handling of null or bad values, happens wherever it is
     * read.
     */
    private String backgroundColor;
    /**
     * Also text, with no date format enforced here.
     */
    private String createTime;
    /**
     * domainName, extUrl and fileUrl are stored apart; this class never combines them into one
     * address.
     */
    private String domainName;
    private String extId;
    private String extUrl;
    private String fileAttachmentId;
    private String fileDesc;
    private String fileName;
    private String fileRemark;
    private String fileType;
    private String fileUrl;

    /**
     * Stores the argument as is, null included.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public void setFileAttachmentId(String fileAttachmentId) {
        this.fileAttachmentId = fileAttachmentId;
    }

    public void setFileDesc(String fileDesc) {
        this.fileDesc = fileDesc;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileRemark(String fileRemark) {
        this.fileRemark = fileRemark;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getExtId() {
        return extId;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public String getFileAttachmentId() {
        return fileAttachmentId;
    }

    public String getFileDesc() {
        return fileDesc;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileRemark() {
        return fileRemark;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
