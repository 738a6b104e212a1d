/*
 * Supplies RxJava transformers, meant for compose(), that unwrap ZyResp envelopes the way
 * CloudUtil handles CloudResp. Success means errorCode equals the string "0" exactly. A null code,
 * or any other value such as "00", ends the stream with an ApiException built from errorCode and
 * errorMsg. A success emits the bare objectResult, the whole response, or a list that is never
 * null.
 */
package com.belnevia.app.im.data.rx;

import com.belnevia.app.im.data.bean.zy.ZyResp;
import com.belnevia.app.im.data.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ZyUtil {
    /**
     * Emits objectResult alone. The first failing response terminates the stream, so later
     * responses never reach the subscriber.
     */
    public static <T> ObservableTransformer<ZyResp<T>, T> extraZyData() {
        return new ObservableTransformer<ZyResp<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ZyResp<T>> upstream) {
                return upstream.flatMap(new Function<ZyResp<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(ZyResp<T> resp) {
                        if ("0".equals(resp.errorCode)) {
                            if (resp.objectResult == null) {
                                // A success whose objectResult is null is reported as a failure
                                // with code "-99999" and no message, since Observable.just rejects
                                // null.
                                return Observable.error(new ApiException("-99999", null));
                            }
                            return Observable.just(resp.objectResult);
                        }
                        return Observable.error(new ApiException(resp.errorCode, resp.errorMsg));
                    }
                });
            }
        };
    }

    /**
     * Validates errorCode but forwards the response itself, leaving objectResult untouched even
     * when it is null.
     */
    public static <T> ObservableTransformer<ZyResp<T>, ZyResp<T>> checkZyCode() {
        return new ObservableTransformer<ZyResp<T>, ZyResp<T>>() {
            @Override
            public ObservableSource<ZyResp<T>> apply(Observable<ZyResp<T>> upstream) {
                return upstream.flatMap(new Function<ZyResp<T>, ObservableSource<ZyResp<T>>>() {
                    @Override
                    public ObservableSource<ZyResp<T>> apply(ZyResp<T> resp) {
                        if ("0".equals(resp.errorCode)) {
                            return Observable.just(resp);
                        }
                        return Observable.error(new ApiException(resp.errorCode, resp.errorMsg));
                    }
                });
            }
        };
    }

    /**
     * For list results, a success with a null objectResult emits a new empty ArrayList, so
     * subscribers can iterate without a null check.
     */
    public static <T> ObservableTransformer<ZyResp<List<T>>, List<T>> emptyIfNullList() {
        return new ObservableTransformer<ZyResp<List<T>>, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<ZyResp<List<T>>> upstream) {
                return upstream.flatMap(new Function<ZyResp<List<T>>, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(ZyResp<List<T>> resp) {
                        if ("0".equals(resp.errorCode)) {
                            if (resp.objectResult == null) {
                                return Observable.just(new ArrayList<T>());
                            }
                            return Observable.just(resp.objectResult);
                        }
                        return Observable.error(new ApiException(resp.errorCode, resp.errorMsg));
                    }
                });
            }
        };
    }
}
