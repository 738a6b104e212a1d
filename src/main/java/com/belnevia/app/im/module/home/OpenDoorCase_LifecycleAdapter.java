/*
 * Dispatches OpenDoorCase's lifecycle handlers: ON_RESUME calls onResume and ON_DESTROY calls
 * destroy, while other events do nothing.
 */
package com.belnevia.app.im.module.home;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OpenDoorCase_LifecycleAdapter implements GeneratedAdapter {

    final OpenDoorCase mReceiver;

    OpenDoorCase_LifecycleAdapter(OpenDoorCase receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        // With a logger, each handler runs only if the logger approves the call; without one it
        // always runs. ON_ANY dispatches return at once because the receiver has no such handler.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                mReceiver.destroy();
            }
            return;
        }
    }
}
