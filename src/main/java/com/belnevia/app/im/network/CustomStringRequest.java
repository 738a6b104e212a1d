/*
 * Volley string request with two overrides. parseNetworkResponse decodes the reply using the
 * charset from the response headers, or UTF-8 when none is named. getBody builds a URL-encoded
 * form body from getParams, skipping entries whose key or value is null. Listener delivery and
 * everything else come from StringRequest.
 */
package com.belnevia.app.im.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * StringRequest that reads replies as UTF-8 when the server names no charset, and that leaves out
 * form fields whose value is null instead of failing.
 */
public class CustomStringRequest extends StringRequest {

    public CustomStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // parseCharset takes the charset parameter of Content-Type, or the given default. For
            // example, "text/html; charset=GBK" decodes as GBK, while a bare "application/json"
            // decodes as UTF-8.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If the header names a charset the platform lacks, the platform default is used
            // instead of failing the request.
            parsed = new String(response.data);
        }
        // parseCacheHeaders builds the cache entry from the reply's HTTP cache headers.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // No params means no body at all (null), not an empty array.
        if (params == null || params.isEmpty()) {
            return null;
        }
        String encoding = getParamsEncoding();
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Pairs with a null key or value are dropped. For example, iterating a=1, b=null,
                // c="x y" yields "a=1&c=x+y", because URLEncoder turns a space into '+'.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                // The separator goes only between written pairs, so a skipped first entry leaves
                // no leading '&'.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), encoding))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), encoding));
            }
            return body.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            // An unknown params encoding is turned into an unchecked exception, which ends the
            // request.
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }
    }
}
