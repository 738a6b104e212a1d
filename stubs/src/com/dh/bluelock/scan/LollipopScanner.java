// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
// Scanner for API 21+: BluetoothLeScanner.
package com.dh.bluelock.scan;

import android.bluetooth.le.ScanSettings;
import android.content.Context;

class LollipopScanner extends TimedScanner {

    // set in setup(), which runs inside the super constructor
    private ModernScanCallback scanCallback;

    LollipopScanner(Context context) {
        super(context);
    }

    @Override
    public void setup() {
        scanCallback = new ModernScanCallback(this);
    }

    protected ScanSettings settings() {
        return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }

    @Override
    protected void startRadio() {
        bluetoothAdapter.getBluetoothLeScanner().startScan(null, settings(), scanCallback);
    }

    @Override
    protected void stopRadio() {
        bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
    }
}
