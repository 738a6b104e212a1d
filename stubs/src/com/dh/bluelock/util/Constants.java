// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
package com.dh.bluelock.util;

public class Constants {

    /** When set, scans report every device type, not only lock types. */
    public static boolean SCAN_IBEACON = false;
}
