/*
 * Drives Bluetooth door opening through one shared instance built by openDoorInit, which wraps the
 * BlueLockPub library and registers an inner callback object with it. Shake, button, list and auto
 * requests all go through tryOpen and manualOpen, which check keys, the Bluetooth flag and a
 * two-second debounce before scanAndOpen starts a 700 ms scan. Devices the library reports collect
 * in scannedDevices and are matched against the keys by device id when each scan ends, with up to
 * six more scans before giving up. Progress and results reach the app only through the static
 * IOpenDoorCallBack, as OpenDoorStatus codes.
 */
package norrira.com.cn.deling.homepage.core;

import android.content.Context;

import norrira.com.cn.deling.bean.KeyInfo;
import norrira.com.cn.deling.utils.DelingUtil;
import norrira.com.cn.deling.utils.TimeUtil;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OpenDoorUtil {
    public static final String TAG = "OpenDoorUtil";
    private static OpenDoorUtil instance = null;
    /**
     * Static, and assigned only when the first openDoorInit call gets a context that implements
     * the interface; every status and scan report goes through it.
     */
    private static IOpenDoorCallBack callBack;

    /**
     * 回调接口，开门过程中的回调
     */
    public interface IOpenDoorCallBack {
        /**
         * Receives an OpenDoorStatus code with a message; for OPEN_COMPLETE the message is the
         * library's numeric result as text.
         */
        void onOpening(int status, String msg);

        /**
         * Called only for devices found by startScanDevice, never during an open attempt.
         */
        void onScanning(LEDevice bleDevice, int result, int rssi);
    }

    /**
     * Later calls return the existing instance and ignore their context, so the callback cannot
     * change until onDestroy clears the instance.
     */
    public synchronized static OpenDoorUtil openDoorInit(Context context) {
        if (instance == null) {
            if (context instanceof IOpenDoorCallBack) {
                callBack = (IOpenDoorCallBack) context;
            }
            instance = new OpenDoorUtil(context);
        }
        return instance;
    }

    public int bleInit(Context context) {
        return ((BlueLockPub) bleLockPub).bleInit(context);
    }

    /**
     * 设置钥匙
     */
    public void setMyKeys(List<KeyInfo> keys) {
        if (keys == null) {
            keys = new ArrayList<>();
        }
        // The previous list is emptied in place before being replaced, so any other holder of that
        // list sees it empty; passing the same list again leaves it intact.
        if (this.myKeys != keys) {
            this.myKeys.clear();
        }
        this.myKeys = keys;
    }

    private OneKeyInterface bleLockPub;
    private BlueLockCallBack bleCallBack;

    /**
     * Defaults to false, and manualOpen reports BLUETOOTH_DISABLE while it stays false, so callers
     * must set it before any open goes ahead.
     */
    public boolean mEnableBT = false;
    /**
     * When false, tryOpen silently drops requests as long as keys exist.
     */
    public boolean mEnableOpen = true;

    private LEDevice currentDevice;
    private KeyInfo currentKey;
    private KeyInfo listKey;

    /**
     * scanPid holds the last device id examined during matching; openPid and mRssi change only
     * when a device matches a key.
     */
    public String scanPid;
    public String openPid;
    public int mRssi;

    /**
     * Devices reported during the current scan round; cleared after each round is matched.
     */
    private List<LEDevice> scannedDevices = new ArrayList<>();
    private List<LEDevice> pendingDevices = new ArrayList<>();

    private long lastOpenTime = 0;

    // 1：摇一摇，2：按钮，3：列表，4：自动
    public int mOpenType;

    private List<KeyInfo> myKeys = new ArrayList<KeyInfo>();

    private OpenDoorUtil(Context context) {
        init(context);
    }

    private void init(Context context) {
        bleLockPub = BlueLockPub.bleLockInit(context
                .getApplicationContext());
        bleCallBack = new BlueLockCallBack();
        // 设置开锁和解锁模式。
        ((BlueLockPub) bleLockPub).setLockMode(2, null, false);
        // 添加设备回调接口
        ((BlueLockPub) bleLockPub).addResultCallBack(bleCallBack);
    }

    /**
     * 摇一摇开锁
     */
    public void openTheDoorByShake() {
        DelingUtil.log(TAG, "openTheDoorByShake");
        tryOpen(1);
    }

    /**
     * 按钮开锁
     */
    public void openTheDoorByClick() {
        DelingUtil.log(TAG, "openTheDoorByClick");
        tryOpen(2);
    }

    /**
     * 点击列表开门
     */
    public void openTheDoorByList(KeyInfo ki) {
        DelingUtil.log(TAG, "列表点击开门(3)");
        if (ki == null) return;
        listKey = ki;
        tryOpen(3);
    }

    /**
     * 启动软件自动开门
     */
    public void openTheDoorByAuto() {
        DelingUtil.log(TAG, "启动软件自动开门(4)");
        tryOpen(4);
    }

    /**
     * With no keys the request reports KEY_EMPTY even if Bluetooth is off; the type is recorded
     * only later, in manualOpen, once the checks pass.
     */
    private void tryOpen(int type) {
        if (myKeys.size() > 0) {
            if (mEnableOpen) {
                manualOpen(type);
            }
        } else {
            callBack.onOpening(OpenDoorStatus.KEY_EMPTY, "您所在的楼栋暂不支持手机开门");
        }
    }

    /**
     * 扫描并开门
     */
    private void manualOpen(int type) {
        DelingUtil.log(TAG, "ManOpendoor");
        if (!mEnableBT) {
            callBack.onOpening(OpenDoorStatus.BLUETOOTH_DISABLE, "蓝牙未开启");
            return;
        }
        long last = lastOpenTime;
        // The time is stored even for ignored requests, so repeated taps keep extending the
        // window: requests at 0, 1.5 and 3 seconds open only once, because each later one comes
        // under 2000 ms after the previous.
        lastOpenTime = System.currentTimeMillis();
        // 两秒内的重复开门请求被忽略
        if (last > 0 && System.currentTimeMillis() - last < 2000) {
            return;
        }
        mOpenType = type;
        callBack.onOpening(OpenDoorStatus.SCAN_START, "开始扫描设备");
        scanAndOpen();
    }

    private boolean isDeviceOnline() {
        if(currentDevice == null) {
            return false;
        }
        DelingUtil.log(TAG, "checkDeviceOnLine:" + currentDevice.getDeviceId() + currentDevice.getRssi());
        // Online means the library reports status 2 for the last matched device.
        return 2 == ((BlueLockPub) bleLockPub).getDeviceStatus(currentDevice);
    }

    /**
     * 扫描设备
     */
    private void scanAndOpen() {
        DelingUtil.log(TAG, "scanDevice");
        if (null == bleLockPub) {
            return;
        }
        // A device still connected from an earlier open is disconnected before scanning again.
        if (isDeviceOnline()) {
            ((BlueLockPub) bleLockPub).disconnectDevice(currentDevice);
        }
        DelingUtil.log(TAG, "开始扫描；当前时间：" + TimeUtil.getNowDateTime());
        // Resetting these per attempt makes the retry count and the KEY_NONE versus SCAN_EMPTY
        // choice start fresh, and scanOnly false routes scan results into matching.
        deviceFound = false;
        retryCount = 0;
        scanOnly = false;
        ((BlueLockPub) bleLockPub).stopScanDevice();
        ((BlueLockPub) bleLockPub).scanDevice(700);
    }

    /**
     * 扫描设备
     */
    public void startScanDevice(int secondsMilliseconds) {
        // Scan-only mode: each device goes straight to onScanning and the end of the scan is
        // ignored, so no door is opened.
        scanOnly = true;
        ((BlueLockPub) bleLockPub).stopScanDevice();
        ((BlueLockPub) bleLockPub).scanDevice(secondsMilliseconds);
    }

    class BlueLockCallBack extends BlueLockPubCallBackBase {

        @Override
        public void scanDeviceCallBack(final LEDevice ledevice, int result, int rssi) {
            super.scanDeviceCallBack(ledevice, result, rssi);

            DelingUtil.log(TAG, "scanDeviceCallBack:result:" + result + ";" + "ledevice: " + ledevice.getDeviceName() + ";"
                    + ledevice.getDeviceId() + ";" + ledevice.getRssi() + "；当前时间：" + TimeUtil.getNowDateTime());

            if (scanOnly) {
                callBack.onScanning(ledevice, result, rssi);
            } else {
                // deviceFound records that any device at all was seen during the attempt, across
                // retries, even one with no matching key.
                scannedDevices.add(ledevice);
                deviceFound = true;
            }

        }

        @Override
        public void scanDeviceEndCallBack(int result) {
            super.scanDeviceEndCallBack(result);
            if (scanOnly) {
                return;
            }
            DelingUtil.log(TAG, "扫描结束，结果" + result + "；当前时间：" + TimeUtil.getNowDateTime());
            // One scan plus six retries of 700 ms each. SCAN_RETRY is reported with counts 1 to 6,
            // and the seventh scan is matched too before deciding between KEY_NONE and SCAN_EMPTY.
            if (retryCount <= 6) {
                // 按信号强度从强到弱排序
                if (scannedDevices.size() > 1) {
                    // Sorts strongest first, so a device at -60 is tried before one at -80 and the
                    // nearest matching door wins.
                    Collections.sort(scannedDevices, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareRssi((LEDevice) o1, (LEDevice) o2);
                        }

                        public int compareRssi(LEDevice t1, LEDevice t2) {
                            return Integer.valueOf(t2.getRssi()).compareTo(Integer.valueOf(t1.getRssi()));
                        }
                    });
                }
                List<LEDevice> tempScanned = new ArrayList<>();
                List<KeyInfo> tempKeys = new ArrayList<>();
                // List opening (type 3) checks only the chosen key; the other types check every
                // key.
                if (mOpenType == 3) {
                    tempKeys.add(listKey);
                } else {
                    tempKeys.addAll(myKeys);
                }
                Searching:
                for (LEDevice bd : scannedDevices) {
                    scanPid = bd.getDeviceId();

                    // A device reported twice in one round is matched once, using its strongest
                    // entry after the sort.
                    for (LEDevice mb : tempScanned) {
                        if (scanPid.equals(mb.getDeviceId())) {
                            continue Searching;
                        }
                    }

                    for (KeyInfo kmd : tempKeys) {

                        DelingUtil.log(TAG, "pid:" + kmd.getPid() + ";" + "device:" + scanPid);

                        // The first key whose pid equals the device id decides the outcome, and
                        // matching stops there with no further retries.
                        if (kmd.getPid().equals(scanPid)) {
                            currentKey = kmd;
                            currentDevice = bd;
                            openPid = scanPid;
                            mRssi = bd.getRssi();

                            // At -95 the weak-signal status is reported and nothing is opened; -90
                            // and above go to oneKeyOpenDevice.
                            if (bd.getRssi() < -90) {
                                callBack.onOpening(OpenDoorStatus.SCAN_SIGNALWEAK, "蓝牙设备信号弱，请重新开门");
                            } else {
                                bleLockPub.oneKeyOpenDevice(bd, scanPid, kmd.getLock_id());
                                DelingUtil.log(TAG, "一键开门；当前时间：" + TimeUtil.getNowDateTime() + ";pid:" + scanPid);
                            }
                            scannedDevices.clear();
                            return;
                        }
                    }

                    tempScanned.add(bd);
                }
                scannedDevices.clear();
                // On the seventh round without a match, deviceFound picks KEY_NONE if devices were
                // seen but none had a key, otherwise SCAN_EMPTY.
                if (retryCount == 6) {
                    callBack.onOpening(deviceFound ? OpenDoorStatus.KEY_NONE : OpenDoorStatus.SCAN_EMPTY,
                            deviceFound ? "您没有这道门的钥匙" : "未检测到蓝牙信号，请重新开门");
                    return;
                }
                retryCount++;
                callBack.onOpening(OpenDoorStatus.SCAN_RETRY, "扫描不到设备，正在重试," + "次数：" + retryCount);
                ((BlueLockPub) bleLockPub).scanDevice(700);
            }
        }

        @Override
        public void connectingDeviceCallBack(int result) {
            super.connectingDeviceCallBack(result);

        }

        @Override
        public void connectDeviceCallBack(int result, int rssi) {
            DelingUtil.log(TAG, "connectDeviceCallBack,result:" + result + "；当前时间：" + TimeUtil.getNowDateTime());
            // Result 0 reports nothing here; the outcome arrives later through
            // openCloseDeviceCallBack.
            if (result != 0) {
                if (result == -6) {
                    callBack.onOpening(OpenDoorStatus.CONNECT_OVERTIME, "连接超时");
                } else {
                    callBack.onOpening(OpenDoorStatus.CONNECT_ERROR, "其它连接错误,错误码：" + result);
                }
            }
        }

        @Override
        public void disconnectDeviceCallBack(int result, int rssi) {
            super.disconnectDeviceCallBack(result, rssi);
            DelingUtil.log(TAG, "disconnectDeviceCallBack,result:" + result + "；当前时间：" + TimeUtil.getNowDateTime());

        }

        @Override
        public void openCloseDeviceCallBack(int result, int rssi, String... oped) {
            DelingUtil.log(TAG, "openCloseDeviceCallBack,result:" + result + "；当前时间：" + TimeUtil.getNowDateTime());
            if (result == 0) {
                callBack.onOpening(OpenDoorStatus.OPEN_SUCCESS, "开门成功");
            } else {
                callBack.onOpening(OpenDoorStatus.OPEN_FAILURE, "开门失败，请重新开门");
            }
            // Sent after either outcome, with the raw result as its message.
            callBack.onOpening(OpenDoorStatus.OPEN_COMPLETE, result + "");
        }
    }

    public void onDestroy() {
        ((BlueLockPub) bleLockPub).removeResultCallBack(bleCallBack);
        // Clearing the instance lets the next openDoorInit build a fresh one; the static callBack
        // keeps its old value unless the new context implements the interface.
        instance = null;
    }

    private boolean scanOnly = false;

    /**
     * Counts the retry scans after the first scan of an open attempt, from 0 up to 6.
     */
    private int retryCount = 0;
    private boolean deviceFound = false;
}
