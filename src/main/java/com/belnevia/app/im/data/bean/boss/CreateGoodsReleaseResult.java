/*
 * Creation response that holds a url and a separate hint message string.
 */
package com.belnevia.app.im.data.bean.boss;

public class CreateGoodsReleaseResult {
    public String url;
    public String hintMsg;
}
