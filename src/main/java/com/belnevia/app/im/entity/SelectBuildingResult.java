/*
 * Building-selection reply holding a parent name, wrapped in CountResultMap, and a list of
 * SelectBuildingRecord entries. Both getters return null until assigned.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class SelectBuildingResult {
    private CountResultMap countResultMap;
    private List<SelectBuildingRecord> recordList;

    /**
     * Holds only parentName, which is read-only.
     */
    public static class CountResultMap {
        private String parentName;

        public String getParentName() {
            return parentName;
        }
    }

    public CountResultMap getCountResultMap() {
        return countResultMap;
    }

    public List<SelectBuildingRecord> getRecordList() {
        return recordList;
    }
}
