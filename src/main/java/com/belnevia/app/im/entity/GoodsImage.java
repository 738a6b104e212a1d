/*
 * Pairs an attachment id with a file URL, both read-only through getters.
 */
package com.belnevia.app.im.entity;

public class GoodsImage {
    private String fileAttachmentId;
    private String fileUrl;

    public String getFileAttachmentId() {
        return fileAttachmentId;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
