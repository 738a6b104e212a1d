/*
 * Lists repair requests in tabs and lets the user filter them by category. A ViewPager with
 * MyRepairTabAdapter and a tab strip show the lists, while a toggled panel holds a ListView with
 * every RepairListSelectCategory title. Choosing a title stores the category, closes the panel and
 * posts RepairListRefreshEvent; code handling that event can read the choice through
 * getSelectCategory. Back closes an open panel before leaving the screen.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.MyRepairTabAdapter;
import com.belnevia.app.im.activity.adpater.SimpleStringAdapter;
import com.belnevia.app.im.entity.RepairListSelectCategory;
import com.belnevia.app.im.entity.event.RepairListRefreshEvent;
import com.belnevia.app.im.view.CustomPagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

public class MyRepairActivity extends BaseActivity {

    @Bind(R.id.my_repair_selectCategoryBtn)
    TextView mSelectCategoryBtn;
    @Bind(R.id.my_repair_selectCategoryLayout)
    View mSelectCategoryLayout;
    @Bind(R.id.my_repair_selectCategoryListView)
    ListView mSelectCategoryListView;
    @Bind(R.id.my_repair_viewPager)
    ViewPager mPkgListViewPager;

    private SimpleStringAdapter mCategoryAdapter;
    private MyRepairTabAdapter mPkgListAdapter;
    /**
     * Stays ALL until the user picks a row.
     */
    private RepairListSelectCategory mSelectCategory = RepairListSelectCategory.ALL;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_repair);

        init();
    }

    private void init() {
        ButterKnife.bind(this);

        initToolbar();
        mPkgListAdapter = new MyRepairTabAdapter(getSupportFragmentManager());
        mPkgListViewPager.setAdapter(mPkgListAdapter);
        CustomPagerSlidingTabStrip tabs = (CustomPagerSlidingTabStrip) findViewById(R.id.my_repair_tabStrip);
        tabs.setViewPager(mPkgListViewPager);

        mCategoryAdapter = new SimpleStringAdapter(this);
        // Rows follow enum declaration order and show each mTitle; the click handler maps a row
        // back through its title, so two categories with the same title could not be told apart.
        for (RepairListSelectCategory category : RepairListSelectCategory.values()) {
            mCategoryAdapter.add(category.mTitle);
        }

        mSelectCategoryListView.setAdapter(mCategoryAdapter);
    }

    private void initToolbar() {
        setToolBarTitle("");
        setToolBarCloseOnNevigationClick(true);
    }

    /**
     * Toggles the panel: VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
     */
    @OnClick({R.id.my_repair_selectCategoryBtn, R.id.my_repair_selectCategoryLayout})
    public synchronized void selectCategory() {
        boolean isVisible = mSelectCategoryLayout.getVisibility() == View.VISIBLE;
        mSelectCategoryLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @OnItemClick(R.id.my_repair_selectCategoryListView)
    public void onCategorySelected(AdapterView<?> parent, final View view, int position, long id) {
        String title = mCategoryAdapter.getItem(position);
        mSelectCategoryBtn.setText(title);
        mSelectCategory = RepairListSelectCategory.getByTitle(title);
        selectCategory();
        EventBus.getDefault().post(new RepairListRefreshEvent());
    }

    @Override
    public void onBackPressed() {
        if (mSelectCategoryLayout.getVisibility() == View.VISIBLE) {
            mSelectCategoryLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public RepairListSelectCategory getSelectCategory() {
        return mSelectCategory;
    }
}
