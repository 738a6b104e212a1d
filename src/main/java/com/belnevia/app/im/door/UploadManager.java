/*
 * Uploads door-opening log records to the server, keeping them in the local LogDB until an upload
 * succeeds. A record is either sent at once by uploadOpenInfo or stored by addOfflineLog, and a
 * stored record then wakes the upload thread through resumeTask. resumeTask keeps one background
 * UploadTask alive and signals it through the shared mLock and sPending flag. The thread sleeps
 * while there are no stored logs, no network or no user credentials; otherwise it sends all stored
 * logs for the current user in one blocking call, deletes them on success and backs off longer
 * after each failure. init must run first, because it stores the Context every other call uses and
 * registers the receiver that wakes the thread when the network returns.
 */
package com.belnevia.app.im.door;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Process;
import android.text.TextUtils;

import norrira.com.cn.deling.bean.OpenDoorLog;
import norrira.com.cn.deling.constant.SpConstant;
import norrira.com.cn.deling.db.bean.OpenDoorLogTable;
import norrira.com.cn.deling.utils.NetUtil;
import norrira.com.cn.deling.utils.TimeUtil;

import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.CollectionUtil;
import com.belnevia.app.im.util.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 上传工具，把开门日志上传服务器，先存在数据库中，有网络环境就上传，无则等待网络恢复再上传
 */
class UploadManager {

    private static final String TAG = "UploadManager";

    private static Context sContext;

    /**
     * Guards sPending and serves as the monitor the upload thread waits on; both resumeTask's
     * notify and the thread's waits go through it.
     */
    private static final Object mLock = new Object();
    //是否有待处理的唤醒
    private static boolean sPending = false;
    //错误重试时间
    private static final long ERROR_RETRY_TIME = 30000l;

    /**
     * Must be called before the other methods, because sContext stays null until then. Calling
     * resumeTask here also starts uploading any logs left stored from earlier runs.
     */
    static void init(Context context) {
        UploadManager.sContext = context;
        UploadManager.sContext.registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        resumeTask();
    }

    /**
     * 把开门日志添加到缓存中，上传或者缓存
     */
    static void addOfflineLog(String userid, String msg, int mode, String pid, int state,String intercomtype,String roomid) {
        // The open time is stamped when the record is stored, so a record saved after a failed
        // live upload carries the time of that failure.
        String time = TimeUtil.getNowDateTime();
        OpenDoorLogTable table = new OpenDoorLogTable();
        table.setMode(mode);
        table.setMsg(msg);
        table.setOpentime(time);
        table.setPid(pid);
        table.setUserid(userid);
        table.setState(state);
        table.setUserType(intercomtype);
        table.setRoomid(roomid);
        LogDB.saveOpenDoorLog(sContext, table);
        resumeTask();
    }

