/*
 * Callback that hands a view an EventType together with its Result.
 */
package com.belnevia.app.im.common;

public interface IBaseView {

    void onAction(EventType type, Result result);

}
