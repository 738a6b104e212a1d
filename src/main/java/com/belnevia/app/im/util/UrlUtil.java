package com.belnevia.app.im.util;

import android.net.Uri;

import okhttp3.HttpUrl;

public class UrlUtil {
    /**
     * OkHttp throws IllegalArgumentException for an invalid URL; the builder encodes the name and
     * value when it appends the parameter.
     */
    public static String addQueryParam(String url, String paramName, String paramValue) {
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        httpUrlBuilder.addQueryParameter(paramName, paramValue);
        return httpUrlBuilder.toString();
    }

    /**
     * 支持hash路由优先，
     * 对传入的普通url以及hash路由模式url，均能增加统一的query
     */
    public static String addQueryParamForHashMode(String url, String paramName, String paramValue) {

        try {
            Uri uri = Uri.parse(url);
            String fragment = uri.getEncodedFragment();
            // Only a URL with a fragment is changed; a URL without one, or any parsing error,
            // returns the input as given.
            if(fragment != null) {
                // the fragment is the tail of the url, so search from the end
                int index = url.lastIndexOf(fragment);
                String fragmentParam = fragment;
                int queryIndex = fragment.indexOf("?");
                if (queryIndex > -1) {
                    final String left = fragment.substring(0, queryIndex + 1);
                    final String right = fragment.substring(queryIndex + 1);
                    fragmentParam = left + paramName + "=" + URLEncoderUtil.encode(paramValue) + "&" + right;
                } else {
                    fragmentParam = fragment + "?" + paramName + "=" + URLEncoderUtil.encode(paramValue);
                }
                return url.substring(0, index) + fragmentParam;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return url;
    }
}
