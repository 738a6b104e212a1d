/*
 * Pairs a dialog with its queue priority for DialogManager; larger numbers rank higher, and the
 * three constants are 1, 2 and 3.
 */
package com.belnevia.app.im.module.dialog;

import com.belnevia.app.im.base.BaseDialog;

public class ShowDlgTask {
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 2;
    public static final int PRIORITY_MAX = 3;

    private BaseDialog mDialog;
    private int priority;

    /**
     * Package-private, so only classes in this package can create tasks or change them.
     */
    ShowDlgTask(BaseDialog dialog, int priority) {
        this.mDialog = dialog;
        this.priority = priority;
    }

    BaseDialog getDialog() {
        return mDialog;
    }

    void setDialog(BaseDialog dialog) {
        this.mDialog = dialog;
    }

    int getPriority() {
        return priority;
    }

    void setPriority(int priority) {
        this.priority = priority;
    }
}
