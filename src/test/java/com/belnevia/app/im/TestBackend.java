package com.belnevia.app.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;

import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in once and points the app at it; waits the way a user would. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized State start() {
        if (server == null) {
            server = new BackendServer();
            try {
                System.setProperty("app.backend", "http://127.0.0.1:" + server.start(0));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        settle();
        return server.state;
    }

    /**
     * Requests an earlier test left in flight answer into the next one (a stale token's reply
     * logs out): lets them end (for two seconds at most: screens left open may go on asking),
     * then forgets the screens they started.
     */
    public static void settle() {
        okhttp3.Dispatcher calls = com.belnevia.app.im.data.Injector.provideOkHttpClient().dispatcher();
        for (int i = 0; i < 100 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Stores what the app's login stores: a new token and the Boss login info for it. */
    public static com.belnevia.app.im.entity.LoginInfo signIn(State state, String phone) {
        String token = state.newToken(phone);
        com.belnevia.app.im.config.AppSetting.getInstance().setLoginToken(token);
        com.belnevia.app.im.entity.LoginInfo info =
                com.belnevia.app.im.data.BossRepository.get().getLoginInfo(phone, token).blockingFirst();
        com.belnevia.app.im.config.AppSetting.getInstance().setLoginInfo(info);
        return info;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps a view as the user does. The main looper runs after the tap, so that ButterKnife's
     * click debouncing (a static flag reset through the looper) lets the next tap through.
     */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the middle of the view: the window hands the touch to whatever takes it there. */
    public static void touch(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts, waiting for it. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
