/*
 * A Robolectric test drives DialogManager's shared queue with three BaseDialogs on one
 * IntentHandler host. The first show takes the screen and later requests wait. A PRIORITY_HIGH
 * request is served before an earlier normal one, and each dismiss brings up the next. The queue
 * ends with none of the three.
 */
package com.belnevia.app.im.module.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.module.IntentHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dialogs asked for while one shows wait, the higher priority first; one asked for twice shows once. */
@RunWith(RobolectricTestRunner.class)
public class DialogQueueTest {

    @Test
    public void showsOneAtATimeByPriority() {
        IntentHandler host = Robolectric.buildActivity(IntentHandler.class).setup().get();
        BaseDialog first = new BaseDialog(host);
        BaseDialog normal = new BaseDialog(host);
        BaseDialog high = new BaseDialog(host);
        DialogManager queue = DialogManager.get();
        queue.show(first);
        queue.show(normal);
        queue.show(high, ShowDlgTask.PRIORITY_HIGH);
        // A repeat request while the dialog is showing; the final contains check proves it leaves
        // no second entry.
        queue.show(first);
        assertTrue(first.isShowing());
        assertFalse(normal.isShowing() || high.isShowing());

        first.dismiss();
        assertTrue(high.isShowing());
        assertFalse(normal.isShowing());
        high.dismiss();
        assertTrue(normal.isShowing());
        normal.dismiss();
        assertFalse(queue.contains(first) || queue.contains(normal) || queue.contains(high));
    }
}
