package com.belnevia.app.im.module.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.HttpRepo;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.entity.UserAddress;

import java.lang.reflect.Field;

import backend.State;


import org.robolectric.RuntimeEnvironment;

/** What the app has saved for a user who signed in before (token, login info, houses). */
public final class Session {
    private Session() {
    }

    /** A returning user: the login and the houses of the last refresh saved. */
    public static void returning(State st, String phone) {
        LoginInfo info = TestBackend.signIn(st, phone);
        info.setFirstLogin(false);
        AppSetting.getInstance().setLoginInfo(info);
        AppSetting.getInstance().setDefaultHouse(info.getHouseList());
    }

    /** A user without a house who picked a community. */
    public static void visitor(State st, String phone, String communityId) {
        st.user(phone, "");
        TestBackend.signIn(st, phone);
        UserAddress address = new UserAddress();
        address.communityId = communityId;
        address.cityName = st.cities.get(st.communities.get(communityId).cityId);
        address.communityName = st.communities.get(communityId).name;
        AppSetting.getInstance().setTempAddress(address);
    }

    /**
     * TestBackend.settle, and the unread counts' LiveData freed of a delivery an earlier test's
     * end dropped.
     */
    public static void settle() {
        TestBackend.settle();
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
