/*
 * One page of WaterCard results with paging metadata, stored and returned through setters and
 * getters without any computation; unlike WaterCard, it is not Serializable.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class WaterCardListEntity {

    /**
     * beginPageIndex, endPageIndex, pageCount and currentPage are stored as given, not derived
     * from numPerPage or recordList, so they can disagree with the list.
     */
    private int beginPageIndex;
    /**
     * Typed Object, so callers must cast whatever was set.
     */
    private Object countResultMap;
    private int currentPage;
    private int endPageIndex;
    private int numPerPage;
    private int pageCount;
    /**
     * Remains null until setRecordList is called; getRecordList hands back the same list reference
     * that was set.
     */
    private List<WaterCard> recordList;

    public void setBeginPageIndex(int beginPageIndex) {
        this.beginPageIndex = beginPageIndex;
    }

    public void setCountResultMap(Object countResultMap) {
        this.countResultMap = countResultMap;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setEndPageIndex(int endPageIndex) {
        this.endPageIndex = endPageIndex;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRecordList(List<WaterCard> recordList) {
        this.recordList = recordList;
    }

    public int getBeginPageIndex() {
        return beginPageIndex;
    }

    public Object getCountResultMap() {
        return countResultMap;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getEndPageIndex() {
        return endPageIndex;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<WaterCard> getRecordList() {
        return recordList;
    }

}
