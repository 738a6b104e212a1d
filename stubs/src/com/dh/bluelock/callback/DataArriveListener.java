// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
package com.dh.bluelock.callback;

public interface DataArriveListener {

    void onEvent(String event, String type, String data) throws Exception;
}
