/*
 * Hosts the four-tab main screen: a pager of home, payment, order and user fragments driven by a
 * row of tab views, plus entry checks, door-open requests and owner-certification dialogs.
 * onCreate first checks the stored login token and community id and, if either is empty, launches
 * login or location selection and finishes; views are wired and state restored only after both
 * checks pass. Every page change the class makes, whether from a tab click, an intent extra, saved
 * state or the presenter's switchPage, goes through setCurrentPage, which can refuse the payment
 * tab. The presenter feeds back the can-pay flag and certification results through the
 * MainContract.V callbacks.
 */
package com.belnevia.app.im.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.BindViews;

import cn.jpush.android.api.JPushInterface;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.LocationActivity;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.activity.iview.IHouseSetDefaultView;
import com.belnevia.app.im.base.BaseFragmentPageAdapter;
import com.belnevia.app.im.base.MvpActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.module.dialog.DialogManager;
import com.belnevia.app.im.module.home.HomeFragment;
import com.belnevia.app.im.module.home.OpenDoorCase;
import com.belnevia.app.im.module.login.LoginActivity;
import com.belnevia.app.im.module.order.OrderFragment;
import com.belnevia.app.im.module.payment.PropertyPaymentFragment;
import com.belnevia.app.im.module.usercenter.UserFragment;
import com.belnevia.app.im.presenter.HouseSetDefaultPresenter;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.OwnerCertificationDialog;
import com.belnevia.app.im.view.SelectHouseListDialog;
import com.belnevia.app.im.view.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends MvpActivity<MainContract.P> implements MainContract.V {

    /**
     * Intent extra holding the tab index to show; onNewIntent accepts only 0 to 3, while initData
     * falls back to a "currPage" extra and then to 0.
     */
    public final static String ARG_PAGE = "page";
    /**
     * Boolean intent extra; when true, mOpenDoorCase.openDoor(false) runs on first creation, and
     * on a new intent it also selects the home tab first.
     */
    public final static String ARG_OPEN_DOOR = "open_door";

    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.id_divider)
    TextView mIdDivider;
    @BindView(R.id.tab_home)
    LinearLayout mTabHome;
    @BindView(R.id.tab_payment)
    LinearLayout mTabPayment;
    @BindView(R.id.tab_order)
    LinearLayout mTabOrder;
    @BindView(R.id.tab_user)
    LinearLayout mTabUser;
    @BindView(R.id.ll_home_page_tab_host)
    LinearLayout mLlHomePageTabHost;

    /**
     * The same four tab views in pager order; the array index is the page index used by
     * setCurrentPage and HomeAdapter, so reordering these ids reorders the pages the tabs open.
     */
    @BindViews({R.id.tab_home, R.id.tab_payment, R.id.tab_order, R.id.tab_user})
    View[] tabs;

    /**
     * Created on first need and reused, so dismissCertificationDlg can close whichever instance is
     * showing.
     */
    private OwnerCertificationDialog mCertificationDialog;
    private OpenDoorCase mOpenDoorCase;

    /**
     * Starts true so payment is reachable until the presenter reports otherwise through setCanPay;
     * when false, a request for index 1 shows a toast and leaves the tabs and pager unchanged.
     */
    private boolean mCanPayment = true;//是否能缴费，如果不能缴费需要toast提示，而不是跳转到缴费

    @Override
    protected MainContract.P createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The next screen is already launched inside checkUser; returning before initView means
        // this instance never wires its views or runs initData.
        if (!checkUser()) {
            finish();
            return;
        }
        initView();
        initData(savedInstanceState);
    }

    private boolean checkUser() {
        String loginToken = AppSetting.getInstance().getLoginToken();
        // The token is checked first, so a user with neither a token nor a community is sent to
        // login, not to location selection.
        if (TextUtils.isEmpty(loginToken)) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        } else if (TextUtils.isEmpty(AppSetting.getInstance().getCommunityId())) {
            startActivity(new Intent(this, LocationActivity.class));
            return false;
        }
        return true;
    }

    private void initView() {
        //ViewPager
        mViewPager.setAdapter(new HomeAdapter(getSupportFragmentManager()));

        //TabBar
        for (int i = 0; i < tabs.length; i++) {
            // Copy of the loop index for the anonymous listener, which needs an effectively final
            // value; each tab opens the page with its own array index.
            final int finalI = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPage(finalI);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "pos" and reapplied in initData after the intent page, so a recreated
        // activity returns to the tab it last showed instead of the one in its intent.
        outState.putInt("pos", getCurrentPage());
    }

    public OpenDoorCase getOpenDoorCase() {
        return mOpenDoorCase;
    }

    private void initData(Bundle savedInstanceState) {
        mOpenDoorCase = new OpenDoorCase(this);

        //登陆成进入首页后，确保极光服务开启
        JPushInterface.resumePush(this.mActivity);

        // Intent index applied first; for example an intent with no extras selects page 0, and a
        // saved state may override it on the next line.
        setCurrentPage(getIntent().getIntExtra(ARG_PAGE, getIntent().getIntExtra("currPage", 0)));
        if (savedInstanceState != null) {
            setCurrentPage(savedInstanceState.getInt("pos", 0));
        }
        if (getIntent().getBooleanExtra(ARG_OPEN_DOOR, false)) {
            //intent参数，自动打开门禁
            mOpenDoorCase.openDoor(false);
        }
        // Certification prompt and owner house list are exclusive: an uncertified user only sees
        // the certification dialog.
        showFirstUseTip();//首次登录提示
    }

    /**
     * 首次登录提示
     */
    private void showFirstUseTip() {
        if (!AppSetting.getInstance().isCertification()) {//登录用户未认证，显示认证提示框
            showCertificationDialog();
        } else {
            showHouseList();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {//进入指定页面
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent().getBooleanExtra(ARG_OPEN_DOOR, false)) {//回到首页后，立即打开门禁
            // Home tab is selected before the door flow starts, even when the same intent also
            // names another page, which the code below then switches to.
            setCurrentPage(0);
            mOpenDoorCase.openDoor(false);
        }
        int pageIndex = getIntent().getIntExtra(ARG_PAGE, -1);//切换模块
        // Bounds match the four pages; the default of -1 means an intent without ARG_PAGE leaves
        // the current tab alone.
        if (pageIndex >= 0 && pageIndex < 4) {
            setCurrentPage(pageIndex);
        }
    }

    private void showHouseList() {
        LoginInfo loginInfo = AppSetting.getInstance().getLoginInfo();
        if (loginInfo == null)
            return;
        List<HouseInfoObject> houseList = loginInfo.getHouseList();
        List<HouseInfoObject> ownerHouseList = new ArrayList<>();
        for (HouseInfoObject houseInfoObject : houseList) {
            // Only houses whose userIdentity is exactly "OWNER" are offered in the dialog.
            if ("OWNER".equals(houseInfoObject.userIdentity)) {
                ownerHouseList.add(houseInfoObject);
            }
        }
        // The first-login flag is cleared and persisted before the dialog shows, so the dialog
        // appears at most once per stored login info even if the activity is recreated; with no
        // owner houses the flag stays set and is checked again next time.
        if (ownerHouseList.size() > 0 && loginInfo.isFirstLogin()) {
            loginInfo.setFirstLogin(false);
            AppSetting.getInstance().setLoginInfo(loginInfo);
            showHouseListDialog(ownerHouseList);
        }
    }

    private void showHouseListDialog(List<HouseInfoObject> houseInfoObjectList) {
        SelectHouseListDialog dialog = new SelectHouseListDialog(mActivity, new SelectHouseListDialog.OnOkClickListener() {
            @Override
            public void onHouseSelectedListener(HouseInfoObject houseInfo) {
                // A new presenter is built for each selection, using the application context; of
                // its callbacks, only success has a visible effect, a toast.
                HouseSetDefaultPresenter housePresenter = new HouseSetDefaultPresenter(getApplicationContext(), new IHouseSetDefaultView() {
                    @Override
                    public void onSetDefaultSuccess() {
                        ToastOfJH.show(MainActivity.this.getApplicationContext(), "房屋切换成功");
                    }

                    @Override
                    public void onSetDefaultFailed(BelneviaError error) {

                    }

                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void hiddenLoading() {

                    }

                    @Override
                    public void showProgressDialog() {

                    }

                    @Override
                    public void showProgressDialog(String msg) {

                    }

                    @Override
                    public void dismissProgressDialog() {

                    }
                });
                housePresenter.setDefaultHouse(houseInfo);
            }
        }, houseInfoObjectList);
        dialog.show();
    }

    /**
     * 显示认证提示框
     */
    private void showCertificationDialog() {
        // Reuses the existing dialog so repeated payment-tab taps by an uncertified user do not
        // build a new one each time; its OK button opens building selection.
        if (mCertificationDialog == null) {
            mCertificationDialog = new OwnerCertificationDialog(mActivity, new OwnerCertificationDialog.OnOkClickListener() {
                @Override
                public void onOkListener() {
                    startActivity(new Intent(mActivity, SelectBuildingActivity.class));
                }
            });
        }
        // Shown through DialogManager rather than directly, unlike the success dialogs below.
        DialogManager.get().show(mCertificationDialog);
    }

    private void setCurrentPage(int index) {
        // Can-pay is checked before certification, so an uncertified user in a community without
        // payment sees the toast, not the dialog; on either refusal the method returns before
        // touching tabs or pager, and paymentReport runs only when the switch goes ahead.
        if (index == 1) {//切换至缴费页面
            if (!mCanPayment) {
                ToastOfJH.show(this, "当前小区暂不支持缴费，敬请期待...");
                return;
            } else if (!AppSetting.getInstance().isCertification()) {
                showCertificationDialog();
                return;
            }
            mPresenter.paymentReport();
        }
        // All tabs are deselected first so exactly one tab, the one matching the pager, ends up
        // selected.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(false);
        }
        tabs[index].setSelected(true);
        // Passing false jumps to the page without the smooth-scroll animation.
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    public void switchPage(int index) {
        setCurrentPage(index);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * 关闭认证提示框
     */
    @Override
    public void dismissCertificationDlg() {
        if (mCertificationDialog != null) {
            mCertificationDialog.dismiss();
        }
    }

    /**
     * 显示通过手机号认证的对话框
     */
    @Override
    public void showPhoneSuccessDialog() {
        // Informational dialog only: its OK listener does nothing and the close button is hidden,
        // so the button text is the single action.
        OwnerCertificationDialog dialog = new OwnerCertificationDialog(mActivity, new OwnerCertificationDialog.OnOkClickListener() {
            @Override
            public void onOkListener() {
            }
        });
        dialog.setTitle(getString(R.string.owner_dialog_title_3));
        dialog.setTitleSize(18);
        dialog.setTip(getString(R.string.owner_profit_tip_1));
        dialog.setButtonText(getString(R.string.confirm_text_2));
        dialog.showCloseBtn(false);
        dialog.show();

    }

    /**
     * 显示通过权证认证的对话框
     */
    @Override
    public void showVerifySuccessDialog() {
        // Returns to the home tab before showing the dialog.
        setCurrentPage(0);
        OwnerCertificationDialog dialog = new OwnerCertificationDialog(mActivity, new OwnerCertificationDialog.OnOkClickListener() {
            @Override
            public void onOkListener() {
            }
        });
        dialog.setTitle(getString(R.string.owner_dialog_title_2));
        dialog.setTip(getString(R.string.owner_profit_tip_2));
        dialog.setButtonText(getString(R.string.confirm_text_2));
        dialog.showCloseBtn(false);
        dialog.show();
    }

    /**
     * 配置是否能支付
     */
    @Override
    public void setCanPay(boolean canPayment) {
        this.mCanPayment = canPayment;
    }

    /**
     * Uptime of the last back press that showed the exit hint; SystemClock.uptimeMillis is not
     * affected by wall-clock changes.
     */
    private long mBackTime = 0;

    @Override
    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        // Two presses within 2000 ms finish the activity; for example presses at 10000 and 11500
        // ms finish, while 10000 and 12500 ms only show the hint again and restart the window from
        // 12500.
        if (now - mBackTime > 2000) {
            mBackTime = now;
            ToastOfJH.show(this, getResources().getString(R.string.app_exit_tips), 0, 0);
        } else {
            finish();
        }
    }

    /**
     * Builds the pager's pages by position; getCount must stay equal to the length of tabs, since
     * setCurrentPage indexes both with the same number.
     */
    private class HomeAdapter extends BaseFragmentPageAdapter {

        public HomeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is created on each call; position 3, and any other value not matched
            // here, yields UserFragment.
            if (position == 0) {
                return new HomeFragment();
            } else if (position == 1) {
                return new PropertyPaymentFragment();
            } else if (position == 2) {
                return new OrderFragment();
            }
            return new UserFragment();
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Reads the pager, so the value reflects the last switch setCurrentPage actually made, not a
     * refused one.
     */
    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

}
