// Stand-in for the XG (Tencent Xinge) push SDK (com.tencent.android.tpush): only the members this app calls.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
