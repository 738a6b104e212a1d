/*
 * Immutable event carrying a page title.
 */
package com.belnevia.app.im.entity.event;

public class WebViewTitleEvent {

    private final String title;

    public WebViewTitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
