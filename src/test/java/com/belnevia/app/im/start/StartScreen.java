/*
 * Drives the app from its launcher activity under Robolectric, with native graphics on a 360x640dp
 * xhdpi screen, against a local backend whose address it puts in the app.backend property. start()
 * goes from one activity to the next: it builds and shows each activity, runs the main looper,
 * then in rounds dumps the screen through show (print for the view tree, screenshot for the PNG).
 * After each dump it waits for a started activity, and when none comes it taps the next queued
 * view id with tap, which uses find and findPager. The screen counter is shared by both loops,
 * numbers the PNG files and is checked against MAX_SCREENS. settle advances the main looper in 50
 * ms steps so that posted work and timers run.
 */
package com.belnevia.app.im.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start: runs the manifest's launcher activity, follows each activity the
 * app starts, prints every screen's view tree and writes a PNG of it. Not a test (surefire skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {
    /**
     * Limits the screens dumped, counted by screen in start(); both loops check it before starting
     * another round.
     */
    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        // What the app needs from stubs/: the backend stand-in, which the app's hosts point at.
        BackendServer backend = new BackendServer();
        // Port 0 lets the system pick a free port, and the bound port is returned; the property is
        // set before any activity is built, so the app's first requests already go there.
        System.setProperty("app.backend", "http://127.0.0.1:" + backend.start(0));
        Application app = RuntimeEnvironment.getApplication();
        // The user grants what the app asks for at its permission prompts.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest asks for none, so the grant is skipped.
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        File dir = new File(System.getProperty("app.screenshot", "target/screens"));
        dir.mkdirs();
        // The user's taps, by view id name, made in turn when a screen waits for the user.
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("app.taps", "tv_start").split(",")));
        // The launch intent names the launcher activity; a null intent ends the run before any
        // screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 0;
        while (intent != null && screen < MAX_SCREENS) {
            // Only intents with a component get here, because the loop at the end skips those
            // without one; a class that is not an Activity throws ClassCastException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            Activity activity = controller.get();
            // create() alone runs onCreate; an activity that finishes there is reported and never
            // dumped, because the inner loop requires it not to be finishing.
            if (!activity.isFinishing()) {
                // As on a device, an activity that finishes in onCreate is never shown.
                controller.start().postCreate(null).resume().visible();
            } else {
                System.out.println(cls.getName() + " finished in onCreate");
            }
            // Half a second of looper time lets work posted by onCreate and onResume run before
            // the first dump.
            settle(500);
            // Cleared so that the inner loop waits only for an activity started by this one.
            intent = null;
            // Each round dumps the screen and waits; the loop ends when a new activity is started,
            // the activity finishes or the cap is reached.
            while (intent == null && !activity.isFinishing() && screen < MAX_SCREENS) {
                show(activity, dir, ++screen);
                // Polls up to 50 times with 100 ms of looper time each, so a screen has about five
                // simulated seconds, such as a splash timer, to start the next activity.
                for (int waited = 0; intent == null && waited < 5000; waited += 100) {
                    intent = shadowOf(app).getNextStartedActivity();
                    if (intent == null) {
                        settle(100);
                    }
                }
                // Nothing was started, so the screen waits for the user: it is dumped again as it
                // looks after the wait, then tapped; when no ids remain or none is found, this
                // activity is left.
                if (intent == null && !activity.isFinishing()) {
                    if (taps.isEmpty()) {
                        break;
                    }
                    show(activity, dir, ++screen);
                    if (!tap(activity, taps)) {
                        break;
                    }
                }
            }
            // After a finish in onCreate, or a break out of the tap rounds, one more poll picks up
            // an activity started meanwhile.
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            // An intent without a component (an implicit one, for example for a browser) can't be
            // built here, so it is logged and skipped until an app activity or nothing remains.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("Outside the app: " + intent);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    /**
     * The PNG is named by the two-digit screen number and the simple class name, e.g.
     * 03-MainActivity.png for screen 3.
     */
    private static void show(Activity activity, File dir, int screen) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        print(decor, "");
        File png = new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        screenshot(decor, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Taps the next view the user taps, if it is shown; false when there is none. */
    private static boolean tap(Activity activity, Deque<String> taps) throws InterruptedException {
        // Takes ids off the queue until one is found and clicked; an id not found on this screen
        // is dropped, not kept for later screens.
        while (!taps.isEmpty()) {
            String name = taps.poll();
            // getIdentifier gives 0 for a name with no id resource, and such a name skips the
            // search.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View view = id == 0 ? null : find(activity.getWindow().getDecorView(), id);
            // Only the first shown ViewPager in tree order is swiped.
            ViewPager pager = (ViewPager) findPager(activity.getWindow().getDecorView());
            // The user swipes through shown pages until the view appears.
            while (view == null && pager != null && pager.getAdapter() != null
                    && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                System.out.println("The user swipes to page " + (pager.getCurrentItem() + 2));
                // Moves one page without smooth scrolling until the view is visible or the last
                // page is reached; with 3 pages, starting on the first, it swipes at most twice.
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                settle(300);
                view = find(activity.getWindow().getDecorView(), id);
            }
            if (view != null) {
                System.out.println("The user taps #" + name);
                // performClick runs the click listener directly, with no touch events; the settle
                // lets its posted work run before the caller polls for a new activity.
                view.performClick();
                settle(300);
                return true;
            }
        }
        return false;
    }

    private static View findPager(View view) {
        // isShown needs the pager and all its ancestors to be visible, so a pager on a hidden tab
        // is passed over.
        if (view instanceof ViewPager && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, int id) {
        // The view must also have a visible rectangle, so one on an off-screen pager page isn't
        // matched, which is what makes tap swipe.
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void settle(long millis) throws InterruptedException {
        // Each 50 ms of looper time costs 10 ms of real sleep, giving other threads, such as the
        // backend's reply handling, time to post results; a length that is not a multiple of 50
        // rounds up, e.g. 120 gives 3 steps.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void print(View view, String indent) {
        // Views that are gone or invisible are left out, together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screenshot(View decor, File png) throws Exception {
        // A decor view that has not been laid out has size 0, which createBitmap rejects, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
