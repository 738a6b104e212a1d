/*
 * Dispatches lifecycle events to MainPresenter, forwarding only ON_RESUME to its onResume. The
 * onAny pass returns at once, and when a MethodCallsLogger is present the call runs only if the
 * logger approves "onResume" with call type 1.
 */
package com.belnevia.app.im.module.main;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainPresenter_LifecycleAdapter implements GeneratedAdapter {

  final MainPresenter mReceiver;

  MainPresenter_LifecycleAdapter(MainPresenter receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        mReceiver.onResume();
      }
    }
  }
}
