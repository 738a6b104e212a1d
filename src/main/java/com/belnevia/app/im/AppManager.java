package com.belnevia.app.im;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the app's live activities (through ActivityLifecycleCallbacks, registered by
 * the Application with register()) so that code without a screen of its own can find the top one.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static final AppManager INSTANCE = new AppManager();

    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();
    private Application mRegistered;

    public static AppManager get() {
        return INSTANCE;
    }

    private AppManager() {
    }

    /**
     * To be called once from Application.onCreate.
     */
    public void register(Application application) {
        // Once per application (a test host makes a new one for each test).
        if (mRegistered != application) {
            mRegistered = application;
            mActivities.clear();
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * The most recently created activity that is not finishing, or null.
     */
    @Nullable
    public Activity getTopActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private void remove(Activity activity) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            if (a == null || a == activity) {
                mActivities.remove(i);
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        remove(activity);
        mActivities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The resumed activity is the top one, whatever order they were created in.
        remove(activity);
        mActivities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
