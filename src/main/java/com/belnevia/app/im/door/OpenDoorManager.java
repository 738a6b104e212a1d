/*
 * Keeps process-wide state for Bluetooth door opening around the OpenDoorUtil SDK: the key list,
 * the SDK instance, an in-progress flag, a 15-second timeout and registered listeners. init must
 * run first. It restores the encrypted key cache, creates the SDK with InnerCallback, and builds
 * the shake detector and switches it on or off. open ignores calls made before init, on devices
 * without BLE, or while an attempt runs; otherwise it checks location permission, starts the
 * timeout and asks the SDK to open. Every SDK code returns through InnerCallback.onOpening, which
 * ends attempts, notifies listeners and queues uploads via UploadManager. saveOpenInfo and
 * clearOpenInfo replace account data and keys, then re-evaluate the shake detector.
 */
package com.belnevia.app.im.door;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import norrira.com.cn.deling.bean.KeyInfo;
import norrira.com.cn.deling.constant.SpConstant;
import norrira.com.cn.deling.homepage.core.OpenDoorUtil;

import com.belnevia.app.im.R;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.bean.zy.door.KeysResp;
import com.belnevia.app.im.door.util.Des3;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.CollectionUtil;
import com.belnevia.app.im.util.JsonTool;
import com.dh.bluelock.object.LEDevice;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 开门管理器，封装开门相关的 SDK 操作和对外接口，调用此类的所有接口时不需要自行检查权限，会在内部自动检查处理
 */
@SuppressLint("StaticFieldLeak")
public class OpenDoorManager {
    /**
     * Reported to listeners and uploads in place of SDK open type 4.
     */
    public static int MODE_SHAKE_BACKGROUND = 5;
    private static ShakeUtil sShakeUtil;

    private static OpenDoorUtil sOpenDoorUtil;
    private static InnerCallback sOpenDoorCallback;
    /**
     * Set by open and cleared only when InnerCallback receives an end code. The timeout and
     * permission-denied codes also count as end codes. While this flag is true, further open calls
     * are ignored.
     */
    private static boolean sOpening = false;
    /**
     * Listeners are called in registration order. A listener added twice is called twice, and
     * remove drops only its first entry.
     */
    private static List<OpenDoorCallback> sOpenDoorCallBacks = new LinkedList<>();
    private static Context sContext;
    /**
     * Mirrors the keys handed to the SDK. It is also cached in encrypted form in SpConstant, so it
     * survives restarts.
     */
    private static List<KeyInfo> sKeyInfoList = new LinkedList<>();//得邻的钥匙列表

    private static final long TIME_OUT = 15 * 1000L;

