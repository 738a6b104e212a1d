/*
 * Robolectric tests follow the app from its launcher intent through splash and the first-install
 * guide to MainActivity, which gives way to LoginActivity. A second test checks that a saved token
 * and address open MainActivity on its home tab instead. next polls the application shadow for a
 * started intent, idling the main looper between tries, because activities started after delays or
 * from other threads show up later. Each started activity is rebuilt from its captured intent, so
 * the chain moves only as far as the test drives it.
 */
package com.belnevia.app.im.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belnevia.app.im.R;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.module.home.HomeFragment;
import com.belnevia.app.im.module.login.LoginActivity;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start chain: launcher -> splash (guide on first install) -> main -> login. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Up to 100 polls with 100 ms of looper time between them, about 10 s in all. It returns null
     * if nothing starts, and the caller's getComponent then throws.
     */
    private static Intent next(Application app) {
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void firstStartShowsGuideThenEndsOnLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // These three permissions are granted before launch so the splash's permission check
        // passes.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        // The launcher intent is taken from the package manager, so the manifest's launcher entry
        // is what the assert checks.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // The guide shows 2 s after the permission check answers (on another thread).
        ViewPager guide = splash.findViewById(R.id.guild_view_pager);
        com.belnevia.app.im.TestBackend.waitUntil(() -> guide.getVisibility() == View.VISIBLE);
        // Page index 3 is set without smooth scrolling. ViewPager keeps neighbouring pages as
        // children too, so the loop picks the tv_start that is visible rather than child 0.
        guide.setCurrentItem(3, false);
        // The page change settles before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        for (int i = 0; i < guide.getChildCount(); i++) {
            View page = guide.getChildAt(i).findViewById(R.id.tv_start);
            if (page.getVisibility() == View.VISIBLE) {
                start = page;
            }
        }
        start.performClick();
        // Clicking start clears the first-install flag.
        assertTrue(!AppSetting.getInstance().isFirstInstall());

        Intent main = next(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity finishes in onCreate for want of a login, so it is not resumed.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).create().get();
        assertTrue(mainActivity.isFinishing());
        // LoginActivity is started as MainActivity finishes, and is polled for the same way.
        Intent login = next(app);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertTrue(loginActivity.findViewById(R.id.et_phone).isShown());
        assertTrue(loginActivity.findViewById(R.id.tv_get_code).isShown());
    }

    @Test
    public void savedLoginOpensMainOnHomeTab() {
        // A stored token and a temp address with community c1 are what MainActivity needs to stay
        // open.
        AppSetting.getInstance().setLoginToken("token-1");
        UserAddress address = new UserAddress();
        address.communityId = "c1";
        AppSetting.getInstance().setTempAddress(address);

        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        assertTrue(!main.isFinishing());
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The home tab is page 0 and its tab view is selected.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        // The fragment transactions finish before HomeFragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findHome(main));
        // Closed, so that its home page's retries (the token is no user's) end with the test.
        screen.pause().stop().destroy();
    }

    private static HomeFragment findHome(MainActivity main) {
        // Scans the support manager's attached fragments and returns null when none is a
        // HomeFragment, which fails the assertNotNull.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }
}
