// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
// The SDK's background Bluetooth service; the simulated locks need no service work.
package com.dh.bluelock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BluetoothBoardService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
