package com.belnevia.app.im.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.Injector;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import backend.State;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the tests of this area share: a signed-in user, and taps on list rows. */
final class Steps {
    private static final List<ActivityController<?>> shown = new ArrayList<>();
    private static final List<ActivityController<?>> created = new ArrayList<>();

    private Steps() {
    }

    /** Starts the screen as the system does for the intent, up to resumed. */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        shown.add(screen);
        return screen.get();
    }

    /** Only creates it (for a screen that finishes in onCreate). */
    static <T extends Activity> T create(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).create();
        created.add(screen);
        return screen.get();
    }

    /**
     * Destroys what the test started and lets its requests finish, so that none of it answers into
     * a later test (a token error there would sign that test's user out).
     */
    static void closeAll() {
        for (ActivityController<?> screen : shown) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        for (ActivityController<?> screen : created) {
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
        shown.clear();
        created.clear();
        Dispatcher calls = Injector.provideOkHttpClient().dispatcher();
        TestBackend.waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    }

    /** Stores what the app's login stores: the token and the Boss login info. */
    static void signIn(State state, String phone) {
        state.user(phone, "");
        TestBackend.signIn(state, phone);
    }

    /** Taps the row of adapter item index (the pull-to-refresh list has a header row). */
    static void tapRow(PullToRefreshListView list, int index) {
        tapRow(list.getRefreshableView(), index + list.getRefreshableView().getHeaderViewsCount());
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A freshly bound view of adapter item index, with the adapter's listeners. */
    static android.view.View rowView(PullToRefreshListView list, int index) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
    }

    /** The newest shown dialog that holds a view with this id, or null. */
    static Dialog dialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Adapter rows (without the header). */
    static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }
}
