/*
 * Shows repair or complaint categories in one or two lists, posts the chosen category on EventBus
 * and closes. init reads the extras, falls back to HOME_REPAIR with a toast when the type is
 * blank, requests the categories from ListRepairTypePresenter and attaches the first list.
 * onListRepairType fills the first list, filtered by serviceCode when one is given. When the first
 * shown parent has children, it switches on a second list of children and sets mHasLeafList;
 * otherwise the second list is hidden. onItemClick then either posts a RepairTypeChosenEvent or,
 * in two-level mode, swaps in the children of the tapped parent.
 */
package com.belnevia.app.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.RepairTypeHeaderAdapter;
import com.belnevia.app.im.activity.iview.IListRepairTypeView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.RepairType;
import com.belnevia.app.im.presenter.ListRepairTypePresenter;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectRepairTypeActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, IListRepairTypeView {

    public static final String PARAM_REPAIR_TYPE = "REPAIR_TYPE";
    public static final String PARAM_COMMUNITY_ID = "COMMUNITY_ID";
    public static final String PARAM_SELECTED_REPAIR_TYPE_ID = "SELECTED_REPAIR_TYPE_ID";

    @BindView(R.id.list_listView) PullToRefreshListView mListView;
    @BindView(R.id.list_listView2) PullToRefreshListView mListView2;
    @BindView(R.id.list_divider)
    View mListDivider;
    @BindView(R.id.list_layoutNoData) View mNoDataLayout;
    ListRepairTypePresenter mListRepairTypePresenter;
    List<RepairType> mRepairTypes;

    /**
     * Repair type, or help type.
     */
    String mRepairType;
    String mCommunityId;
    /**
     * Id to preselect: matched against the children in two-level mode, and against the parents
     * otherwise.
     */
    String mSelectedRepairTypeId;
    /**
     * When nonempty, only parents whose bizId equals it are shown.
     */
    private String serviceCode;

    RepairTypeHeaderAdapter mSimpleRepairTypeAdapter;
    RepairTypeHeaderAdapter mSimpleRepairTypeAdapter2;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_repair_type);

        init();
    }

    private void init() {
        // Must run before any @BindView field is used.
        ButterKnife.bind(this);

        mRepairType = getIntent().getStringExtra(PARAM_REPAIR_TYPE);
        mCommunityId = getIntent().getStringExtra(PARAM_COMMUNITY_ID);
        mSelectedRepairTypeId = getIntent().getStringExtra(PARAM_SELECTED_REPAIR_TYPE_ID);
        serviceCode = getIntent().getStringExtra("serviceCode");
        // Blank covers null too, so a launch without this extra still loads the HOME_REPAIR list.
        if (StringUtils.isBlank(mRepairType)) {
            ToastOfJH.show(this, "没有输入参数: PARAM_REPAIR_TYPE, 使用家装报修作为测试类型");
            mRepairType = "HOME_REPAIR";
        }
        initToolbar();

        mListRepairTypePresenter = new ListRepairTypePresenter(this);
        mListRepairTypePresenter.getRepairTypes(mRepairType, mCommunityId);

        mSimpleRepairTypeAdapter = new RepairTypeHeaderAdapter(this);
        mListView.setAdapter(mSimpleRepairTypeAdapter);
        mListView.setOnItemClickListener(this);

    }

    private void initToolbar() {
        // The title depends on mRepairType, so this must run after the fallback above.
        setToolBarTitle("COMMUNITY_COMPLAINT".equals(mRepairType) ? "诉求类型"
                : "报修类型");
        setToolBarCloseOnNevigationClick(true);
    }

    /**
     * Set true once children are found and never reset; onItemClick uses it to choose between
     * one-level and two-level handling.
     */
    boolean mHasLeafList = false;
    @Override
    public void onListRepairType(List<RepairType> repairTypes) {
        mRepairTypes = repairTypes;
        List<RepairType> repairTypesL = null;
        // E.g. with serviceCode "A" and parents with bizIds A and B, only A is shown.
        if (!TextUtils.isEmpty(serviceCode)) {
            repairTypesL = new ArrayList<>();
            for (RepairType item : repairTypes) {
                if (serviceCode.equals(item.bizId))
                    repairTypesL.add(item);
            }

            mSimpleRepairTypeAdapter.replaceAll(repairTypesL);
        } else {
            mSimpleRepairTypeAdapter.replaceAll(repairTypes);
        }
        mNoDataLayout.setVisibility(View.GONE);

        // 当没有2级分类时，不显示listView2
        if (repairTypes != null && repairTypes.size() > 0){
            // Whether there are two levels is decided only by the first shown parent; if the
            // filter leaves no parents, there are no children.
            List<RepairType> repairTypes2 = repairTypes.get(0).leafList;
            if (!TextUtils.isEmpty(serviceCode)) {
                if (repairTypesL != null && repairTypesL.size() > 0)
                    repairTypes2 = repairTypesL.get(0).leafList;
                else
                    repairTypes2 = new ArrayList<>();
            }
            if (repairTypes2 != null && repairTypes2.size() > 0) {
                mHasLeafList = true;

                // =============控制第一级菜单的显示=============
                mSimpleRepairTypeAdapter.setHasIndicator(true);

                // Highlights the first shown parent, whose children fill the second list below.
                mSimpleRepairTypeAdapter.setSelectedBizId((repairTypesL != null ? repairTypesL : repairTypes).get(0).bizId);
                mSimpleRepairTypeAdapter.setHighlightColor(getResourceColor(R.color.white));
                mSimpleRepairTypeAdapter.setBackgroundColor(Color.TRANSPARENT);

                // 初始化listView2
                if (mSimpleRepairTypeAdapter2 == null) {
                    mSimpleRepairTypeAdapter2 = new RepairTypeHeaderAdapter(this);
                    mSimpleRepairTypeAdapter2.setBackgroundColor(Color.TRANSPARENT);
                }

                mListView2.setAdapter(mSimpleRepairTypeAdapter2);
                mListView2.setOnItemClickListener(this);
                if (!StringUtils.isBlank(mSelectedRepairTypeId)) {
                    mSimpleRepairTypeAdapter2.setSelectedBizId(mSelectedRepairTypeId);
                }

                mSimpleRepairTypeAdapter2.replaceAll(repairTypes2);
                // If the preselected child belongs to some parent, found in the unfiltered list,
                // that parent is highlighted and its children replace the first parent's.
                RepairType selectedParent = findSelectedParentTypeByChildId(mSelectedRepairTypeId);
                if (selectedParent != null) {
                    mSimpleRepairTypeAdapter.setSelectedBizId(selectedParent.bizId);
                    mSimpleRepairTypeAdapter2.replaceAll(selectedParent.leafList);
                }
            }

        }

        // In one-level mode the second list and its divider are hidden and the preselected id is
        // matched against the parents.
        if (!mHasLeafList) {
            if (mListView2.getVisibility() == View.VISIBLE) {
                mListView2.setVisibility(View.GONE);
                mListDivider.setVisibility(View.GONE);
            }

            // 只初始化了一级目录
            if (!StringUtils.isBlank(mSelectedRepairTypeId)) {
                mSimpleRepairTypeAdapter.setSelectedBizId(mSelectedRepairTypeId);
            }
        }
    }


    /**
     * Returns the first parent with a child whose bizId equals the given id. Parents whose leafList
     * is null are skipped. A null id matches nothing.
     */
    private RepairType findSelectedParentTypeByChildId(String selectedRepairTypeId) {
        final int N = mRepairTypes.size();
        for (int i = 0; i < N; i++) {
            RepairType repairType = mRepairTypes.get(i);
            List<RepairType> leafList = repairType.leafList;
            if (leafList == null) {
                continue;
            }
            for (RepairType child : leafList) {
                if (child.bizId.equals(selectedRepairTypeId)) {
                    return repairType;
                }
            }
        }
        return null;
    }

    @Override
    public void onListRepairTypeError(BelneviaError error) {
        ToastOfJH.show(this, error.message);
        // Shown on error; a later successful load hides it again.
        mNoDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     *
     * @param activity
     * @param repairType
     *            报修类型
     * @param communityId
     *            当前用户小区编号
     */
    public static void showRepairTypes(Activity activity, String repairType, String communityId) {
        // With empty strings, TextUtils.isEmpty turns off serviceCode filtering and isBlank turns
        // off preselection.
        showRepairTypes(activity, repairType, communityId, "", "");
    }

    public static void showRepairTypes(Activity activity, String repairType, String communityId, String selectedRepairTypeId, String serviceCode) {
        Intent intent = new Intent(activity, SelectRepairTypeActivity.class);
        intent.putExtra(PARAM_REPAIR_TYPE, repairType);
        intent.putExtra(PARAM_COMMUNITY_ID, communityId);
        intent.putExtra(PARAM_SELECTED_REPAIR_TYPE_ID, selectedRepairTypeId);
        intent.putExtra("serviceCode", serviceCode);
        // Started without a request code; the choice comes back only through EventBus.
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (!mHasLeafList) {
            // List positions are one ahead of adapter indexes, so pos - 1 gives the item.
            RepairType repairType = mSimpleRepairTypeAdapter.getItem(pos -1);
            EventBus.getDefault().post(new RepairTypeChosenEvent(mRepairType, repairType));
            finish();
            return;
        }
        // The two lists are told apart by comparing the clicked view with the first list's inner
        // ListView.
        if (mListView.getRefreshableView() == parent) {
            RepairType repairType = mSimpleRepairTypeAdapter.getItem(pos - 1);
            // Tapping a parent swaps in its children and highlights it, and the screen stays open.
            mSimpleRepairTypeAdapter2.replaceAll(repairType.leafList);

            mSimpleRepairTypeAdapter.setSelectedBizId(repairType.bizId);
        } else {
            RepairType repairType = mSimpleRepairTypeAdapter2.getItem(pos - 1);

            // Tapping a child posts it with mRepairType and closes the screen.
            EventBus.getDefault().post(new RepairTypeChosenEvent(mRepairType, repairType));
            finish();
        }

    }

    /**
     * Posted to the default EventBus; subscribers receive the category kind and the chosen
     * RepairType.
     */
    public static class RepairTypeChosenEvent {
        public String mType;
        public RepairType mRepairType;

        public RepairTypeChosenEvent(String type, RepairType repairType) {
            mType = type;
            mRepairType = repairType;
        }
    }
}
