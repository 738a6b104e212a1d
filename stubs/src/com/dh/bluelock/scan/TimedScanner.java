// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
// Shared part of the SDK's scanners: a scan runs for the given time, then ScanEndHandler reports its end.
package com.dh.bluelock.scan;

import android.content.Context;

import com.dh.bluelock.util.HexUtil;

abstract class TimedScanner extends BleScanner {

    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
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
