/*
 * Supplies RxJava transformers, meant for compose(), that unwrap CloudResp envelopes. Each one
 * runs every response through flatMap. When isSuccess() holds it emits a value; otherwise it ends
 * the stream with an ApiException carrying the response's code and msg. They differ in what a
 * success emits: the bare data, the whole response, or a list that is never null.
 */
package com.belnevia.app.im.data.rx;

import com.belnevia.app.im.data.bean.cloud.CloudResp;
import com.belnevia.app.im.data.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一对返回结果进行处理
 */
public class CloudUtil {
    /**
     * Emits only the payload of a successful response, so subscribers receive T directly. Because
     * flatMap forwards the error, the first failing response ends the whole stream and later
     * responses never arrive.
     */
    public static <T> ObservableTransformer<CloudResp<T>, T> extraCloudData() {
        return new ObservableTransformer<CloudResp<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<CloudResp<T>> upstream) {
                return upstream.flatMap(new Function<CloudResp<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(CloudResp<T> resp) {
                        if (resp.isSuccess()) {
                            if (resp.data == null) {
                                // A success without data is still reported as a failure, with code
                                // "-99999" and a null message, because Observable.just rejects a
                                // null item.
                                return Observable.error(new ApiException("-99999", null));
                            }
                            return Observable.just(resp.data);
                        }
                        return Observable.error(new ApiException(resp.code, resp.msg));
                    }
                });
            }
        };
    }

    /**
     * Checks the status but passes the response through whole, for callers that need code or msg
     * on success or that can handle null data.
     */
    public static <T> ObservableTransformer<CloudResp<T>, CloudResp<T>> checkCloudCode() {
        return new ObservableTransformer<CloudResp<T>, CloudResp<T>>() {
            @Override
            public ObservableSource<CloudResp<T>> apply(Observable<CloudResp<T>> upstream) {
                return upstream.flatMap(new Function<CloudResp<T>, ObservableSource<CloudResp<T>>>() {
                    @Override
                    public ObservableSource<CloudResp<T>> apply(CloudResp<T> resp) {
                        if (resp.isSuccess()) {
                            return Observable.just(resp);
                        }
                        return Observable.error(new ApiException(resp.code, resp.msg));
                    }
                });
            }
        };
    }

    /**
     * For list payloads, a success with null data emits a fresh empty ArrayList, so subscribers
     * can iterate without a null check. A failure still ends the stream with ApiException.
     */
    public static <T> ObservableTransformer<CloudResp<List<T>>, List<T>> emptyIfNullList() {
        return new ObservableTransformer<CloudResp<List<T>>, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<CloudResp<List<T>>> upstream) {
                return upstream.flatMap(new Function<CloudResp<List<T>>, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(CloudResp<List<T>> resp) {
                        if (resp.isSuccess()) {
                            if (resp.data == null) {
                                return Observable.just(new ArrayList<T>());
                            }
                            return Observable.just(resp.data);
                        }
                        return Observable.error(new ApiException(resp.code, resp.msg));
                    }
                });
            }
        };
    }
}
