/*
 * Lazily builds one shared OkHttpClient with fixed timeouts and the BackendRedirect interceptor,
 * caching it in a class-keyed map so later callers reuse it.
 */
package com.belnevia.app.im.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Injector {

    private static Map<Class, Object> sInstanceHolder = new HashMap<>();

    public static OkHttpClient provideOkHttpClient() {
        OkHttpClient client = get(OkHttpClient.class);
        if (client == null) {
            // Connect times out after 20 s, and reads and writes after 30 s.
            client = new OkHttpClient.Builder()
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new BackendRedirect())
                    .build();

            put(client);
        }
        return client;
    }

    /**
     * 以下两个方法是非线程安全的,所以只能初始化与主线程,或者建一个专门的初始化线程
     */

    private static void put(Object obj) {
        // Keyed by the runtime class, which for a client built by OkHttpClient.Builder is
        // OkHttpClient itself, so get(OkHttpClient.class) finds it.
        sInstanceHolder.put(obj.getClass(), obj);
    }

    private static <T> T get(Class<T> clazz) {
        return (T) sInstanceHolder.get(clazz);
    }

}
