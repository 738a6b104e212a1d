/*
 * Robolectric tests cover goods release slips against TestBackend's Goods model. They check a new
 * application filled from a picked contact, the form's field checks, the history and search
 * screens, and re-applying a rejected slip with one image swapped. setUp starts the backend,
 * settles the Session, signs in through RepairSteps and caches the user info, then empties the
 * slips so each test sees only what it adds; tearDown settles the Session again. Forms open
 * through RepairSteps.openService with a service code. Started activities are rebuilt from
 * captured intents, and results are compared with the slips the backend stored.
 */
package com.belnevia.app.im.module.goodsrelease;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.module.goodsrelease.modify.GoodsReleaseEditActivity;
import com.belnevia.app.im.module.goodsrelease.record.ReleaseHistoryActivity;
import com.belnevia.app.im.module.goodsrelease.record.SearchReleaseActivity;
import com.belnevia.app.im.module.main.Session;
import com.belnevia.app.im.module.web.WebBridgeTest;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.repair.RepairSteps;
import com.google.gson.Gson;

import java.time.Duration;
import java.time.LocalDate;

import backend.Goods;
import backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods release: apply from the home service, the slips' history and search, edit and re-apply. */
@RunWith(RobolectricTestRunner.class)
public class GoodsReleaseTest {
    private State st;

    @Before
    public void setUp() {
        st = TestBackend.start();
        Session.settle();
        RepairSteps.signIn(st, "13800000001");
        // The cached user is read from the backend with blockingFirst, so it matches the signed-in
        // phone before any form is built.
        AppSetting.getInstance().setCacheUser(BossRepository.get().getUserInfo().blockingFirst());
        // Emptied so slips.get(0) and the isEmpty check see only slips this test creates.
        Goods.of(st).slips.clear();
    }

    @After
    public void tearDown() {
        Session.settle();
    }

