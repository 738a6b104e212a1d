/*
 * Generic reply wrapper in which success means code is exactly "200"; a null code simply counts as
 * failure.
 */
package com.belnevia.app.im.data.bean.cloud;

public class CloudResp<T> {
    public String code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return "200".equals(code);
    }
}
