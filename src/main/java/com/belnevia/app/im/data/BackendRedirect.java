package com.belnevia.app.im.data;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app's backends elsewhere: when the system property
 * {@code app.backend} names a server (e.g. http://127.0.0.1:8080), a request for
 * https://host/path goes to that server as /host/path. Without it the URLs stay as written.
 */
public class BackendRedirect implements Interceptor {

    public static String backend() {
        return System.getProperty("app.backend");
    }

    public static String rewrite(String url) {
        String backend = backend();
        if (backend == null || backend.isEmpty() || url == null || url.startsWith(backend)) {
            return url;
        }
        int scheme = url.indexOf("://");
        return scheme < 0 ? url : backend + "/" + url.substring(scheme + 3);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = HttpUrl.parse(rewrite(request.url().toString()));
        return chain.proceed(url == null ? request : request.newBuilder().url(url).build());
    }
}
