/*
 * Result holding a hint message and a URL, both plain strings that may be null; neither is
 * validated.
 */
package com.belnevia.app.im.entity;

public class DischargedResuled {

    private String hintMsg;
    private String url;

    public String getHintMsg() {
        return hintMsg;
    }

    public void setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
