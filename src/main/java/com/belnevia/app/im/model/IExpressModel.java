/*
 * Declares one void call that takes no arguments and has no result callback.
 */
package com.belnevia.app.im.model;

/**
 * @类描述：快递提示信息
 */
public interface IExpressModel {
    void pushExpress();
}
