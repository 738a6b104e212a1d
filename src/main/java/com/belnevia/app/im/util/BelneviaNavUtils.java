/*
 * Routes a page code to an activity start. When AppSetting reports no login, every code goes to
 * LoginActivity, with the code and any parameter object attached as extras. Otherwise a switch
 * picks the activity, and some cases check saved address data or the parameter first. Unknown
 * codes fall back to IndexActivity, and the location case can call navigateToPage again with
 * NAV_PAGE_INDEX.
 */
package com.belnevia.app.im.util;

import android.content.Context;
import android.content.Intent;

import com.belnevia.app.im.activity.AccountInfoActivity;
import com.belnevia.app.im.activity.IndexActivity;
import com.belnevia.app.im.activity.LocationActivity;
import com.belnevia.app.im.activity.LoginActivity;
import com.belnevia.app.im.activity.MineActivity;
import com.belnevia.app.im.activity.MsgCenterListActivity;
import com.belnevia.app.im.activity.MyHousesActivity;
import com.belnevia.app.im.activity.SettingActivity;
import com.belnevia.app.im.activity.WebViewActivity;
import com.belnevia.app.im.config.AppConfig;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.UserAddress;

import java.io.Serializable;

public final class BelneviaNavUtils {
    /**
     * Codes are matched only by equality in navigateToPage, so each must stay distinct; the
     * trailing comments give each one's signed decimal value.
     */
    public static final int NAV_PAGE_INDEX = 0xFFFF0002;// -65534
    public static final int NAV_PAGE_MESSAGE = 0xFFFF0004;// -65532
    public static final int NAV_PAGE_ACCOUNT_INFO = 0xFFFF0005;// -65531;
    public static final int NAV_PAGE_LOCATION = 0xFFFF0006;// -65530;
    public static final int NAV_PAGE_ADDRESS = 0xFFFF0009;// -65527;
    public static final int NAV_PAGE_MINE = 0xFFFF000C;// -65524
    public static final int NAV_PAGE_SETTING = 0xFFFF000B;// -65525
    public static final int NAV_PAGE_FEEDBACK = 0xFFFF000A;// -65526

    private static final int SYS_FUN_MASK = 0xFFFF0000;

    /**
     * 导航到指定的页面
     *
     * @param pContext
     * @param pNavigatePage 页面编号
     */
    public static void navigateToPage(Context pContext, int pNavigatePage) {
        // The short form passes null, so no parameter extra is ever added.
        navigateToPage(pContext, pNavigatePage, null);
    }

    /**
     * 导航到指定的页面
     *
     * @param pContext
     * @param pNavigatePage   页面编号
     * @param parameterObject 参数对象
     */
    public static void navigateToPage(Context pContext, int pNavigatePage,
                                      Serializable parameterObject) {
        // Login is checked before the page code, so a logged-out user reaches LoginActivity even
        // when asking for the index page.
        if (!AppSetting.getInstance().isLogin()) {
            //未登陆
            Intent intent = new Intent(pContext, LoginActivity.class);
            // NAV_PAGE always travels to the login screen, while NAV_SERVICE_ITEM is attached only
            // for a non-null parameter.
            intent.putExtra("NAV_PAGE", pNavigatePage);
            if (parameterObject != null) {
                intent.putExtra("NAV_SERVICE_ITEM", parameterObject);
            }
            pContext.startActivity(intent);
        } else {

            switch (pNavigatePage) {
                case NAV_PAGE_INDEX: {
                    Intent intent = new Intent(pContext, IndexActivity.class);
                    pContext.startActivity(intent);
                    break;
                }
                case NAV_PAGE_ACCOUNT_INFO: {
                    Intent intent = new Intent(pContext, AccountInfoActivity.class);
                    pContext.startActivity(intent);
                    break;
                }
                case NAV_PAGE_LOCATION: {
                    // A saved default house is checked before the temporary address; either one
                    // with a non-empty communityId sends the user to the index page instead of
                    // LocationActivity.
                    HouseInfoObject defaultHouse = AppSetting.getInstance().getDefaultHouse();
                    UserAddress userAddress = AppSetting.getInstance().getTempAddress();
                    if (defaultHouse != null && !defaultHouse.communityId.isEmpty()) {
                        // The recursive call re-checks login and then starts IndexActivity, so it
                        // goes only one level deep.
                        navigateToPage(pContext, NAV_PAGE_INDEX);
                    } else if (userAddress != null && !userAddress.communityId.isEmpty()) {
                        navigateToPage(pContext, NAV_PAGE_INDEX);
                    } else {
                        Intent intent = new Intent(pContext, LocationActivity.class);
                        pContext.startActivity(intent);
                    }
                    break;
                }
                case NAV_PAGE_ADDRESS: {
                    Intent intent = new Intent(pContext, MyHousesActivity.class);
                    pContext.startActivity(intent);
                    break;
                }

                case NAV_PAGE_MESSAGE: {
                    // A String parameter is forwarded to the message list; any other type, or
                    // null, opens the list without it.
                    if (parameterObject != null && parameterObject instanceof String) {
                        MsgCenterListActivity.showMsgCenterList(pContext, (String) parameterObject);
                    } else {
                        MsgCenterListActivity.showMsgCenterList(pContext);
                    }

                    break;
                }
                case NAV_PAGE_FEEDBACK: {

                    Intent intent = new Intent(pContext, WebViewActivity.class);

                    UserAddress tempAddress = AppSetting.getInstance().getTempAddress();
                    // The URL template from getFullUrl is filled with the login token and then the
                    // temporary address's communityId, or an empty string when no temporary
                    // address is saved.
                    String url = String.format(AppSetting.getFullUrl(AppConfig.URL_SUGGEST), AppSetting.getInstance().getLoginToken(), tempAddress != null ? tempAddress.communityId : "");
                    intent.putExtra("HTML_URL", url);
                    pContext.startActivity(intent);
                    break;
                }
                case NAV_PAGE_SETTING: {
                    Intent intent = new Intent(pContext, SettingActivity.class);
                    pContext.startActivity(intent);
                    break;
                }
                case NAV_PAGE_MINE: {
                    Intent intent = new Intent(pContext, MineActivity.class);
                    pContext.startActivity(intent);
                    break;
                }
                // Any code not listed above opens IndexActivity, the same as NAV_PAGE_INDEX.
                default: {
                    Intent intent = new Intent(pContext, IndexActivity.class);
                    pContext.startActivity(intent);
                    break;
                }

            }
        }
    }
}
