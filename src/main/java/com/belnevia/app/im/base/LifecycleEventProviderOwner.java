/*
 * Exposes a source of Android lifecycle events for binding Rx streams to a lifecycle.
 */
package com.belnevia.app.im.base;

import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle3.LifecycleProvider;

public interface LifecycleEventProviderOwner {
  LifecycleProvider<Lifecycle.Event> getLifecycleEventProvider();
}
