/*
 * Drives the complaint form and the complaint list screens under Robolectric against the test
 * backend, then checks what the backend stored. setUp takes the backend state from
 * TestBackend.start, empties its repair record list and signs the owner in, so each test sees only
 * the records it makes. The submitting tests go from picking a type and entering text, optionally
 * through photos, to a confirmation step and a final submit, and expect a WebViewActivity to be
 * started. The list test seeds eleven records and reads them back through the status tabs of
 * ComplaintListAct, waiting on the screens' asynchronous loads with waitUntil.
 */
package com.belnevia.app.im.complaint;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.entity.RepairStatus;
import com.belnevia.app.im.module.complaint.ComplaintAct;
import com.belnevia.app.im.module.complaint.list.ComplaintListAct;
import com.belnevia.app.im.module.home.ServiceRoutingTest;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.showimage.ShowImageActivity;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.repair.RepairSteps;

import backend.Repair;
import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Submitting a complaint, and the complaint records by status with paging. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    private static final String OWNER = "13800000002";
    private State state;
    /**
     * The record store behind complaints; the tests read index 0 as the record just submitted,
     * which holds because setUp empties it first.
     */
    private Repair.Records records;

    @Before
    public void setUp() {
        state = TestBackend.start();
        records = Repair.of(state);
        // Emptied so that get(0) below can only be this test's own submission.
        records.records.clear();
        RepairSteps.signIn(state, OWNER);
    }

    @Test
    public void complaintIsSubmitted() throws Exception {
        ComplaintAct form = RepairSteps.openService("COMMUNITY_COMPLAINT", ComplaintAct.class);
        // Submitting before a type is picked must stop with the "choose a type" toast and send
        // nothing.
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择诉求类型", ShadowToast.getTextOfLatestToast());
        // The indices pick the entry whose label the next line expects; complaintFromTheHomeTile
        // picks (0, 1), which yields bizId q2.
        RepairSteps.pickType(form, 0, 0);
        assertEquals("噪音扰民", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) form.findViewById(R.id.et_content)).setText("楼上夜间装修");
        // Two photos are added and one is removed below; the grid is then expected to count 2
        // items while the record stores 1 image, so the grid holds one item more than the photos
        // kept.
        RepairSteps.addPhoto(form);
        RepairSteps.addPhoto(form);
        // The first photo is opened and removed in the viewer.
        RecyclerView grid = form.findViewById(R.id.rv_pic);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent view = nextStarted();
        // Robolectric only records the intent the form started, so the viewer is built from it by
        // hand.
        ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class, view).setup().get();
        click(viewer.findViewById(R.id.iv_remove));
        // Confirms the removal in the dialog the remove button opened; the viewer then finishes
        // with a result.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(viewer.isFinishing());
        // Hands the viewer's result back to the form, which Robolectric does not do by itself; the
        // photo grid only updates once this runs.
        shadowOf(form).receiveResult(view, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        // The first submit leads to a confirmation step that repeats the chosen type; only the
        // second button sends the complaint.
        click(form.findViewById(R.id.btn_submit));
        assertEquals("噪音扰民", ((TextView) form.findViewById(R.id.tv_type_final)).getText().toString());
        click(form.findViewById(R.id.btn_submit_final));

        Intent result = nextStarted();
        assertEquals(WebViewActivity.class.getName(), result.getComponent().getClassName());
        // The result page is the web complaint page, selected by its URL fragment.
        assertTrue(result.getStringExtra("HTML_URL").endsWith("#!/complain"));
        Repair.Record rec = records.records.get(0);
        assertEquals("COMMUNITY_COMPLAINT", rec.kind);
        assertEquals("q1", rec.bizId);
        assertEquals("c1", rec.communityId);
        assertEquals("楼上夜间装修", rec.remark);
        // One image remains of the two added, after the removal in the viewer.
        assertEquals(1, rec.images);
    }

    @Test
    public void complaintFromTheHomeTile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View grid = main.findViewById(R.id.vp_apps);
        // The home tiles load asynchronously, so the test waits until a tile with this label
        // exists before tapping it.
        waitUntil(() -> ServiceRoutingTest.tile(grid, "社区诉求") != null);
        click(ServiceRoutingTest.tile(grid, "社区诉求"));
        ComplaintAct form = Robolectric.buildActivity(ComplaintAct.class, nextStarted()).setup().get();
        RepairSteps.pickType(form, 0, 1);
        ((EditText) form.findViewById(R.id.et_content)).setText("垃圾未及时清运");
        // No photos this time: a type and text alone are enough to submit.
        click(form.findViewById(R.id.btn_submit));
        click(form.findViewById(R.id.btn_submit_final));
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("q2", records.records.get(0).bizId);
    }

    @Test
    public void recordsArePagedAndFilteredByStatus() {
        // Eleven records, r0 to r10: r0 and r1 are PROCESSING and the rest wait; created falls by
        // one second per index, so r0 is the newest.
        for (int i = 0; i < 11; i++) {
            Repair.Record rec = new Repair.Record();
            rec.kind = "COMMUNITY_COMPLAINT";
            rec.phone = OWNER;
            rec.communityId = "c1";
            rec.bizId = "q2";
            rec.bizName = "环境卫生";
            rec.repairId = "r" + i;
            rec.orderId = "o-r" + i;
            rec.status = i < 2 ? "PROCESSING" : "WAIT_FOR_PROCESS";
            rec.created = System.currentTimeMillis() - i * 1000L;
            records.records.add(rec);
        }
        // The record list is reached through the form's right-hand toolbar button.
        ComplaintAct form = Robolectric.buildActivity(ComplaintAct.class).setup().get();
        click(form.findViewById(R.id.fl_right));
        ComplaintListAct list = Robolectric.buildActivity(ComplaintListAct.class, nextStarted()).setup().get();

        RecyclerView all = page(list, RepairStatus.ALL);
        // The first load shows at least 10 rows; scrolling to the last row must then load the
        // 11th, so all eleven span more than one load.
        waitUntil(() -> all.getAdapter().getItemCount() >= 10);
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitUntil(() -> all.getAdapter().getItemCount() == 11);

        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView processing = page(list, RepairStatus.PROCESSING);
        waitUntil(() -> processing.getAdapter().getItemCount() == 2);
        // Waits for row 1 to be laid out before reading its status label.
        waitUntil(() -> processing.findViewHolderForAdapterPosition(1) != null);
        assertEquals("处理中", ((TextView) processing.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_status)).getText().toString());
        // Row 1 of the two PROCESSING records is r1, the older one, so the detail URL must carry
        // o-r1 and r1.
        click(processing.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = nextStarted();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("HTML_URL").contains("orderId=o-r1&repairId=r1#!/complain"));
    }

    /** The list of the tab showing the given status. */
    private static RecyclerView page(ComplaintListAct list, RepairStatus status) {
        // A one-slot array lets the lambda hand the found fragment out.
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                // Only fragments with a view count, so a tab that has not been created yet is
                // skipped; if several match, the last one wins.
                if (f.getView() != null && status == f.getArguments().getSerializable("status")) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.recycler_view);
    }
}
