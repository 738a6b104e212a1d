/*
 * Checks the door-access application path end to end: a family member or tenant who cannot open
 * the door applies with the owner's phone, the owner is shown the application, and after approval
 * the door opens over simulated Bluetooth. setUp readies the phone and adds the two extra members
 * to ROOM only when the state lacks them. applyScreen signs a user in, taps the door card on a new
 * MainActivity, accepts the dialog offering to apply, fills in the form and submits. The backend's
 * application record is read and, for approval, changed directly on the backend state.
 */
package com.belnevia.app.im.door;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static com.belnevia.app.im.door.DoorUser.OWNER;
import static com.belnevia.app.im.door.DoorUser.ROOM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.DoorOpenApplyActivity;
import com.belnevia.app.im.module.home.dlg.DoorAuthHandleDlg;
import com.belnevia.app.im.module.main.MainActivity;

import backend.Door;
import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A family member applies for door rights, the owner is shown the application, and once approved the door opens. */
@RunWith(RobolectricTestRunner.class)
public class DoorApplyTest {
    private static final String FAMILY = "13800000009";
    private static final String TENANT = "13800000008";
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.start();
        DoorUser.phoneReady();
        // Skipped when the family member already has a membership, so setUp never adds the two
        // members twice to the same state.
        if (state.membersOf(FAMILY).isEmpty()) {
            state.user(FAMILY, "王小明");
            state.member(FAMILY, ROOM, "FAMILY", "王小明", true);
            state.user(TENANT, "赵租客");
            state.member(TENANT, ROOM, "TENANT", "赵租客", true);
        }
    }

    private View homeCard() {
        // Builds a new MainActivity on every call, so the card reflects whoever is signed in at
        // that moment.
        View card = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ll_open_door);
        waitUntil(card::isShown);
        return card;
    }

    /** The family member or tenant taps the card, agrees to apply and fills in the owner's phone. */
    private DoorOpenApplyActivity applyScreen(String phone, String ownerPhone) {
        DoorUser.signIn(state, phone);
        click(homeCard());
        // A user without door rights who taps the card gets an AlertDialog offering to apply; the
        // positive button leads to the application screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent intent = nextStarted();
        assertEquals(DoorOpenApplyActivity.class.getName(), intent.getComponent().getClassName());
        DoorOpenApplyActivity apply = Robolectric.buildActivity(DoorOpenApplyActivity.class, intent).setup().get();
        ((EditText) apply.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) apply.findViewById(R.id.et_owner_phone)).setText(ownerPhone);
        click(apply.findViewById(R.id.bt_submit));
        return apply;
    }

    @Test
    public void familyAppliesOwnerApprovesDoorOpens() {
        DoorOpenApplyActivity apply = applyScreen(FAMILY, OWNER);
        waitUntil(() -> apply.findViewById(R.id.waiting_for_review).isShown());
        Door.Apply sent = Door.of(state).latestApply(ROOM, FAMILY);
        // The status the backend holds while the screen shows waiting for review.
        assertEquals("DSH", sent.status);
        assertEquals(OWNER, sent.ownerMobile);

        DoorUser.signIn(state, OWNER);
        // Just opening the home screen as the owner must raise the dialog for the pending
        // application.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DoorAuthHandleDlg);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_go));
        String page = nextStarted().getStringExtra("HTML_URL");
        // The page must carry the application's id as both doorAuthId and msgId.
        assertTrue(page, page.contains("doorAuthId=" + sent.id) && page.contains("msgId=" + sent.id));
        sent.status = "SHTG"; // the owner approves on that page

        DoorUser.signIn(state, FAMILY);
        // Places the room's second lock in Bluetooth range; the tap must then open it.
        DoorUser.standAt(state, ROOM, 1);
        DoorUser.waitOutTapGap();
        DoorUser.tapUntilToast(homeCard(), "开门成功", 5);
    }

    @Test
    public void applyNeedsTheRoomsOwner() {
        // An empty owner phone is refused on the screen itself with a toast.
        DoorOpenApplyActivity apply = applyScreen(TENANT, "");
        assertEquals("业主电话不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_owner_phone)).setText("13800000002");
        click(apply.findViewById(R.id.bt_submit));
        // A phone that is not the room's owner gets the backend's mismatch toast, and the form
        // stays with its submit button shown.
        waitUntil(() -> "业主手机号与该房屋不符".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apply.findViewById(R.id.bt_submit).isShown());
    }
}
