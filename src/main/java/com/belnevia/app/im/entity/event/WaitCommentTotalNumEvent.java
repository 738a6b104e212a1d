/*
 * Mutable event holding a total count, which defaults to 0 until setTotalNum is called.
 */
package com.belnevia.app.im.entity.event;

public class WaitCommentTotalNumEvent {

    private int totalNum;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
