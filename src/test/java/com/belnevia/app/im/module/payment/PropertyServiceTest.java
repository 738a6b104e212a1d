/*
 * Covers three property screens, reusing PaymentTest's signIn, started and feePage. The history
 * test goes from the fee page to the history web page, then through the JS bridge to the native
 * HistoryBillActivity and into one month's detail. The evaluation test fakes the home page's
 * property info in the static BelneViaApplication.sPropertyInfo. It submits a rating and checks
 * the saved comment and the comment flag. A second try in the same month shows a hint and a
 * dialog. The team test opens the third team and likes, then unlikes, one staff member, watching
 * the count go 0, 1, 0.
 */
package com.belnevia.app.im.module.payment;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static com.belnevia.app.im.module.payment.PaymentTest.feePage;
import static com.belnevia.app.im.module.payment.PaymentTest.signIn;
import static com.belnevia.app.im.module.payment.PaymentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.BillHistoryDetailActivity;
import com.belnevia.app.im.activity.HistoryBillActivity;
import com.belnevia.app.im.activity.PropertyEvaluateActivity;
import com.belnevia.app.im.activity.PropertyTeamActivity;
import com.belnevia.app.im.activity.PropertyTeamListActivity;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.MainEntity;
import com.belnevia.app.im.module.home.ServiceHandler;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.web.JHWebLayout;
import com.belnevia.app.im.module.web.JHWebView;
import com.belnevia.app.im.module.web.JsObject;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Payment;
import backend.State;

