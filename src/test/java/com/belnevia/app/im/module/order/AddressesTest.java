/*
 * Exercises delivery addresses and the user's own address, checking both the screens and the
 * backend's Orders.Records. setUp removes every address for PHONE and signs PHONE in, so the first
 * test starts with no delivery address for that user. That test takes one address through
 * creation, its use as the sender on the send-express screen, an edit reached from the houses
 * list, and deletion. The second test saves a community plus detail address and checks the backend
 * record and the cached user.
 */
package com.belnevia.app.im.module.order;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.DeliveryAddressEditActivity;
import com.belnevia.app.im.activity.MyAddressActivity;
import com.belnevia.app.im.activity.MyHousesActivity;
import com.belnevia.app.im.activity.SendExpressActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.UserAddress;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Orders;
import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses (create, edit, delete; the default one is the sender) and the user's own address. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {
    /**
     * Addresses belong to the user by this phone; setUp clears by it and the delete check matches
     * on it.
     */
    private static final String PHONE = "13800000002";
    private State state;
    /**
     * Backend records that the assertions read directly, bypassing the screens.
     */
    private Orders.Records records;

    @Before
    public void setUp() {
        state = TestBackend.start();
        records = Orders.records(state);
        // Clearing first lets creation start from nothing and lets the final noneMatch prove the
        // delete.
        records.addresses.removeIf(a -> PHONE.equals(a.phone));
        OrdersUser.signIn(state, PHONE);
    }

    /**
     * Sets the field text directly, which is enough for the screen to read it on save.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void createEditAndDeleteADeliveryAddress() {
        // Created the way the sender block asks for one when there is none.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressEditActivity.class)
                .putExtra("CHOOSE_ADDRESS_DIRECTLY", true).putExtra("USE_DEFAULT_VALUE", true);
        // The two extras make the screen prefill the phone and district, as the next two
        // assertions expect.
        DeliveryAddressEditActivity edit = Robolectric.buildActivity(DeliveryAddressEditActivity.class, create).setup().get();
        assertEquals(PHONE, ((TextView) edit.findViewById(R.id.delivery_address_edit_userPhoneTxt)).getText().toString());
        assertEquals("翠湖花园", ((TextView) edit.findViewById(R.id.delivery_address_edit_userDistrictTxt)).getText().toString());
        type(edit, R.id.delivery_address_edit_userNameTxt, "李四");
        type(edit, R.id.delivery_address_edit_userAddressTxt, "2幢1单元201室");
        // Ticking the default box makes this the default address, which the send-express screen
        // then shows as the sender.
        click(edit.findViewById(R.id.delivery_address_edit_isDefaultAddressCheckBox));
        click(edit.findViewById(R.id.delivery_address_edit_saveAddressBtn));
        // Saving goes to the backend asynchronously; the screen finishing marks a successful save.
        waitUntil(edit::isFinishing);

        // The default address is the sender's.
        SendExpressActivity send = Robolectric.buildActivity(SendExpressActivity.class).setup().get();
        TextView sender = send.findViewById(R.id.delivery_info_addressTxt);
        // The sender line is the district and the detail joined with no separator.
        waitUntil(() -> "翠湖花园2幢1单元201室".equals(sender.getText().toString()));

        // Edited from the houses list, where addresses follow the houses.
        MyHousesActivity houses = Robolectric.buildActivity(MyHousesActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) houses.findViewById(R.id.my_houses_houseListView)).getRefreshableView();
        // Four rows once the new address follows the houses; index 3 is that address, and deleting
        // it brings the count back to 3.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        click(list.getAdapter().getView(3, null, list).findViewById(R.id.item_my_house_editBtn));
        // The edit intent is kept and reused below, so the edit and the delete both open this same
        // address.
        Intent origin = nextStarted();
        edit = Robolectric.buildActivity(DeliveryAddressEditActivity.class, origin).setup().get();
        type(edit, R.id.delivery_address_edit_userAddressTxt, "2幢1单元202室");
        click(edit.findViewById(R.id.delivery_address_edit_saveAddressBtn));
        // The edited address is the last record, so the check reads the final element of the list.
        waitUntil(() -> "2幢1单元202室".equals(records.addresses.get(records.addresses.size() - 1).address));

        edit = Robolectric.buildActivity(DeliveryAddressEditActivity.class, origin).setup().get();
        // The toolbar's right button asks to delete; the alert's positive button confirms it.
        click(edit.findViewById(R.id.base_toolbar_right));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(edit::isFinishing);
        assertTrue(records.addresses.stream().noneMatch(a -> PHONE.equals(a.phone)));
        // The open houses list refreshes after the delete without being rebuilt.
        waitUntil(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void myAddressSavesCommunityAndDetail() {
        // City and community are set but the detail is left empty, so the first save must be
        // refused.
        UserAddress address = new UserAddress();
        address.cityId = "330100";
        address.cityName = "杭州市";
        address.communityId = "c2";
        address.communityName = "云栖苑";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("ADDRESS", address);
        MyAddressActivity screen = Robolectric.buildActivity(MyAddressActivity.class, start).setup().get();
        click(screen.findViewById(R.id.my_address_saveAddressBtn));
        // With no detail the save stops at a toast and the screen stays open.
        assertEquals("请输入具体地址", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.my_address_detailAddressTxt, "1幢1单元101室");
        click(screen.findViewById(R.id.my_address_saveAddressBtn));
        waitUntil(screen::isFinishing);
        // The backend keeps the user's own address by phone, then by field name.
        assertEquals("1幢1单元101室", records.myAddress.get(PHONE).get("address"));
        // getShortAddress joins the community name and the detail, so the community name precedes
        // the detail text in the expected value.
        assertEquals("云栖苑1幢1单元101室", AppSetting.getInstance().getBelneviaUser().address.getShortAddress());
    }
}
