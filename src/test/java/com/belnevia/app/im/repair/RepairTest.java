/*
 * Drives the public and home repair forms from a tapped home service through type choice,
 * description, optional photo, the review page and the final submit, then checks the record the
 * backend stored. setUp empties the backend's repair records and its holiday and cannot-repair
 * maps, and allows three bookable days, before signing the owner in. Each test then seeds only the
 * conditions it needs. Each successful submit here opens the web container with the new repair's
 * page.
 */
package com.belnevia.app.im.repair;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static com.belnevia.app.im.repair.RepairSteps.addPhoto;
import static com.belnevia.app.im.repair.RepairSteps.openService;
import static com.belnevia.app.im.repair.RepairSteps.pickType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.RepairReportHolidayActivity;
import com.belnevia.app.im.module.repair.OrderContinueDialog;
import com.belnevia.app.im.module.repair.RepairTipsDlg;
import com.belnevia.app.im.module.repair._public.PublicRepairAct;
import com.belnevia.app.im.module.repair.home.HomeRepairAct;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Repair;
import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Public and home repairs: the form, the type, photos, review and submit; the 113000 repeat; the home-repair answers. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    /**
     * The owner signed in for every test; the home form's contact phone and the seeded earlier
     * record use this number.
     */
    private static final String OWNER = "13800000001";
    private State state;
    private Repair.Records records;

    @Before
    public void setUp() {
        state = TestBackend.start();
        records = Repair.of(state);
        records.records.clear();
        records.holiday.clear();
        records.cannotRepair.clear();
        // Three bookable days unless a test changes it; zero leads to the no-time toast.
        records.bookableDays = 3;
        RepairSteps.signIn(state, OWNER);
    }

    @Test
    public void publicRepairWithPhotoIsSubmitted() throws Exception {
        PublicRepairAct form = openService("PUBLIC_REPAIR", PublicRepairAct.class);
        // The right header button shows the tips dialog, which is dismissed so later taps reach
        // the form.
        click(form.findViewById(R.id.fl_right));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RepairTipsDlg);
        ShadowDialog.getLatestDialog().dismiss();

        // Validation checks the type before the description. With neither set the type toast
        // shows, and once the type is set the description toast shows.
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择报修类型", ShadowToast.getTextOfLatestToast());
        // Row 1 of the first-level list is the type whose bizId p2 ends up in the record.
        pickType(form, 1);
        assertEquals("公共照明", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请描述所遇到的问题", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_content)).setText("3幢楼道灯不亮");
        addPhoto(form);
        click(form.findViewById(R.id.btn_submit));
        // The first submit only moves to the review page (page2) showing the text; the final
        // submit is what sends the report.
        assertEquals(View.VISIBLE, form.findViewById(R.id.page2).getVisibility());
        assertEquals("3幢楼道灯不亮", ((TextView) form.findViewById(R.id.tv_content_final)).getText().toString());
        click(form.findViewById(R.id.btn_submit_final));

        Intent result = nextStarted();
        assertEquals(WebViewActivity.class.getName(), result.getComponent().getClassName());
        Repair.Record rec = records.records.get(0);
        assertTrue(result.getStringExtra("HTML_URL").contains("repairId=" + rec.repairId));
        assertEquals("PUBLIC_REPAIR", rec.kind);
        assertEquals("p2", rec.bizId);
        assertEquals("c1", rec.communityId);
        // images counts the uploaded photos, here the single one added above.
        assertEquals(1, rec.images);
        assertTrue(form.isFinishing());
    }

    @Test
    public void repeatedReportAnswers113000AndContinues() {
        // A record of the same kind, owner and community, with type p1 and created just now, makes
        // a second report answer 113000. The form then shows the continue dialog instead of
        // finishing.
        Repair.Record earlier = new Repair.Record();
        earlier.kind = "PUBLIC_REPAIR";
        earlier.phone = OWNER;
        earlier.communityId = "c1";
        earlier.bizId = "p1";
        earlier.created = System.currentTimeMillis();
        records.records.add(earlier);

        PublicRepairAct form = openService("PUBLIC_REPAIR", PublicRepairAct.class);
        pickType(form, 0);
        ((EditText) form.findViewById(R.id.et_content)).setText("电梯停在5楼");
        click(form.findViewById(R.id.btn_submit));
        click(form.findViewById(R.id.btn_submit_final));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OrderContinueDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Still one record: the repeat was answered with 113000 and not stored.
        assertEquals(1, records.records.size());

        // Confirming closes the dialog and submits again, which stores the second record and opens
        // its page.
        click(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, records.records.size());
    }

    @Test
    public void homeRepairWithBookedTimeIsSubmitted() {
        HomeRepairAct form = openService("HOME_REPAIR", HomeRepairAct.class);
        // The contact fields load asynchronously from the signed-in user.
        EditText name = form.findViewById(R.id.et_contract_name);
        waitUntil(() -> "张业主".equals(name.getText().toString()));
        assertEquals(OWNER, ((EditText) form.findViewById(R.id.et_contract_phone)).getText().toString());

        click(form.findViewById(R.id.ll_time));
        // Confirming the time dialog's default gives a slot ending in 08:00-10:00.
        Dialog times = ShadowDialog.getLatestDialog();
        click(times.findViewById(R.id.btn_ok));
        String time = ((TextView) form.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.endsWith(" 08:00-10:00"));

        // Home types have two levels: row 0, then row 1 of its sub-list. The chosen type shows the
        // see-price link.
        pickType(form, 0, 1);
        assertEquals("电路故障", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_see_price).getVisibility());
        ((EditText) form.findViewById(R.id.et_content)).setText("厨房插座没电");
        click(form.findViewById(R.id.btn_submit));
        click(form.findViewById(R.id.btn_submit_final));

        Intent result = nextStarted();
        assertEquals(WebViewActivity.class.getName(), result.getComponent().getClassName());
        Repair.Record rec = records.records.get(0);
        assertEquals("HOME_REPAIR", rec.kind);
        // The record carries the default house and the second-level type h12, and its booked date
        // and time joined by a space equal the form's text.
        assertEquals("c1-b1-u1-101", rec.houseId);
        assertEquals("h12", rec.bizId);
        assertEquals(time, rec.bookDate + " " + rec.time);
        assertEquals("张业主", rec.contact);
    }

    @Test
    public void holidayOpensStaffOnDuty() {
        // A holiday message for c1 makes the home form start the holiday screen and finish
        // straight away.
        records.holiday.put("c1", "春节期间暂停室内报修");
        HomeRepairAct form = openService("HOME_REPAIR", HomeRepairAct.class);
        Intent intent = nextStarted();
        assertEquals(RepairReportHolidayActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(form.isFinishing());

        RepairReportHolidayActivity holiday = Robolectric.buildActivity(RepairReportHolidayActivity.class, intent).setup().get();
        assertEquals("春节期间暂停室内报修", ((TextView) holiday.findViewById(R.id.repair_holiday_messageTxt)).getText().toString());
        PullToRefreshListView staff = holiday.findViewById(R.id.repair_holiday_staffListView);
        // Two staff rows, counted on top of the list's header views.
        waitUntil(() -> staff.getRefreshableView().getAdapter().getCount() == 2 + staff.getRefreshableView().getHeaderViewsCount());
    }

    @Test
    public void cannotRepairAndNoBookableDaysShowTheirMessages() {
        // A cannot-repair message appears in the form, found by its text, and the retry button
        // next to it stays hidden.
        records.cannotRepair.put("c1", "本小区暂不支持室内报修");
        HomeRepairAct form = openService("HOME_REPAIR", HomeRepairAct.class);
        ArrayList<View> cannot = new ArrayList<>();
        waitUntil(() -> {
            form.getWindow().getDecorView().findViewsWithText(cannot, "本小区暂不支持室内报修", View.FIND_VIEWS_WITH_TEXT);
            return !cannot.isEmpty() && cannot.get(0).isShown();
        });
        assertFalse(((View) cannot.get(0).getParent()).findViewById(R.id.btn_retry).isShown());

        records.cannotRepair.clear();
        // With zero bookable days the form still loads, but tapping the time row shows the no-time
        // toast.
        records.bookableDays = 0;
        HomeRepairAct noDays = openService("HOME_REPAIR", HomeRepairAct.class);
        EditText name = noDays.findViewById(R.id.et_contract_name);
        waitUntil(() -> "张业主".equals(name.getText().toString()));
        click(noDays.findViewById(R.id.ll_time));
        assertEquals("无可选择时间", ShadowToast.getTextOfLatestToast());
    }
}