import java.time.YearMonth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Fee history, evaluating the property service (once a month) and the property team's likes. */
@RunWith(RobolectricTestRunner.class)
public class PropertyServiceTest {
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.start();
    }

    /**
     * Builds a STANDARD tile with the given action and lets ServiceHandler start the matching
     * screen, as tapping it on the home page would.
     */
    private static void tapService(MainActivity main, String action) {
        BelneviaServiceNew.BelneviaService tile = new BelneviaServiceNew.BelneviaService();
        tile.setNodeType("STANDARD");
        tile.setActionType(action);
        new ServiceHandler(main, main.getOpenDoorCase()).handle(tile);
    }

    @Test
    public void feeHistoryListsPaidMonthsAndOpensAMonth() {
        signIn(state, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        feePage(main);
        // The history link on the fee page starts a WebViewActivity whose URL carries the
        // #!/history route.
        click(main.findViewById(R.id.tv_history));
        WebViewActivity historyPage = Robolectric.buildActivity(WebViewActivity.class, started(WebViewActivity.class)).setup().get();
        JHWebView web = ((JHWebLayout) historyPage.findViewById(R.id.web_layout)).getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("#!/history"));
        // The call the history web page would make to open the native month list.
        new JsObject(historyPage, web).jumpOtherPage("NATIVE_TO_HISTORY_BILL", "");

        HistoryBillActivity history = Robolectric.buildActivity(HistoryBillActivity.class, started(HistoryBillActivity.class)).setup().get();
        ListView months = history.findViewById(R.id.hb_listview);
        // Three paid months are expected from the backend once loading is done.
        waitUntil(() -> months.getAdapter().getCount() == 3);
        // Row 0 is built straight from the adapter; month and year sit in separate text views.
        View first = months.getAdapter().getView(0, null, months);
        assertEquals("1月", ((TextView) first.findViewById(R.id.ihb_date_tv)).getText().toString());
        assertEquals("2025年", ((TextView) first.findViewById(R.id.ihb_title_tv)).getText().toString());
        months.performItemClick(first, 0, 0);

        BillHistoryDetailActivity detail = Robolectric.buildActivity(BillHistoryDetailActivity.class,
                started(BillHistoryDetailActivity.class)).setup().get();
        TextView total = detail.findViewById(R.id.bhd_paid_total_tv);
        // The detail total for the chosen month is 135.5, made up of two paid bills.
        waitUntil(() -> "135.5".equals(total.getText().toString()));
        assertEquals(2, ((ListView) detail.findViewById(R.id.bhd_paid_bill_lv)).getAdapter().getCount());
    }

    @Test
    public void evaluationCountsForTheMonthAndASecondIsRefused() {
        signIn(state, "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // What the home page's goHomePage gave: this month, not yet evaluated.
        BelneViaApplication.sPropertyInfo = new MainEntity();
        BelneViaApplication.sPropertyInfo.month = YearMonth.now().getMonthValue();
        tapService(main, "PROPERTY_COMMENT");
        PropertyEvaluateActivity evaluate = Robolectric.buildActivity(PropertyEvaluateActivity.class,
                started(PropertyEvaluateActivity.class)).setup().get();
        ((RatingBar) evaluate.findViewById(R.id.property_evaluate_ratingBar)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.property_evaluate_commentTxt)).setText("保洁很及时");
        // Checking the anonymity box is what makes saved.anonymous true.
        click(evaluate.findViewById(R.id.property_evaluate_isAnonymityCheckBox));
        click(evaluate.findViewById(R.id.bt_submit));
        // The screen finishes only after the backend has accepted the comment.
        waitUntil(evaluate::isFinishing);
        // The newest comment is the last one in the list.
        Payment.Comment saved = Payment.of(state).comments.get(Payment.of(state).comments.size() - 1);
        assertEquals("13800000002", saved.phone);
        assertEquals(4, saved.score);
        assertTrue(saved.anonymous);
        // The screen also sets the shared flag, and the second tap below relies on it.
        assertTrue(BelneViaApplication.sPropertyInfo.comment);

        tapService(main, "PROPERTY_COMMENT");
        PropertyEvaluateActivity again = Robolectric.buildActivity(PropertyEvaluateActivity.class,
                started(PropertyEvaluateActivity.class)).setup().get();
        // The visible hint marks that this month has already been evaluated.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_hint).getVisibility());
        click(again.findViewById(R.id.bt_submit));
        // Submitting again only shows a dialog; the backend still reports this user as having
        // commented in community c1.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Payment.commented(state, "13800000002", "c1"));
    }

    @Test
    public void teamStaffLikeAndUnlikeChangeTheCount() {
        signIn(state, "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapService(main, "PROPERTY_TEAM");
        PropertyTeamListActivity teams = Robolectric.buildActivity(PropertyTeamListActivity.class,
                started(PropertyTeamListActivity.class)).setup().get();
        // The pull-to-refresh widget wraps the real ListView, so items and clicks go through
        // getRefreshableView.
        ListView teamList = ((PullToRefreshListView) teams.findViewById(R.id.property_team_list_listView)).getRefreshableView();
        waitUntil(() -> teamList.getAdapter().getCount() == 3);
        // Position 2 opens the third of the three loaded teams.
        teamList.performItemClick(null, 2, 0);

        PropertyTeamActivity team = Robolectric.buildActivity(PropertyTeamActivity.class, started(PropertyTeamActivity.class)).setup().get();
        ListView staff = ((PullToRefreshListView) team.findViewById(R.id.property_team_staffListView)).getRefreshableView();
        waitUntil(() -> staff.getAdapter().getCount() == 4);
        // Row 1 is built once and its count view is kept for the final check.
        View row = staff.getAdapter().getView(1, null, staff);
        TextView count = row.findViewById(R.id.item_property_staff_supportCountTxt);
        click(row.findViewById(R.id.item_property_staff_hasSupportCheckBox));
        // Passing row back as the convertView makes the adapter rebind the same views, so the kept
        // count view and checkbox show the updated values.
        waitUntil(() -> "1".equals(((TextView) staff.getAdapter().getView(1, row, staff)
                .findViewById(R.id.item_property_staff_supportCountTxt)).getText().toString()));
        assertTrue(((CheckBox) row.findViewById(R.id.item_property_staff_hasSupportCheckBox)).isChecked());
        click(row.findViewById(R.id.item_property_staff_hasSupportCheckBox));
        waitUntil(() -> "0".equals(((TextView) staff.getAdapter().getView(1, row, staff)
                .findViewById(R.id.item_property_staff_supportCountTxt)).getText().toString()));
        // The kept reference shows 0 again, proving the rebinding happened in place.
        assertEquals("0", count.getText().toString());
    }
}