    /**
     * 实时上传开门日志
     * @param msg   开门信息
     * @param mode  请求方式
     * @param pid   产品ID
     * @param state 开闭状态
     */
    static void uploadOpenInfo(final String msg, final int mode, final String pid, final int state,final String intercomtype,final String roomid) {
        // Only the user id is checked here; the auth key is checked later by the upload thread
        // before stored records are sent.
        final String userid = SpConstant.getUserId();
        if(TextUtils.isEmpty(userid)){
            CLog.d(TAG, "userid为空，无效日志");
            return;
        }
        if (NetUtil.isNetworkConnected(sContext)) {
            // The result is observed on the main thread, so a false result or an error stores the
            // record from there and then wakes the upload thread.
            DelingApi.uploadLog(sContext, userid, pid, state, msg, mode,intercomtype,roomid).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(Boolean b) {
                            if (b) {
                                OpenLog.log("上传单条日志成功");
                            } else {
                                OpenLog.log("上传单条日志失败");
                                addOfflineLog(userid, msg, mode, pid, state, intercomtype,roomid);
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            addOfflineLog(userid, msg, mode, pid, state, intercomtype,roomid);
                        }
                        @Override
                        public void onComplete() {
                        }
                    });

        } else {
            OpenLog.log("无网加入离线缓存");
            addOfflineLog(userid, msg, mode, pid, state,intercomtype,roomid);
        }
    }

    /**
     * Starts a new thread if none has started or the last one has ended, then resets the backoff
     * so the next failure waits 30000 ms again. sPending is set under the lock before notify, so a
     * wake-up that arrives before the thread is waiting is not lost: the thread sees the flag and
     * skips its wait.
     */
    public static void resumeTask() {
        if (sUploadTask == null || !sUploadTask.isAlive()) {
            sUploadTask = new UploadTask();
            sUploadTask.start();
        }
        sUploadTask.errorCount = 0;
        synchronized (mLock) {
            sPending = true;
            mLock.notify();
        }
    }

    private static UploadTask sUploadTask;

    private static class UploadTask extends Thread {
        /**
         * Consecutive failures since the last success or resumeTask call, capped at 10; it scales
         * the retry delay.
         */
        int errorCount = 0;

        UploadTask() {
            setName("OpenLogUploadTask");
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            while (true) {
                try {
                    String userid = SpConstant.getUserId();
                    String authKey = SpConstant.getAuthstringkey();
                    // With no user id nothing is queried, so logs stays null and the thread goes
                    // to the idle wait below.
                    List<OpenDoorLogTable> logs = TextUtils.isEmpty(userid) ? null : LogDB.getAllOpenDoorLog(sContext, userid);
                    boolean haveNet = NetUtil.isNetworkConnected(sContext);
                    boolean haveLog = !CollectionUtil.isEmpty(logs);
                    boolean haveUser = !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(authKey);
                    if (!haveLog || !haveNet || !haveUser) {
                        OpenLog.log(!haveLog ? "无离线日志，等待加入" : !haveUser ? "无得令用户信息，暂停上传" : "无网络，暂停上传");
                        synchronized (mLock) {
                            try {
                                // Waits without a timeout only when no wake-up is pending.
                                // Clearing the flag afterwards consumes that wake-up, so each
                                // resumeTask call makes the loop recheck its conditions.
                                if (!sPending) {
                                    mLock.wait();
                                }
                                sPending = false;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        continue;
                    }
                    List<OpenDoorLog> openDoorLogs = transferLogs(logs);
                    String body = JsonUtil.toJson(openDoorLogs);
                    OpenLog.log("开始上传离线日志，条数：" + openDoorLogs.size());
                    //阻塞式调用上传
                    boolean b = DelingApi.uploadLogs(sContext, userid, body)
                            .blockingFirst();
                    //上传成功，清除数据库
                    if (b) {
                        OpenLog.log("离线日志上传成功，条数：" + openDoorLogs.size());
                        // Deletes exactly the rows that were sent, so records added during the
                        // upload stay for the next pass, which starts at once through continue.
                        LogDB.delete(sContext, logs);
                        errorCount = 0;
                        continue;
                    }
                    //上传失败，进入错误模式
                    OpenLog.error("开门日志上传失败", null);
                } catch (Throwable e) {
                    OpenLog.error("开门日志上传失败", e);
                }
                // The backoff grows linearly up to ten steps: 30000, 60000, 90000 ms and so on, up
                // to 300000 ms.
                errorCount = Math.min(10, errorCount + 1);
                synchronized (mLock) {
                    try {
                        long period = errorCount * ERROR_RETRY_TIME;
                        OpenLog.log("日志上传失败，等待" + period + "ms");
                        // A notify from resumeTask ends this wait early and leaves sPending true,
                        // so the next idle check passes straight through once.
                        mLock.wait(period);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }

        /**
         * 数据库日志model转换为服务器能接收的字段
         *
         * @param logs 数据库日志
         * @return 服务器日志
         */
        private static List<OpenDoorLog> transferLogs(List<OpenDoorLogTable> logs) {
            // Runs synchronously on the upload thread because of blockingGet. Row order is kept,
            // and each stored id is carried into the server record.
            return Observable.fromIterable(logs)
                    .map(new Function<OpenDoorLogTable, OpenDoorLog>() {
                        @Override
                        public OpenDoorLog apply(OpenDoorLogTable openDoorLog) {
                            return new OpenDoorLog(openDoorLog.getId(), openDoorLog.getPid()
                                    , openDoorLog.getState(), openDoorLog.getMsg(), openDoorLog.getOpentime()
                                    , openDoorLog.getMode(),openDoorLog.getUserType(),openDoorLog.getRoomid());
                        }
                    })
                    .toList()
                    .blockingGet();
        }
    }

    /**
     * 监听网络恢复
     */
    private static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive fires on every connectivity change, including losing the network, so the
            // connection is checked before the thread is woken.
            if (NetUtil.isNetworkConnected(context)) {
                resumeTask();
            }
        }
    };
}
