/*
 * Presents a full-screen, slide-in popup listing houses, with a check mark on the house whose
 * asset id matches the one given to setSelectItem. Picking a row reports its asset id and name to
 * the SelectHouseListener, stores the house's app id in AppSetting and closes the popup. A click
 * on the root view reports onCancel and closes. The inner adapter reads directly from the list
 * passed to the constructor, and setMaxHeight caps the list container's height after its first
 * layout.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.util.DensityUtil;

import java.util.ArrayList;

/**
 * 选择房子的弹出弹框
 */
public class SelectHousePopupWindow extends PopupWindow {

    @BindView(R.id.pw_sh_bg_ll)
    LinearLayout mListViewLl;
    @BindView(R.id.pw_sh_lv)
    ListView mListView;

    private SelectHouseAdapter mAdapter;
    private ArrayList<HouseInfoObject> mHouseList;
    private Context mContext;
    private LayoutInflater mInflater;
    private SelectHouseListener mListener;
    /**
     * Asset id that gets the check mark. It is empty by default, so no row is marked until
     * setSelectItem is called.
     */
    private String mSelectHouseId;

    public interface SelectHouseListener {
        void onCancel();
        void onItemSelect(String id, String name);
    }

    public SelectHousePopupWindow(Context context, ArrayList<HouseInfoObject> houseList, SelectHouseListener listener) {
        this.mSelectHouseId = "";
        this.mContext = context;
        this.mHouseList = houseList;
        this.mListener = listener;
        this.mInflater = LayoutInflater.from(this.mContext);
        View view = this.mInflater.inflate(R.layout.pop_select_house, null);
        // Must run before the adapter is set, because it fills mListViewLl and mListView from the
        // inflated layout.
        ButterKnife.bind(this, view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel();
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.AnimBottomSlide);

        this.mAdapter = new SelectHouseAdapter();
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg) {
                // pos indexes mHouseList directly, which matches the rows because getCount and
                // getItem read the same list.
                HouseInfoObject house = mHouseList.get(pos);
                String id = house.getAssetId();
                String name = house.getAssetName();
                mListener.onItemSelect(id, name);
                AppSetting.getInstance().setWxAppId(house.getAppId());
                dismiss();
            }
        });
    }

    /**
     * maxHeight is in dp. The listener removes itself on its first call, so the check runs once,
     * after the container has a measured height, and it can only shrink the container. For
     * example, if dip2px gives 600 px and the container measured 800 px, its height becomes 600;
     * at 500 px it is left as is.
     */
    public void setMaxHeight(final int maxHeight) {
        this.mListViewLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mListViewLl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = mListViewLl.getHeight();
                ViewGroup.LayoutParams lp = mListViewLl.getLayoutParams();
                int maxH = DensityUtil.dip2px(mContext, maxHeight);
                if (height > maxH) {
                    lp.height = maxH;
                    mListViewLl.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Only stores the id; rows show the mark when they are next drawn, because nothing here
     * refreshes the list.
     */
    public void setSelectItem(String id) {
        this.mSelectHouseId = id;
    }

    class SelectHouseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mHouseList.size();
        }

        @Override
        public Object getItem(int position) {
            return mHouseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewTag viewTag;
            HouseInfoObject house = mHouseList.get(position);
            // Recycled rows keep their child views in an ItemViewTag, so findViewById runs only
            // when a row is first inflated.
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.item_pb_select_house, parent, false);
                viewTag = new ItemViewTag();
                viewTag.itemLl = (LinearLayout) convertView.findViewById(R.id.pw_sh_item_ll);
                viewTag.duigouImg = (ImageView) convertView.findViewById(R.id.pw_sh_duigou_img);
                viewTag.titleTv = (TextView) convertView.findViewById(R.id.pw_sh_title_tv);
                convertView.setTag(viewTag);
            } else {
                viewTag = (ItemViewTag) convertView.getTag();
            }

            String id = house.getAssetId();
            if (id.equals(mSelectHouseId)) {
                viewTag.duigouImg.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space, so titles line up whether or
                // not a row is selected.
                viewTag.duigouImg.setVisibility(View.INVISIBLE);
            }
            String name = house.getAssetName();
            viewTag.titleTv.setText(name);

            return convertView;
        }

        class ItemViewTag {
            private LinearLayout itemLl;
            private ImageView duigouImg;
            private TextView titleTv;
        }
    }
}
