/*
 * Writes door-open messages to CLog under the tag "OpenDoor", as debug lines or as errors with a
 * throwable.
 */
package com.belnevia.app.im.door;

import com.belnevia.app.im.util.CLog;

public class OpenLog {

    public static void log(String msg){
        CLog.d("OpenDoor",msg);
    }

    public static void error(String msg, Throwable e){
        CLog.e("OpenDoor",msg,e);
    }
}
