/*
 * Immutable event describing the share button: whether it is visible, plus the title, text, link
 * and image link to share. All five values are fixed at construction.
 */
package com.belnevia.app.im.entity.event;

public class RefreshShareBtnEvent {

    private final boolean visible;
    private final String title;
    private final String content;
    private final String url;
    private final String imageUrl;

    /**
     * Values are stored as given, with no null or empty checks.
     */
    public RefreshShareBtnEvent(boolean visible, String title, String content, String url, String imageUrl) {
        this.visible = visible;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
