package com.belnevia.app.im;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.config.FrescoConfig;
import com.belnevia.app.im.door.OpenDoorManager;
import com.belnevia.app.im.entity.MainEntity;
import com.belnevia.app.im.entity.event.TokenOutOfDateEvent;
import com.belnevia.app.im.module.login.LoginActivity;
import com.belnevia.app.im.receiver.JPushMessageReceiver;
import com.belnevia.app.im.util.AppVars;
import com.belnevia.app.im.util.CheckVersionUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BelneViaApplication extends Application {

    /** Values the web pages read back through JsObject.getNativeStorage. */
    public static Map<String, String> H5STORAGE = new HashMap<>();
    /** Car park images of the current community (from goHomePage). */
    public static List<String> sCarParkImgList;
    /** Property info of the current community (from goHomePage). */
    public static MainEntity sPropertyInfo;

    private static BelneViaApplication sInstance;

    public static BelneViaApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One Application a process; a host that makes a new one (as each test does) drops the old.
        if (sInstance != null && EventBus.getDefault().isRegistered(sInstance)) {
            EventBus.getDefault().unregister(sInstance);
        }
        sInstance = this;
        AppVars.init(this);
        initStoreDir();
        Fresco.initialize(this, FrescoConfig.buildConfig(this));
        AppManager.get().register(this);
        CheckVersionUtil.init(this);
        OpenDoorManager.init(this);
        JPushInterface.init(this);
        EventBus.getDefault().register(this);
    }

    /** Creates the app's storage dirs (AppSetting.STORE_ROOT, IMAGE_ROOT, VOICE_ROOT). */
    public void initStoreDir() {
        new File(AppSetting.IMAGE_ROOT).mkdirs();
        new File(AppSetting.VOICE_ROOT).mkdirs();
    }

    /** Login expired or the user logged out: drop the user's data and go back to login. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenOutOfDateEvent event) {
        JPushInterface.stopPush(this);
        JPushMessageReceiver.setBindPushInfo(null, null);
        OpenDoorManager.clearOpenInfo();
        AppSetting.getInstance().cleanUserCache();
        if (!TextUtils.isEmpty(event.mMessage)) {
            Toast.makeText(this, event.mMessage, Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
