/*
 * Serializable push payload with a title, a message type, its data as one string and a repair
 * status.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class CustomPushMessage implements Serializable {

    public String title;
    public String msgType;
    public String msgData;
    public String repairStatus;
}
