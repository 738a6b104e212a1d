/*
 * Covers LoginActivity and the screens around it, against the test backend: requesting an SMS
 * code, and a new user's login through PrivacyAct to location. It also covers a rejected code, a
 * malformed phone, logout from settings, and a session ended by an expired token. The backend's
 * State holds the issued codes, users and tokens. The tests check both those records and what
 * AppSetting saved. loginScreen waits until the backend has stored a code, so a code can be read
 * only after it returns.
 */
package com.belnevia.app.im.module.login;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.LocationActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.usercenter.SettingActivity;

import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Get a code, log in (with the privacy step), a wrong code, log out and token expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Fresh backend state per test. Its codes map holds the SMS code issued for each phone.
     */
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.start();
        // The user lets the app read the SMS inbox (for the code) when it asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
    }

    /**
     * Returns a login screen with the phone filled in and a code already requested. The waits
     * ensure the backend stored the code and the button shows its seconds countdown.
     */
    private LoginActivity loginScreen(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login.findViewById(R.id.tv_get_code));
        waitUntil(() -> state.codes.containsKey(phone));
        TextView getCode = login.findViewById(R.id.tv_get_code);
        waitUntil(() -> getCode.getText().toString().endsWith("秒"));
        return login;
    }

    @Test
    public void newUserLogsInThroughPrivacyToLocation() {
        String phone = "13900000011";
        LoginActivity login = loginScreen(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(state.codes.get(phone));
        // Logs in with the very code the backend issued for this phone.
        click(login.findViewById(R.id.bt_login));

        // A new user goes to the privacy screen first, and no token is saved until they accept.
        Intent privacy = nextStarted();
        assertEquals(PrivacyAct.class.getName(), privacy.getComponent().getClassName());
        assertNull(AppSetting.getInstance().getLoginToken());
        // The privacy screen is built from the Intent the login started, so it gets the same
        // extras.
        PrivacyAct privacyAct = Robolectric.buildActivity(PrivacyAct.class, privacy).setup().get();
        click(privacyAct.findViewById(R.id.tv_agree));
        // Agreeing records "Y" on the backend and finishes with RESULT_OK.
        waitUntil(privacyAct::isFinishing);
        assertEquals("Y", state.users.get(phone).privacy);
        assertEquals(Activity.RESULT_OK, shadowOf(privacyAct).getResultCode());

        // Robolectric does not deliver the result itself. Handing RESULT_OK to the login screen
        // lets it finish signing in and start main.
        shadowOf(login).receiveResult(privacy, Activity.RESULT_OK, null);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(phone, state.phoneOf(AppSetting.getInstance().getLoginToken()));
        assertEquals(phone, AppSetting.getInstance().getLoginInfo().getUserPhone());

        // For this new user, MainActivity finishes during create and starts LocationActivity.
        assertTrue(Robolectric.buildActivity(MainActivity.class, main).create().get().isFinishing());
        assertEquals(LocationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() {
        // The backend rejects this code, and its error text is shown as a toast.
        LoginActivity login = loginScreen("13800000001");
        ((EditText) login.findViewById(R.id.et_code)).setText("wrong");
        click(login.findViewById(R.id.bt_login));
        // The toast follows the server reply, which arrives asynchronously, hence the wait.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(AppSetting.getInstance().getLoginToken());
    }

    @Test
    public void malformedPhoneSendsNoRequest() {
        // Seven digits fail the local phone check.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("1380000");
        click(login.findViewById(R.id.tv_get_code));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // No request was sent, so the backend stored no code for the number.
        assertFalse(state.codes.containsKey("1380000"));
    }

    /**
     * Signs in without the UI by saving a fresh backend token directly.
     */
    private void signIn(String phone) {
        AppSetting.getInstance().setLoginToken(state.newToken(phone));
    }

    @Test
    public void logoutEndsOnLoginWithUserCleared() {
        signIn("13800000002");
        String token = AppSetting.getInstance().getLoginToken();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.tv_logout));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logout goes through a confirm dialog, and the positive button confirms it.
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out ends the token on the backend and clears it locally.
        assertNull(state.phoneOf(token));
        assertNull(AppSetting.getInstance().getLoginToken());
    }

    @Test
    public void expiredTokenOnBossReplyLogsOut() {
        // A token the backend does not know. The saved community lets MainActivity open.
        AppSetting.getInstance().setLoginToken("expired-token");
        com.belnevia.app.im.entity.UserAddress address = new com.belnevia.app.im.entity.UserAddress();
        address.communityId = "c1";
        AppSetting.getInstance().setTempAddress(address);
        // MainActivity refreshes the user on resume; the Boss reply is a 1020xx token error.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent login;
        // Other screens may start before the login screen, so started Intents are taken one by one
        // until LoginActivity appears.
        do {
            login = nextStarted();
        } while (!LoginActivity.class.getName().equals(login.getComponent().getClassName()));
        assertNull(AppSetting.getInstance().getLoginToken());
        // Taken down here, since this class has no @After doing it.
        main.pause().stop().destroy();
    }
}
