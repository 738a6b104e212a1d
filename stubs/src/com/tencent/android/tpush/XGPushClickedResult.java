// Stand-in for the XG (Tencent Xinge) push SDK (com.tencent.android.tpush): only the members this app calls.
// No XG notification is ever shown by the stand-in, so none is clicked.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private long actionType;
    private String customContent;

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
