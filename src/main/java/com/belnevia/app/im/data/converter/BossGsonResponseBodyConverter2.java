/*
 * Returns a response body as its raw text, but first reads it as a BossErr and throws
 * BossApiException when the parsed object has a non-null code. Text that is not a JSON object, or
 * that has no code, passes through unchanged. It serves String-returning methods that carry the
 * BossStringResp annotation.
 */
package com.belnevia.app.im.data.converter;

import com.belnevia.app.im.data.bean.boss.BossErr;
import com.belnevia.app.im.data.exception.BossApiException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class BossGsonResponseBodyConverter2 implements Converter<ResponseBody, String> {

    private final Gson gson;

    BossGsonResponseBodyConverter2(Gson gson) {
        this.gson = gson;
    }

    @Override
    public String convert(ResponseBody responseBody) throws IOException {
        String bodyStr = responseBody.string();
        BossErr err = null;
        try {
            err = gson.fromJson(bodyStr, BossErr.class);
            if (err != null && err.code == null) {
                err = null;
            }
        } catch (JsonSyntaxException e) {
            // skip
        }
        if (err != null) {
            throw new BossApiException(err);
        }

        // The text has already been fully read into bodyStr, so the body is closed before the
        // string is returned.
        responseBody.close();
        return bodyStr;
    }
}
