// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
// The locks it finds and opens are those SimulatedLocks puts in range: a scan hears them through the
// SDK's scanners (com.dh.bluelock.scan), and opening one succeeds for a key that names its device and
// its lock id. Results arrive on the main thread through the registered callbacks, as the SDK reports them.
package com.dh.bluelock.pub;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.dh.bluelock.SimulatedLocks;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataArriveListener;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.scan.BleScanner;

import java.util.concurrent.ConcurrentHashMap;

public class BlueLockPub implements OneKeyInterface {

    private static final int STATUS_CONNECTED = 2;
    private static final int RESULT_CONNECT_TIMEOUT = -6;
    private static final int RESULT_WRONG_KEY = 1;

    private static final int CONNECT_TIME = 300;

    private static BlueLockPub sInstance;

    private final Context context;
    private final ConcurrentHashMap<BlueLockPubCallBack, Boolean> listeners = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleScanner scanner;
    private LEDevice connected;
    /** The SDK's data channel of the advertisements; the stand-in needs nothing from it. */
    private final DataArriveListener dataArrive = (event, type, data) -> { };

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
        handler.removeCallbacks(scanEnd);
        BleScanner s = scanner();
        if (s != null) {
            s.setListeners(listeners);
            s.setDataCallback(dataArrive);
            s.enableScan(ms, true);
        } else {
            handler.postDelayed(scanEnd, ms);
        }
    }

    public void stopScanDevice() {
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
        final String deviceLockId = SimulatedLocks.inRange().get(device.getDeviceId());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int rssi = device.getRssi();
                if (deviceLockId == null) { // the lock is out of range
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
                        && deviceLockId.equals(lockId);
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

    /** The SDK's BLE scanner, or null where the phone has no Bluetooth LE (a scan then finds nothing). */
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
