/*
 * Robolectric tests exercise the home page's open-door card and the shake-to-open setting against
 * TestBackend's door model. Each setUp starts fresh state, readies the phone, signs in OWNER and
 * waits out the tap gap. homeCard builds MainActivity and returns the card once it is shown. Tests
 * tap it through DoorUser until an expected toast appears, then read the logs the backend records.
 * The failure test runs its cases in order, each building on the setup the previous one left:
 * Bluetooth off, no device placed, another house's device, a re-placed lock, and a timeout.
 */
package com.belnevia.app.im.door;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static com.belnevia.app.im.door.DoorUser.OWNER;
import static com.belnevia.app.im.door.DoorUser.ROOM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.module.home.dlg.OpenDoorAdDialog;
import com.belnevia.app.im.module.home.dlg.OpenDoorSettingDlg;
import com.belnevia.app.im.module.main.MainActivity;
import com.dh.bluelock.SimulatedLocks;

import backend.Door;
import backend.State;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Opening the door by Bluetooth from the home page's card, what the user is told when it fails, and by shaking the phone. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTest {
    /**
     * Fresh per test; Door.of(state) exposes its devices and the open logs the app's requests add.
     */
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.start();
        DoorUser.phoneReady();
        DoorUser.signIn(state, OWNER);
        // Waited out here so a test's first tap counts.
        DoorUser.waitOutTapGap();
    }

    private View homeCard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = main.findViewById(R.id.ll_open_door);
        // Tests tap the card only once it is shown, which setup alone may not have reached.
        waitUntil(card::isShown);
        return card;
    }

    @Test
    public void ownerOpensGateFromHomeCard() {
        // The returned device's pid is what the recorded log must carry.
        Door.Device gate = DoorUser.standAt(state, ROOM, 0);
        View card = homeCard();
        // The log count before the tap, so the new entry is read at this index even when earlier
        // entries exist.
        int logs = Door.of(state).logs.size();

        DoorUser.tapUntilToast(card, "开门成功", 5);
        // A successful open also leaves the ad dialog as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OpenDoorAdDialog);
        waitUntil(() -> Door.of(state).logs.size() > logs);
        Map<String, String> log = Door.of(state).logs.get(logs);
        assertEquals(gate.pid, log.get("pid"));
        // The log's state must be the string "1" and its roomid must be ROOM.
        assertEquals("1", log.get("state"));
        assertEquals(ROOM, log.get("roomid"));
    }

    @Test
    public void failuresTellTheUserWhy() {
        View card = homeCard();
        // Bluetooth off: the app asks to switch it on, and the user declines.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With the adapter disabled, the tap should ask through startActivityForResult. The
        // one-slot array lets the waitUntil lambda hand back what it captured, since a lambda
        // can't assign a local.
        click(card);
        ShadowActivity main = shadowOf((Activity) card.getContext());
        ShadowActivity.IntentForResult[] ask = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (ask[0] = main.getNextStartedActivityForResult()) != null);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask[0].intent.getAction());
        // Answering RESULT_CANCELED is the user declining, after which the Bluetooth-off toast is
        // expected.
        main.receiveResult(ask[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.showedToast("蓝牙未开启"));
        // Re-enabled so the later cases reach the scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // No standAt has run in this test yet, so the scan finds no signal within the bound of 8.
        DoorUser.tapUntilToast(card, "未检测到蓝牙信号，请重新开门", 8);

        // Device 1 of another house gives a signal for which OWNER holds no key.
        DoorUser.standAt(state, "c1-b2-u1-101", 1);
        // Each case waits out the gap so its tap is not dropped right after the previous one.
        DoorUser.waitOutTapGap();
        DoorUser.tapUntilToast(card, "您没有这道门的钥匙", 8);

        Door.Device gate = Door.devices(state, ROOM).get(0);
        // ROOM's first gate lock is re-placed through SimulatedLocks, so the attempt reaches the
        // gate and is expected to fail.
        SimulatedLocks.place(gate.pid, "00000000");
        DoorUser.waitOutTapGap();
        // No gap is waited after this case, so the next tap falls inside the drop window.
        DoorUser.tapUntilToast(card, "开门失败，请重新开门", 5);

        // A tap within 2 s of the last is dropped by the door SDK, and the app gives up after 15 s.
        DoorUser.tapUntilToast(card, "开门超时，请重试", 17);
    }

    @Test
    public void shakeOpensDoorInBackground() throws InterruptedException {
        Door.Device gate = DoorUser.standAt(state, ROOM, 0);
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager is given an accelerometer so the app has one to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View setting = main.get().findViewById(R.id.ll_door_setting);
        waitUntil(setting::isShown);
        click(setting);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OpenDoorSettingDlg);
        // Turning on the setting dialog's switch enables shake-to-open before the activity leaves
        // the foreground.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.switch_open_door));
        // With the activity paused and stopped, the result is expected as a notification rather
        // than a toast.
        main.pause().stop();
        int logs = Door.of(state).logs.size();

        // One swing of the phone: two readings 0.1 s apart that differ widely.
        for (float x : new float[] {30, -30}) {
            // The readings swing x from 30 to -30 with 9.8 on z. The real 110 ms sleep keeps them
            // just over the 0.1 s spacing.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {x, 0, 9.8f}).build());
            Thread.sleep(110);
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for any notification, then checks the first one: its text, that its channel
        // exists, and that its PendingIntent is immutable.
        waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        android.app.Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("开门成功！欢迎回家", shadowOf(shown).getContentText());
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
        assertTrue(shown.contentIntent.isImmutable());
        waitUntil(() -> Door.of(state).logs.size() > logs);
        assertEquals(gate.pid, Door.of(state).logs.get(logs).get("pid"));
        // A shake open is logged with mode "5" and must name the pid of the gate stood at.
        assertEquals("5", Door.of(state).logs.get(logs).get("mode"));
    }
}
