/*
 * Checks MainActivity's user tab and the screens it leads to, against the test backend. userTab
 * creates an owner, signs in the way login would and returns the UserFragment's view once the name
 * has loaded. The tests then read text views, click entries and inspect what nextStarted returns.
 * Coupons, an inviter and an extra release are set up through UserCenter and Home before the
 * screens load them. The account test follows a picked photo through upload and a name change
 * through ChangeNameAct, checking that both reach the user tab.
 */
package com.belnevia.app.im.module.usercenter;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.AboutActivity;
import com.belnevia.app.im.activity.MyHousesActivity;
import com.belnevia.app.im.activity.SelectSexActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.msgcenter.MsgActivity;
import com.belnevia.app.im.module.usercenter.account.AccountInfoAct;
import com.belnevia.app.im.module.usercenter.account.ChangeNameAct;
import com.belnevia.app.im.network.DownloadService;
import com.facebook.drawee.view.SimpleDraweeView;

import backend.Home;
import backend.State;
import backend.UserCenter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user tab, its invite code, the settings, the account (photo, name) and the sex picker. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.start();
    }

    /** A new owner of a room, signed in the way the login leaves the app; on the main screen's user tab. */
    private View userTab(String phone, String room) {
        state.user(phone, "王五");
        // Makes the user the OWNER of the given room, which is what gives the login a house list.
        state.member(phone, room, "OWNER", "王五", true);
        String token = state.newToken(phone);
        AppSetting setting = AppSetting.getInstance();
        setting.setLoginToken(token);
        // Login info is fetched from BossRepository with the new token, blocking on the first
        // emission; setDefaultHouse after it reads that stored info.
        setting.setLoginInfo(BossRepository.get().getLoginInfo(phone, token).blockingFirst());
        setting.setDefaultHouse(setting.getLoginInfo().getHouseList());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_user));
        // The tab is a fragment of the main screen, so its view is found among the attached
        // fragments, then returned once the name has loaded.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                View tab = f.getView();
                waitUntil(() -> "王五".equals(text(tab, R.id.tv_name)));
                return tab;
            }
        }
        throw new AssertionError("no user tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks an entry and returns the class name of the screen it started.
     */
    private static String started(View entry) {
        click(entry);
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void userTabShowsTheUserAndOpensItsScreens() {
        // Two coupons are set up, but the tab counts only one of them, as asserted below.
        UserCenter.of(state).coupon("13900001101", "c1", "物业费抵扣券", "20", false);
        UserCenter.of(state).coupon("13900001101", "c1", "快递券", "5", true);
        View tab = userTab("13900001101", "c1-b2-u2-202");
        assertEquals("13900001101", text(tab, R.id.tv_phone));
        assertEquals("翠湖花园2幢2单元202室", text(tab, R.id.tv_house_name));
        // Key count, coupon count and unpaid amount load asynchronously, so all three are awaited
        // together.
        waitUntil(() -> "1".equals(text(tab, R.id.tv_key_count)) && "1".equals(text(tab, R.id.tv_coupon_count))
                && "135.50".equals(text(tab, R.id.tv_unpaid_amount)));
        assertEquals("未绑定", text(tab, R.id.tv_invite_code));

        assertEquals(AccountInfoAct.class.getName(), started(tab.findViewById(R.id.ll_header)));
        assertEquals(MyHousesActivity.class.getName(), started(tab.findViewById(R.id.ll_my_houses)));
        assertEquals(MsgActivity.class.getName(), started(tab.findViewById(R.id.ll_msg)));
        assertEquals(SettingActivity.class.getName(), started(tab.findViewById(R.id.ll_setting)));
        click(tab.findViewById(R.id.ll_feedback));
        // The feedback URL is made from the login token and the default house's community c1,
        // ending in the #!/feedback route.
        assertEquals("https://api.property-portal.example/imapi/h5/index.html?login=" + AppSetting.getInstance().getLoginToken()
                + "&communityId=c1#!/feedback", nextStarted().getStringExtra("HTML_URL"));
    }

    @Test
    public void wrongInviteCodeGetsTheServerMessageThenTheRightOneBinds() {
        // The inviter exists only on the backend; selfCode gives the code that user would share.
        String inviterCode = UserCenter.selfCode(state.user("13900001102", "赵一"));
        View tab = userTab("13900001103", "c2-b2-u1-102");
        click(tab.findViewById(R.id.ll_invite));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The code field is the first child of the dialog's custom view.
        EditText code = (EditText) ((android.view.ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);

        code.setText("YQ9999");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code shows the server's message, and the dialog stays open for another try.
        assertTrue(dialog.isShowing());

        code.setText(inviterCode);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> inviterCode.equals(text(tab, R.id.tv_invite_code)));
        // A right code closes the dialog, shows on the tab and is stored on the backend for the
        // invitee.
        assertFalse(dialog.isShowing());
        assertEquals(inviterCode, UserCenter.of(state).boundCodes.get("13900001103"));
    }

    @Test
    public void settingsShowAboutAndCheckForUpdates() {
        // Only a token is set; the settings screen needs no stored login info.
        AppSetting.getInstance().setLoginToken(state.newToken("13800000001"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.btn_about));
        AboutActivity aboutAct = Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
        assertEquals(aboutAct.getString(R.string.app_name), text(aboutAct.getWindow().getDecorView(), R.id.tv_app_name));
        assertEquals("版本 V1.0.0", text(aboutAct.getWindow().getDecorView(), R.id.tv_version));

        click(setting.findViewById(R.id.btn_check_update));
        // With no newer release the check only shows the up-to-date toast.
        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        Home.Release newer = new Home.Release();
        // A release with code 2 and plan PROMPT_UPDATE makes the next check show a dialog offering
        // the update.
        newer.versionCode = 2;
        newer.versionName = "1.1.0";
        newer.plan = "PROMPT_UPDATE";
        newer.description = "修复问题";
        Home.of(state).releases.add(newer);
        try {
            click(setting.findViewById(R.id.btn_check_update));
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            click(update.getButton(AlertDialog.BUTTON_POSITIVE));
            // Confirming starts DownloadService, whose URL ends with the apk name and the new
            // versionName.
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            assertTrue(download.getStringExtra("downloadUrl").endsWith("belnevia.apk?versionName=1.1.0"));
        } finally {
            // Removed even when an assertion fails, so the release does not outlive this test.
            Home.of(state).releases.remove(newer);
        }
    }

    @Test
    public void accountChangesPhotoAndNameAndTheUserTabFollows() throws Exception {
        View tab = userTab("13900001104", "c2-b2-u2-202");
        click(tab.findViewById(R.id.ll_header));
        AccountInfoAct account = Robolectric.buildActivity(AccountInfoAct.class, nextStarted()).setup().get();
        View screen = account.getWindow().getDecorView();
        waitUntil(() -> "13900001104".equals(text(screen, R.id.tv_user_name)) && "王五".equals(text(screen, R.id.tv_name)));

        // A photo from the gallery: cropped, uploaded, shown here and on the user tab.
        click(screen.findViewById(R.id.ll_head));
        // The photo row asks for a picture through an ACTION_GET_CONTENT request for a result.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(account.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes an 800 by 600 JPEG into the cache directory and hands its file URI back as
            // the picked result.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        State.User user = state.users.get("13900001104");
        // photoUrl is filled once the upload has been stored on the backend; both head views must
        // then show it.
        waitUntil(() -> !user.photoUrl.isEmpty());
        waitUntil(() -> shows(screen, user.photoUrl) && shows(tab, user.photoUrl));

        // The name: an empty one is refused by the screen, a new one is saved and shown on both.
        click(screen.findViewById(R.id.ll_name));
        Intent edit = shadowOf(account).getNextStartedActivityForResult().intent;
        // Built from the request intent, so the field starts with the current name.
        ChangeNameAct change = Robolectric.buildActivity(ChangeNameAct.class, edit).setup().get();
        EditText name = change.findViewById(R.id.et_name);
        assertEquals("王五", name.getText().toString());
        name.setText("");
        click(change.findViewById(R.id.btn_submit));
        // An empty name is refused on the screen with a toast before anything is sent.
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        name.setText("赵六");
        click(change.findViewById(R.id.btn_submit));
        waitUntil(change::isFinishing);
        assertEquals("赵六", user.name);
        // Robolectric does not pass the result back by itself, so ChangeNameAct's code and intent
        // are handed to the account screen here.
        shadowOf(account).receiveResult(edit, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("赵六", text(screen, R.id.tv_name));
        waitUntil(() -> "赵六".equals(text(tab, R.id.tv_name)));
    }

    private static boolean shows(View root, String url) {
        SimpleDraweeView head = root.findViewById(R.id.sdv_head);
        // A null controller means no image has been set; otherwise the URL is looked for in the
        // controller's text form.
        return head.getController() != null && head.getController().toString().contains(url);
    }

    @Test
    public void sexPickerReturnsTheChoice() {
        SelectSexActivity pick = Robolectric.buildActivity(SelectSexActivity.class,
                new Intent().putExtra("sex", "male")).setup().get();
        // The sex extra picks which icon shows; male shows the male icon.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.male_icon).getVisibility());
        click(pick.findViewById(R.id.tv_female));
        assertTrue(pick.isFinishing());
        // Choosing a sex finishes the screen at once with result code 10086 and the choice in the
        // sex extra.
        assertEquals(10086, shadowOf(pick).getResultCode());
        assertEquals("female", shadowOf(pick).getResultIntent().getStringExtra("sex"));
    }
}
