/*
 * Routes a tapped home-screen service entry to its destination: handle() checks the entry's door
 * flag, the network state and its prompt text, then switches on node type and action type to open
 * a native screen, a web page, the dialer, a toast, or the owner-certification dialog. Many
 * branches first read AppSetting's certification flag and show the dialog instead of navigating
 * when it is false. Web addresses are built from the entry's url through AppSetting.getFullUrl,
 * with the login token put in place of a placeholder. Door opening and visitor codes go to the
 * OpenDoorCase given at construction, and most helpers launch screens from the Activity given with
 * it.
 */
package com.belnevia.app.im.module.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import norrira.com.cn.deling.bean.KeyInfo;
import norrira.com.cn.deling.constant.SpConstant;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.activity.MyCollectingPkgListActivity;
import com.belnevia.app.im.activity.OrderListActivity;
import com.belnevia.app.im.activity.PropertyEvaluateActivity;
import com.belnevia.app.im.activity.PropertyTeamListActivity;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.activity.SendExpressActivity;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.door.OpenDoorManager;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.BelneviaServiceNew.BelneviaService;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.module.complaint.ComplaintAct;
import com.belnevia.app.im.module.dialog.DialogManager;
import com.belnevia.app.im.module.goodsrelease.GoodsReleaseActivity;
import com.belnevia.app.im.module.msgcenter.CommunityNoticeAct;
import com.belnevia.app.im.module.repair._public.PublicRepairAct;
import com.belnevia.app.im.module.repair.home.HomeRepairAct;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.URLEncoderUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.OwnerCertificationDialog;

/**
 * 首页服务模块统一处理
 */
public class ServiceHandler {

    /**
     * Context for every Intent built here and the host that starts them; it is also handed to the
     * dialer and to the certification dialog.
     */
    private Activity mActivity;
    /**
     * Receives door requests: handle() calls openDoor(true) for door entries and toVisitorCode()
     * for GENERATE_VISITOR_CODE.
     */
    private OpenDoorCase mOpenDoorCase;

    public ServiceHandler(Activity activity, OpenDoorCase openDoorCase) {
        mActivity = activity;
        mOpenDoorCase = openDoorCase;
    }

