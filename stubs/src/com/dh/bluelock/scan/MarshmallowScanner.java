// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
// Scanner for API 23+: reports every advertisement at once.
package com.dh.bluelock.scan;

import android.bluetooth.le.ScanSettings;
import android.content.Context;

class MarshmallowScanner extends LollipopScanner {

    MarshmallowScanner(Context context) {
        super(context);
    }

    @Override
    protected ScanSettings settings() {
        return new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                .build();
    }
}
