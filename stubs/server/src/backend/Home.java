// Stand-in backend: the main screen and the home page (push binds, click and on-line reports, the
// home page's services, the property info, ads and their statistics, the property-fee offset,
// the app's releases and their files), with the images they name.
package backend;

import static backend.BackendServer.BOSS;
import static backend.BackendServer.CLOUD;
import static backend.BackendServer.VOLLEY;
import static backend.BackendServer.ZY;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

public class Home {
    private static final Map<State, Home> OF = new WeakHashMap<>();
    static final String WEB = "https://api.property-portal.example";

    /** A tile of a community's home page: "APP" tiles carry an action code, "H5" tiles a page. */
    public static class Tile {
        public String name;
        public String type;
        public String target;
        public String serviceCode;
        public String bizId;
        public String phone;

        Tile(String name, String type, String target, String serviceCode) {
            this.name = name;
            this.type = type;
            this.target = target;
            this.serviceCode = serviceCode;
        }
    }

    /** A banner: "H5" opens its page, "APP" its action code; a prompt replaces the action. */
    public static class Banner {
        public String id;
        public String type;
        public String target;
        public String name;
        public String prompt;
    }

    /** An ad of a community: BOOTSTRAP (splash) or OPENDOOR. */
    public static class Ad {
        public String id;
        public String communityId;
        public String type;
        public String actionUrl;
        public long seconds;
    }

    /** A release of the app; the newest is offered. */
    public static class Release {
        public int versionCode;
        public String versionName;
        public String plan;
        public String description;
    }

    public final Map<String, List<Tile>> tiles = new LinkedHashMap<>();
    public final Map<String, List<Banner>> banners = new LinkedHashMap<>();
    /** Communities whose property fees can be paid in the app. */
    public final Set<String> payable = new HashSet<>();
    public final List<Ad> ads = new ArrayList<>();
    /** Months of property bills that can be paid by instalments, per room. */
    public final Map<String, Integer> investableMonths = new LinkedHashMap<>();
    /** Rooms whose fees were already offset ("room|phone"). */
    public final Set<String> offsetOrders = new HashSet<>();
    public final List<Release> releases = new ArrayList<>();
    /** Push registration ids: the Zy bind per phone, the Boss bind per phone ("regId|communityId"). */
    public final Map<String, String> zyPush = new LinkedHashMap<>();
    public final Map<String, String> bossPush = new LinkedHashMap<>();
    /** Each service tap and each ad statistic, as "phone|name|type|code" and "phone|way|type|adId". */
    public final List<String> clicks = new ArrayList<>();
    public final List<String> adEvents = new ArrayList<>();
    /** On-line reports per phone. */
    public final Map<String, Integer> online = new LinkedHashMap<>();

    public static synchronized Home of(State st) {
        return OF.computeIfAbsent(st, Home::new);
    }

