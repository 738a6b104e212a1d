// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
package com.dh.bluelock.callback;

import com.dh.bluelock.object.LEDevice;

/** Results of the lock SDK; 0 means success in every result code. */
public interface BlueLockPubCallBack {

    void scanDeviceCallBack(LEDevice device, int result, int rssi);

    void scanDeviceEndCallBack(int result);

    void connectingDeviceCallBack(int result);

    /** result -6: connection timed out. */
    void connectDeviceCallBack(int result, int rssi);

    void disconnectDeviceCallBack(int result, int rssi);

    void openCloseDeviceCallBack(int result, int rssi, String... data);
}
