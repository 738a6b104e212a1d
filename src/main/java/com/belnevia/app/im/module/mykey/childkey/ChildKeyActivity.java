/*
 * Shows the other keys of one house. It receives a HouseKey through the intent extra built by
 * intent() and lists that key's otherKeyList. onCreate reads the extra, shows the community and
 * house name, and fills a RecyclerView through ChildKeyAdapter. Nothing is fetched here; the list
 * comes only from the passed HouseKey. If no list items exist, an empty view with its own message
 * and icon is shown instead.
 */
package com.belnevia.app.im.module.mykey.childkey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.adapter.CBaseAdapter;
import com.belnevia.app.im.base.adapter.EmptyView;
import com.belnevia.app.im.data.bean.zy.door.HouseKey;
import com.belnevia.app.im.util.DensityUtil;
import com.belnevia.app.im.view.TitleBar;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 业主房屋下的其他钥匙（家属、租户），列表数据由我的钥匙列表带入
 */
public class ChildKeyActivity extends BaseActivity2 {

    /**
     * Extra key shared by intent() and onCreate; the two must match.
     */
    private static final String ARG_HOUSE_KEY = "house_key";

    /**
     * These three views are assigned by ChildKeyActivity_ViewBinding. onCreate uses them right
     * after super.onCreate, so they must be bound by then.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Stores the HouseKey as an extra that onCreate reads back with getSerializableExtra, so
     * HouseKey must be Serializable for the round trip.
     */
    public static Intent intent(Context context, HouseKey houseKey) {
        Intent intent = new Intent(context, ChildKeyActivity.class);
        intent.putExtra(ARG_HOUSE_KEY, houseKey);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mTitleBar.setTitle("其他钥匙");

        // A missing extra closes the screen and returns before any list setup.
        HouseKey houseKey = (HouseKey) getIntent().getSerializableExtra(ARG_HOUSE_KEY);
        if (houseKey == null) {
            finish();
            return;
        }
        // Null names become "" so the label never shows "null". "->" is removed from the house
        // name, so "B3->U1->101" displays as "B3U1101", appended directly after the community
        // name.
        String community = houseKey.communityName == null ? "" : houseKey.communityName;
        String house = houseKey.houseName == null ? "" : houseKey.houseName.replaceAll("->", "");
        mTvHouseName.setText(community + house);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Thin 0.5dp dividers in the window background colour, converted to pixels for this
        // screen.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(ContextCompat.getColor(mActivity, R.color.window_bg))
                .size(DensityUtil.dip2px(mActivity, 0.5f))
                .build());
        ChildKeyAdapter adapter = new ChildKeyAdapter();
        // Shown by the adapter whenever the key list has no rows, with the message "no other keys
        // yet".
        EmptyView emptyView = new EmptyView(mActivity, mRecyclerView);
        emptyView.setMsg("暂时还没有其他钥匙");
        emptyView.setIcon(R.drawable.no_key_icon);
        adapter.setEmptyView(emptyView.getView());
        // The adapter is attached to the RecyclerView before the data is set, so the first data
        // set is drawn in place.
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setNewData(houseKey.otherKeyList);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_child_key;
    }

    /**
     * One row per HouseKey in otherKeyList, showing name, phone, role and status text. Null or
     * empty strings show as "".
     */
    private static class ChildKeyAdapter extends CBaseAdapter<HouseKey, BaseViewHolder> {

        ChildKeyAdapter() {
            super(R.layout.item_child_key);
        }

        @Override
        protected void convert(BaseViewHolder helper, HouseKey item) {
            helper.setText(R.id.tv_name, TextUtils.isEmpty(item.userName) ? "" : item.userName);
            helper.setText(R.id.tv_phone, TextUtils.isEmpty(item.userPhone) ? "" : item.userPhone);
            helper.setText(R.id.tv_role, identityText(item));
            helper.setText(R.id.tv_status, TextUtils.isEmpty(item.statusDesc) ? "" : item.statusDesc);
        }

        /**
         * Prefers userIdentityDesc when it is non-empty. Otherwise it maps userIdentity against
         * the HouseKey constants to owner, family or tenant labels. Equality is called on the
         * constant, so a null userIdentity falls through to the "other" label. For example, an
         * empty desc with the tenant constant gives "租户".
         */
        private static String identityText(HouseKey item) {
            if (!TextUtils.isEmpty(item.userIdentityDesc)) {
                return item.userIdentityDesc;
            }
            if (HouseKey.USER_OWNER.equals(item.userIdentity)) {
                return "业主";
            } else if (HouseKey.USER_FAMILLY.equals(item.userIdentity)) {
                return "家属";
            } else if (HouseKey.USER_TENANT.equals(item.userIdentity)) {
                return "租户";
            }
            return "其他";
        }
    }
}
