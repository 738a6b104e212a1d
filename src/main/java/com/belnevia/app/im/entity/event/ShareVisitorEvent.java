/*
 * Six public String fields with no constructor or logic; each stays null until a caller assigns
 * it.
 */
package com.belnevia.app.im.entity.event;

public class ShareVisitorEvent {

    public String title;
    public String content;
    public String url;
    public String phone;
    public String messageContent;
    public String imageUrl;


}
