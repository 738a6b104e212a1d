// Stand-in for the Baidu location SDK (com.baidu.location): only the members this app calls.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;
    boolean ignoreKillProcess = true;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** "gcj02" (default), "bd09ll" or "wgs84". */
    public void setCoorType(String type) {
        coorType = type;
    }

    /** Below 1000 ms the client locates once per start(); the stand-in always does. */
    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }
}