    private Home(State st) {
        String sitePhone = st.communities.get("c1").sitePhone;
        List<Tile> c1 = new ArrayList<>();
        c1.add(new Tile("一键开门", "APP", "OPEN_DOOR", "OPEN_DOOR"));
        c1.add(new Tile("专属管家", "APP", "EXCLUSIVE_RESPONSER", "BUTLER"));
        c1.add(new Tile("天气", "H5", WEB + "/imapi/h5/index.html?login=[login]#!/weather", "WEATHER"));
        c1.add(new Tile("社区公告", "APP", "COMMUNITY_NODE", "NOTICE"));
        c1.add(new Tile("我的包裹", "APP", "PACKAGE_LIST", "PACKAGE"));
        c1.add(new Tile("寄快递", "APP", "PACKAGE_SEND", "PACKAGE_SEND"));
        Tile express = new Tile("快递订单", "APP", "EXPRESS_SEND", "EXPRESS");
        express.bizId = "express-send";
        c1.add(express);
        c1.add(new Tile("社区诉求", "APP", "COMMUNITY_COMPLAINT_DETAIL", "COMPLAINT"));
        c1.add(new Tile("公区报修", "APP", "PUBLIC_REPAIR", "PUBLIC_REPAIR"));
        c1.add(new Tile("居家报修", "APP", "HOME_REPAIR", "HOME_REPAIR"));
        c1.add(new Tile("物业缴费", "APP", "PROPERTY_FEE", "PROPERTY_FEE"));
        c1.add(new Tile("服务评价", "APP", "PROPERTY_COMMENT", "COMMENT"));
        c1.add(new Tile("物业团队", "APP", "PROPERTY_TEAM", "TEAM"));
        c1.add(new Tile("物品放行", "APP", "ARTICLE_PASS_NEW", "ARTICLE_PASS"));
        c1.add(new Tile("访客授权", "APP", "GUEST_AUTHORIZATION", "GUEST"));
        Tile call = new Tile("联系物业", "APP", "CALL_RESPONSER", "CALL");
        call.phone = sitePhone;
        c1.add(call);
        c1.add(new Tile("物业宝", "H5", "/imapi/h5/index.html?login=[login]&auth=1#!/wyb", "WYB"));
        c1.add(new Tile("便民指南", "APP", "COMMUNITY_GUIDE", "GUIDE"));
        tiles.put("c1", c1);
        List<Tile> c2 = new ArrayList<>();
        c2.add(new Tile("社区公告", "APP", "COMMUNITY_NODE", "NOTICE"));
        c2.add(new Tile("我的包裹", "APP", "PACKAGE_LIST", "PACKAGE"));
        c2.add(new Tile("物业缴费", "APP", "PROPERTY_FEE", "PROPERTY_FEE"));
        c2.add(new Tile("访客码", "APP", "GENERATE_VISITOR_CODE", "VISITOR_CODE"));
        c2.add(new Tile("便民服务", "NONE", null, "CONVENIENT"));
        tiles.put("c2", c2);

        banners.put("c1", List.of(
                banner("b-c1-1", "H5", WEB + "/imapi/h5/index.html#!/activity?id=b-c1-1", "社区活动", null),
                banner("b-c1-2", "APP", "PROPERTY_FEE", "物业缴费", null),
                banner("b-c1-3", "APP", "ARTICLE_PASS_NEW", "物品放行", "物品放行将于下月开放")));
        banners.put("c2", List.of(banner("b-c2-1", "H5", WEB + "/imapi/h5/index.html#!/activity?id=b-c2-1", "社区活动", null)));
        payable.add("c1");

        ads.add(ad("ad-c1-boot", "c1", "BOOTSTRAP", 3));
        ads.add(ad("ad-c1-door", "c1", "OPENDOOR", 3));

        for (State.Node n : st.nodes.values()) {
            if ("HOUSE".equals(n.type)) {
                investableMonths.put(n.id, "c1".equals(n.communityId) ? 12 : 6);
            }
        }
        Release first = new Release();
        first.versionCode = 1;
        first.versionName = "1.0.0";
        first.plan = "PROMPT_UPDATE";
        first.description = "首个版本";
        releases.add(first);
    }

    private static Banner banner(String id, String type, String target, String name, String prompt) {
        Banner b = new Banner();
        b.id = id;
        b.type = type;
        b.target = target;
        b.name = name;
        b.prompt = prompt;
        return b;
    }

    private static Ad ad(String id, String communityId, String type, long seconds) {
        Ad a = new Ad();
        a.id = id;
        a.communityId = communityId;
        a.type = type;
        a.actionUrl = WEB + "/imapi/h5/index.html#!/activity?id=" + id;
        a.seconds = seconds;
        return a;
    }

    static void register(BackendServer s) {
        registerMain(s);
        registerHome(s);
        registerAds(s);
        for (String name : new String[] {"banner", "icon", "boot", "door"}) {
            s.on(ZY, "files/" + name + ".png", (req, st) -> Reply.png(png(name)));
            s.on(CLOUD, "files/" + name + ".png", (req, st) -> Reply.png(png(name)));
        }
    }