    /**
     * Bound to the main looper. When it fires, it reports CODE_TIMEOUT through the same path as an
     * SDK result, which ends the attempt and clears sOpening.
     */
    private static Handler sTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            callbackCustomCode(-2,"开门超时");
        }
    };

    /**
     * -1 开门失败，没有定位权限
     */
    public static final int CODE_PERMISSION_DENIED  = -1;
    /**
     * -2 开门超时
     */
    public static final int CODE_TIMEOUT  = -2;


    private static ShakeUtil.OnShakeListener sOnShakeListener = new ShakeUtil.OnShakeListener() {
        @Override
        public void onShake() {
            // Shake opening needs a finished init and the background-open setting.
            // switchSensorListener also turns the detector off when there are no keys.
            if (sOpenDoorUtil == null || !canOpenEveryWhere()){
                return;//没有初始化，或者没有开启后台开门时，不允许摇一摇
            }

            openByBackShake();
        }
    };

    /**
     * 初始化用，程序进入时就调用。
     */
    public synchronized static void init(Application context) {

        // Order matters here. SpConstant must be ready before readCacheKey reads it, keys must be
        // loaded before initOpenUtil hands them to the SDK, and sShakeUtil must exist before
        // switchSensorListener uses it.
        sContext = context;

        SpConstant.init(context);

        readCacheKey();

        initOpenUtil();

        sShakeUtil = new ShakeUtil(sContext, sOnShakeListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        switchSensorListener();

        UploadManager.init(sContext);
    }

    /**
     * 从缓存中读取得邻钥匙数据并缓存
     */
    private static void readCacheKey() {
        // An empty stored value, a null parse result or any decode or parse exception leaves the
        // current list untouched; exceptions are only printed.
        final String ori = SpConstant.getKeyList();

        if (!TextUtils.isEmpty(ori)) {
            try {
                List list = (List<KeyInfo>) JsonTool.fromJson(Des3.decode(ori, "lllyyyqiang@lx100$#983#$"),
                        new TypeToken<ArrayList<KeyInfo>>() {
                        }.getType());

                if (list != null) {
                    sKeyInfoList.clear();
                    sKeyInfoList.addAll(list);
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否支持蓝牙 4.0，如果不支持的话就不需要使用任何开门方式了
     */
    public static boolean isSupportBLE() {
        // Uses sContext, so it only works after init.
        return sContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 开门 SDK 初始化，只有初始化过的 SDK 才能进行开门操作
     */
    private static void initOpenUtil() {
        // The SDK is created once, and later calls only repeat the BLE check. It receives a copy
        // of the list, so later edits to sKeyInfoList do not reach it.
        if(sOpenDoorUtil == null) {
            sOpenDoorCallback = new InnerCallback(sContext);
            sOpenDoorUtil = OpenDoorUtil.openDoorInit(sOpenDoorCallback);
            sOpenDoorUtil.setMyKeys(new ArrayList<KeyInfo>(sKeyInfoList));
        }

        if (!isSupportBLE()){
            sOpenDoorUtil.mEnableOpen = false;
        }
    }

    /**
     * 获取得邻钥匙列表。返回的是内部维护的列表实例。
     */
    @NonNull
    public static List<KeyInfo> getKeyInfos() {
        // Changes callers make here affect hasKeyInfo and getGenCodeKey, but they do not reach the
        // SDK or the stored cache.
        return sKeyInfoList;
    }

    /**
     * 得到用于生成动态密码的钥匙
     */
    public static KeyInfo getGenCodeKey() {
        // Prefers gatetype 2, then 3, then 1, and returns null for an empty list. The loop starts
        // from the first key and returns early once best is not of type 1 or 3. Example with types
        // [1, 3, 2]: best starts as key 0 (type 1), switches to the type 3 key, then to the type 2
        // key, which is returned.
        KeyInfo best = null;
        if (!sKeyInfoList.isEmpty()) {
            best = sKeyInfoList.get(0);
        } else {
            return null;
        }
        for (KeyInfo key : sKeyInfoList) {
            if (best.getGatetype() == 1) {//最差
                if (key.getGatetype() == 2 || key.getGatetype() == 3) {//好一点或者更好
                    best = key;
                }
            } else if (best.getGatetype() != 3) {
                return best;//本来就最好的，不用再找了
            } else {//不是最差也不是最好
                if (key.getGatetype() == 2) {//有最好的那肯定选最好的啊。
                    best = key;
                }
            }
        }
        return best;
    }

    public static boolean hasKeyInfo() {
        return !sKeyInfoList.isEmpty();
    }

    /**
     * Keeps the memory list, the SDK and the encrypted cache in step. The SDK gets the argument as
     * is, including null. No keys stores an empty string. A failed encryption only logs, and the
     * previous cache value stays.
     */
    private static void setKeys(List<KeyInfo> keys) {
        sKeyInfoList.clear();
        if (keys != null) {
            sKeyInfoList.addAll(keys);
        }

        OpenDoorUtil openDoorUtil = OpenDoorManager.sOpenDoorUtil;
        if(openDoorUtil != null) {
            openDoorUtil.setMyKeys(keys);
        }
        if (CollectionUtil.isEmpty(keys)) {
            SpConstant.setKeyList("");
        } else {
            try {
                SpConstant.setKeyList(Des3.encode(new Gson().toJson(keys), "lllyyyqiang@lx100$#983#$"));
            } catch (Exception e) {
                CLog.d("OpenDoor","save key failed");
            }
        }
    }

    /**
     * 判断是否允许后台开门
     */
    public static boolean canOpenEveryWhere() {
        return AppSetting.getInstance().isOpenDoorBackground();
    }


    /**
     * 内部 SDK 状态锁，在开门过程中为锁定状态，开门成功/失败后，为解锁状态
     */
    private static void setOpening(boolean lock) {
        sOpening = lock;
    }

    public static boolean isOpening() {
        return sOpening;
    }

    private static void startTimeoutTask(){
        // Clears any pending timeout first, so only one is ever queued and a restart begins a
        // fresh 15-second window.
        stopTimeoutTask();

        sTimeoutHandler.sendEmptyMessageDelayed(0,TIME_OUT);
    }

    private static void stopTimeoutTask(){
        sTimeoutHandler.removeMessages(0);
    }

    public static void openByClick() {
        open(0);
    }

    public static void openByShake() {

        open(1);
    }

    public static void openByBackShake() {
        open(2);
    }

    /**
     * 开门，会检查定位权限，权限不通过直接返回失败
     */
    private static void open(final int type) {
        // These early returns notify no listener.
        if(sOpenDoorUtil == null ||!isSupportBLE()) return;

        if (isOpening()) return;

        // The flag is set before the permission check because the denied path also ends through
        // onOpening, which clears it.
        setOpening(true);


        if (checkPermission()){
            refreshBtEnable();//开门的时候要实时检测蓝牙
            startTimeoutTask();
            // 0 is click, 1 is shake and 2 is automatic. Any other value starts the timeout but
            // asks the SDK for nothing, so that attempt ends only when the timeout fires.
            if(type == 0) {
                sOpenDoorUtil.openTheDoorByClick();
            } else if(type == 1) {
                sOpenDoorUtil.openTheDoorByShake();
            } else if(type == 2) {
                sOpenDoorUtil.openTheDoorByAuto();
            }
        }else {
            OpenDoorManager.callbackCustomCode(CODE_PERMISSION_DENIED,"没有定位权限");
        }

    }

    /**
     * 检查定位权限，在定位和蓝牙可用的情况下扫描才可用
     */
    private static boolean checkPermission() {
        // Only coarse location is checked.
        return AndPermission.hasPermissions(sContext, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
    /**
     * Feeds a made-up code into InnerCallback.onOpening. Negative codes count as end codes but
     * match no upload case, so they reach listeners only as onFailed.
     */
    private static void callbackCustomCode(int code,String msg){//直接通知开门结束
        sOpenDoorCallback.onOpening(code,msg);
    }

    public static void saveOpenInfo(final String userId, final String authstringkey, final List<KeysResp.Key> key, final int type) {

        // The auth key and user id are stored before anything else because getDelingParams reads
        // them from SpConstant when each upload is built.
        SpConstant.setAuthstringkey(authstringkey);
        SpConstant.setUserId(userId);
        SpConstant.setUserType(type);


        UploadManager.resumeTask();

        setKeys(KeysResp.transferKey(key));

        // Key presence may have changed, so shake opening is re-evaluated.
        switchSensorListener();

    }

    /**
     * 清理开门信息，切换账号前需要调用此方法
     */
    public static void clearOpenInfo() {
        SpConstant.setUserId(null);
        SpConstant.setAuthstringkey(null);
        // setKeys(null) below empties the list, the SDK keys and the cache, so
        // switchSensorListener then turns shake off.
        SpConstant.setUserType(-1);

        setKeys(null);

        switchSensorListener();
    }

    /**
     * 尝试打开蓝牙，无论结果如何，都不会提示
     */
    public static void tryOpenBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The result of enable() is ignored, and the adapter may still be off when this returns.
        if(adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    private static void refreshBtEnable(){
        // Refreshed right before each attempt, so the SDK sees the current Bluetooth state.
        sOpenDoorUtil.mEnableBT = isBluetoothEnabled();
    }

    public static boolean isBluetoothEnabled(){
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter != null ) {
            return adapter.isEnabled();
        }
        return false;
    }

    public static void registerOpenCallback(OpenDoorCallback callback){
        sOpenDoorCallBacks.add(callback);
    }

    public static void unregisterOpenCallback(OpenDoorCallback callback){
        if(sOpenDoorCallBacks != null) {
            sOpenDoorCallBacks.remove(callback);
        }
    }



    public interface OpenDoorCallback {

        /**
         * 开门成功
         * @param type {@link OpenDoorUtil#mOpenType}
         */
        void onSuccess(int type);

        void onFailed(int code, String msg);
    }

    /**
     * The single receiver of all SDK result and progress codes, wrapping the application context
     * passed from initOpenUtil.
     */
    private static class InnerCallback extends ContextWrapper implements OpenDoorUtil.IOpenDoorCallBack {


        public InnerCallback(Context base) {
            super(base);
        }


        @Override
        public void onOpening(int code, String message) {

            // SDK type 4 becomes MODE_SHAKE_BACKGROUND, which is 5. Other types pass through
            // unchanged; for example, 1 stays 1.
            int openType = sOpenDoorUtil.mOpenType;
            if(openType == 4) {
                openType = MODE_SHAKE_BACKGROUND;
            }

            // Codes 2, 7 and 10 are progress steps and leave the attempt running. Every other
            // code, including -1 and -2, ends it, and only 8 means success.
            if(isEndCode(code)) {
                stopTimeoutTask();
                setOpening(false);
                if(code == 8) {
                    OpenLog.log("开门成功");
                    if(openType == MODE_SHAKE_BACKGROUND) {
                        showOpenSuccessNotify();
                    }
                    for(OpenDoorCallback c : sOpenDoorCallBacks) {
                        c.onSuccess(openType);
                    }
                } else {
                    OpenLog.log("开门失败,code="+code);
                    for(OpenDoorCallback c : sOpenDoorCallBacks) {
                        c.onFailed(code,message);
                    }
                }
            }

            // Runs for every code, progress included, but uploadLog acts only on codes 3, 4, 5, 6,
            // 8 and 9.
            uploadLog(code, openType, message);
        }

        private void uploadLog(int code, int openType, String message) {
            // Only code 8 is uploaded with state 1. Codes 3, 4, 8 and 9 use openPid, 6 uses
            // scanPid, and 5 uses a fixed all-zero pid with the SDK message. User type and the
            // default house's asset id are read when the upload is made.
            switch (code) {
                case 3:
                    UploadManager.uploadOpenInfo("设备连接失败", openType, sOpenDoorUtil.openPid,
                            0, String.valueOf(SpConstant.getUserType()), AppSetting.getInstance().getDefaultHouse().getAssetId());
                    break;

                case 4:
                    UploadManager.uploadOpenInfo("设备连接失败", openType, sOpenDoorUtil.openPid,
                            0, String.valueOf(SpConstant.getUserType()), AppSetting.getInstance().getDefaultHouse().getAssetId());
                    break;

                case 5:
                    UploadManager.uploadOpenInfo(message, openType, "00000000",
                            0, String.valueOf(SpConstant.getUserType()), AppSetting.getInstance().getDefaultHouse().getAssetId());

                    break;
                case 6:
                    UploadManager.uploadOpenInfo("没有权限", openType, sOpenDoorUtil.scanPid,
                            0, String.valueOf(SpConstant.getUserType()), AppSetting.getInstance().getDefaultHouse().getAssetId());

                    break;
                case 8:
                    UploadManager.uploadOpenInfo("成功", openType, sOpenDoorUtil.openPid,
                            1, String.valueOf(SpConstant.getUserType()), AppSetting.getInstance().getDefaultHouse().getAssetId());

                    break;
                case 9:
                    UploadManager.uploadOpenInfo("开门失败", openType, sOpenDoorUtil.openPid, 0,
                            String.valueOf(SpConstant.getUserType()), AppSetting.getInstance().getDefaultHouse().getAssetId());

                    break;
            }
        }

        private static boolean isEndCode(int code) {
            return code != 7 && code !=2  && code != 10;//不是中间态就是结束态
        }


        @Override
        public void onScanning(LEDevice leDevice, int i, int i1) {
            //什么也不做。这是设备查找的回调，需要手动查找设备时才需要。不需要，不做。
        }
    }

    private static void showOpenSuccessNotify() {
        NotificationManager mNM = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on. Re-creating an existing channel with
        // the same id does not reset the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNM.createNotificationChannel(new NotificationChannel("2",
                    sContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(sContext,"2")
                .setLargeIcon(BitmapFactory.decodeResource(sContext.getResources(), R.drawable.ic_launcher_default))
                .setSmallIcon(R.drawable.ic_launcher_default)
                .setContentTitle("雪松家园")
                .setContentText("开门成功！欢迎回家")
                .setTicker("雪松家园")
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE);

        Notification notification = builder.build();

        //创建一个Intent用来启动Activity

        Intent intent = new Intent(sContext, MainActivity.class);

        // Android 12 and later require PendingIntent mutability to be declared. Tapping the
        // notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivities(sContext, 2000, new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notification.contentIntent = pendingIntent;
        // The notification id is fixed, so each new success replaces the previous notification.
        mNM.notify(1000, notification);


    }

    public static void setBackgroundShakeEnable(boolean b) {
        // The setting is saved first, so switchSensorListener reads the new value.
        AppSetting.getInstance().setOpenDoorBackground(b);
        switchSensorListener();
    }

    private static void switchSensorListener(){
        // Shake is on only when background opening is enabled and at least one key exists. init,
        // saveOpenInfo, clearOpenInfo and setBackgroundShakeEnable all re-run this check.
        if(canOpenEveryWhere() && hasKeyInfo()) {
            sShakeUtil.setEnabled(true);
            OpenLog.log("启动摇一摇开门");
        }else {
            sShakeUtil.setEnabled(false);
            OpenLog.log("关闭摇一摇开门");
        }
    }
}
