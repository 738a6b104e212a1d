/*
 * Routes lifecycle events from a LifecycleOwner to HomePresenter, calling onResume for ON_RESUME
 * and onPause for ON_PAUSE and ignoring every other event.
 */
package com.belnevia.app.im.module.home;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HomePresenter_LifecycleAdapter implements GeneratedAdapter {
    final HomePresenter mReceiver;

    HomePresenter_LifecycleAdapter(HomePresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The presenter has no ON_ANY handlers, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, each method is called only if approveCall allows it; without a
            // logger, it is always called.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
            return;
        }
    }
}
