/*
 * Covers the splash ad cycle of SplashActivity. A first start fetches the community's ad and
 * caches it on disk. A second start shows it with a countdown. A tap opens the ad's page above
 * MainActivity, and letting the countdown run out goes to MainActivity. The backend's Home records
 * the SHOW, CLICK and STOP events the tests wait on. secondStart fixes the order: one splash to
 * fill the cache, its MainActivity Intent consumed, then the splash under test.
 */
package com.belnevia.app.im.module.main;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.bean.cloud.AdData;
import com.belnevia.app.im.manager.AdManager;
import com.belnevia.app.im.module.splash.SplashActivity;
import com.belnevia.app.im.module.web.WebViewActivity;

import java.io.File;
import java.time.Duration;

import backend.Home;
import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash ad: refreshed and cached on one start, shown with its countdown on the next. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private State st;
    private Application app;

    @Before
    public void setUp() {
        st = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the splash runs without a runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Marked as not a first install, and the tests expect each splash to lead to MainActivity.
        AppSetting.getInstance().setFirstInstall(false);
    }

    /** Starts the app once so that it caches the community's splash ad; returns the next splash. */
    private SplashActivity secondStart() {
        // The first splash, used only to fetch and cache the ad.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> AdManager.get().getSplashCacheAd() != null);
        // Consumes the first splash's MainActivity Intent, so later nextStarted calls see only the
        // second splash.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void cachedAdShowsWithCountdownAndTapOpensItsPage() {
        String phone = "13800000001";
        Session.returning(st, phone);
        SplashActivity splash = secondStart();
        AdData ad = AdManager.get().getSplashCacheAd();
        // The ad image file sits directly in the app cache directory.
        assertEquals(app.getCacheDir(), new File(ad.diskPath).getParentFile());

        // 1.6 seconds in, the ad is visible and the countdown shows 3 with the skip label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.sdv_ad).getVisibility());
        assertEquals("3跳过", ((TextView) splash.findViewById(R.id.tv_timing)).getText().toString());
        click(splash.findViewById(R.id.sdv_ad));
        // Main first, the ad's page above it (the last started comes first here).
        Intent page = nextStarted();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the ad's action URL, and the Intent carries the ad id and the AD_APP
        // channel.
        assertEquals(ad.actionUrl, page.getStringExtra("HTML_URL"));
        assertEquals("ad-c1-boot", page.getStringExtra("AD_DATA"));
        assertEquals("AD_APP", page.getStringExtra("AD_WAY"));
        Home home = Home.of(st);
        // Show and click events are reported asynchronously.
        waitUntil(() -> home.adEvents.contains(phone + "|AD_APP|SHOW|ad-c1-boot") && home.adEvents.contains(phone + "|AD_APP|CLICK|ad-c1-boot"));
    }

    @Test
    public void countdownEndsOnMain() {
        Session.returning(st, "13800000002");
        SplashActivity splash = secondStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.sdv_ad).getVisibility());
        // Three more seconds run the countdown out with no tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Running out is reported as a STOP event.
        waitUntil(() -> Home.of(st).adEvents.contains("13800000002|AD_APP|STOP|ad-c1-boot"));
    }

    @Test
    public void communityWithoutAdClearsTheCache() {
        // Community c2 has no splash ad.
        Session.visitor(st, "13900000081", "c2");
        // A single start: the refresh finds no ad.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Nothing is cached afterwards.
        assertNull(AdManager.get().getSplashCacheAd());
    }
}
