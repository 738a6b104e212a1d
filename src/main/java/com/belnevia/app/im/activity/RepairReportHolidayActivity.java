/*
 * Shows a message passed in the intent above a pull-to-refresh list of repair staff. Before
 * inflating, it sets a hidden ViewConfiguration flag through reflection. init binds views, wires
 * the adapter, and starts the first fetch through RepairReportHolidayPresenter. Results and errors
 * come back through onGetStaff and onGetStaffError. A pull reruns the same request.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.RepairReportHolidayStaffAdapter;
import com.belnevia.app.im.activity.iview.IRepairReportHolidayView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TeamMember;
import com.belnevia.app.im.presenter.RepairReportHolidayPresenter;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.List;

public class RepairReportHolidayActivity extends BaseActivity implements IRepairReportHolidayView {


    public static final String PARAM_MESSAGE = "MESSAGE";

    @BindView(R.id.repair_holiday_messageTxt)
    TextView mMessageTxt;
    @BindView(R.id.repair_holiday_staffListView)
    PullToRefreshListView mStaffListView;

    RepairReportHolidayStaffAdapter mAdapter ;
    RepairReportHolidayPresenter mPresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        // If the field is missing or inaccessible, the exception is only printed and the screen
        // still inflates as normal.
        try {
            // Enable marquee fading via the hidden ViewConfiguration field
            ViewConfiguration config = ViewConfiguration.get(this);
            Class<?> cls = config.getClass();
            Field declaredField = cls.getDeclaredField("mFadingMarqueeEnabled");
            declaredField.setAccessible(true);
            declaredField.set(config,true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The flag is changed before the layout is inflated.
        setContentView(R.layout.activity_repair_report_holiday);
        init();
    }

    private void init(){
        ButterKnife.bind(this);
        setToolBarTitle("报修");

        String message = getIntent().getStringExtra(PARAM_MESSAGE);
        // A blank or missing message leaves the text the layout already has.
        if(!StringUtils.isBlank(message)){
            mMessageTxt.setText(message);
        }

        mAdapter = new RepairReportHolidayStaffAdapter(this);
        mStaffListView.setAdapter(mAdapter);
        mStaffListView.setOnRefreshListener(this);
        mPresenter = new RepairReportHolidayPresenter(this,this);
        // The first load begins as soon as the adapter is attached, so its result has a place to
        // go.
        mPresenter.getStaff();
    }

    @Override
    public void onGetStaff(List<TeamMember> members) {
       // Every result, whether from the first load or a refresh, replaces the whole list rather
       // than appending to it.
       mAdapter.replaceAll(members);
        mStaffListView.onRefreshComplete();
    }

    @Override
    public void onGetStaffError(BelneviaError error) {
        // On failure the rows already shown stay. Both callbacks end the refresh so the spinner
        // stops.
        ToastOfJH.show(this,error.message);
        mStaffListView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getStaff();
    }
}
