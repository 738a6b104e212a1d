/*
 * Repair list filter choices, each pairing a stored value with a display title, plus two lookups
 * that fall back to ALL.
 */
package com.belnevia.app.im.entity;

public enum RepairListSelectCategory {

    ALL     ("", "全部分类"),
    HOME    ("HOME_REPAIR", "室内报修"),
    PUBLIC  ("PUBLIC_REPAIR", "公区报修");

    public final String mValue;
    public final String mTitle;

    RepairListSelectCategory(String pValue, String pTitle) {
        mValue = pValue;
        mTitle = pTitle;
    }

    /**
     * Linear scan over values(); an unknown or null input matches nothing and yields ALL, so
     * "PUBLIC_REPAIR" gives PUBLIC while "OTHER" gives ALL.
     */
    public static RepairListSelectCategory getByValue(String pValue) {

        for (RepairListSelectCategory category : values()) {
            if (category.mValue.equals(pValue)) {
                return category;
            }
        }
        return ALL;
    }

    /**
     * Same fallback rule, matched against mTitle instead; the match is exact.
     */
    public static RepairListSelectCategory getByTitle(String pTitle) {
        for (RepairListSelectCategory category : values()) {
            if (category.mTitle.equals(pTitle)) {
                return category;
            }
        }
        return ALL;
    }
}