    private static View row(Activity act, int position, int id) {
        RecyclerView goods = act.findViewById(R.id.rv_goods);
        // Idled first so rows are bound, because findViewHolderForAdapterPosition returns null for
        // a position not laid out, and itemView would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return goods.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void applyForAnotherCarrierPickedFromContacts() throws Exception {
        // WebBridgeTest.Contacts serves the contacts authority, so the picked contact id 7
        // resolves to the phone number asserted below.
        Robolectric.setupContentProvider(WebBridgeTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The result URL carries this value as sitePhone.
        AppSetting.getInstance().setSitePhone("0571-88880001"); // what the home screen keeps
        GoodsReleaseActivity form = RepairSteps.openService("ARTICLE_PASS_NEW", GoodsReleaseActivity.class);
        assertEquals("翠湖花园1幢1单元101室", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        // The date field defaults to today in ISO form.
        assertEquals(LocalDate.now().toString(), ((TextView) form.findViewById(R.id.tv_date)).getText().toString());

        click(form.findViewById(R.id.rb_not_self));
        click(form.findViewById(R.id.iv_select_contract));
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        // Waits until a request started for result is ACTION_PICK, then answers it with the
        // contact URI ending in 7.
        waitUntil(() -> (pick[0] = shadowOf(form).getNextStartedActivityForResult()) != null
                && Intent.ACTION_PICK.equals(pick[0].intent.getAction()));
        shadowOf(form).receiveResult(pick[0].intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13900000007", ((EditText) form.findViewById(R.id.et_apply_phone)).getText().toString());
        // One started intent is discarded here so that the intent read after submit is the one the
        // submit starts.
        nextStarted();
        ((EditText) row(form, 0, R.id.et_goods_name)).setText("冰箱");
        // One increase on a new row makes the stored count 2, so rows start at 1.
        click(row(form, 0, R.id.tv_increase));
        RepairSteps.addPhoto(form);
        click(form.findViewById(R.id.btn_submit));

        // peek waits without consuming, so nextStarted still returns the page.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = nextStarted();
        assertEquals(WebViewActivityBelnevia.class.getName(), page.getComponent().getClassName());
        Goods.Slip slip = Goods.of(st).slips.get(0);
        assertEquals("https://api.property-portal.example/imapi/h5/index.html?sitePhone=0571-88880001&entrySlipId="
                + slip.entrySlipId + "#!/exitDetail", page.getStringExtra("HTML_URL"));
        // One joined string checks the stored slip: the contact's name and phone, selfFlag false
        // for not-self, the goods name with count 2, and one image.
        assertEquals("王五|13900000007|false|冰箱x2|1", slip.applyerName + "|" + slip.applyerPhone + "|" + slip.selfFlag + "|"
                + slip.baggageList.get(0).get("goodsDetail") + "x" + slip.baggageList.get(0).get("count") + "|" + slip.imageList.size());
        assertTrue(form.isFinishing());
    }

    @Test
    public void zeroCountAsksToDeleteAndMissingFieldsAreRefused() {
        // ARTICLE_PASS opens the same form as ARTICLE_PASS_NEW.
        GoodsReleaseActivity form = RepairSteps.openService("ARTICLE_PASS", GoodsReleaseActivity.class);
        RecyclerView goods = form.findViewById(R.id.rv_goods);
        click(row(form, 0, R.id.tv_decrease));
        // Decreasing the only row's count of 1 leaves it at 1.
        assertEquals("1", ((TextView) row(form, 0, R.id.tv_num)).getText().toString());
        click(form.findViewById(R.id.btn_add_goods));
        click(row(form, 1, R.id.tv_decrease));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Decreasing a second row from 1 asks to delete it; confirming removes it, leaving one
        // row.
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, goods.getAdapter().getItemCount());

        click(form.findViewById(R.id.btn_submit));
        assertEquals("放行物品名称不能为空", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.rb_not_self));
        click(form.findViewById(R.id.btn_submit));
        // After not-self is chosen, the carrier-name message wins although the goods name is still
        // empty, so that check comes first. Neither refused submit stores a slip.
        assertEquals("携物人姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(Goods.of(st).slips.isEmpty());
    }

    /**
     * Stores a slip for the signed-in phone and house, with today's usage date and one goods line.
     * Its entrySlipId is "es-" plus the carrier, which the URL checks rely on.
     */
    private Goods.Slip slip(String carrier, String status) {
        Goods.Slip slip = new Goods.Slip();
        slip.entrySlipId = "es-" + carrier;
        slip.phone = "13800000001";
        slip.houseId = "c1-b1-u1-101";
        slip.houseName = "翠湖花园1幢1单元101室";
        slip.createByName = "张三";
        slip.applyerName = carrier;
        slip.applyerPhone = "13900000009";
        slip.status = status;
        slip.usageDate = LocalDate.now() + " 00:00:00";
        // Map.of gives an immutable map, so it is copied into a HashMap before joining the list.
        slip.baggageList.add(new java.util.HashMap<>(java.util.Map.of("goodsDetail", "沙发", "count", 1)));
        Goods.of(st).slips.add(slip);
        return slip;
    }

    @Test
    public void historyListsTheSlipsAndSearchFindsOneByCarrier() {
        slip("李四", "CHECK_DONE");
        slip("赵六", "HAS_USED");
        GoodsReleaseActivity form = RepairSteps.openService("ARTICLE_PASS_NEW", GoodsReleaseActivity.class);
        TestBackend.touch(form.findViewById(R.id.tv_right));
        ReleaseHistoryActivity history = Robolectric.buildActivity(ReleaseHistoryActivity.class, nextStarted()).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // Both adapter items and both laid-out rows are awaited before getChildAt reads them.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("已放行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("审核通过", ((TextView) list.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());

        click(history.findViewById(R.id.tv_search));
        SearchReleaseActivity search = Robolectric.buildActivity(SearchReleaseActivity.class, nextStarted()).setup().get();
        RecyclerView found = search.findViewById(R.id.recycler_view);
        ((EditText) search.findViewById(R.id.et_word)).setText("李");
        // 600 ms of looper time passes after typing before the results are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Waits for a single result whose name is the carrier matching the typed "李". The null
        // check covers a row bound without tv_name.
        waitUntil(() -> found.getChildCount() == 1 && found.getChildAt(0).findViewById(R.id.tv_name) != null
                && "李四".contentEquals(((TextView) found.getChildAt(0).findViewById(R.id.tv_name)).getText()));
        click(found.getChildAt(0));
        // Opening from history puts the login token in the URL, not the sitePhone used after
        // applying.
        assertEquals("https://api.property-portal.example/imapi/h5/index.html?login=" + AppSetting.getInstance().getLoginToken()
                + "&entrySlipId=es-李四#!/exitDetail", nextStarted().getStringExtra("HTML_URL"));
    }

    @Test
    public void reApplyKeepsTheImagesLeftAndReturnsThePage() throws Exception {
        Goods.Slip slip = slip("李四", "CHECK_REJECT");
        for (String id : new String[]{"img-a", "img-b"}) {
            slip.imageList.add(new java.util.HashMap<>(java.util.Map.of("fileAttachmentId", id, "fileUrl", "https://x.example/" + id + ".png")));
        }
        GoodsReleaseEditActivity edit = Robolectric.buildActivity(GoodsReleaseEditActivity.class,
                GoodsReleaseEditActivity.intent(RuntimeEnvironment.getApplication(), new Gson().toJson(slip))).setup().get();
        assertEquals("李四", ((EditText) edit.findViewById(R.id.et_apply_name)).getText().toString());
        RecyclerView pics = edit.findViewById(R.id.rv_pic);
        shadowOf(Looper.getMainLooper()).idle();
        // Removing image 0 (img-a) and adding a photo should leave img-b first and two images in
        // all.
        click(pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_remove));
        RepairSteps.addPhoto(edit);
        click(edit.findViewById(R.id.btn_submit));

        waitUntil(edit::isFinishing);
        // Re-applying sets the rejected slip back to CHECK_WAIT.
        assertEquals("CHECK_WAIT|img-b|2", slip.status + "|" + slip.imageList.get(0).get("fileAttachmentId") + "|" + slip.imageList.size());
        // The result intent hands the caller the URL of the slip's detail page.
        assertTrue(shadowOf(edit).getResultIntent().getStringExtra(GoodsReleaseEditActivity.RESULT_URL).contains("entrySlipId=es-李四#!/exitDetail"));
    }
}
