/*
 * Exercises the message centre against the in-process backend state: personal messages from two
 * sources (BOSS and ZY), community bulletins, the unread badges on the main screen, and a push
 * message turned into a notification. Each test seeds rows through message, which prefixes ids
 * with a10- so tearDown can remove exactly those rows from the shared State. Screens are opened
 * through start, whose controllers tearDown destroys. Session.settle runs before and after each
 * test, and user signs a fresh owner in before any screen is built. openFirstRow lays a list out,
 * taps its first row and returns the address handed to the web container.
 */
package com.belnevia.app.im.msgcenter;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.data.HttpRepo;
import com.belnevia.app.im.data.bean.PersonMsgList;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.main.Session;
import com.belnevia.app.im.module.msgcenter.CommunityNoticeAct;
import com.belnevia.app.im.module.msgcenter.MsgActivity;
import com.belnevia.app.im.module.msgcenter.MsgAdapter;
import com.belnevia.app.im.module.msgcenter.MsgVO;
import com.belnevia.app.im.module.web.WebViewActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Personal messages, community notices, the unread badges and push messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The state TestBackend.start returns; after a test, only its a10- messages are removed from
     * it.
     */
    private State st;
    /**
     * Controllers opened by start, in opening order. The first test resumes index 0, its main
     * screen.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void setUp() {
        st = TestBackend.start();
        Session.settle();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : open) {
            c.pause().stop().destroy();
        }
        Session.settle();
        // The prefix filter removes only messages seeded by this class.
        st.messages.removeIf(m -> m.id.startsWith("a10-"));
    }

    /**
     * phone targets a personal message and communityId a bulletin; callers pass null for whichever
     * does not apply.
     */
    private State.Message message(String source, String type, String phone, String communityId, String title, String time) {
        State.Message m = new State.Message();
        // The id comes from the current list size, so a list of 40 rows yields a10-40. Within a
        // test each call adds a row, so ids stay distinct.
        m.id = "a10-" + st.messages.size();
        m.source = source;
        m.bizType = type;
        m.phone = phone;
        m.communityId = communityId;
        m.title = title;
        m.time = time;
        st.messages.add(m);
        return m;
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        return c.get();
    }

    /**
     * Adds the user and an owner membership in the given room, then signs in as a returning user.
     * The rooms used here all start with c2, the community the bulletins are seeded for.
     */
    private String user(String phone, String room) {
        st.user(phone, "消息用户");
        st.member(phone, room, "OWNER", "消息用户", true);
        Session.returning(st, phone);
        return phone;
    }

    @Test
    public void personalMessagesOpenReadAllAndTheBadgesDrop() {
        String phone = user("13800001001", "c2-b2-u1-101");
        // Three unread personal messages (two from BOSS, one from ZY) give the main screen's badge
        // a 3.
        message("BOSS", "SYS_MESSAGE_PERSONAL", phone, null, "缴费提醒", "2026-01-02 10:00:00");
        message("ZY", "SYS_MESSAGE_PERSONAL", phone, null, "访客到达", "2026-01-03 09:00:00");
        message("BOSS", "SYS_MESSAGE_PERSONAL", phone, null, "报修完成", "2026-01-01 08:00:00");
        MainActivity main = start(MainActivity.class, new Intent());
        TextView badge = main.findViewById(R.id.tv_unread_msg_num);
        waitUntil(() -> "3".contentEquals(badge.getText()) && badge.getVisibility() == View.VISIBLE);

        click(main.findViewById(R.id.fl_msg));
        // The tap only starts an intent; building MsgActivity from that intent is what opens the
        // screen in the test.
        MsgActivity msgs = start(MsgActivity.class, nextStarted());
        RecyclerView list = msgs.findViewById(R.id.recycler_view);
        MsgAdapter adapter = (MsgAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 3);
        // Rows run newest first, so the ZY message, which has the latest time, leads.
        assertEquals("访客到达", adapter.getData().get(0).getItem().getTitle());
        String url = openFirstRow(list);
        // The Zy page keeps its hash route: only the query is added to it.
        assertTrue(url, url.endsWith("/door/index.html#!/msg?needHint=1&msgId=" + adapter.getData().get(0).getItem().getMessageId()));

        // The right header button marks all messages as read. The wait is on the last row, and the
        // loop then checks that each seeded message lists this user in readBy.
        click(msgs.findViewById(R.id.fl_right));
        waitUntil(() -> adapter.getData().get(2).getItem().isUsed());
        for (State.Message m : st.messages) {
            assertTrue(!m.id.startsWith("a10-") || m.readBy.contains(phone));
        }
        // Back on the main screen the counts are asked again: the badge and the launcher's go.
        open.get(0).pause().resume();
        // Resuming the main screen asks for the counts again, and a count of zero hides the badge.
        waitUntil(() -> badge.getVisibility() != View.VISIBLE);
        // Scans every broadcast and keeps the last launcher BADGE_COUNT_UPDATE; after read-all it
        // must carry 0.
        Intent launcher = null;
        for (Intent i : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            launcher = "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()) ? i : launcher;
        }
        assertEquals(0, launcher.getIntExtra("badge_count", -1));
    }

    @Test
    public void bothServicesMergeNewestFirstAndEachPagesOnItsOwn() {
        String phone = user("13800001002", "c2-b2-u1-102");
        message("BOSS", "SYS_MESSAGE_PERSONAL", phone, null, "b1", "2026-01-01 08:00:00");
        message("BOSS", "SYS_MESSAGE_PERSONAL", phone, null, "b2", "2026-01-04 08:00:00");
        message("BOSS", "SYS_MESSAGE_PERSONAL", phone, null, "b3", "2026-01-06 08:00:00");
        message("ZY", "SYS_MESSAGE_PERSONAL", phone, null, "z1", "2026-01-05 08:00:00");
        message("ZY", "SYS_MESSAGE_PERSONAL", phone, null, "z2", "2026-01-02 08:00:00");
        message("ZY", "SYS_MESSAGE_PERSONAL", phone, null, "z3", "2026-01-03 08:00:00");

        // The first page, with size 2 and no earlier list, takes two rows from each source and
        // merges them newest first. BOSS gives b3 and b2, ZY gives z1 and z3, and sorting by time
        // yields b3, z1, b2, z3.
        PersonMsgList first = HttpRepo.getPersonMsgList(true, true, 1, 2, null).blockingFirst();
        assertEquals("[b3, z1, b2, z3]", titles(first.msgList));
        assertTrue(first.bossHasMore && first.zyHasMore);
        // Boss has more while a page comes back full; Zy while its reply says so.
        PersonMsgList second = HttpRepo.getPersonMsgList(true, true, 2, 2, first.msgList).blockingFirst();
        // The second page is merged onto the list passed in. ZY's z2 and BOSS's b1 follow the
        // first four, newest first. BOSS returned one row of two, so it has no more, and ZY's
        // reply reports none left.
        assertEquals("[b3, z1, b2, z3, z2, b1]", titles(second.msgList));
        assertFalse(second.zyHasMore || second.bossHasMore);
    }

    /**
     * Joins the titles in list order so the assertions compare ordering as well as content.
     */
    private static String titles(List<MsgVO> list) {
        List<String> t = new ArrayList<>();
        for (MsgVO v : list) {
            t.add(v.getItem().getTitle());
        }
        return t.toString();
    }

    @Test
    public void communityNoticesTwentyAPageReadAllAndOpen() {
        String phone = user("13800001003", "c2-b2-u2-201");
        // Seeds 21 c2 bulletins whose day is padded to two digits (day 3 becomes 03). The screen
        // loads twenty per page, so the first page holds 20, with bulletin 21 on top.
        for (int i = 1; i <= 21; i++) {
            message("BOSS", "COMMUNITY_BULLETIN", null, "c2", "公告" + i, String.format("2026-02-%02d 09:00:00", i));
        }
        MainActivity main = start(MainActivity.class, new Intent());
        // Unread bulletins show the dot on the main screen's notice card before the list is
        // opened.
        waitUntil(() -> main.findViewById(R.id.v_notice_unread).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.card_notice_list));
        CommunityNoticeAct act = start(CommunityNoticeAct.class, nextStarted());
        RecyclerView list = act.findViewById(R.id.recycler_view);
        MsgAdapter adapter = (MsgAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 20);
        assertEquals("公告21", adapter.getData().get(0).getItem().getTitle());

        click(act.findViewById(R.id.fl_right));
        waitUntil(() -> adapter.getData().get(0).getItem().isUsed());
        // Read-all marks all 21 bulletins, including the one not on the loaded page.
        assertTrue(st.messages.stream().filter(m -> m.id.startsWith("a10-")).allMatch(m -> m.readBy.contains(phone)));
        String url = openFirstRow(list);
        // Bulletin rows without their own link open with needHint=0 and messageId, while personal
        // rows use needHint=1 and msgId.
        assertTrue(url, url.contains("needHint=0") && url.contains("messageId=" + adapter.getData().get(0).getItem().getMessageId()));
    }

    @Test
    public void aLinkWithAnEscapedCharacterOpensKeptWithTheMessageId() {
        String phone = user("13800001005", "c2-b1-u1-102");
        // %s is where the message id goes. The escaped %2F is kept as is, and needHint=1 is put
        // first in the query, ahead of the hash route, for both bulletins and personal messages.
        String link = "/imapi/h5/index.html?from=a%2Fb#!/communityNotice?messageId=%s";
        message("BOSS", "COMMUNITY_BULLETIN", null, "c2", "停电通知", "2026-03-01 09:00:00").actionUrl = link;
        message("BOSS", "SYS_MESSAGE_PERSONAL", phone, null, "停电通知", "2026-03-01 09:00:00").actionUrl = link;
        MainActivity main = start(MainActivity.class, new Intent());
        // Runs the same check through both lists, opening each from its entry on the main screen.
        for (Class<? extends android.app.Activity> type : List.of(CommunityNoticeAct.class, MsgActivity.class)) {
            click(main.findViewById(type == MsgActivity.class ? R.id.fl_msg : R.id.card_notice_list));
            RecyclerView list = start(type, nextStarted()).findViewById(R.id.recycler_view);
            MsgAdapter adapter = (MsgAdapter) list.getAdapter();
            waitUntil(() -> adapter.getData().size() == 1);
            String url = openFirstRow(list);
            assertTrue(url, url.endsWith("/imapi/h5/index.html?needHint=1&from=a%2Fb#!/communityNotice?messageId="
                    + adapter.getData().get(0).getItem().getMessageId()));
        }
    }

    @Test
    public void pushMessageOnceBoundShowsANotificationThatOpensItsPage() {
        user("13800001004", "c2-b1-u2-202");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        start(MainActivity.class, new Intent());
        // Delivery is tried only after binding has saved this phone in the jpush_bind preferences.
        waitUntil(() -> "13800001004".equals(app.getSharedPreferences("jpush_bind", Context.MODE_PRIVATE).getString("phone", null)));

        int before = shadowOf(nm).size();
        // msgData is a JSON string nested in the payload; its messageId n-77 ends up in the
        // notification's page address.
        JPushInterface.deliverMessage(app, "小区公告", "停水通知",
                "{\"title\":\"小区公告\",\"msgType\":\"NOTICE\",\"msgData\":\"{\\\"messageId\\\":\\\"n-77\\\"}\"}");
        // Idles the main looper so the posted notification is issued before the count is taken.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, shadowOf(nm).size());
        Notification n = null;
        // Picks the notification by its text, then checks that its channel is registered (needed
        // from Android O) and that tapping it opens the web container.
        for (Notification each : shadowOf(nm).getAllNotifications()) {
            n = "停水通知".equals(each.extras.getString(Notification.EXTRA_TEXT)) ? each : n;
        }
        assertTrue(nm.getNotificationChannel(n.getChannelId()) != null);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getStringExtra("HTML_URL").contains("messageId=n-77"));
    }

    /** Lays the list out, taps its first row and answers the web page's address that the tap opens. */
    private static String openFirstRow(RecyclerView list) {
        // Idles pending posts so the adapter's rows exist, then measures and lays out at a fixed
        // 1080x1920 so child 0 is the first row.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("HTML_URL");
    }
}
