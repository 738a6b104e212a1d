/*
 * Generic read-only holder of one result of type T. Serializing it throws unless the stored result
 * is itself serializable.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class CommandMessage<T> implements Serializable {
    private T result;

    public T getResult() {
        return result;
    }
}
