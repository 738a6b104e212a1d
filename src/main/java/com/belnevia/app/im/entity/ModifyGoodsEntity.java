/*
 * Read-only holder for one entry slip: its id, house id and name, creator and applicant details, a
 * self flag, a usage date, and lists of goods and images. Every field has only a getter. Until a
 * field is assigned, its getter returns the default: null for strings and lists, false for
 * selfFlag.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class ModifyGoodsEntity {
    private String entrySlipId;
    private String houseId;
    private String houseName;
    private String createByName;
    private String applyerName;
    private String applyerPhone;
    private boolean selfFlag;
    private String usageDate;
    /**
     * Returned as held, so callers share this list and see null when it was never set.
     */
    private List<GoodsEntity> baggageList;
    private List<GoodsImage> imageList;

    public String getEntrySlipId() {
        return entrySlipId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getCreateByName() {
        return createByName;
    }

    public String getApplyerName() {
        return applyerName;
    }

    public String getApplyerPhone() {
        return applyerPhone;
    }

    public boolean isSelfFlag() {
        return selfFlag;
    }

    public String getUsageDate() {
        return usageDate;
    }

    public List<GoodsEntity> getBaggageList() {
        return baggageList;
    }

    public List<GoodsImage> getImageList() {
        return imageList;
    }
}