    /**
     * Door entries are handled before the network check, so openDoor is called even when that
     * check would fail. Every other path needs the network, reports the tap, and is then stopped
     * by a non-null promptMessage, which is toasted instead of navigating. Under STANDARD an empty
     * action type does nothing. Under INSTRO_ITEM only INSTRO_ITEM_URL with a non-empty url acts.
     */
    public void handle(BelneviaServiceNew.BelneviaService service) {
        if (service.isOpenDoor()) { // 开门
            mOpenDoorCase.openDoor(true);
            // The report is subscribed and not awaited, so openDoor has already been called
            // whatever its outcome.
            BossRepository.get().eventReport(service.getServiceName(), service.getCountType(),service.getServiceCode()).subscribe(new BaseObserver());
            return;
        }

        // Checked against the application instance rather than mActivity.
        if (!ClientInfo.isNetOk(BelneViaApplication.getInstance())) {
            showToast("网络不佳，请检查您的网络状况");
            return;
        }

        // Placed after the network check, so offline taps are not reported, but before
        // promptMessage, so prompted entries are still reported.
        BossRepository.get().eventReport(service.getServiceName(), service.getCountType(),service.getServiceCode()).subscribe(new BaseObserver());

        if (service.promptMessage != null) {
            showToast(service.promptMessage);
            return;
        }

        switch (service.getNodeType()) {
            case "STANDARD":
                // The inner switch is on a String, which would throw on null, so empty or null
                // action types skip dispatch entirely.
                if (!TextUtils.isEmpty(service.getActionType())) {
                    switch (service.getActionType()) {
                        case "EXPRESS_QUERY": //快递查询
                            // No entry is passed to toBelneviaWeb, so the web screen gets no
                            // BelneviaService or banner extras for this action.
                            String url = AppSetting.getFullUrl(service.getUrl());
                            toBelneviaWeb(url, null);
                            break;
                        case "INVALID_BUTTON_ACTION":
                            // The entry's own message takes priority over the generic
                            // in-development toast.
                            if (!TextUtils.isEmpty(service.getMessage())) {
                                showToast(service.getMessage());
                            } else {
                                showToast("该功能正在开发中,敬请期待...");
                            }
                            break;
                        case "MORE_SERVICE":
                            // Same gate as in many cases below: an uncertified user only sees the
                            // dialog, and the target screen is not opened.
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                toAllService(service);
                            }
                            break;
                        case "CALL_RESPONSER":
                            // A blank phone number is ignored without any toast.
                            if (!StringUtils.isBlank(service.getPhone())) {
                                PhoneUtils.dial(mActivity, service.getPhone());
                            }
                            break;
                        case "PACKAGE_SEND":
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                toPackageSend(service);
                            }
                            break;
                        case "PACKAGE_LIST":
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                toPackageReceiveList(service);
                            }
                            break;
                        case "EXPRESS_SEND":
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                toPackageOrder(service);
                            }
                            break;
                        case "COMMUNITY_NODE":
                            toCommunityNotice();
                            break;
                        case "COMMUNITY_NODE_DETAIL":
                            String url2 = AppSetting.getFullUrl(service.getUrl());
                            toWeb(url2);
                            break;
                        case "COMMUNITY_COMPLAINT":
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                // Passes a null service code to ComplaintAct, whereas the DETAIL
                                // case passes the entry's code.
                                toCommunityComplaint(null, null);
                            }
                            break;
                        case "COMMUNITY_COMPLAINT_DETAIL":
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                toCommunityComplaint(service.getServiceCode(), service.getServiceDesc());
                            }
                            break;
                        case "COMMUNITY_GUIDE":
                            // Returning here has the same effect as breaking, because nothing runs
                            // after the outer switch.
                            if (AppSetting.getInstance().getTempAddress() == null) {
                                showToast("没有地址信息");
                                return ;
                            }
                            // The two %s slots take the login token and the temporary address's
                            // communityId in that order, e.g. token abc and community 12 give
                            // login=abc&communityId=12 before the #!/convenient fragment.
                            String url3 = String.format(AppSetting.getFullUrl("/imapi/h5/index.html?login=%s&communityId=%s#!/convenient"), AppSetting.getInstance().getLoginToken(), AppSetting.getInstance().getTempAddress().communityId);
                            toWeb(url3);
                            break;
                        case "PUBLIC_REPAIR":
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                toPublicRepairReport();
                            }
                            break;
                        case "HOME_REPAIR":
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                toHomeRepairReport();
                            }
                            break;
                        case "PROPERTY_FEE":
                        {
                            // Payment availability is checked before certification, so an
                            // uncertified user whose property cannot pay sees the toast, not the
                            // dialog; a null sPropertyInfo also leads to the toast.
                            if (BelneViaApplication.sPropertyInfo == null || !BelneViaApplication.sPropertyInfo.canPay) {
                                showToast("此功能正在开发中，敬请期待...");
                                return;
                            }
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                // With no default house, empty strings are passed for asset id and
                                // name instead of stopping.
                                HouseInfoObject houseInfo = AppSetting.getInstance().getDefaultHouse();
                                String urlx = WebPages.propertyPay(AppSetting.getInstance().getLoginToken(), ClientInfo.getAppVersion(mActivity),
                                        houseInfo == null ? "" : houseInfo.assetId,
                                        houseInfo == null ? "" : houseInfo.assetName);
                                toWeb(urlx);
                            }
                            break;
                        }
                        case "PROPERTY_COMMENT":
                        {
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                // Without sPropertyInfo there is no month or comment flag to pass,
                                // so a retry toast is shown instead.
                                if (BelneViaApplication.sPropertyInfo == null) {
                                    showToast("网络开小差了，请刷新重试");
                                    return;
                                }
                                toPropertyEvaluate(BelneViaApplication.sPropertyInfo.month, BelneViaApplication.sPropertyInfo.comment);
                            }
                            break;
                        }
                        case "PROPERTY_TEAM":
                            toPropertyTeamList();
                            break;
                        // Unlike ARTICLE_PASS_NEW, this opens goods release without the
                        // certification gate.
                        case "ARTICLE_PASS":
                            toGoodsRelease();
                            break;
                        case "ARTICLE_PASS_NEW":
                        {
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                toGoodsRelease();
                            }
                            break;
                        }
                        case "GENERATE_VISITOR_CODE":
                            mOpenDoorCase.toVisitorCode();
                            break;
                        case "GUEST_AUTHORIZATION":
                        {
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                // Only the %s slots are filled below; the [login] placeholder is
                                // left in the address as it is.
                                String urlx = AppSetting.getFullUrl("/imapi/h5/index.html?login=[login]&houseAddress=%s&ownerName=%s&ownerPhone=%s&houseId=%s#!/visitorAuth");
                                // Without a default house or user there is nothing to format, so
                                // the template opens with its %s slots unfilled.
                                if (AppSetting.getInstance().getDefaultHouse() == null || AppSetting.getInstance().getBelneviaUser() == null) {
                                    toWeb(urlx);
                                    return;
                                }
                                // House name and user name are URL-encoded so spaces or & in them
                                // cannot split the query; mobile and house id are inserted as they
                                // are.
                                urlx = String.format(urlx,
                                        URLEncoderUtil.encode(AppSetting.getInstance().getDefaultHouse().assetName, "utf-8"),
                                        URLEncoderUtil.encode(AppSetting.getInstance().getBelneviaUser().userName,"utf-8"),
                                        AppSetting.getInstance().getBelneviaUser().mobile,
                                        AppSetting.getInstance().getDefaultHouse().getAssetId());
                                toWeb(urlx);
                            }
                            break;
                        }
                        case "EXCLUSIVE_RESPONSER":
                            if (!AppSetting.getInstance().isCertification()) {
                                showCertificationDialog();
                            } else {
                                String urlx = "";
                                // With a url, the first placeholder found (_loginPh before
                                // [login]) is replaced by the token, and only a substituted
                                // address goes through getFullUrl; a url without either
                                // placeholder is used exactly as given. Without a url,
                                // WebPages.exclusiveResponser builds the page from the token.
                                if (!TextUtils.isEmpty(service.getUrl())) {
                                    if (service.getUrl().contains("_loginPh")) {
                                        urlx = service.getUrl().replace("_loginPh", AppSetting.getInstance().getLoginToken());
                                    } else if (service.getUrl().contains("[login]")) {
                                        urlx = service.getUrl().replace("[login]", AppSetting.getInstance().getLoginToken());
                                    }
                                    if (TextUtils.isEmpty(urlx)) {
                                        urlx = service.getUrl();
                                    } else {
                                        urlx = AppSetting.getFullUrl(urlx);

                                    }
                                    toBelneviaWeb(urlx, service);
                                } else {
                                    urlx = WebPages.exclusiveResponser(AppSetting.getInstance().getLoginToken());
                                    toBelneviaWeb(urlx, service);
                                }
                            }
                            break;
                        default:
                            // Unknown STANDARD action types fall back to the in-development toast.
                            showToast("该功能正在开发中，敬请期待...");
                            break;
                    }
                }
                break;
            case "INSTRO_ITEM":
                if ("INSTRO_ITEM_URL".equals(service.getActionType()) && !TextUtils.isEmpty(service.getUrl())) {
                    String url = AppSetting.getFullUrl(service.getUrl());

                    // The auth check runs on the full address before any placeholder is replaced.
                    if (urlNeedHouseAuth(url)) {
                        if (!AppSetting.getInstance().isCertification()) {
                            showCertificationDialog();
                            return;
                        }
                    }

                    // Only one login placeholder kind is substituted, _loginPh taking precedence;
                    // replace() swaps every occurrence of it.
                    if (url.contains("_loginPh")) {
                        url = url.replace("_loginPh", AppSetting.getInstance().getLoginToken());
                    } else if (url.contains("[login]")) {
                        url = url.replace("[login]", AppSetting.getInstance().getLoginToken());
                    }
                    // The service name is inserted raw, without URL encoding.
                    if (url.contains("_itemName")) {
                        url = url.replace("_itemName", service.getServiceName());
                    }
                    // Fills a %s with the bizId; an address without format specifiers is returned
                    // unchanged, and one whose % sequences are not valid format syntax, e.g. an
                    // encoded %20, throws and is kept as it was.
                    try {
                        url = String.format(url, service.getBizId());
                    } catch (Exception e) {
                    }
                    toBelneviaWeb(url, service);
                }
                break;
            // Node types other than STANDARD and INSTRO_ITEM get the same in-development toast.
            default:
                showToast("该功能正在开发中，敬请期待...");
                break;
        }
    }

    /**
     * An auth query parameter decides alone: auth=1 needs certification and any other value does
     * not. Without it, the address needs certification if it contains signIn anywhere. E.g.
     * ?auth=0&signIn=1 gives false, ?signIn=1 gives true. Any exception, such as the one
     * getQueryParameterNames throws for an opaque URI, counts as not needing certification.
     */
    private static boolean urlNeedHouseAuth(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                for (String key : uri.getQueryParameterNames()) {
                    if ("auth".equals(key)) {
                        return "1".equals(uri.getQueryParameter(key));
                    }
                }
            }
            return url.contains("signIn");
        } catch (Throwable e) {
            return false;
        }
    }

    public void toAllService(BelneviaService service) {

    }

    /**
     * Falls back to a fixed title when the entry has no name.
     */
    public void toPackageReceiveList(BelneviaService service) {
        Intent intent = new Intent(mActivity, MyCollectingPkgListActivity.class);
        if (TextUtils.isEmpty(service.getServiceName())) {
            intent.putExtra("title", "我的包裹");
        } else {
            intent.putExtra("title", service.getServiceName());
        }
        mActivity.startActivity(intent);
    }

    /**
     * The entry is not read; the send screen opens with no extras.
     */
    public void toPackageSend(BelneviaService service) {
        mActivity.startActivity(new Intent(mActivity, SendExpressActivity.class));
    }

    /**
     * The title uses the entry's name when present, else a fixed default; biz_id and the fixed
     * EXPRESS type are always added.
     */
    public void toPackageOrder(BelneviaService service) {
        Intent intent = new Intent(mActivity, OrderListActivity.class);
        intent.putExtra("biz_id", service.getBizId());
        if (!TextUtils.isEmpty(service.getServiceName())) {
            intent.putExtra("title", service.getServiceName());
        } else {
            intent.putExtra("title", "快递订单");
        }
        intent.putExtra("type", "EXPRESS");
        mActivity.startActivity(intent);
    }

    /**
     * Needs a key from OpenDoorManager.getGenCodeKey; with none, a no-permission toast is shown
     * and no page opens. Otherwise the visitor-code page is built from the login token, the stored
     * user id and the key's pid.
     */
    private void goToCreateVisitor() {
        KeyInfo key = OpenDoorManager.getGenCodeKey();
        if (key == null) {
            ToastOfJH.show("对不起，您没有开门权限");
            return;
        }
        String url = WebPages.visitorCode(AppSetting.getInstance().getLoginToken(),
                SpConstant.getUserId(), key.getPid());
        toWeb(url);
    }

    /**
     * Confirming the dialog opens building selection; the dialog is shown through DialogManager
     * rather than directly.
     */
    public void showCertificationDialog() {
        OwnerCertificationDialog dialog = new OwnerCertificationDialog(mActivity, () -> {
            mActivity.startActivity(new Intent(mActivity, SelectBuildingActivity.class));
        });
        DialogManager.get().show(dialog);
    }

    /**
     * The service extra is attached only when one is given; banner H5 entries also carry their id
     * as AD_DATA and AD_BANNER as AD_WAY.
     */
    public void toBelneviaWeb(String url, BelneviaService service) {
        Intent intent = new Intent(mActivity, WebViewActivityBelnevia.class);
        intent.putExtra("HTML_URL", url);
        if (service != null) {
            intent.putExtra("BelneviaService", service);
            if (service.isBannerH5()) {
                intent.putExtra("AD_DATA", service.id);
                intent.putExtra("AD_WAY", "AD_BANNER");
            }
        }
        mActivity.startActivity(intent);
    }

    /**
     * Opens the plain WebViewActivity, unlike toBelneviaWeb, and carries no service data.
     */
    public void toWeb(String url) {
        WebViewActivity.openUrl(mActivity, url);
    }

    public void toGoodsRelease() {
        mActivity.startActivity(new Intent(mActivity, GoodsReleaseActivity.class));
    }

    /**
     * Only serviceCode reaches ComplaintAct.intent.
     */
    public void toCommunityComplaint(String serviceCode, String serviceName) {
        mActivity.startActivity(ComplaintAct.intent(mActivity, serviceCode));
    }

    public void toPublicRepairReport() {
        mActivity.startActivity(new Intent(mActivity, PublicRepairAct.class));
    }

    public void toHomeRepairReport() {
        mActivity.startActivity(new Intent(mActivity, HomeRepairAct.class));
    }

    public void toCommunityNotice() {
        mActivity.startActivity(new Intent(mActivity, CommunityNoticeAct.class));
    }

    public void toPropertyTeamList() {
        mActivity.startActivity(new Intent(mActivity, PropertyTeamListActivity.class));
    }

    /**
     * month goes under the key MONTH and comment under the lowercase key comment.
     */
    public void toPropertyEvaluate(int month, boolean comment) {
        Intent intent = new Intent(mActivity, PropertyEvaluateActivity.class);
        intent.putExtra("MONTH", month);
        intent.putExtra("comment", comment);
        mActivity.startActivity(intent);
    }

    private void showToast(String message) {
        ToastOfJH.show(message);
    }
}
