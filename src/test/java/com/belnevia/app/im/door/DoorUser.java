package com.belnevia.app.im.door;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.repair.RepairSteps;
import com.dh.bluelock.SimulatedLocks;

import norrira.com.cn.deling.homepage.core.OpenDoorUtil;

import backend.Door;
import backend.State;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A phone with Bluetooth LE switched on and location granted, and a user signed in as the login leaves the app. */
final class DoorUser {
    static final String OWNER = "13800000001";
    static final String ROOM = "c1-b1-u1-101";

    private DoorUser() {
    }

    static void phoneReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The phone has Bluetooth LE from boot, but the host can grant the feature only after the
        // app has started and told the door SDK (a process-wide singleton) that it cannot open.
        OpenDoorUtil.openDoorInit(app).mEnableOpen = true;
        SimulatedLocks.clear();
        OpenDoorManager.clearOpenInfo();
    }

    static void signIn(State state, String phone) {
        AppSetting setting = AppSetting.getInstance();
        RepairSteps.signIn(state, phone);
        setting.setFirstShowOpenDoorService(false);
        setting.setFirstShowButlerService(false);
    }

    /**
     * The door SDK drops a tap that comes within 2 s of the one before, by the wall clock, which
     * runs apart from the looper's time in tests: wait that out before a test's first tap.
     */
    static void waitOutTapGap() {
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view and runs the app (the looper's time too) until the toast shows, for at most the given seconds. */
    static void tapUntilToast(View view, String toast, int seconds) {
        TestBackend.click(view);
        awaitToast(toast, seconds);
    }

    static void awaitToast(String toast, int seconds) {
        for (int i = 0; i < seconds * 20 && !ShadowToast.showedToast(toast); i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (!ShadowToast.showedToast(toast)) {
            throw new AssertionError("no toast " + toast + "; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The user stands at the door: its lock is in Bluetooth range. */
    static Door.Device standAt(State state, String room, int door) {
        Door.Device d = Door.devices(state, room).get(door);
        SimulatedLocks.place(d.pid, d.lockId);
        return d;
    }
}
