/*
 * Integer status codes that OpenDoorUtil passes to IOpenDoorCallBack.onOpening, one for each stage
 * and outcome of a door-opening attempt.
 */
package norrira.com.cn.deling.homepage.core;

/**
 * 状态参数
 */
public class OpenDoorStatus {
    public static final int BLUETOOTH_DISABLE = 0; // 蓝牙未开启
    public static final int KEY_EMPTY = 1; // 钥匙获取失败
    public static final int SCAN_START = 2; // 开始扫描设备
    public static final int CONNECT_OVERTIME = 3; // 连接超时
    public static final int CONNECT_ERROR = 4; // 连接错误
    public static final int SCAN_EMPTY = 5; // 扫描不到设备
    public static final int KEY_NONE = 6; //没有这道门的钥匙
    public static final int SCAN_RETRY = 7; //扫描不到设备，正在重试
    public static final int OPEN_SUCCESS = 8;
    public static final int OPEN_FAILURE = 9;
    public static final int OPEN_COMPLETE = 10;
    /**
     * Reported instead of opening when the matched device's signal is below -90.
     */
    public static final int SCAN_SIGNALWEAK = 11;


}
