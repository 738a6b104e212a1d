// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
package com.dh.bluelock.imp;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;

/** Does nothing on every result; subclasses override what they need. */
public class BlueLockPubCallBackBase implements BlueLockPubCallBack {

    @Override
    public void scanDeviceCallBack(LEDevice device, int result, int rssi) {
    }

    @Override
    public void scanDeviceEndCallBack(int result) {
    }

    @Override
    public void connectingDeviceCallBack(int result) {
    }

    @Override
    public void connectDeviceCallBack(int result, int rssi) {
    }

    @Override
    public void disconnectDeviceCallBack(int result, int rssi) {
    }

    @Override
    public void openCloseDeviceCallBack(int result, int rssi, String... data) {
    }
}
