/*
 * Models the home page reply. serviceList is read from the JSON key data. Each BelneviaService
 * entry carries its layout, node and action types plus display and billing fields, and its
 * leafList nests further entries of the same type, so the data forms a tree. The is* methods turn
 * fixed actionType, serviceCode or layout and node values into yes/no answers. configMap and
 * dataCommunityId travel with the list, and both classes implement Serializable.
 */
package com.belnevia.app.im.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Home page data: a list of layout sections (FUNCTION_LIST, BIG_BANNER, THREE_RAILINGS), each
 * holding its services in leafList.
 */
public class BelneviaServiceNew implements Serializable {

    /**
     * Gson fills this field from the key data, not serviceList, so renaming the field leaves
     * parsing unchanged but changing the annotation does not.
     */
    @SerializedName("data")
    public List<BelneviaService> serviceList;

    /** Extra settings of the home page, e.g. zqWybUrl, zqZzbUrl. */
    public Map<String, String> configMap;

    /** Community the data was loaded for (set by the client before caching). */
    public String dataCommunityId;

    /**
     * A static nested type, so entries can be created without an outer instance. The entity
     * package's own BelneviaService class extends it.
     */
    public static class BelneviaService implements Serializable {

        /**
         * id, serviceCode and promptMessage are public fields. serviceCode can also be reached
         * through getServiceCode and setServiceCode, which work on the same field.
         */
        public String id;
        public String serviceCode;
        /** When non-null, tapping the service only shows this text. */
        public String promptMessage;

        private String layoutType;
        private String nodeType;
        private String actionType;
        private String iconUrl;
        private String largeIconUrl;
        private String bizId;
        private String price;
        private String providerServiceId;
        private String unit;
        private String serviceName;
        private String subServiceName;
        private String serviceDesc;
        private String message;
        private String phone;
        private String url;
        private String countType;
        /**
         * Holds child entries of the same type, so a section keeps its services here and they may
         * nest further. Gson leaves it null when the reply omits it, so callers must check before
         * iterating.
         */
        private List<BelneviaService> leafList;

        /**
         * Each check compares with the literal first, so a null actionType or serviceCode gives
         * false instead of throwing.
         */
        public boolean isOpenDoor() {
            return "OPEN_DOOR".equals(actionType);
        }

        public boolean isButler() {
            return "EXCLUSIVE_RESPONSER".equals(actionType);
        }

        /**
         * Unlike the door, butler and notice checks, this one tests serviceCode rather than
         * actionType.
         */
        public boolean isWeather() {
            return "WEATHER".equals(serviceCode);
        }

        public boolean isCommunityNotice() {
            return "COMMUNITY_NODE".equals(actionType);
        }

        public boolean isWyb() {
            return "WYB".equals(serviceCode);
        }

        /** A banner that opens a web page. */
        public boolean isBannerH5() {
            // Both values must match, so a BIG_BANNER entry whose nodeType is different or null
            // does not count as a web-page banner.
            return "BIG_BANNER".equals(layoutType) && "INSTRO_ITEM".equals(nodeType);
        }

        public String getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(String layoutType) {
            this.layoutType = layoutType;
        }

        public String getNodeType() {
            return nodeType;
        }

        public void setNodeType(String nodeType) {
            this.nodeType = nodeType;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getLargeIconUrl() {
            return largeIconUrl;
        }

        public void setLargeIconUrl(String largeIconUrl) {
            this.largeIconUrl = largeIconUrl;
        }

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        /**
         * The price is text, and nothing here parses it or checks it as a number.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProviderServiceId() {
            return providerServiceId;
        }

        public void setProviderServiceId(String providerServiceId) {
            this.providerServiceId = providerServiceId;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getSubServiceName() {
            return subServiceName;
        }

        public void setSubServiceName(String subServiceName) {
            this.subServiceName = subServiceName;
        }

        /**
         * serviceDesc has a getter but, unlike its neighbours, no setter, so code outside the
         * class cannot assign it.
         */
        public String getServiceDesc() {
            return serviceDesc;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCountType() {
            return countType;
        }

        public void setCountType(String countType) {
            this.countType = countType;
        }

        /**
         * Returns the live list, not a copy, so changes made through it alter this entry.
         */
        public List<BelneviaService> getLeafList() {
            return leafList;
        }

        /**
         * Stores the given list itself, so later changes to that list show up here.
         */
        public void setLeafList(List<BelneviaService> leafList) {
            this.leafList = leafList;
        }
    }
}
