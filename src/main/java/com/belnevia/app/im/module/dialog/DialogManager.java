/*
 * Shows BaseDialogs one at a time. When nothing is on screen a dialog shows at once; otherwise it
 * waits in a queue ordered by priority. Each shown dialog gets a dismiss listener that calls
 * showNext, which shows the head of the queue, so the queue moves forward only when the current
 * dialog is dismissed.
 */
package com.belnevia.app.im.module.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.base.BaseDialog;

import java.util.LinkedList;
import java.util.List;

public class DialogManager {

    private static DialogManager sInstance;
    private ShowDlgTask mCurrentShowing;
    private List<ShowDlgTask> mShowQueue = new LinkedList<>();

    /** Bound to the running application: a new one (as in each test) gets an empty queue. */
    private Object mApp;

    public static DialogManager get() {
        if (sInstance == null || sInstance.mApp != BelneViaApplication.getInstance()) {
            sInstance = new DialogManager();
            sInstance.mApp = BelneViaApplication.getInstance();
        }
        return sInstance;
    }

    public void show(BaseDialog dialog) {
        show(dialog, ShowDlgTask.PRIORITY_NORMAL);
    }

    /**
     * 排队显示Dialog
     *
     * @param priority 数字越大，优先级越高
     */
    public void show(BaseDialog dialog, int priority) {
        // A dialog that is already showing or already queued is ignored, so repeated calls do not
        // stack copies of it.
        if (contains(dialog)) {
            return;
        }

        ShowDlgTask task = new ShowDlgTask(dialog, priority);
        //正在显示，按优先级加入队列
        if (mCurrentShowing != null) {
            addToQueue(task);
            return;
        }
        show(task);
    }

    private void show(ShowDlgTask task) {
        mCurrentShowing = task;
        final BaseDialog dlg = task.getDialog();
        dlg.addOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removed first so that a later dismissal of the same dialog does not move the
                // queue forward a second time.
                dlg.removeOnDismissListener(this);
                DialogManager.this.showNext();
            }
        });
        dlg.show();
    }

    //show next one
    private void showNext() {
        mCurrentShowing = null;
        if (!mShowQueue.isEmpty()) {
            ShowDlgTask next = mShowQueue.remove(0);
            show(next);
        }
    }

    public boolean contains(Dialog dialog) {
        boolean contains = mCurrentShowing != null && mCurrentShowing.getDialog() == dialog;
        if (!contains) {
            for (ShowDlgTask item : mShowQueue) {
                if (item.getDialog() == dialog) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

    private void addToQueue(ShowDlgTask task) {
        int insertIndex;
        insertIndex = mShowQueue.size();
        for (int i = 0; i < mShowQueue.size(); i++) {
            // The task goes in before the first task of equal or lower priority, so it moves ahead
            // of older equals. For example, with queue priorities [3,1,1], adding 2 gives
            // [3,2,1,1], and adding 1 goes in at index 1, ahead of both older 1s.
            if (task.getPriority() >= mShowQueue.get(i).getPriority()) {
                insertIndex = i;
                break;
            }
        }
        mShowQueue.add(insertIndex, task);
    }
}
