// Stand-in for the Bluetooth door-lock SDK (com.dh.bluelock): only the members this app calls.
package com.dh.bluelock.object;

/**
 * A lock seen by a scan. Lock names read "<type: 2 hex digits><...>H_<device id>", e.g. "071234H_1234";
 * any other name gives an empty type and id.
 */
public class LEDevice {

    private String deviceId = "";
    private String deviceName = "";
    private String deviceAddr = "";
    private String deviceType = "";
    private int rssi;

    public LEDevice() {
    }

    public LEDevice(String address, String name) {
        deviceAddr = address;
        deviceName = name;
        int idAt = name == null ? -1 : name.lastIndexOf("H_");
        if (idAt >= 2 && name.substring(0, 2).matches("[0-9A-Fa-f]{2}")) {
            deviceType = name.substring(0, 2);
            deviceId = name.substring(idAt + 2);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType == null ? "" : deviceType;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
