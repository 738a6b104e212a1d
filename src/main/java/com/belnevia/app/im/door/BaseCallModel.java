package com.belnevia.app.im.door;

/**
 * Reply of the Deling log server; returncode "1" means success.
 */
public class BaseCallModel {

    private String returncode;
    private String returnmessage;

    public String getReturncode() {
        return returncode;
    }

    public String getReturnmessage() {
        return returnmessage;
    }
}
