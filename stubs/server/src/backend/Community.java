// Stand-in backend: communities, buildings, houses, owners and verification.
package backend;

import static backend.BackendServer.BOSS;
import static backend.BackendServer.VOLLEY;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Community {
    /** Communities within this distance of a fix count as nearby. */
    static final double NEARBY_METRES = 10000;

    static void register(BackendServer s) {
        s.on(VOLLEY, "imapi/community/locationCommunitys", (req, st) -> {
            double lng = Double.parseDouble(req.param("longitude"));
            double lat = Double.parseDouble(req.param("latitude"));
            List<Map<String, Object>> near = new ArrayList<>();
            List<Double> distances = new ArrayList<>();
            for (State.Community c : st.communities.values()) {
                double d = distance(lat, lng, c.lat, c.lng);
                if (d <= NEARBY_METRES) {
                    int at = 0;
                    while (at < distances.size() && distances.get(at) < d) {
                        at++;
                    }
                    distances.add(at, d);
                    Map<String, Object> a = address(st, c);
                    a.put("distances", d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
                    near.add(at, a);
                }
            }
            return Reply.boss(near);
        });
        s.on(VOLLEY, "imapi/user/getAllCity", (req, st) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> city : st.cities.entrySet()) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("cityId", city.getKey());
                c.put("cityName", city.getValue());
                c.put("provinceId", st.provinces.get(city.getKey())[0]);
                c.put("provinceName", st.provinces.get(city.getKey())[1]);
                list.add(c);
            }
            return Reply.boss(list);
        });
        s.on(VOLLEY, "imapi/user/getCommunity", (req, st) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Community c : st.communities.values()) {
                if (c.cityId.equals(req.param("cityId"))) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("communityId", c.id);
                    info.put("communityName", c.name);
                    info.put("districtId", c.districtId);
                    info.put("cityId", c.cityId);
                    info.put("cityName", st.cities.get(c.cityId));
                    list.add(info);
                }
            }
            return Reply.boss(list);
        });
        s.on(VOLLEY, "imapi/house/listPageByParentId", (req, st) -> {
            if (Login.phone(req, st) == null) {
                return Login.tokenError();
            }
            String parentId = req.param("parentId");
            State.Community community = st.communities.get(parentId);
            State.Node parent = st.nodes.get(parentId);
            if (community == null && parent == null) {
                return Reply.bossError("300001", "没有找到该楼栋");
            }
            List<Map<String, Object>> children = new ArrayList<>();
            for (State.Node n : st.nodes.values()) {
                if (community != null ? n.parentId == null && n.communityId.equals(parentId) : parentId.equals(n.parentId)) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("houseId", n.id);
                    r.put("houseName", st.roomName(n.id));
                    r.put("isDeleted", false);
                    r.put("isLeaf", "HOUSE".equals(n.type));
                    r.put("parentId", parentId);
                    r.put("resId", n.id);
                    r.put("resLevel", n.type);
                    r.put("resName", n.name);
                    children.add(r);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("countResultMap", Map.of("parentName", community != null ? community.name : st.roomName(parentId)));
            result.put("recordList", page(children, req));
            return Reply.boss(result);
        });
        s.on(VOLLEY, "imapi/house/refreshUserIdentity", (req, st, phone) -> {
            String houseId = req.param("houseId");
            List<String> owners = owners(st, houseId);
            if (owners.isEmpty()) {
                // No owner on record: the app shows its "no owner" dialog for an empty result.
                return Reply.raw("null");
            }
            State.Membership m = membership(st.members, phone, houseId);
            State.Membership applied = membership(st.applications, phone, houseId);
            Map<String, Object> identity = new LinkedHashMap<>();
            identity.put("houseId", houseId);
            identity.put("ownerPhone", owners.contains(phone) ? phone : owners.get(0));
            identity.put("userIdentity", m != null ? m.identity : "OTHER");
            identity.put("status", m != null ? "PASS" : applied != null ? "VERIFY" : "NONE");
            return Reply.boss(identity);
        });
        s.on(VOLLEY, "imapi/house/getHouseUserByPageForC", (req, st) -> {
            if (Login.phone(req, st) == null) {
                return Login.tokenError();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (State.Node n : st.nodes.values()) {
                String name = st.roomName(n.id);
                if ("HOUSE".equals(n.type) && n.communityId.equals(req.param("communityId"))
                        && name.contains(req.param("houseName"))) {
                    found.add(new LinkedHashMap<>(Map.of("houseId", n.id, "houseName", name)));
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("totalCount", found.size());
            result.put("numPerPage", Integer.parseInt(req.param("numPerPage")));
            result.put("currentPage", Integer.parseInt(req.param("pageNum")));
            result.put("recordList", page(found, req));
            return Reply.boss(result);
        });
        s.on(BOSS, "imapi/house/listOwnerByHouseId", (req, st) -> {
            if (Login.phone(req, st) == null) {
                return Login.tokenError();
            }
            State.Node room = st.nodes.get(req.param("houseId"));
            if (room == null) {
                return Reply.bossError("300002", "房屋不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (String owner : owners(st, room.id)) {
                list.add(Map.of("userPhone", owner, "contactPhone", st.communities.get(room.communityId).sitePhone));
            }
            return Login.boss(req, st, list);
        });
        s.on(BOSS, "imapi/house/sec/setIndentity", (req, st, phone) -> {
            String houseId = req.param("houseId");
            String identity = req.param("userIdentity");
            if (!"FAMILY".equals(identity) && !"TENANT".equals(identity)) {
                return Reply.bossError("300003", "请选择您的身份");
            }
            String ownerPhone;
            try {
                ownerPhone = decrypt(req.param("ownerPhone"), req.param("k"));
            } catch (Exception e) {
                // The app sends the phone in plain text when it can't encrypt it.
                ownerPhone = req.param("ownerPhone");
            }
            if (owners(st, houseId).contains(phone)) {
                return Reply.bossError("300008", "您已是该房屋的业主");
            }
            if (!owners(st, houseId).contains(ownerPhone)) {
                return Reply.bossError("300004", "业主手机号不正确，请核对后重新输入");
            }
            st.members.remove(membership(st.members, phone, houseId));
            st.applications.remove(membership(st.applications, phone, houseId));
            st.user(phone, req.param("userName"));
            st.member(phone, houseId, identity, req.param("userName"), st.membersOf(phone).isEmpty());
            return Login.boss(req, st, "success");
        });
        s.on(VOLLEY, "imapi/house/listHouseByPhone", (req, st, phone) -> {
            List<Map<String, Object>> houses = Login.houses(st, phone);
            for (Map<String, Object> h : houses) {
                h.put("isHouse", true);
                h.put("personNum", members(st, (String) h.get("assetId")).size());
            }
            houses.addAll(Orders.deliveryAddresses(st, phone));
            return Reply.boss(Map.of("totalCount", houses.size(), "recordList", houses));
        });
        s.on(VOLLEY, "imapi/house/setDefaultHouse", (req, st, phone) -> {
            if (membership(st.members, phone, req.param("assetId")) == null) {
                return Reply.bossError("300005", "您不是该房屋的成员");
            }
            for (State.Membership m : st.membersOf(phone)) {
                m.isDefault = m.roomId.equals(req.param("assetId"));
            }
            return Reply.boss(null);
        });
        s.on(VOLLEY, "imapi/house/listUsersByHouseId", (req, st, phone) -> {
            String houseId = req.param("houseId");
            if (membership(st.members, phone, houseId) == null) {
                return Reply.bossError("300005", "您不是该房屋的成员");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Membership m : members(st, houseId)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("userName", m.name);
                info.put("userPhone", m.phone);
                info.put("userIdentity", m.identity);
                info.put("HeadUrl", st.users.containsKey(m.phone) ? st.users.get(m.phone).photoUrl : "");
                info.put("houseUserId", houseUserId(m));
                info.put("houseId", houseId);
                list.add(info);
            }
            return Reply.boss(list);
        });
        s.on(VOLLEY, "imapi/house/removeUserByHouseUserId", (req, st, phone) -> {
            for (State.Membership m : st.members) {
                if (houseUserId(m).equals(req.param("houseUserId"))) {
                    if (!owners(st, m.roomId).contains(phone) || "OWNER".equals(m.identity)) {
                        return Reply.bossError("300006", "只有业主可以移除房屋成员");
                    }
                    st.members.remove(m);
                    return Reply.boss(null);
                }
            }
            return Reply.bossError("300007", "该成员不存在");
        });
    }

    /** Decrypts a value the app encrypted with util/AESUtil: AES/ECB/PKCS5, key text zero-padded to 16 bytes, Base64. */
    public static String decrypt(String base64, String key) throws Exception {
        byte[] keyBytes = new byte[16];
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, keyBytes.length));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static Map<String, Object> address(State st, State.Community c) {
        String[] province = st.provinces.get(c.cityId);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("address", c.address);
        a.put("cityId", c.cityId);
        a.put("cityName", st.cities.get(c.cityId));
        a.put("communityId", c.id);
        a.put("communityName", c.name);
        a.put("districtId", c.districtId);
        a.put("districtName", c.districtName);
        a.put("fullAddress", province[1] + st.cities.get(c.cityId) + c.address + c.name);
        a.put("provinceId", province[0]);
        a.put("provinceName", province[1]);
        return a;
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The page pageNum (from 1) of numPerPage rows. */
    private static <T> List<T> page(List<T> all, Req req) {
        int size = Integer.parseInt(req.param("numPerPage"));
        int from = Math.min(all.size(), (Integer.parseInt(req.param("pageNum")) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static List<State.Membership> members(State st, String roomId) {
        List<State.Membership> list = new ArrayList<>();
        for (State.Membership m : st.members) {
            if (m.roomId.equals(roomId)) {
                list.add(m);
            }
        }
        return list;
    }

    private static List<String> owners(State st, String roomId) {
        List<String> owners = new ArrayList<>();
        for (State.Membership m : members(st, roomId)) {
            if ("OWNER".equals(m.identity)) {
                owners.add(m.phone);
            }
        }
        return owners;
    }

    /** The user's place in a room on a list (members or waiting applications), or null. */
    static State.Membership membership(List<State.Membership> list, String phone, String roomId) {
        for (State.Membership m : list) {
            if (m.phone.equals(phone) && m.roomId.equals(roomId)) {
                return m;
            }
        }
        return null;
    }

    private static String houseUserId(State.Membership m) {
        return m.roomId + ":" + m.phone;
    }
}
