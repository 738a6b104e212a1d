/*
 * Read-only description of an app version: numeric code, display name, size text, description,
 * download link, and update plan string. Only versionCode is numeric, so it is the field that can
 * be compared as a number.
 */
package com.belnevia.app.im.entity;

public class Version {
    private int versionCode;
    private String versionName;
    private String fileSize;
    private String description;
    private String downloadUrl;
    private String updatePlan;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdatePlan() {
        return updatePlan;
    }
}
