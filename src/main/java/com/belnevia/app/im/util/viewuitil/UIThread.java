package com.belnevia.app.im.util.viewuitil;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread; delays are in milliseconds.
 */
public class UIThread implements PostExecutionThread {
    private static final UIThread INSTANCE = new UIThread();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UIThread getInstance() {
        return INSTANCE;
    }

    private UIThread() {
    }

    @Override
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    public void post(Runnable runnable, long delay) {
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * Drops the runnable if it has not run yet.
     */
    public void cancel(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }
}
