package com.belnevia.app.im.module.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.HttpRepo;
import com.belnevia.app.im.data.Injector;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.entity.UserAddress;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.State;

import okhttp3.Dispatcher;

import org.robolectric.RuntimeEnvironment;

/** What the app has saved for a user who signed in before (token, login info, houses). */
public final class Session {
    private Session() {
    }

    /** A returning user: the login and the houses of the last refresh saved. */
    public static void returning(State st, String phone) {
        LoginInfo info = login(st, phone);
        info.setFirstLogin(false);
        AppSetting.getInstance().setLoginInfo(info);
        AppSetting.getInstance().setDefaultHouse(info.getHouseList());
    }

    /** A user without a house who picked a community. */
    public static void visitor(State st, String phone, String communityId) {
        st.user(phone, "");
        AppSetting.getInstance().setLoginInfo(login(st, phone));
        UserAddress address = new UserAddress();
        address.communityId = communityId;
        address.cityName = st.cities.get(st.communities.get(communityId).cityId);
        address.communityName = st.communities.get(communityId).name;
        AppSetting.getInstance().setTempAddress(address);
    }

    private static LoginInfo login(State st, String phone) {
        String token = st.newToken(phone);
        AppSetting.getInstance().setLoginToken(token);
        return BossRepository.get().getLoginInfo(phone, token).blockingFirst();
    }

    /**
     * Lets the requests still under way finish (for a second at most: screens earlier tests left
     * open may go on asking), so that none answers into the next test; then forgets the screens
     * they started.
     */
    public static void settle() {
        Dispatcher d = Injector.provideOkHttpClient().dispatcher();
        for (int i = 0; i < 50 && d.runningCallsCount() + d.queuedCallsCount() > 0; i++) {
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
        // The unread counts' LiveData delivers a posted value through the main looper; one whose
        // delivery an earlier test's end dropped would hold back every later post: deliver it.
        try {
            Field pending = LiveData.class.getDeclaredField("mPendingData");
            Field notSet = LiveData.class.getDeclaredField("NOT_SET");
            Field deliver = LiveData.class.getDeclaredField("mPostValueRunnable");
            pending.setAccessible(true);
            notSet.setAccessible(true);
            deliver.setAccessible(true);
            if (pending.get(HttpRepo.UNREAD_MSG_INFO) != notSet.get(null)) {
                ((Runnable) deliver.get(HttpRepo.UNREAD_MSG_INFO)).run();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