    /** The main screen's calls on every resume (the house and user refreshes are in Login). */
    private static void registerMain(BackendServer s) {
        s.on(ZY, "cedarsv.res.user.registrationId.update", (req, st) -> {
            JsonObject info = req.json().getAsJsonObject("userInfo");
            String phone = st.phoneOf(req.param("token"));
            if (phone == null || info == null || !phone.equals(text(info.get("mobile")))) {
                return Reply.zyError("401", "登录已失效");
            }
            of(st).zyPush.put(phone, text(info.get("registrationId")));
            return Reply.zy(null);
        });
        s.on(BOSS, "imapi/provider/jgRegister", (req, st, phone) -> {
            if (!st.communities.containsKey(req.param("communityId"))) {
                return Reply.bossError("104001", "小区不存在");
            }
            of(st).bossPush.put(phone, req.param("xgToken") + "|" + req.param("communityId"));
            return Login.boss(req, st, "success");
        });
        s.on(BOSS, "imapi/click", (req, st, phone) -> {
            of(st).clicks.add(phone + "|" + req.param("serviceName") + "|" + req.param("serviceType") + "|" + req.param("serviceCode"));
            return Login.boss(req, st, "success");
        });
        s.on(VOLLEY, "imapi/count/userOnLine", (req, st, phone) -> {
            Map<String, Integer> online = of(st).online;
            online.merge(phone, 1, Integer::sum);
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("onlineCount", online.size());
            return Reply.boss(count);
        });
        s.on(BOSS, "imapi/base/checkAndroidVersion", (req, st) -> {
            List<Release> releases = of(st).releases;
            Release last = releases.get(releases.size() - 1);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("versionCode", last.versionCode);
            v.put("versionName", last.versionName);
            v.put("fileSize", "12.5M");
            v.put("description", last.description);
            v.put("downloadUrl", "https://" + BOSS + "/files/app/belnevia.apk?versionName=" + last.versionName);
            v.put("updatePlan", last.plan);
            return Reply.boss(v);
        });
        // The offered release's file (not a real package: its name and code).
        s.on(BOSS, "files/app/belnevia.apk", (req, st) -> {
            for (Release r : of(st).releases) {
                if (r.versionName.equals(req.param("versionName"))) {
                    return Reply.status(200, "belnevia " + r.versionName + " (" + r.versionCode + ")");
                }
            }
            return Reply.status(404, "no release " + req.param("versionName"));
        });
    }

