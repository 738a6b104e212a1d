// Part of the lock stand-in, not of the SDK: the simulated surroundings, i.e. the door locks within
// Bluetooth range of the phone. Nothing is in range until a test (or whoever runs the app) places a
// lock. A placed lock advertises its device id (the door key's pid) to every scan the phone's radio
// runs, and opens for a key that names its device and its lock id.
package com.dh.bluelock;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SimulatedLocks {
    private static final Map<String, String> IN_RANGE = new LinkedHashMap<>();

    private SimulatedLocks() {
    }

    /** Puts a lock in range: its device id (8 hex digits, as it advertises) and its lock id. */
    public static synchronized void place(String deviceId, String lockId) {
        IN_RANGE.put(deviceId.toUpperCase(), lockId);
    }

    /** Takes every lock out of range. */
    public static synchronized void clear() {
        IN_RANGE.clear();
    }

    /** Device id to lock id of the locks in range. */
    public static synchronized Map<String, String> inRange() {
        return new LinkedHashMap<>(IN_RANGE);
    }
}
