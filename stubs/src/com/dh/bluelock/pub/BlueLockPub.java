// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
// Simulated surroundings: one lock is in range for each door key the app holds
// (OpenDoorManager.getKeyInfos(): device id = key pid, lock id = key lock_id). Scans report these locks
// (next to whatever a real BLE scan finds), and opening one succeeds when the key's lock id matches.
// Results arrive on the main thread through the registered callbacks, as the SDK reports them.
package com.dh.bluelock.pub;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.belnevia.app.im.door.OpenDoorManager;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.scan.BleScanner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import norrira.com.cn.deling.bean.KeyInfo;

public class BlueLockPub implements OneKeyInterface {

    private static final int STATUS_CONNECTED = 2;
    private static final int RESULT_CONNECT_TIMEOUT = -6;
    private static final int RESULT_WRONG_KEY = 1;

    private static final int SIMULATED_RSSI = -60;
    private static final int CONNECT_TIME = 300;

    private static BlueLockPub sInstance;

    private final Context context;
    private final ConcurrentHashMap<BlueLockPubCallBack, Boolean> listeners = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleScanner scanner;
    /** Locks in range at the last scan: device id -> lock id. */
    private Map<String, String> locksInRange = new LinkedHashMap<>();
    private LEDevice connected;

    private final Runnable reportLocks = new Runnable() {
        @Override
        public void run() {
            for (String id : locksInRange.keySet()) {
                int h = id.hashCode();
                LEDevice device = new LEDevice(String.format(Locale.US, "DA:%02X:%02X:%02X:%02X:00",
                        (h >>> 24) & 0xFF, (h >>> 16) & 0xFF, (h >>> 8) & 0xFF, h & 0xFF), "07" + id + "H_" + id);
                device.setRssi(SIMULATED_RSSI);
                for (BlueLockPubCallBack cb : listeners.keySet()) {
                    cb.scanDeviceCallBack(device, 0, SIMULATED_RSSI);
                }
            }
        }
    };

    private final Runnable scanEnd = new Runnable() {
        @Override
        public void run() {
            for (BlueLockPubCallBack cb : listeners.keySet()) {
                cb.scanDeviceEndCallBack(0);
            }
        }
    };

    private BlueLockPub(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OneKeyInterface bleLockInit(Context context) {
        if (sInstance == null) {
            sInstance = new BlueLockPub(context);
        }
        return sInstance;
    }

    /** 0 when the phone has Bluetooth LE, -1 otherwise. */
    public int bleInit(Context context) {
        return hasBle() ? 0 : -1;
    }

    public void setLockMode(int mode, String key, boolean flag) {
        // the simulated locks open in every mode
    }

    public void addResultCallBack(BlueLockPubCallBack callBack) {
        listeners.put(callBack, Boolean.TRUE);
    }

    public void removeResultCallBack(BlueLockPubCallBack callBack) {
        listeners.remove(callBack);
    }

    /** 2 while connected to the device, 0 otherwise. */
    public int getDeviceStatus(LEDevice device) {
        return connected != null && device != null && connected.getDeviceAddr().equals(device.getDeviceAddr())
                ? STATUS_CONNECTED : 0;
    }

    public void disconnectDevice(LEDevice device) {
        if (getDeviceStatus(device) != STATUS_CONNECTED) {
            return;
        }
        connected = null;
        for (BlueLockPubCallBack cb : listeners.keySet()) {
            cb.disconnectDeviceCallBack(0, device.getRssi());
        }
    }

    public void scanDevice(int ms) {
        handler.removeCallbacks(reportLocks);
        handler.removeCallbacks(scanEnd);
        Map<String, String> locks = new LinkedHashMap<>();
        for (KeyInfo key : new ArrayList<>(OpenDoorManager.getKeyInfos())) {
            if (key.getPid() != null && !key.getPid().isEmpty()) {
                locks.put(key.getPid(), key.getLock_id());
            }
        }
        locksInRange = locks;
        handler.postDelayed(reportLocks, Math.min(ms / 2, 200));
        BleScanner s = scanner();
        if (s != null) {
            s.setListeners(listeners);
            s.enableScan(ms, true);
        } else {
            handler.postDelayed(scanEnd, ms);
        }
    }

    public void stopScanDevice() {
        handler.removeCallbacks(reportLocks);
        handler.removeCallbacks(scanEnd);
        if (scanner != null) {
            scanner.enableScan(0, false);
        }
    }

    @Override
    public void oneKeyOpenDevice(final LEDevice device, final String pid, final String lockId) {
        for (BlueLockPubCallBack cb : listeners.keySet()) {
            cb.connectingDeviceCallBack(0);
        }
        final boolean inRange = locksInRange.containsKey(device.getDeviceId());
        final String deviceLockId = locksInRange.get(device.getDeviceId());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int rssi = device.getRssi();
                if (!inRange) {
                    for (BlueLockPubCallBack cb : listeners.keySet()) {
                        cb.connectDeviceCallBack(RESULT_CONNECT_TIMEOUT, rssi);
                    }
                    return;
                }
                connected = device;
                for (BlueLockPubCallBack cb : listeners.keySet()) {
                    cb.connectDeviceCallBack(0, rssi);
                }
                boolean keyMatches = device.getDeviceId().equals(pid)
                        && (deviceLockId == null ? lockId == null : deviceLockId.equals(lockId));
                int result = keyMatches ? 0 : RESULT_WRONG_KEY;
                for (BlueLockPubCallBack cb : listeners.keySet()) {
                    cb.openCloseDeviceCallBack(result, rssi, pid);
                }
                disconnectDevice(device);
            }
        }, CONNECT_TIME);
    }

    private boolean hasBle() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** The real BLE scanner, or null where the phone has no usable Bluetooth (simulated locks only). */
    private BleScanner scanner() {
        if (scanner == null && hasBle()) {
            try {
                scanner = BleScanner.getInstance(context);
            } catch (RuntimeException e) {
                scanner = null;
            }
        }
        return scanner;
    }
}
