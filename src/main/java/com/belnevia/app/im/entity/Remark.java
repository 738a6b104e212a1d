/*
 * Named remark option with a selection flag, changed through setSelect.
 */
package com.belnevia.app.im.entity;

public class Remark {
    private String remarkName;
    private boolean select;

    public String getRemarkName() {
        return remarkName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
