/*
 * Response to creating a complaint, carrying only a url string.
 */
package com.belnevia.app.im.data.bean.boss;

public class CreateComplaintResult {
    public String url;
}
