/*
 * Converts a response body to the declared type in two passes over one buffered string. First it
 * tries to read the text as a BossErr and throws BossApiException when that object carries a
 * non-null code. Then it parses the same text with the type adapter and requires that nothing
 * follows the value.
 */
package com.belnevia.app.im.data.converter;

import com.belnevia.app.im.data.bean.boss.BossErr;
import com.belnevia.app.im.data.exception.BossApiException;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class BossGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    BossGsonResponseBodyConverter(Gson gson,TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The whole body is read into memory once so that both parses can use it, since the stream
        // itself cannot be read twice.
        String bodyStr = responseBody.string();
        BossErr err = null;
        // Text that is not a JSON object makes fromJson throw JsonSyntaxException, which is
        // ignored so that the text still reaches the typed parse.
        try {
            err = gson.fromJson(bodyStr, BossErr.class);
            // Any JSON object deserializes into BossErr, so a missing code is what tells a normal
            // payload apart from an error.
            if (err != null && err.code == null) {
                err = null;
            }
        } catch (JsonSyntaxException e) {
            // skip
        }
        if (err != null) {
            throw new BossApiException(err);
        }

        try {
            JsonReader jsonReader = new JsonReader(new StringReader(bodyStr));
            T result = adapter.read(jsonReader);
            // Content after the value, as in {"a":1}{"b":2}, makes the conversion fail instead of
            // silently dropping the rest.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            responseBody.close();
        }
    }
}
