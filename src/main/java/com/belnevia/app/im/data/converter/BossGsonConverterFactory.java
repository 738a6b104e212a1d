/*
 * Builds the Retrofit converters that turn JSON response bodies into Java objects and Java objects
 * into request bodies, all sharing one Gson instance. For each service method, Retrofit asks
 * responseBodyConverter for a converter. It picks the raw-string converter when the return type is
 * String and a BossStringResp annotation is present, and a typed converter otherwise; both first
 * check the body for an error object. Request bodies are written through a Gson adapter for the
 * declared parameter type.
 */
package com.belnevia.app.im.data.converter;

import com.belnevia.app.im.data.annotation.BossStringResp;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 转换类
 */
public final class BossGsonConverterFactory extends Converter.Factory {
    public static BossGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Rejects a null Gson up front, so no converter is ever built around a null instance.
     */
    public static BossGsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new BossGsonConverterFactory(gson);
    }

    private final Gson gson;

    private BossGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Both conditions must hold: a String return type without the annotation falls through to
        // the Gson adapter, which reads the body as a JSON string value.
        for (Annotation annotation : annotations) {
            if (annotation instanceof BossStringResp && type == String.class) {
                return new BossGsonResponseBodyConverter2(gson);
            }
        }
        // The adapter is looked up by the full generic type, so a type such as List<Foo> keeps its
        // element type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new BossGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
