// Stand-in for the XG (Tencent Xinge) push SDK (com.tencent.android.tpush): only the members this app calls.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private String token;

    public String getToken() {
        return token;
    }
}
