/*
 * Wraps a single proTemps string that can only be read through its getter.
 */
package com.belnevia.app.im.entity;

public class CommandListMessage {
    private String proTemps;

    public String getProTemps() {
        return proTemps;
    }
}
