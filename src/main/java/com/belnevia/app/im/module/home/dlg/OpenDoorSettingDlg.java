/*
 * Presents a bottom-anchored, full-width settings sheet for door opening. It holds a switch for
 * shake-to-open in the background, a visitor code button that opens a web page, a help tip, a
 * dropdown menu and a home-screen shortcut button. Layout and bindings are set in onCreate, which
 * runs on first show, so the bound view fields are null until then. The help tip is a second
 * dialog created lazily and kept in dlgTip. The overridden dismiss closes it along with this
 * sheet, and cancel also reaches that override.
 */
package com.belnevia.app.im.module.home.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import norrira.com.cn.deling.bean.KeyInfo;
import norrira.com.cn.deling.constant.SpConstant;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.OpenDoorExplainActivity;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.base.BasePopupWindow;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.door.OpenDoorManager;
import com.belnevia.app.im.module.mykey.MyKeyListActivity;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.AppUtil;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

public class OpenDoorSettingDlg extends BaseDialog {

    @BindView(R.id.switch_open_door)
    SwitchCompat mSwitchOpenDoor;
    @BindView(R.id.iv_more)
    ImageView mIvMore;

    /**
     * Created on the first tap on the tip icon and reused afterwards. It stays null if the tip was
     * never opened.
     */
    private Dialog dlgTip;

    public OpenDoorSettingDlg(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_open_door_setting);
        ButterKnife.bind(this);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The switch shows canOpenEveryWhere, while user changes write through
        // setBackgroundShakeEnable. The listener is attached after setChecked so the initial state
        // is not written back.
        mSwitchOpenDoor.setChecked(OpenDoorManager.canOpenEveryWhere());
        mSwitchOpenDoor.setOnCheckedChangeListener((buttonView, isChecked) -> {
            OpenDoorManager.setBackgroundShakeEnable(isChecked);//震动开门
        });
    }


    @OnClick(R.id.btn_create_visitor_code)
    void onClickCode() {
        // Without a key for generating codes, only a toast is shown. Otherwise the page URL is
        // built from the login token, the user id and that key's pid.
        KeyInfo genCodeKey = OpenDoorManager.getGenCodeKey();
        if (genCodeKey == null) {
            ToastOfJH.show(getContext(), "没有钥匙数据");
            return;
        }
        String url = WebPages.visitorCode(AppSetting.getInstance().getLoginToken(), SpConstant.getUserId(), genCodeKey.getPid());
        WebViewActivity.openUrl(getContext(), url);
    }

    /**
     * Also closes the tip dialog so it cannot stay on screen after this sheet is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dlgTip != null) {
            dlgTip.dismiss();
        }
    }

    @OnClick(R.id.iv_tip)
    void onClickTip() {
        if (dlgTip == null) {
            BaseDialog baseDialog = new BaseDialog(getContext());
            baseDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            baseDialog.setContentView(R.layout.dlg_open_door_tip);
            baseDialog.setCanceledOnTouchOutside(true);
            baseDialog.setCancelable(true);
            // The lambda reads dlgTip, which is assigned on the next line, before any tap can run
            // it.
            baseDialog.findViewById(R.id.iv_close).setOnClickListener(v -> dlgTip.dismiss());
            dlgTip = baseDialog;
        }
        dlgTip.show();
    }

    /**
     * Uses cancel, which ends in the overridden dismiss, so an open tip closes too.
     */
    @OnClick(R.id.iv_close)
    void onClickClose() {
        cancel();
    }

    @OnClick(R.id.iv_more)
    void onClickMore(View view) {
        // A new popup is created on every tap and anchored below the tapped icon.
        new MenuWindow(getContext()).showAsDropDown(view);
    }

    @OnClick(R.id.iv_create_shortcut)
    void onClickCreateShortcut() {
        // The notice is shown, and the shortcut is requested straight after without waiting for
        // the user's choice. The second button closes the notice and dials the site's service
        // phone number.
        DialogUtil.showDialog(getActivity(),
                "", "请返回手机桌面查看是否添加成功，如添加失败请联系客服中心或再次尝试", "知道了",
                "联系客服", (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                    dialog.dismiss();
                    PhoneUtils.dial(getContext(), AppSetting.getInstance().getSitePhone());
                });
        AppUtil.createOpenDoorShortcut(getContext());
    }

    /**
     * A static nested class, so it holds no reference to the sheet. It is not focusable and closes
     * on outside touch, and each entry dismisses the popup before starting its activity.
     */
    private static class MenuWindow extends BasePopupWindow {
        MenuWindow(Context context) {
            super(context);
            setContentView(R.layout.popup_door_menu);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(false);
            setOutsideTouchable(true);
            setTouchable(true);
            getContentView().findViewById(R.id.ll_instruction).setOnClickListener(v -> {
                dismiss();
                Intent intent = new Intent(getContext(), OpenDoorExplainActivity.class);
                getContext().startActivity(intent);
            });
            getContentView().findViewById(R.id.ll_my_keys).setOnClickListener(v -> {
                dismiss();
                Intent intent = new Intent(getContext(), MyKeyListActivity.class);
                getContext().startActivity(intent);
            });

        }
    }

}
