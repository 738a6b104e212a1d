/*
 * RxJava observer with empty callbacks for subclasses to override and one shared error path.
 * onError logs every error. It turns a token failure reported by BossApiException into a
 * TokenOutOfDateEvent on the default EventBus, and passes any other error to handleError. The
 * static helpers map an exception to a user-facing Chinese message.
 */
package com.belnevia.app.im.base;

import android.text.TextUtils;

import com.belnevia.app.im.data.exception.ApiException;
import com.belnevia.app.im.data.exception.BossApiException;
import com.belnevia.app.im.entity.event.TokenOutOfDateEvent;
import com.belnevia.app.im.util.CLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class BaseObserver<T> implements Observer<T> {

    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        CLog.e(TAG, "showError", e);
        // A token error stops here, and handleError is not called for it.
        if (e instanceof BossApiException && ((BossApiException) e).isTokenError()) {
            // token错误，通知跳转到登录界面
            EventBus.getDefault().post(new TokenOutOfDateEvent(((BossApiException) e).getErrorMessage()));
            return;
        }

        handleError(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Empty by default; override it to react to errors other than token failures.
     */
    public void handleError(Throwable error) {
    }

    /**
     * Checks run in order and the first match wins. For example, an HttpException with code 404
     * gives 404/100 = 4 and the client-error message, 503 gives the server message, and 302 the
     * generic one. If no branch matches or the chosen message is empty, def is returned.
     */
    public static String getErrorMessage(Throwable throwable, String def) {
        String msg = null;

        if (throwable instanceof HttpException) {
            if (((HttpException) throwable).code() / 100 == 4) {
                msg = "请求错误，请稍后再试";
            } else if (((HttpException) throwable).code() / 100 == 5) {
                msg = "服务器异常，请稍后再试";
            } else {
                msg = "请求失败，请稍后再试";
            }
        } else if (throwable instanceof UnknownHostException) {
            msg = "无法连接服务器，请稍后再试";
        } else if (isNetError(throwable)) {
            msg = "当前网络不佳，请稍后再试";
        } else if (throwable instanceof ApiException) {
            msg = ((ApiException) throwable).getErrorMessage();
        } else if (throwable instanceof BossApiException) {
            msg = ((BossApiException) throwable).getErrorMessage();
        }

        if (TextUtils.isEmpty(msg)) {
            msg = def;
        }

        return msg;
    }

    public static boolean isNetError(Throwable throwable) {
        return throwable instanceof SocketTimeoutException
                || throwable instanceof SocketException
                || throwable instanceof UnknownHostException;
    }
}
