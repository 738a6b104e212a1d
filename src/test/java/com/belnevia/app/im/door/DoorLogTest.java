/*
 * Checks that an open-door log made offline waits in the local log table and reaches the backend
 * once the network returns. The test fetches the keys through the door settings dialog, takes the
 * network away, opens the door over simulated Bluetooth and sees one row in LogDB while the
 * backend's log count stays unchanged. It then restores the saved network info and sends the
 * connectivity broadcast, after which the backend must hold the new entry and the local table must
 * be empty.
 */
package com.belnevia.app.im.door;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static com.belnevia.app.im.door.DoorUser.OWNER;
import static com.belnevia.app.im.door.DoorUser.ROOM;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.module.home.dlg.OpenDoorSettingDlg;
import com.belnevia.app.im.module.main.MainActivity;

import backend.Door;
import backend.State;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An open-door log that can't be sent waits in the log table and goes later, in one batch. */
@RunWith(RobolectricTestRunner.class)
public class DoorLogTest {

    @Test
    public void offlineOpenIsLoggedOnceBackOnline() {
        State state = TestBackend.start();
        DoorUser.phoneReady();
        DoorUser.signIn(state, OWNER);
        Door.Device gate = DoorUser.standAt(state, ROOM, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View setting = main.findViewById(R.id.ll_door_setting);
        waitUntil(setting::isShown);
        click(setting);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OpenDoorSettingDlg);
        // The dialog is only opened so the keys get fetched; it is closed before the tap.
        ShadowDialog.getLatestDialog().dismiss();

        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the offline tap.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        // The backend log count before the tap; the new entry is expected at this index.
        int logs = Door.of(state).logs.size();
        DoorUser.waitOutTapGap();
        DoorUser.tapUntilToast(main.findViewById(R.id.ll_open_door), "开门成功", 5);
        String userId = state.users.get(OWNER).userId;
        waitUntil(() -> LogDB.getAllOpenDoorLog(app, userId).size() == 1);
        // While offline, nothing may reach the backend.
        assertEquals(logs, Door.of(state).logs.size());

        shadowOf(net).setActiveNetworkInfo(online);
        // Connectivity changes are not broadcast by Robolectric on their own, so the test sends
        // one to trigger the upload.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> Door.of(state).logs.size() > logs && LogDB.getAllOpenDoorLog(app, userId).isEmpty());
        Map<String, String> log = Door.of(state).logs.get(logs);
        assertEquals(gate.pid, log.get("pid"));
        // The state field the app sends for this open.
        assertEquals("1", log.get("state"));
        assertEquals(userId, log.get("userid"));
    }
}
