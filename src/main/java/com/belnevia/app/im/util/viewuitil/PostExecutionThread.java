package com.belnevia.app.im.util.viewuitil;

/**
 * Thread abstraction created to change the execution context from any thread to any other thread.
 * Useful to encapsulate a UIThread context. Safe to say the PostExecutionThread is an executor.
 */
public interface PostExecutionThread {
  void post(Runnable runnable);
  /**
   * The unit of delay is set by each implementation.
   */
  void post(Runnable runnable, long delay);
}
