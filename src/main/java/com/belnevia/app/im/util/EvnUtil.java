package com.belnevia.app.im.util;

import android.app.Activity;
import android.view.View;

public class EvnUtil {

    /**
     * Hook for a server-environment switch on a test build. This build has one fixed set of
     * server addresses (BaseModel / repositories), so there is nothing to switch and the view is
     * left as it is.
     */
    public static void setUpTestEvnView(Activity activity, View view) {
    }
}
