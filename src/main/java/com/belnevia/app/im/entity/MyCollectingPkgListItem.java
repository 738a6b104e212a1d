/*
 * Parcel-receipt row that adds receive id, status text and type, a link, and two flags to the
 * fields inherited from BelneviaExpress. Only selected can be changed after creation, through
 * setSelected.
 */
package com.belnevia.app.im.entity;

public class MyCollectingPkgListItem extends BelneviaExpress {
    private String pkgReceiveId;
    private String status;
    private String statusType;
    private String url;
    private boolean notSelectExpress;
    /**
     * Selection state for list UI; set from outside with setSelected and not tied to any other
     * field.
     */
    private boolean selected;

    public String getPkgReceiveId() {
        return pkgReceiveId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNotSelectExpress() {
        return notSelectExpress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
