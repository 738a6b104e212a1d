/*
 * Converts a HomeData response into a BelneviaServiceNew holding exactly three sections, built in
 * a fixed order: quick applications (FUNCTION_LIST), banners (BIG_BANNER) and three-column entries
 * (THREE_RAILINGS). Each source item becomes a BelneviaService leaf whose node type and action
 * type are chosen from its actionType. "APP" gives a STANDARD node whose action type carries a
 * target string; "H5" gives an INSTRO_ITEM node with action INSTRO_ITEM_URL and the target in url;
 * anything else gives a STANDARD node with INVALID_BUTTON_ACTION. A null source list yields an
 * empty section rather than a missing one, and configMap is carried over. As an RxJava Function it
 * can be passed to map().
 */
package com.belnevia.app.im.data.rx;

import android.text.TextUtils;

import com.belnevia.app.im.data.bean.zy.home.HomeData;
import com.belnevia.app.im.data.bean.zy.home.ZYAppListItem;
import com.belnevia.app.im.data.bean.zy.home.ZYBannerListItem;
import com.belnevia.app.im.data.bean.zy.home.ZYThreeColumListItem;
import com.belnevia.app.im.entity.BelneviaServiceNew;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ZyHomeDataTransformer implements Function<HomeData, BelneviaServiceNew> {
    /**
     * Shared instance: apply keeps no state between calls, so one object can serve every stream.
     */
    public static final ZyHomeDataTransformer INSTANCE = new ZyHomeDataTransformer();

    @Override
    public BelneviaServiceNew apply(HomeData homeData) throws Exception {
        BelneviaServiceNew serviceNew = new BelneviaServiceNew();
        // serviceList must exist before the three adds at the end. Sections are built first and
        // attached only after their leaf lists are filled.
        serviceNew.serviceList = new ArrayList<>();

        /* 快捷应用 */
        BelneviaServiceNew.BelneviaService quickApply = new BelneviaServiceNew.BelneviaService();
        // The section node and each of its leaves carry the same layout type.
        quickApply.setLayoutType("FUNCTION_LIST");
        List<BelneviaServiceNew.BelneviaService> quickList = new ArrayList<>();
        // A null applicationList leaves quickList empty, so the section is still added, just with
        // no leaves.
        if (homeData.applicationList != null) {
            for (ZYAppListItem item : homeData.applicationList) {
                BelneviaServiceNew.BelneviaService quickApplyItem = new BelneviaServiceNew.BelneviaService();
                quickApplyItem.setLayoutType("FUNCTION_LIST");
                if ("APP".equals(item.getActionType())) {
                    quickApplyItem.setNodeType("STANDARD");
                    // For APP items the apply URL goes into the action type itself, while H5 items
                    // keep it in url behind a fixed action type.
                    quickApplyItem.setActionType(item.getApplyUrl());
                    quickApplyItem.setIconUrl(item.getIconUrl());
                    // TextUtils.isEmpty treats null and "" alike, so largeIconUrl is never null,
                    // while iconUrl keeps the raw value, which may be null.
                    quickApplyItem.setLargeIconUrl(TextUtils.isEmpty(item.getIconUrl()) ? "" : item.getIconUrl());
                    quickApplyItem.setBizId(item.getBizId());
                    // Concatenating with "" turns the price into its string form; a null object
                    // would become the text "null" rather than a null field.
                    quickApplyItem.setPrice("" + item.getPrice());
                    quickApplyItem.setProviderServiceId(item.getProviderServiceId());
                    quickApplyItem.setServiceCode(item.getServiceCode());
                    quickApplyItem.setUnit(item.getUnit());
                    quickApplyItem.setServiceName(item.getApplyName());
                    quickApplyItem.setMessage(item.getMessage());
                    quickApplyItem.setPhone(item.getPhone());
                } else if ("H5".equals(item.getActionType())) {
                    quickApplyItem.setActionType("INSTRO_ITEM_URL");
                    quickApplyItem.setNodeType("INSTRO_ITEM");
                    quickApplyItem.setIconUrl(item.getIconUrl());
                    quickApplyItem.setUrl(item.getApplyUrl());
                    quickApplyItem.setLargeIconUrl(TextUtils.isEmpty(item.getIconUrl()) ? "" : item.getIconUrl());
                    quickApplyItem.setBizId(item.getBizId());
                    quickApplyItem.setPrice("" + item.getPrice());
                    quickApplyItem.setProviderServiceId(item.getProviderServiceId());
                    quickApplyItem.setServiceCode(item.getServiceCode());
                    quickApplyItem.setUnit(item.getUnit());
                    quickApplyItem.setServiceName(item.getApplyName());
                    quickApplyItem.setMessage(item.getMessage());
                    quickApplyItem.setPhone(item.getPhone());
                } else {
                    quickApplyItem.setLargeIconUrl(TextUtils.isEmpty(item.getIconUrl()) ? "" : item.getIconUrl());
                    quickApplyItem.setIconUrl(item.getIconUrl());
                    quickApplyItem.setServiceName(item.getApplyName());
                    quickApplyItem.setNodeType("STANDARD");
                    quickApplyItem.setActionType("INVALID_BUTTON_ACTION");
                }
                // countType falls back to the action type just assigned, so this must follow the
                // branches above. With an empty countType, an H5 item gets "INSTRO_ITEM_URL", an
                // unknown type gets "INVALID_BUTTON_ACTION" and an APP item gets its apply URL.
                if (!TextUtils.isEmpty(item.getCountType())) {
                    quickApplyItem.setCountType(item.getCountType());
                } else {
                    quickApplyItem.setCountType(quickApplyItem.getActionType());
                }
                quickList.add(quickApplyItem);
            }
        }
        quickApply.setLeafList(quickList);

        /* bannerList */
        BelneviaServiceNew.BelneviaService banner = new BelneviaServiceNew.BelneviaService();
        banner.setLayoutType("BIG_BANNER");
        List<BelneviaServiceNew.BelneviaService> bannerList = new ArrayList<>();
        if (homeData.bannerList != null) {
            for (ZYBannerListItem item : homeData.bannerList) {
                BelneviaServiceNew.BelneviaService bannerItem = new BelneviaServiceNew.BelneviaService();
                bannerItem.setLayoutType("BIG_BANNER");
                // Only banners copy the source id onto the leaf.
                bannerItem.id = item.getId();
                if ("APP".equals(item.getActionType())) {
                    bannerItem.setNodeType("STANDARD");
                    // The target depends on bannerType: YMX uses htmlUrl and BZMK uses
                    // standardModuleUrl. Any other banner type leaves the action type unset here,
                    // and the H5 branch makes the same choice for url.
                    if ("YMX".equals(item.getBannerType())) {
                        bannerItem.setActionType(item.getHtmlUrl());
                    } else if ("BZMK".equals(item.getBannerType())) {
                        bannerItem.setActionType(item.getStandardModuleUrl());
                    }
                    // serviceCode is forced to "" for every banner leaf, whichever branch is
                    // taken.
                    bannerItem.setServiceCode("");
                    bannerItem.setServiceName(item.getStandardModuleName());

                    bannerItem.setLargeIconUrl(TextUtils.isEmpty(item.getBannerImage()) ? "" : item.getBannerImage());
                } else if ("H5".equals(item.getActionType())) {
                    bannerItem.setActionType("INSTRO_ITEM_URL");
                    bannerItem.setNodeType("INSTRO_ITEM");
                    if ("YMX".equals(item.getBannerType())) {
                        bannerItem.setUrl(item.getHtmlUrl());
                    } else if ("BZMK".equals(item.getBannerType())) {
                        bannerItem.setUrl(item.getStandardModuleUrl());
                    }
                    bannerItem.setServiceCode("");
                    bannerItem.setServiceName(item.getStandardModuleName());
                    bannerItem.setLargeIconUrl(TextUtils.isEmpty(item.getBannerImage()) ? "" : item.getBannerImage());
                } else {
                    bannerItem.setServiceCode("");
                    bannerItem.setServiceName(item.getStandardModuleName());
                    bannerItem.setLargeIconUrl(TextUtils.isEmpty(item.getBannerImage()) ? "" : item.getBannerImage());
                    bannerItem.setNodeType("STANDARD");
                    bannerItem.setActionType("INVALID_BUTTON_ACTION");
                }
                // Unlike quick applications, banners ignore any count type of their own and always
                // copy the action type.
                bannerItem.setCountType(bannerItem.getActionType());

                // A prompt is kept only when promptFlag is exactly "1", and then a null
                // promptMessage becomes "". Any other flag, null included, clears it to null.
                if ("1".equals(item.promptFlag)) {
                    bannerItem.promptMessage = item.promptMessage == null ? "" : item.promptMessage;
                } else {
                    bannerItem.promptMessage = null;
                }

                bannerList.add(bannerItem);
            }
        }
        banner.setLeafList(bannerList);

        /* threeList */
        BelneviaServiceNew.BelneviaService threeList = new BelneviaServiceNew.BelneviaService();
        threeList.setLayoutType("THREE_RAILINGS");
        List<BelneviaServiceNew.BelneviaService> threeService = new ArrayList<>();
        if (homeData.threeColumnList != null) {
            for (ZYThreeColumListItem item : homeData.threeColumnList) {
                BelneviaServiceNew.BelneviaService threeItem = new BelneviaServiceNew.BelneviaService();
                threeItem.setLayoutType("THREE_RAILINGS");
                // Three-column items use costomUrl when standardModuleId is CUSTOM and
                // standardModuleUrl otherwise, including when the id is null.
                if ("APP".equals(item.getActionType())) {
                    threeItem.setNodeType("STANDARD");
                    if ("CUSTOM".equals(item.getStandardModuleId())) {
                        threeItem.setActionType(item.getCostomUrl());
                    } else {
                        threeItem.setActionType(item.getStandardModuleUrl());
                    }
                    threeItem.setServiceCode("");
                    threeItem.setLargeIconUrl(TextUtils.isEmpty(item.getImageUrl()) ? "" : item.getImageUrl());
                    threeItem.setServiceName(item.getTitle());
                    threeItem.setSubServiceName(item.getSubTitle());
                } else if ("H5".equals(item.getActionType())) {
                    threeItem.setActionType("INSTRO_ITEM_URL");
                    threeItem.setNodeType("INSTRO_ITEM");
                    // This branch matches CUSTOM ignoring case, while the APP branch above
                    // requires the exact uppercase value, so "custom" selects costomUrl only here.
                    if ("CUSTOM".equalsIgnoreCase(item.getStandardModuleId())) {
                        threeItem.setUrl(item.getCostomUrl());
                    } else {
                        threeItem.setUrl(item.getStandardModuleUrl());
                    }
                    threeItem.setLargeIconUrl(TextUtils.isEmpty(item.getImageUrl()) ? "" : item.getImageUrl());
                    threeItem.setServiceName(item.getTitle());
                    threeItem.setSubServiceName(item.getSubTitle());
                    threeItem.setServiceCode("");
                } else {
                    threeItem.setServiceCode("");
                    threeItem.setServiceName(item.getTitle());
                    threeItem.setSubServiceName(item.getSubTitle());
                    threeItem.setLargeIconUrl(TextUtils.isEmpty(item.getImageUrl()) ? "" : item.getImageUrl());
                    threeItem.setNodeType("STANDARD");
                    threeItem.setActionType("INVALID_BUTTON_ACTION");
                }
                // Count type again mirrors the action type, as it does for banners.
                threeItem.setCountType(threeItem.getActionType());
                threeService.add(threeItem);
            }
        }
        threeList.setLeafList(threeService);
        // Sections are appended in this order, which fixes their positions in serviceList: quick
        // applications first, then banners, then the three-column list.
        serviceNew.serviceList.add(quickApply);
        serviceNew.serviceList.add(banner);
        serviceNew.serviceList.add(threeList);
        // configMap is assigned by reference, so the result and homeData share the same map
        // object.
        serviceNew.configMap = homeData.configMap;
        return serviceNew;
    }
}
