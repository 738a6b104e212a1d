// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
// Scanner before API 21: BluetoothAdapter.startLeScan.
package com.dh.bluelock.scan;

import android.content.Context;

class LegacyScanner extends TimedScanner {

    // set in setup(), which runs inside the super constructor
    private LegacyScanCallback scanCallback;

    LegacyScanner(Context context) {
        super(context);
    }

    @Override
    public void setup() {
        scanCallback = new LegacyScanCallback(this);
    }

    @Override
    protected void startRadio() {
        if (!bluetoothAdapter.startLeScan(scanCallback)) {
            throw new IllegalStateException("startLeScan refused");
        }
    }

    @Override
    protected void stopRadio() {
        bluetoothAdapter.stopLeScan(scanCallback);
    }
}
