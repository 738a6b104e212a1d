// Stand-in backend: sign-in and sign-out (Cloud login codes, login, privacy consent, logout, and
// the Boss login info), plus the token checks the other areas share.
package backend;

import static backend.BackendServer.BOSS;
import static backend.BackendServer.CLOUD;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Login {

    static void register(BackendServer s) {
        registerUser(s);
        s.on(CLOUD, "openapi/member/sendLoginCode", (req, st) -> {
            String phone = req.field("phoneNumber");
            if (!phone.matches("1\\d{10}")) {
                return Reply.cloudError("40001", "手机号格式不正确", null);
            }
            String code = st.newCode(phone);
            System.out.println("[backend] login code for " + phone + " (" + req.field("codeType") + "): " + code);
            return Reply.cloud(null);
        });
        s.on(CLOUD, "openapi/member/login", (req, st) -> {
            String phone = req.field("phoneNumber");
            String code = st.codes.get(phone);
            if (code == null || !code.equals(req.field("loginMsgCode"))) {
                return Reply.cloudError("40002", "验证码错误", null);
            }
            st.codes.remove(phone);
            State.User user = st.user(phone, "");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("memberAuthorizationState", user.privacy);
            result.put("realName", user.name);
            result.put("token", st.newToken(phone));
            result.put("phoneNumber", phone);
            return Reply.cloud(result);
        });
        s.on(CLOUD, "openapi/private/member/saveMemberPrivacy", (req, st) -> {
            Map<?, ?> model = BackendServer.GSON.fromJson(req.field("memberPrivacyModel"), Map.class);
            State.User user = model == null ? null : st.users.get(String.valueOf(model.get("phoneNumber")));
            if (user == null) {
                return Reply.cloudError("40003", "用户不存在", null);
            }
            user.privacy = String.valueOf(model.get("memberAuthorizationState"));
            return Reply.cloud(null);
        });
        s.on(CLOUD, "openapi/member/logout", (req, st) -> {
            String token = req.param("token");
            if (st.phoneOf(token) == null) {
                return Reply.cloudError("401", "登录已失效", null);
            }
            st.tokens.remove(token);
            return Reply.cloud(null);
        });
        s.on(BOSS, "imapi/transferCpoint/UserToChaoYun", (req, st) -> {
            String phone = st.phoneOf(req.param("login"));
            if (phone == null || !phone.equals(req.param("mobile"))) {
                return tokenError();
            }
            State.User user = st.users.get(phone);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userId", user.userId);
            info.put("userPhone", phone);
            info.put("houseList", houses(st, phone));
            info.put("firstLogin", !user.loggedInBefore);
            user.loggedInBefore = true;
            return boss(req, st, info);
        });
    }

    static void registerUser(BackendServer s) {
        s.on(BOSS, "imapi/user/userCenter", (req, st, phone) -> {
            State.User user = st.users.get(phone);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userId", user.userId);
            info.put("userName", user.name);
            info.put("mobile", phone);
            info.put("photoUrl", user.photoUrl);
            UserCenter.putCodes(st, user, info);
            return boss(req, st, info);
        });
        s.on(BOSS, "imapi/house/listHouseByPhone", (req, st, phone) -> {
            List<Map<String, Object>> houses = houses(st, req.param("userPhone"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("totalCount", houses.size());
            page.put("pageNum", 1);
            page.put("numPerPage", houses.size());
            page.put("recordList", houses);
            return boss(req, st, page);
        });
    }

    /** The user's houses in the shape of the app's HouseInfoObject. */
    static List<Map<String, Object>> houses(State st, String phone) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Membership m : st.membersOf(phone)) {
            State.Node room = st.nodes.get(m.roomId);
            State.Community c = st.communities.get(room.communityId);
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("assetId", room.id);
            h.put("assetName", c.name + st.roomName(room.id));
            h.put("houseName", st.roomName(room.id));
            h.put("communityId", c.id);
            h.put("communityName", c.name);
            h.put("cityId", c.cityId);
            h.put("cityName", st.cities.get(c.cityId));
            h.put("address", c.address);
            h.put("isDefault", m.isDefault);
            h.put("userName", m.name);
            h.put("userPhone", m.phone);
            h.put("userIdentity", m.identity);
            list.add(h);
        }
        return list;
    }

    /** The phone of a Boss or Volley request's login token (the caller's own value comes last), or null. */
    static String phone(Req req, State st) {
        List<String> logins = req.params.get("login");
        if (logins != null) {
            for (String login : logins) {
                String phone = st.phoneOf(login);
                if (phone != null) {
                    return phone;
                }
            }
        }
        return null;
    }

    /** The token error of Boss and the Volley API (1020xx). */
    static Reply tokenError() {
        return Reply.bossError("102001", "登录状态已失效，请重新登录");
    }

    /** A Boss success, with the server token header that BossInterceptor keeps. */
    static Reply boss(Req req, State st, Object data) {
        String login = req.param("login");
        String serverToken = st.serverTokens.computeIfAbsent(login, k -> "st-" + Integer.toHexString(k.hashCode()));
        return Reply.boss(data).header("token", serverToken);
    }
}