    /** The home page: its services, the property info and the property-fee offset. */
    private static void registerHome(BackendServer s) {
        s.on(BOSS, "imapi/message/center/getUnusedMsgNumVo", (req, st, phone) -> {
            String communityId = Messages.communityOf(st, phone);
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (String type : new String[] {"SYS_MESSAGE", "PROPERTY_COMMENT", "NOTICE_BOARD", "COMMUNITY_BULLETIN", "SYS_MESSAGE_PERSONAL"}) {
                unread.put(type, 0);
            }
            for (State.Message m : st.messages) {
                boolean mine = phone.equals(m.phone) || m.phone == null && m.communityId != null && m.communityId.equals(communityId);
                if ("BOSS".equals(m.source) && mine && !m.readBy.contains(phone)) {
                    unread.merge(m.bizType, 1, Integer::sum);
                }
            }
            return Login.boss(req, st, unread);
        });
        s.on(ZY, "cedarsv.res.door.unreadcount.query", (req, st) -> {
            String phone = req.field("userPhone");
            if (st.phoneOf(req.param("token")) == null) {
                return Reply.zyError("401", "登录已失效");
            }
            int count = 0;
            for (State.Message m : st.messages) {
                count += "ZY".equals(m.source) && phone.equals(m.phone) && !m.readBy.contains(phone) ? 1 : 0;
            }
            return Reply.zy(Map.of("totalCount", count));
        });
        s.on(ZY, "cedarsv.bbs.capp.query", (req, st) -> {
            String communityId = req.field("projectCode");
            Home home = of(st);
            if (st.phoneOf(req.param("token")) == null) {
                return Reply.zyError("401", "登录已失效");
            }
            if (!home.tiles.containsKey(communityId)) {
                return Reply.zyError("404", "小区未开通服务");
            }
            List<Map<String, Object>> apps = new ArrayList<>();
            for (Tile t : home.tiles.get(communityId)) {
                Map<String, Object> app = new LinkedHashMap<>();
                app.put("applyName", t.name);
                app.put("actionType", t.type);
                app.put("applyUrl", t.target);
                app.put("iconUrl", "https://" + ZY + "/files/icon.png");
                app.put("serviceCode", t.serviceCode);
                app.put("bizId", t.bizId);
                app.put("phone", t.phone);
                apps.add(app);
            }
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Banner b : home.banners.get(communityId)) {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("id", b.id);
                banner.put("actionType", b.type);
                banner.put("bannerType", "H5".equals(b.type) ? "YMX" : "BZMK");
                banner.put("H5".equals(b.type) ? "htmlUrl" : "standardModuleUrl", b.target);
                banner.put("standardModuleName", b.name);
                banner.put("bannerImage", "https://" + ZY + "/files/banner.png");
                banner.put("promptFlag", b.prompt == null ? "0" : "1");
                banner.put("promptMessage", b.prompt);
                banners.add(banner);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bannerList", banners);
            data.put("applicationList", apps);
            data.put("threeColumnList", new ArrayList<>());
            Map<String, String> config = new LinkedHashMap<>();
            config.put("zqWybUrl", WEB + "/community-finance/property/index.html#!/offset?projectCode=" + communityId);
            config.put("zqZzbUrl", WEB + "/community-finance/property/index.html#!/benefit?projectCode=" + communityId);
            data.put("configMap", config);
            return Reply.zy(data);
        });
        s.on(BOSS, "imapi/provider/goHomePage", (req, st, phone) -> {
            String communityId = req.param("communityId");
            State.Community c = st.communities.get(communityId);
            if (c == null) {
                return Reply.bossError("104001", "小区不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("canPay", of(st).payable.contains(communityId));
            info.put("comment", Payment.commented(st, phone, communityId));
            info.put("month", LocalDate.now().getMonthValue());
            info.put("contactPhone", c.sitePhone);
            info.put("contactAddress", c.address);
            info.put("expressServicePhone", c.sitePhone.replace("0001", "0101").replace("0002", "0102"));
            info.put("businessHours", "08:00-18:00");
            info.put("providerId", "p-" + communityId);
            info.put("providerName", c.name + "物业服务中心");
            info.put("carbarnImgList", List.of("https://" + ZY + "/files/banner.png"));
            return Login.boss(req, st, info);
        });
        s.on(CLOUD, "openapi/private/communityfinance/getInvestableBillList", (req, st) -> {
            String room = req.field("roomCode");
            if (st.phoneOf(req.param("token")) == null) {
                return Reply.cloudError("401", "登录已失效", null);
            }
            Integer months = of(st).investableMonths.get(room);
            if (months == null) {
                return Reply.cloudError("40004", "房屋不存在", null);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("investableAmount", months * 260.0);
            info.put("investableMonths", months);
            info.put("canOffsetAmount", months * 26.0);
            return Reply.cloud(info);
        });
        s.on(CLOUD, "openapi/private/communityfinance/financeorder/person/list", (req, st) -> {
            if (st.phoneOf(req.param("token")) == null) {
                return Reply.cloudError("401", "登录已失效", null);
            }
            boolean offset = of(st).offsetOrders.contains(req.field("roomCode") + "|" + req.field("phoneNumber"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("totalSize", offset ? 1 : 0);
            page.put("totalPage", offset ? 1 : 0);
            page.put("nextPage", false);
            page.put("objectResult", new ArrayList<>());
            return Reply.cloud(page);
        });
    }

    /** Ads per community and type, and the statistics of their showing. */
    private static void registerAds(BackendServer s) {
        s.on(CLOUD, "openapi/bbs/getAdProjectInfoForApp", (req, st) -> {
            for (Ad a : of(st).ads) {
                if (a.communityId.equals(req.field("projectCode")) && a.type.equals(req.field("type"))) {
                    Map<String, Object> ad = new LinkedHashMap<>();
                    ad.put("id", a.id);
                    ad.put("url", "http://" + CLOUD + "/files/" + ("BOOTSTRAP".equals(a.type) ? "boot" : "door") + ".png");
                    ad.put("actionUrl", a.actionUrl);
                    ad.put("state", "ON");
                    ad.put("adTimes", a.seconds);
                    return Reply.cloud(ad);
                }
            }
            return Reply.cloud(null);
        });
        s.on(CLOUD, "openapi/private/statistics/event", (req, st) -> {
            JsonElement data = req.json().get("data");
            if (data == null || !data.isJsonArray()) {
                return Reply.cloudError("40005", "缺少统计数据", null);
            }
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                of(st).adEvents.add(req.field("userPhone") + "|" + text(o.get("eventWay")) + "|"
                        + text(o.get("eventType")) + "|" + text(o.get("adId")));
            }
            return Reply.cloud(null);
        });
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A plain picture for the named slot (banner, icon, splash or door ad). */
    static byte[] png(String name) {
        boolean wide = !"icon".equals(name);
        BufferedImage img = new BufferedImage(wide ? 360 : 48, wide ? ("boot".equals(name) ? 640 : 160) : 48,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x30 + Math.abs(name.hashCode()) % 0xa0, 0x90, 0xd0));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
