/*
 * Opens the invite list and the appointment screen directly with Robolectric as a fixed owner, and
 * checks what they show against the backend state. setUp stores the token, login info, default
 * house and user the way the app caches them, each fetched synchronously with blockingFirst; the
 * screens then read those cached values. row forces a layout at a fixed size so a view holder
 * exists for a given adapter position.
 */
package com.belnevia.app.im.newway;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.newway.invite.toinvite.ToInviteActivity;
import com.belnevia.app.im.newway.orders.detailed.AppointmentDetailedActivity;

import backend.Orders;
import backend.State;
import backend.UserCenter;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The invite list and the appointment screen, opened as screens (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class NewwayScreensTest {
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.start();
        String phone = "13800000001";
        AppSetting setting = AppSetting.getInstance();
        // The cache is cleared before the new token is stored, and the token is stored before the
        // repository calls that follow. The login info call is passed the token explicitly.
        setting.cleanUserCache();
        String token = state.newToken(phone);
        setting.setLoginToken(token);
        setting.setLoginInfo(BossRepository.get().getLoginInfo(phone, token).blockingFirst());
        setting.setDefaultHouse(BossRepository.get().getMyHouseList(phone).blockingFirst());
        setting.setCacheUser(BossRepository.get().getUserInfo().blockingFirst());
    }

    /**
     * scrollToPosition followed by an exact 480x2000 measure and layout binds the target row.
     * findViewHolderForAdapterPosition returns null for an unbound row, and that would fail here.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void inviteListShowsFiveThenUnfoldsAll() {
        String code = AppSetting.getInstance().getBelneviaUser().getSelfInvitationCode();
        UserCenter uc = UserCenter.of(state);
        // Binds six invitees to this user's own code, with times on days 1 to 6.
        for (int i = 0; i < 6; i++) {
            uc.boundCodes.put("1390000010" + i, code);
            uc.boundTimes.put("1390000010" + i, "2024-05-0" + (i + 1) + " 10:00:00");
        }
        ToInviteActivity invite = Robolectric.buildActivity(ToInviteActivity.class).setup().get();
        RecyclerView list = invite.findViewById(R.id.to_invite_recycler);
        // Before unfolding, a header, five invitees and the unfold row make seven items. After
        // unfolding, the count stays seven, and position 6 changes to view type 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 7);
        View head = row(list, 0);
        assertEquals(code, ((TextView) head.findViewById(R.id.to_invite_head_code)).getText().toString());
        // The header shows the total of six invitees, not the five listed.
        assertEquals("6", ((TextView) head.findViewById(R.id.to_invite_head_count)).getText().toString());

        click(row(list, 6).findViewById(R.id.to_invite_unfold));
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(6));

        // The click sits inside the wait, so it repeats on each poll until the latest dialog is
        // showing.
        waitUntil(() -> {
            click(invite.findViewById(R.id.to_invite_share));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
    }

    @Test
    public void appointmentShowsTheServiceDefaultAddressAndPickedTime() {
        Orders.Records records = Orders.records(state);
        ZoneId zone = ZoneId.systemDefault();
        // Fixes the backend's clock at 10:00 today in the local zone so the offered times are
        // predictable. The clock is reset to the system clock after the pick.
        records.clock = Clock.fixed(LocalDate.now().atTime(10, 0).atZone(zone).toInstant(), zone);
        BelneviaServiceNew.BelneviaService service = new BelneviaServiceNew.BelneviaService();
        service.setServiceName("家电清洗");
        service.setPrice("80");
        service.setUnit("元/次");
        // The service travels under the BelneviaService extra, and the screen joins price and unit
        // into one text.
        Intent intent = new Intent().putExtra("BelneviaService", service);
        AppointmentDetailedActivity screen = Robolectric.buildActivity(AppointmentDetailedActivity.class, intent).setup().get();
        assertEquals("家电清洗", ((TextView) screen.findViewById(R.id.adl_service_name_text)).getText().toString());
        assertEquals("80元/次", ((TextView) screen.findViewById(R.id.adl_service_price_text)).getText().toString());
        TextView address = screen.findViewById(R.id.delivery_info_addressTxt);
        // The address comes from the default house stored in setUp and arrives asynchronously.
        waitUntil(() -> "翠湖花园1幢1单元101室".equals(address.getText().toString()));

        click(screen.findViewById(R.id.adl_time_layout));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view_ok_btn) != null);
        // Confirms the wheel picker's default choice. The time text then starts with today's month
        // and day, the yyyy-MM-dd date minus its first five characters, followed by four spaces.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view_ok_btn));
        records.clock = Clock.systemDefaultZone();
        assertTrue(((TextView) screen.findViewById(R.id.adl_time_text)).getText().toString()
                .startsWith(LocalDate.now().toString().substring(5) + "    "));
    }
}
