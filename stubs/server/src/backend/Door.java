// Stand-in backend: door keys and open-door logs. Zy: door rights of a room (apply.query), its keys
// (doorauth.cert), the keys a user holds (doorauth.myKeys), applications for door rights by family
// or tenants (doorauth.apply) and the owner's pending list (doorauth.query). The door-log server
// (xsinterface/dl/) takes the app's signed open-door logs, one by one or in a batch.
package backend;

import static backend.BackendServer.VOLLEY;
import static backend.BackendServer.ZY;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class Door {
    /** The secret the app's ZyInterceptor signs with (a placeholder, the same on both sides). */
    private static final String ZY_SECRET = "YOUR_ZY_APP_SECRET";
    static final String DOOR_CHECK = "http://doorcheck.example:7982/#/door-check?doorAuthId=";
    private static final Map<State, Door> RECORDS = Collections.synchronizedMap(new WeakHashMap<>());

    /** An application for door rights: DSH waits for the owner, SHTG approved, SHBH rejected. */
    public static class Apply {
        public String id;
        public String roomId;
        public String authMobile;
        public String authName;
        public String ownerMobile;
        public String status = "DSH";
        public String createTime;
    }

    /** A door lock of a community (its gate, or a unit's door). */
    public static class Device {
        public String devicename;
        public String lockId;
        public String pid;
        public String state = "1";
        public int gateType;
    }

    public final Map<String, Apply> applies = new LinkedHashMap<>();
    /** Each open-door log the log server took (pid, state, msg, opentime, mode, usertype, roomid, userid). */
    public final List<Map<String, String>> logs = new ArrayList<>();
    /** The Deling auth key handed out with a user's keys, by phone. */
    public final Map<String, String> authKeys = new HashMap<>();

    /** The door records of a server's state. */
    public static Door of(State st) {
        return RECORDS.computeIfAbsent(st, k -> new Door());
    }

    static void register(BackendServer s) {
        s.on(ZY, "cedarsv.res.door.apply.query", (req, st) -> {
            String phone = zyPhone(req, st);
            Reply refused = refuse(phone, req.field("userPhone"));
            if (refused != null) {
                return refused;
            }
            State.Node room = st.nodes.get(req.field("roomCode"));
            if (room == null || !"HOUSE".equals(room.type)) {
                return Reply.zyError("404", "房屋不存在");
            }
            Door door = of(st);
            String identity = identity(st, phone, room.id);
            Apply apply = door.latestApply(room.id, phone);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("openDoorAble", door.mayOpen(st, phone, room.id));
            if ("1".equals(identity) || apply != null) {
                String status = "1".equals(identity) ? "SHTG" : apply.status;
                Map<String, Object> dto = roomInfo(st, room.id);
                dto.put("houseKeyApplyId", apply == null ? null : apply.id);
                dto.put("userName", st.users.get(phone).name);
                dto.put("userPhone", phone);
                dto.put("userIdentity", identity);
                dto.put("status", status);
                dto.put("statusDesc", statusName(status));
                if (apply != null) {
                    dto.put("checkManPhone", apply.ownerMobile);
                    dto.put("smsMsg", sms(st, apply));
                }
                info.put("houseKeyApplyDto", dto);
            }
            return Reply.zy(info);
        });
        s.on(ZY, "cedarsv.res.door.doorauth.cert", (req, st) -> {
            String phone = zyPhone(req, st);
            Reply refused = refuse(phone, req.field("userPhone"));
            if (refused != null) {
                return refused;
            }
            String roomId = req.field("roomCode");
            Door door = of(st);
            if (!st.nodes.containsKey(roomId) || !door.mayOpen(st, phone, roomId)) {
                return Reply.zyError("403", "您没有该房屋的开门权限");
            }
            Map<String, Object> keys = new LinkedHashMap<>();
            keys.put("authStringKey", door.authKeys.computeIfAbsent(phone, p -> UUID.randomUUID().toString().replace("-", "")));
            keys.put("userId", st.users.get(phone).userId);
            keys.put("userType", identity(st, phone, roomId));
            keys.put("devices", devices(st, roomId));
            return Reply.zy(keys);
        });
        s.on(ZY, "cedarsv.res.door.doorauth.myKeys", (req, st) -> {
            String phone = zyPhone(req, st);
            Reply refused = refuse(phone, req.field("userPhone"));
            if (refused != null) {
                return refused;
            }
            Door door = of(st);
            List<Map<String, Object>> keys = new ArrayList<>();
            for (State.Node room : st.nodes.values()) {
                if ("HOUSE".equals(room.type) && door.mayOpen(st, phone, room.id)) {
                    Map<String, Object> key = door.houseKey(st, room.id, phone);
                    if ("1".equals(key.get("userIdentity"))) {
                        List<Map<String, Object>> others = new ArrayList<>();
                        for (Apply a : door.applies.values()) {
                            if (a.roomId.equals(room.id) && "SHTG".equals(a.status)) {
                                others.add(door.houseKey(st, room.id, a.authMobile));
                            }
                        }
                        key.put("countOtherKey", others.size());
                        key.put("otherKeyList", others);
                    }
                    keys.add(key);
                }
            }
            long size = Math.max(0, Long.parseLong(req.field("pageSize")));
            long from = Math.max(0, Long.parseLong(req.field("pageIndex")) - 1) * size;
            List<Map<String, Object>> page = keys.subList((int) Math.min(from, keys.size()), (int) Math.min(from + size, keys.size()));
            int pages = size == 0 ? 0 : (int) ((keys.size() + size - 1) / size);
            return Reply.zyPage(page, from + size < keys.size(), keys.size(), pages);
        });
        s.on(ZY, "cedarsv.res.door.doorauth.apply", (req, st) -> {
            String phone = zyPhone(req, st);
            JsonObject form = req.json().getAsJsonObject("doorAuth");
            Reply refused = refuse(phone, form == null ? "" : text(form, "authMobile"));
            if (refused != null) {
                return refused;
            }
            String roomId = text(form, "roomCode");
            if (!st.nodes.containsKey(roomId) || text(form, "authName").isEmpty()) {
                return Reply.zyError("400", "申请信息不完整");
            }
            if ("1".equals(identity(st, phone, roomId))) {
                return Reply.zyError("409", "您是该房屋的业主，无需申请");
            }
            if (!"1".equals(identity(st, text(form, "ownerMobile"), roomId))) {
                return Reply.zyError("404", "业主手机号与该房屋不符");
            }
            Apply apply = new Apply();
            apply.id = UUID.randomUUID().toString();
            apply.roomId = roomId;
            apply.authMobile = phone;
            apply.authName = text(form, "authName");
            apply.ownerMobile = text(form, "ownerMobile");
            apply.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            of(st).applies.put(apply.id, apply);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("houseKeyApplyId", apply.id);
            reply.put("smsMsg", sms(st, apply));
            return Reply.zy(reply);
        });
        s.on(ZY, "cedarsv.res.door.doorauth.query", (req, st) -> {
            String phone = zyPhone(req, st);
            Reply refused = refuse(phone, req.field("ownerMobile"));
            if (refused != null) {
                return refused;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Apply a : of(st).applies.values()) {
                if (a.ownerMobile.equals(phone) && a.roomId.equals(req.field("roomCode")) && a.status.equals(req.field("status"))) {
                    State.Node room = st.nodes.get(a.roomId);
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("projectCode", room.communityId);
                    info.put("projectName", st.communities.get(room.communityId).name);
                    info.put("roomCode", a.roomId);
                    info.put("roomName", st.roomName(a.roomId));
                    info.put("ownerName", st.users.get(phone).name);
                    info.put("ownerMobile", phone);
                    info.put("createTime", a.createTime);
                    info.put("authName", a.authName);
                    info.put("authMobile", a.authMobile);
                    info.put("status", a.status);
                    info.put("statusName", statusName(a.status));
                    info.put("srcType", "APP");
                    info.put("doorAuthId", a.id);
                    info.put("msgId", a.id);
                    info.put("actionUrl", DOOR_CHECK + a.id);
                    list.add(info);
                }
            }
            return Reply.zy(list);
        });
        s.on(VOLLEY, "xsinterface/dl/dl_dooropennotify", (req, st) -> {
            JsonObject json = delingJson(req, st);
            if (json == null) {
                return Reply.deling(false, "签名校验失败");
            }
            of(st).logs.add(log(json));
            return Reply.deling(true, "成功");
        });
        s.on(VOLLEY, "xsinterface/dl/dl_dooropenlist", (req, st) -> {
            JsonObject json = delingJson(req, st);
            if (json == null) {
                return Reply.deling(false, "签名校验失败");
            }
            for (JsonElement e : new JsonParser().parse(text(json, "openlist")).getAsJsonArray()) {
                Map<String, String> log = log(e.getAsJsonObject());
                log.put("userid", text(json, "userid"));
                of(st).logs.add(log);
            }
            return Reply.deling(true, "成功");
        });
    }

    /** The locks of a room's doors: its community's gate and its unit's door (pid: 8 hex digits). */
    public static List<Device> devices(State st, String roomId) {
        State.Node unit = st.nodes.get(st.nodes.get(roomId).parentId);
        State.Community c = st.communities.get(unit.communityId);
        List<Device> list = new ArrayList<>();
        list.add(device(c.id, c.name + "大门", 2));
        list.add(device(unit.id, c.name + st.roomName(unit.id) + "门", 1));
        return list;
    }

    private static Device device(String nodeId, String name, int gateType) {
        Device d = new Device();
        d.devicename = name;
        d.pid = String.format("%08X", nodeId.hashCode());
        d.lockId = String.format("%08X", (nodeId + "/lock").hashCode());
        d.gateType = gateType;
        return d;
    }

    /** "1" owner, "2" family, "3" tenant: the user's place in the room, or "" for none. */
    static String identity(State st, String phone, String roomId) {
        State.Membership m = Community.membership(st.members, phone, roomId);
        return m == null ? "" : "OWNER".equals(m.identity) ? "1" : "TENANT".equals(m.identity) ? "3" : "2";
    }

    /** Owners open their rooms' doors; family and tenants once the owner approved their application. */
    boolean mayOpen(State st, String phone, String roomId) {
        Apply apply = latestApply(roomId, phone);
        return "1".equals(identity(st, phone, roomId)) || apply != null && "SHTG".equals(apply.status);
    }

    public Apply latestApply(String roomId, String phone) {
        Apply latest = null;
        for (Apply a : applies.values()) {
            if (a.roomId.equals(roomId) && a.authMobile.equals(phone)) {
                latest = a;
            }
        }
        return latest;
    }

    private Map<String, Object> houseKey(State st, String roomId, String phone) {
        Map<String, Object> key = roomInfo(st, roomId);
        Apply apply = latestApply(roomId, phone);
        String identity = identity(st, phone, roomId);
        key.put("houseKeyApplyId", apply == null ? null : apply.id);
        key.put("userName", apply == null ? st.users.get(phone).name : apply.authName);
        key.put("userPhone", phone);
        key.put("userIdentity", identity.isEmpty() ? "2" : identity);
        key.put("status", "SHTG");
        key.put("statusDesc", statusName("SHTG"));
        return key;
    }

    private static Map<String, Object> roomInfo(State st, String roomId) {
        State.Node room = st.nodes.get(roomId);
        State.Node unit = st.nodes.get(room.parentId);
        State.Community c = st.communities.get(room.communityId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("communityId", c.id);
        info.put("communityName", c.name);
        info.put("houseId", roomId);
        info.put("houseName", st.nodes.get(unit.parentId).name + "->" + unit.name + "->" + room.name);
        info.put("houseBuildName", st.nodes.get(unit.parentId).name);
        info.put("room", room.name);
        return info;
    }

    private static String statusName(String status) {
        return "DSH".equals(status) ? "待审核" : "SHTG".equals(status) ? "审核通过" : "SHBH".equals(status) ? "审核驳回" : "已移除";
    }

    private static String sms(State st, Apply a) {
        return a.authName + "申请获得" + st.communities.get(st.nodes.get(a.roomId).communityId).name
                + st.roomName(a.roomId) + "的手机开门权限，点击审核：" + DOOR_CHECK + a.id;
    }

    private static Map<String, String> log(JsonObject json) {
        Map<String, String> log = new LinkedHashMap<>();
        for (String k : new String[] {"pid", "state", "msg", "opentime", "mode", "usertype", "roomid", "userid"}) {
            log.put(k, text(json, k));
        }
        return log;
    }

    /** The "json" field of a log upload, if its authstring is MD5(service + timestamp + the user's auth key). */
    private static JsonObject delingJson(Req req, State st) {
        JsonObject json = new JsonParser().parse(req.param("json")).getAsJsonObject();
        for (State.User u : st.users.values()) {
            String key = of(st).authKeys.get(u.phone);
            if (u.userId.equals(text(json, "userid")) && key != null
                    && hex("MD5", text(json, "service") + text(json, "timestamp") + key).equalsIgnoreCase(text(json, "authstring"))) {
                return json;
            }
        }
        return null;
    }

    /** The phone of a Zy request whose token is valid and whose sign is ZyInterceptor's, or null. */
    static String zyPhone(Req req, State st) {
        String token = req.param("token");
        String signed = "grandview-web" + ZY_SECRET + "appKeygrandview-webappid" + "cloud-c-app" + "currentVer"
                + req.param("currentVer") + "format" + "json" + "param_json" + req.body + "platform" + "android"
                + "token" + token + "version" + "1.0" + ZY_SECRET + "grandview-web";
        return hex("SHA-1", signed).equalsIgnoreCase(req.param("sign")) ? st.phoneOf(token) : null;
    }

    /** Null if the request's token is valid and its user asks about their own phone, else the refusal. */
    static Reply refuse(String phone, String claimed) {
        return phone == null ? Reply.zyError("401", "登录状态已失效，请重新登录")
                : phone.equals(claimed) ? null : Reply.zyError("403", "无权查看他人的门禁信息");
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
