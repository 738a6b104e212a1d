/*
 * One home-screen entry: viewType picks a kind from the ITEM_ constants, and the other fields
 * carry its payload: a service list, an express item, a message list, an ad URL, a single message
 * or a count. Fields are public and are also exposed through getters and setters, which read and
 * write the same state.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class HomeEntity {

    public static final int ITEM_GRID = 0;
    public static final int ITEM_ADS = 1;
    public static final int ITEM_LIST = 2;
    public static final int ITEM_MSG = 3;
    public static final int ITEM_EXPRESS = 4;
    /**
     * No constant uses 5, so code that switches on viewType must not assume the values are
     * contiguous.
     */
    public static final int ITEM_HEAD = 6;

    public List<BelneviaService> belneviaServices;
    public BelneviaExpress belneviaExpress;
    public List<BelneviaMessage> belneviaMessages;
    public String adUrl;
    public BelneviaMessage belneviaMessage;
    /**
     * Starts at 0; nothing here ties it to the size of belneviaMessages.
     */
    public int msgCount;

    /**
     * Defaults to 0, which equals ITEM_GRID, so an entry whose type was never set reads as the
     * grid kind.
     */
    public int viewType;
    public int getViewType() {
        return viewType;
    }
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<BelneviaService> getBelneviaServices() {
        return belneviaServices;
    }

    public void setBelneviaServices(List<BelneviaService> belneviaServices) {
        this.belneviaServices = belneviaServices;
    }

    public List<BelneviaMessage> getBelneviaMessages() {
        return belneviaMessages;
    }

    public void setBelneviaMessages(List<BelneviaMessage> belneviaMessages) {
        this.belneviaMessages = belneviaMessages;
    }

    public BelneviaExpress getBelneviaExpress() {
        return belneviaExpress;
    }

    public void setBelneviaExpress(BelneviaExpress belneviaExpress) {
        this.belneviaExpress = belneviaExpress;
    }

    public BelneviaMessage getBelneviaMessage() {
        return belneviaMessage;
    }

    public void setBelneviaMessage(BelneviaMessage belneviaMessage) {
        this.belneviaMessage = belneviaMessage;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }


}
