/*
 * Holds one building or resource record from a selection list, with private fields behind plain
 * setters and getters and no logic between them.
 */
package com.belnevia.app.im.entity;

public class SelectBuildingRecord {
    /**
     * Every field stays at its Java default, null or false, until its setter is called.
     */
    private String houseId;

    private String houseName;

    /**
     * isDeleted and isLeaf are booleans whose accessors are named isIsDeleted and isIsLeaf.
     */
    private boolean isDeleted;

    private boolean isLeaf;

    /**
     * parentId and resId are plain strings; nothing here checks that one refers to another.
     */
    private String parentId;

    private String resId;

    /**
     * resLevel is kept as a String, not a number, so comparing levels means parsing it first.
     */
    private String resLevel;

    private String resName;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResLevel(String resLevel) {
        this.resLevel = resLevel;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    /**
     * The accessor name is the "is" prefix added to the field name isDeleted.
     */
    public boolean isIsDeleted() {
        return isDeleted;
    }

    public boolean isIsLeaf() {
        return isLeaf;
    }

    public String getParentId() {
        return parentId;
    }

    public String getResId() {
        return resId;
    }

    public String getResLevel() {
        return resLevel;
    }

    public String getResName() {
        return resName;
    }
}
