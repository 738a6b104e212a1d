package com.belnevia.app.im.repair;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.SelectRepairTypeActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.module.home.ServiceHandler;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What this area's tests share: a signed-in owner, a home service tapped, a type and a photo picked. */
public final class RepairSteps {
    private RepairSteps() {
    }

    /** Stores what login and the main screen store: the token, the login info and the houses. */
    public static void signIn(State state, String phone) {
        TestBackend.signIn(state, phone);
        AppSetting.getInstance().setDefaultHouse(BossRepository.get().getMyHouseList(phone).blockingFirst());
    }

    /** Taps a home service with this action (ServiceHandler) and opens the screen it starts. */
    public static <T extends Activity> T openService(String action, Class<T> screen) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BelneviaServiceNew.BelneviaService service = new BelneviaServiceNew.BelneviaService();
        service.setNodeType("STANDARD");
        service.setActionType(action);
        new ServiceHandler(home, null).handle(service);
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the type row, then the given rows of the type lists (first level, then second if any). */
    public static void pickType(Activity form, int... rows) {
        click(form.findViewById(R.id.ll_type));
        Intent intent = nextStarted();
        SelectRepairTypeActivity select = Robolectric.buildActivity(SelectRepairTypeActivity.class, intent).setup().get();
        PullToRefreshListView list1 = select.findViewById(R.id.list_listView);
        waitUntil(() -> list1.getRefreshableView().getAdapter().getCount() > 1);
        tapRow(list1, rows[0]);
        if (rows.length > 1) {
            tapRow(select.findViewById(R.id.list_listView2), rows[1]);
        }
        waitUntil(select::isFinishing);
    }

    public static void tapRow(PullToRefreshListView list, int index) {
        ListView lv = list.getRefreshableView();
        int position = index + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the add cell of the photo grid and answers the picker with a new image. */
    public static void addPhoto(Activity form) throws IOException {
        RecyclerView grid = form.findViewById(R.id.rv_pic);
        int before = grid.getAdapter().getItemCount();
        click(grid.findViewHolderForAdapterPosition(before - 1).itemView);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitUntil(() -> grid.getAdapter().getItemCount() == before + 1);
    }
}
