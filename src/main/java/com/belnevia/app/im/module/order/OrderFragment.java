/*
 * Shows the user's orders as a category dropdown above a tab strip and a view pager of order
 * lists. Picking a category runs setCategory, which builds a fresh InnerPageAdapter holding one
 * OrderListFragment per status tab for that category. For the all-categories choice it also
 * fetches how many completed orders still await review. A WaitCommentTotalNumEvent posted over
 * EventBus then writes that count into the second tab title. initView must run before initData,
 * because initData uses the category adapter that initView creates.
 */
package com.belnevia.app.im.module.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.SimpleStringAdapter;
import com.belnevia.app.im.base.BaseFragmentPageAdapter;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.LazyFragment;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.entity.RepairListEntity;
import com.belnevia.app.im.entity.RepairStatus;
import com.belnevia.app.im.entity.event.WaitCommentTotalNumEvent;
import com.flyco.tablayout.SlidingTabLayout;
import com.renrorex.lib.StatusBarHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends LazyFragment {

    /**
     * Category codes passed to InnerPageAdapter and to the list fragments. Entry i here pairs with
     * TITLES[i], so both arrays must keep the same order and length. The empty string stands for
     * all categories, and it is the only value that loads the review count.
     */
    public static final String[] CAT_VALUES = new String[]{
            "",
            "HOME_REPAIR",
            "PUBLIC_REPAIR",
            "COMMON_ORDER",
            "EXPRESS_APPOINTMENT",
            "EXPRESS_SEND",
    };

    /**
     * Dropdown labels, one per entry of CAT_VALUES; setCategory reads both arrays with the same
     * position.
     */
    public static final String[] TITLES = new String[]{
            "全部分类",
            "室内报修",
            "公区报修",
            "通用订单",
            "送件订单",
            "寄件订单",
    };

    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.id_divider)
    TextView mIdDivider;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.my_repair_selectCategoryListView)
    ListView mMyRepairSelectCategoryListView;
    @BindView(R.id.my_repair_selectCategoryLayout)
    LinearLayout mMyRepairSelectCategoryLayout;
    @BindView(R.id.tv_select_category)
    TextView mTvSelectCategory;

    /**
     * Adapter for the category now shown. It is replaced on every setCategory call, so onEvent
     * always edits the titles of the pager currently on screen.
     */
    private InnerPageAdapter mAdapter;
    /**
     * Backs the category dropdown and marks which label is selected.
     */
    private SimpleStringAdapter mCategoryAdapter;


    @Override
    protected int getLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void onActive(boolean isFirstActive) {
        super.onActive(isFirstActive);

        StatusBarHelper.with(getActivity())
                .setLayoutBelowStatusBar(false)
                .setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setDarkIcon(0.2f);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery after destruction, matching the registration done in onActive.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WaitCommentTotalNumEvent event) {
        if (mAdapter != null) {
            if (event.getTotalNum() > 0) {
                mAdapter.TITLES_ALL_ALL[1] = "待评价(" + event.getTotalNum() + ")";
            } else {
                mAdapter.TITLES_ALL_ALL[1] = "待评价";
            }
        }
        mTabLayout.notifyDataSetChanged();
    }


    @Override
    public void initData() {
        //默认选择第一项
        mTvSelectCategory.setText(TITLES[0]);
        // Keeps the dropdown highlight in step with the label; setCategory(0) then repeats both
        // and builds the all-categories pager.
        mCategoryAdapter.setSelectedString(TITLES[0]);
        setCategory(0);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The dropdown shows TITLES in order, so a clicked position is a valid index into both
        // TITLES and CAT_VALUES.
        mCategoryAdapter = new SimpleStringAdapter(getContext());
        mCategoryAdapter.replaceAll(Arrays.asList(TITLES));
        mMyRepairSelectCategoryListView.setAdapter(mCategoryAdapter);
        mMyRepairSelectCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                setCategory(position);
                // Closes the dropdown after a pick; onClickSelectCategory is the other way it
                // opens and closes.
                mMyRepairSelectCategoryLayout.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.my_repair_selectCategoryLayout, R.id.tv_select_category})
    void onClickSelectCategory() {
        // Toggles the dropdown. It is bound both to the label and to the dropdown layout itself,
        // so tapping the open overlay closes it.
        boolean isVisible = mMyRepairSelectCategoryLayout.getVisibility() == View.VISIBLE;
        mMyRepairSelectCategoryLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void setCategory(int position) {
        mTvSelectCategory.setText(TITLES[position]);
        mCategoryAdapter.setSelectedString(TITLES[position]);

        if (mAdapter != null) {
            // Asks the old adapter to remove its child fragments before it is discarded for the
            // new category.
            mAdapter.removeAllFragment();
        }

        mAdapter = new InnerPageAdapter(getChildFragmentManager(), CAT_VALUES[position]);
        // Tabs share the width evenly only with four titles or fewer. The all-categories pager (2
        // tabs) and the single-tab categories qualify; home and public repair (5 tabs) do not.
        mTabLayout.setTabSpaceEqual(mAdapter.mTitles.length <= 4);
        mViewPager.setAdapter(mAdapter);
        // The strip is bound only after the pager has its new adapter, then reset to the first tab
        // and redrawn with the new titles.
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setCurrentTab(0);
        // The strip is then hidden when there is at most one page, as for COMMON_ORDER and both
        // EXPRESS categories.
        mTabLayout.notifyDataSetChanged();
        //隐藏只有一项的tab
        mTabLayout.setVisibility(mAdapter.mFragments.size() <= 1 ? View.GONE : View.VISIBLE);

        // Only the all-categories pager has the review tab whose title shows the count.
        if ("".equals(CAT_VALUES[position])) {
            //全部分类的时候才需要加载未评价数
            loadUnCommentNum();
        }
    }


    /**
     * 获取未评价的数量
     */
    private void loadUnCommentNum() {
        // Asks for completed repairs with the false flag, page 1 and page size 0, and uses only
        // totalCount from the result. That count is posted as a WaitCommentTotalNumEvent, which
        // onEvent here receives on the main thread.
        BossRepository.get().getHomeOrPublicRepairList("", RepairStatus.COMPLETED.getStatusCode(),
                false, 1, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RepairListEntity>() {
                    @Override
                    public void onNext(RepairListEntity result) {
                        super.onNext(result);

                        WaitCommentTotalNumEvent event = new WaitCommentTotalNumEvent();
                        event.setTotalNum(result.totalCount);
                        EventBus.getDefault().post(event);
                    }
                });
    }


    /**
     * Maps a category code to parallel arrays of tab titles and list fragments. getPageTitle
     * indexes mTitles by pager position, so each case must add exactly one fragment per title.
     */
    static private class InnerPageAdapter extends BaseFragmentPageAdapter {
        private static final String[] TITLES_ALL = new String[]{
                "全部"
        };
        private static final String[] TITLES_HOME = new String[]{
                "全部", "待受理", "处理中", "维修完成", "订单完成"
        };
        private static final String[] TITLES_PUBLIC = new String[]{
                "全部", "待受理", "处理中", "待验收", "订单完成"
        };

        /**
         * Per instance rather than static because onEvent rewrites its second entry. Each new
         * adapter starts with the plain review label until a count arrives.
         */
        private final String[] TITLES_ALL_ALL = new String[]{
                "全部", "待评价"
        };

        /**
         * Stays TITLES_ALL for a category code that matches no case; mFragments then stays empty
         * and the pager has no pages.
         */
        private String[] mTitles = TITLES_ALL;
        private List<OrderListFragment> mFragments = new ArrayList<>();

        public InnerPageAdapter(FragmentManager fm, String category) {
            super(fm);
            // A switch on a String needs category to be non-null.
            switch (category) {
                //全部分类
                case "":
                    mTitles = TITLES_ALL_ALL;
                    //全部
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.ALL));
                    //待评价
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.COMPLETED, false));
                    break;
                //室内报修
                case "HOME_REPAIR":
                    mTitles = TITLES_HOME;
                    //全部
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.ALL));
                    //待受理
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.WAIT_FOR_PROCESS));
                    //处理中
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.PROCESSING));
                    //维修完成
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.REPAIR_COMPLETED));
                    //订单完成
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.COMPLETED));
                    break;
                //公区报修
                case "PUBLIC_REPAIR":
                    mTitles = TITLES_PUBLIC;
                    //全部
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.ALL));
                    //待受理
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.WAIT_FOR_PROCESS));
                    //处理中
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.PROCESSING));
                    //待验收
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.WAITFORCHECK));
                    //已完成
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.COMPLETED));
                    break;
                //通用订单
                case "COMMON_ORDER":
                    //其他订单类型只需要“全部”
                    mTitles = TITLES_ALL;
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.ALL));
                    break;
                //送件订单
                case "EXPRESS_APPOINTMENT":
                    mTitles = TITLES_ALL;
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.ALL));
                    break;
                //寄件订单
                case "EXPRESS_SEND":
                    mTitles = TITLES_ALL;
                    mFragments.add(OrderListFragment.newInstance(category, RepairStatus.ALL));
                    break;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
