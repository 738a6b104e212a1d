package com.belnevia.app.im.newway.invite.toinvite;

/**
 * What the invite page shares: title, text, icon, and the page url (set by ToInviteModel).
 */
public class ToInviteShareEntity {
    public String url;
    private String title;
    private String content;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
