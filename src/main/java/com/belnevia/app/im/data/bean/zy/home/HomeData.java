/*
 * Home page content: banner, application and three-column lists plus a string-to-string
 * configuration map, each null until filled.
 */
package com.belnevia.app.im.data.bean.zy.home;

import java.util.List;
import java.util.Map;

public class HomeData {


    public List<ZYBannerListItem> bannerList;
    public List<ZYAppListItem> applicationList;
    public List<ZYThreeColumListItem> threeColumnList;

    public Map<String, String> configMap;

}
