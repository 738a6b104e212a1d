/*
 * Opens ShowImageActivity on three photo URLs at index 1 and checks the n/N title as the pager
 * moves. It checks that tapping a page slides the top bar away and back, and that confirming
 * removal finishes with result code 1 and the removed index. Only views and the main looper are
 * used; no backend is started.
 */
package com.belnevia.app.im.module.showimage;

import static com.belnevia.app.im.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.app.im.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The photo pager: "n/N", a tap on the photo hides and shows the bar, removing returns the index. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

    /**
     * Sends a down and an up 50 ms apart at (10, 10). It then idles the main looper past the
     * double-tap timeout plus 500 ms, because a single tap is confirmed only after that timeout
     * passes without a second tap, and the extra time lets any bar animation end.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 500));
    }

    @Test
    public void pagerCountsTapTogglesTheBarAndRemoveReturnsTheIndex() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("https://img.example/1.jpg", "https://img.example/2.jpg", "https://img.example/3.jpg"));
        ShowImageActivity act = Robolectric.buildActivity(ShowImageActivity.class,
                ShowImageActivity.intent(RuntimeEnvironment.getApplication(), photos, 1, true)).setup().get();
        TextView title = act.findViewById(R.id.tv_title);
        // The title is index plus one over the count, so start index 1 of 3 reads 2/3.
        assertEquals("2/3", title.getText().toString());
        ViewPager pager = act.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        // Runs the queued page-change callbacks so the title is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", title.getText().toString());

        View bar = act.findViewById(R.id.top_bar);
        tap(pager.getChildAt(0));
        // The first tap moves the bar off its place; the second returns it to a translation of 0.
        assertNotEquals(0f, bar.getTranslationY());
        tap(pager.getChildAt(0));
        assertEquals(0f, bar.getTranslationY(), 0f);

        click(act.findViewById(R.id.iv_remove));
        // Confirms the removal dialog's positive button while page index 2 is showing.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(act.isFinishing());
        assertEquals(1, shadowOf(act).getResultCode());
        // The -1 default tells a missing extra apart from index 0.
        assertEquals(2, shadowOf(act).getResultIntent().getIntExtra(ShowImageActivity.RESULT_REMOVE_POS, -1));
    }
}
