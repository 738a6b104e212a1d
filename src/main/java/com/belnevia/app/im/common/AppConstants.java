/*
 * Declares the fixed HTTP app id string shared across the app.
 */
package com.belnevia.app.im.common;

public interface AppConstants {

    String HTTP_APP_ID = "cloud-c-app";
}
