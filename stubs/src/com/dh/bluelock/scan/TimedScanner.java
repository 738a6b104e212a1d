// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
// Shared part of the SDK's scanners: a scan runs for the given time, then ScanEndHandler reports its end.
// While the radio scans, the simulated locks in range (SimulatedLocks) are heard too: each advertises
// the SDK's "55AA" record with its device id, which goes through BleScanner.dispatchBackData.
package com.dh.bluelock.scan;

import android.content.Context;

import com.dh.bluelock.SimulatedLocks;
import com.dh.bluelock.util.HexUtil;

abstract class TimedScanner extends BleScanner {

    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private static final int LOCK_RSSI = -60;

    private final Runnable hearLocks = new Runnable() {
        @Override
        public void run() {
            for (String id : SimulatedLocks.inRange().keySet()) {
                String address = "DA:" + id.replaceAll("(..)(?!$)", "$1:") + ":01";
                // "55AA", a length byte, the 4-byte device id, padding to one 16-byte block
                dispatchBackData(bluetoothAdapter.getRemoteDevice(address), LOCK_RSSI, "55AA10" + id + "000000000000000000000000");
            }
        }
    };

    TimedScanner(Context context) {
        super(context);
    }

    protected abstract void startRadio();

    protected abstract void stopRadio();

    @Override
    public void startScan() {
        try {
            startRadio();
            onScanStateChanged(true, 0);
            mainHandler.postDelayed(hearLocks, 100);
        } catch (RuntimeException e) {
            // Bluetooth off, no adapter, or no scan permission
            notifyEvent("scanFailed: " + e, -1);
        }
    }

    private void stopScan() {
        if (!scanning) {
            return;
        }
        try {
            stopRadio();
        } catch (RuntimeException e) {
            notifyEvent("stopScanFailed: " + e, -1);
        }
        onScanStateChanged(false, 0);
    }

    @Override
    public void enableScan(int ms, boolean enable) {
        mainHandler.removeCallbacks(stopTask);
        mainHandler.removeCallbacks(hearLocks);
        scanEndHandler.removeMessages(0);
        stopScan();
        if (!enable) {
            return;
        }
        startScan();
        mainHandler.postDelayed(stopTask, ms);
        scanEndHandler.sendEmptyMessageDelayed(0, ms);
    }

    @Override
    public void onScanStateChanged(boolean on, int code) {
        scanning = on;
        HexUtil.debugLog("scan " + (on ? "started" : "stopped") + ", code " + code);
    }

    @Override
    public void notifyEvent(String event, int code) {
        HexUtil.debugLog(event + ", code " + code);
    }
}
