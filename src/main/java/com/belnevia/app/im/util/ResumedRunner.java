package com.belnevia.app.im.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs tasks while the owner is resumed. A task given while the owner is not resumed waits for
 * the next ON_RESUME; a later task with the same key replaces a waiting one. Waiting tasks are
 * dropped on ON_DESTROY.
 */
public class ResumedRunner implements LifecycleEventObserver {
    private final LifecycleOwner mOwner;
    private final Map<Object, Runnable> mPending = new LinkedHashMap<>();

    public ResumedRunner(LifecycleOwner owner) {
        mOwner = owner;
        owner.getLifecycle().addObserver(this);
    }

    /**
     * Keyed by the runnable itself, so passing the same instance twice queues it once.
     */
    public void run(Runnable task) {
        run(task, true, task);
    }

    public void run(String key, Runnable task) {
        run(key, true, task);
    }

    /**
     * @param runNowIfResumed false makes the task wait for the next ON_RESUME even when the owner
     *                        is resumed now
     */
    public void run(String key, boolean runNowIfResumed, Runnable task) {
        run((Object) key, runNowIfResumed, task);
    }

    private void run(Object key, boolean runNowIfResumed, Runnable task) {
        mPending.remove(key);
        if (runNowIfResumed && isResumed()) {
            task.run();
        } else {
            mPending.put(key, task);
        }
    }

    public void cancelAll() {
        mPending.clear();
    }

    private boolean isResumed() {
        return mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            List<Runnable> tasks = new ArrayList<>(mPending.values());
            mPending.clear();
            for (Runnable task : tasks) {
                task.run();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            mPending.clear();
            source.getLifecycle().removeObserver(this);
        }
    }
}
