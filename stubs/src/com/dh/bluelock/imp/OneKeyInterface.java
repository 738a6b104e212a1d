// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

public interface OneKeyInterface {

    /** Connects to the device and opens it with the given key; results come through the callbacks. */
    void oneKeyOpenDevice(LEDevice device, String pid, String lockId);
}
