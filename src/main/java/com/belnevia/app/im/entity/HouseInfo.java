/*
 * Holds one page of a paged house list: the total count, page size, current page number and that
 * page's records. Each record is a house id and a house name.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class HouseInfo {
    private int totalCount;
    private int numPerPage;
    private int currentPage;
    private List<RecordListBean> recordList;

    /**
     * A static nested type, so records can be created without a HouseInfo instance.
     */
    public static class RecordListBean {
        private String houseId;
        private String houseName;

        public String getHouseId() {
            return houseId;
        }

        public String getHouseName() {
            return houseName;
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the list itself, which is null when no records were filled in.
     */
    public List<RecordListBean> getRecordList() {
        return recordList;
    }
}
