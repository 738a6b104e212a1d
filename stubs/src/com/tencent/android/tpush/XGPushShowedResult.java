// Stand-in for the XG (Tencent Xinge) push SDK (com.tencent.android.tpush): only the members this app calls.
// No XG notification is ever shown by the stand-in.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private long msgId;
    private String title;
    private String content;
    private int notificationActionType;
    private String activity;

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public String getActivity() {
        return activity;
    }
}
