// Stand-in backend: repairs and complaints (types per biz type, home-repair page data, reports
// with their status and the duplicate rule, staff on duty, complaint records).
package backend;

import static backend.BackendServer.BOSS;
import static backend.BackendServer.VOLLEY;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class Repair {
    /** A repeat of the same report by the same user within this time answers 113000. */
    static final long DUPLICATE_MS = 30 * 60 * 1000L;

    /** A home repair, public repair or complaint ("kind": HOME_REPAIR, PUBLIC_REPAIR, COMMUNITY_COMPLAINT). */
    public static class Record {
        public String kind;
        public String repairId;
        public String orderId;
        public String phone;
        public String communityId;
        public String houseId;
        public String bizId;
        public String bizName;
        public String topBizId;
        public String topBizName;
        public String remark;
        public String contact;
        public String contactPhone;
        public String bookDate;
        public String time;
        public int images;
        /** A RepairStatus code: WAIT_FOR_PROCESS, PROCESSING, WAITFORCHECK, COMPLETED... */
        public String status = "WAIT_FOR_PROCESS";
        public long created;
    }

    /** This area's records and settings, one set per server state. */
    public static class Records {
        public final List<Record> records = new ArrayList<>();
        /** Communities whose home repair is closed for a holiday: id -> message. */
        public final Map<String, String> holiday = new HashMap<>();
        /** Communities that take no home repairs: id -> message. */
        public final Map<String, String> cannotRepair = new HashMap<>();
        /** How many days ahead (from tomorrow) a home repair can be booked, and the daily slots. */
        public int bookableDays = 3;
        public List<String> slots = new ArrayList<>(Arrays.asList("08:00-10:00", "10:00-12:00", "14:00-16:00", "16:00-18:00"));
    }

    private static final Map<State, Records> RECORDS = new WeakHashMap<>();

    public static synchronized Records of(State st) {
        return RECORDS.computeIfAbsent(st, k -> new Records());
    }

    /** Types per biz type: {bizId, bizName, children as id:name...}. */
    private static final String[][] HOME_TYPES = {
        {"h1", "水电维修", "h11:水管漏水", "h12:电路故障"},
        {"h2", "门窗维修", "h21:门锁维修", "h22:窗户维修"},
    };
    private static final String[][] PUBLIC_TYPES = {
        {"p1", "电梯故障"}, {"p2", "公共照明"}, {"p3", "绿化养护"},
    };
    /** One group, whose bizId is the serviceCode of the 社区诉求 tile (Home): the picker keeps the group it names. */
    private static final String[][] COMPLAINT_TYPES = {
        {"COMPLAINT", "社区诉求", "q1:噪音扰民", "q2:环境卫生", "q3:停车管理"},
    };

    static String[][] types(String bizType) {
        switch (bizType) {
            case "HOME_REPAIR": return HOME_TYPES;
            case "PUBLIC_REPAIR": return PUBLIC_TYPES;
            case "COMMUNITY_COMPLAINT": return COMPLAINT_TYPES;
            default: return null;
        }
    }

    static List<Map<String, Object>> typeList(String[][] types) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : types) {
            Map<String, Object> top = type(t[0], t[1]);
            if (t.length > 2) {
                List<Map<String, Object>> leaves = new ArrayList<>();
                for (int i = 2; i < t.length; i++) {
                    String[] leaf = t[i].split(":");
                    leaves.add(type(leaf[0], leaf[1]));
                }
                top.put("leafList", leaves);
            }
            list.add(top);
        }
        return list;
    }

    private static Map<String, Object> type(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bizId", id);
        m.put("bizName", name);
        return m;
    }

    /** The leaf type {topId, topName, id, name} a report may name, or null. */
    static String[] leaf(String bizType, String bizId) {
        String[][] types = types(bizType);
        for (String[] t : types) {
            if (t.length == 2 && t[0].equals(bizId)) {
                return new String[] {t[0], t[1], t[0], t[1]};
            }
            for (int i = 2; i < t.length; i++) {
                String[] l = t[i].split(":");
                if (l[0].equals(bizId)) {
                    return new String[] {t[0], t[1], l[0], l[1]};
                }
            }
        }
        return null;
    }

    /** The user's default membership (flagged, else the first), or null. */
    static State.Membership defaultHouse(State st, String phone) {
        List<State.Membership> list = st.membersOf(phone);
        for (State.Membership m : list) {
            if (m.isDefault) {
                return m;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** Bookable days from tomorrow, each with the daily slots. */
    static List<Map<String, Object>> timeList(Records r) {
        List<Map<String, Object>> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < r.bookableDays && !r.slots.isEmpty(); i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("bookDateStr", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
            entry.put("bookTimeStrList", new ArrayList<>(r.slots));
            list.add(entry);
        }
        return list;
    }

    static void register(BackendServer s) {
        s.on(VOLLEY, "imapi/biz/listBizByType", (req, st) -> {
            if (Login.phone(req, st) == null) {
                return Login.tokenError();
            }
            String[][] types = types(req.param("repairType"));
            return types == null ? Reply.bossError("100002", "未知的业务类型") : Login.boss(req, st, typeList(types));
        });
        s.on(VOLLEY, "imapi/homeRepair/listResponser", (req, st, phone) -> {
            State.Membership house = defaultHouse(st, phone);
            List<Map<String, Object>> staff = new ArrayList<>();
            if (house != null) {
                State.Community c = st.communities.get(st.nodes.get(house.roomId).communityId);
                String[][] onDuty = {{"r1", "王师傅", "值班维修工"}, {"r2", "赵管家", "值班管家"}};
                for (String[] p : onDuty) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("responserId", c.id + "-" + p[0]);
                    m.put("respName", p[1]);
                    m.put("respPosition", p[2]);
                    m.put("respPhone", c.sitePhone);
                    staff.add(m);
                }
            }
            return Login.boss(req, st, staff);
        });
        s.on(BOSS, "imapi/homeRepair/getDefaultHouse", (req, st, phone) -> {
            State.Membership house = defaultHouse(st, phone);
            if (house == null) {
                return Reply.bossError("100003", "请先认证房屋");
            }
            Records r = of(st);
            State.Node room = st.nodes.get(house.roomId);
            if (r.holiday.containsKey(room.communityId)) {
                return Reply.bossError("0", r.holiday.get(room.communityId));
            }
            if (r.cannotRepair.containsKey(room.communityId)) {
                return Reply.bossError("-1", r.cannotRepair.get(room.communityId));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("houseId", room.id);
            data.put("userName", house.name);
            data.put("userPhone", phone);
            data.put("assetName", st.communities.get(room.communityId).name + st.roomName(room.id));
            data.put("timeList", timeList(r));
            return Login.boss(req, st, data);
        });
        s.on(BOSS, "imapi/homeRepair/commitHomeRepair", (req, st) -> commit(req, st, "HOME_REPAIR"));
        s.on(BOSS, "imapi/publicRepair/addPublicRepair", (req, st) -> commit(req, st, "PUBLIC_REPAIR"));
        s.on(BOSS, "imapi/complaint/commitComplaint", (req, st) -> commit(req, st, "COMMUNITY_COMPLAINT"));
        s.on(BOSS, "homeRepair/listComplaintByPage", (req, st, phone) -> {
            String status = req.param("repairStatus");
            List<Map<String, Object>> all = new ArrayList<>();
            List<Record> records = new ArrayList<>(of(st).records);
            records.sort((a, b) -> Long.compare(b.created, a.created));
            for (Record rec : records) {
                if ("COMMUNITY_COMPLAINT".equals(rec.kind) && rec.phone.equals(phone)
                        && (status.isEmpty() || status.equals(rec.status))) {
                    all.add(complaintRecord(st, rec));
                }
            }
            int pageNum = Math.max(1, Integer.parseInt(req.param("pageNum")));
            int size = Math.max(1, Integer.parseInt(req.param("numPerPage")));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("totalCount", all.size());
            page.put("pageNum", pageNum);
            page.put("numPerPage", size);
            page.put("recordList", all.subList(Math.min(all.size(), (pageNum - 1) * size), Math.min(all.size(), pageNum * size)));
            return Login.boss(req, st, page);
        });
    }

    /** A new report of the given kind, or the error the app shows (113000 for a recent repeat). */
    static Reply commit(Req req, State st, String kind) {
        String phone = Login.phone(req, st);
        if (phone == null) {
            return Login.tokenError();
        }
        String[] type = leaf(kind, req.param("bizId"));
        if (type == null) {
            return Reply.bossError("100004", "请选择类型");
        }
        if (req.param("repairRemark").trim().isEmpty()) {
            return Reply.bossError("100005", "请填写描述");
        }
        String communityId = req.param("communityId");
        if (!st.communities.containsKey(communityId)) {
            return Reply.bossError("100006", "小区不存在");
        }
        Record rec = new Record();
        rec.kind = kind;
        rec.phone = phone;
        rec.communityId = communityId;
        rec.topBizId = type[0];
        rec.topBizName = type[1];
        rec.bizId = type[2];
        rec.bizName = type[3];
        rec.remark = req.param("repairRemark");
        rec.images = req.files.size();
        if ("HOME_REPAIR".equals(kind)) {
            rec.houseId = req.param("assetId");
            if (Community.membership(st.members, phone, rec.houseId) == null) {
                return Reply.bossError("100007", "房屋不存在");
            }
            rec.contact = req.param("repairContact");
            rec.contactPhone = req.param("repairPhone");
            rec.bookDate = req.param("bookDateStr");
            rec.time = req.param("time");
            boolean bookable = false;
            for (Map<String, Object> day : timeList(of(st))) {
                bookable |= day.get("bookDateStr").equals(rec.bookDate) && ((List<?>) day.get("bookTimeStrList")).contains(rec.time);
            }
            if (!bookable) {
                return Reply.bossError("100008", "预约时间不可用");
            }
        }
        Records r = of(st);
        long now = System.currentTimeMillis();
        if (!"true".equals(req.param("continueOrder"))) {
            for (Record old : r.records) {
                if (old.kind.equals(kind) && old.phone.equals(phone) && old.bizId.equals(rec.bizId)
                        && old.communityId.equals(communityId) && now - old.created < DUPLICATE_MS) {
                    return Reply.bossError("113000", "您近期已提交过相同的问题，是否继续提交？");
                }
            }
        }
        rec.created = now;
        rec.repairId = "r" + (r.records.size() + 1);
        rec.orderId = "o-" + rec.repairId;
        r.records.add(rec);
        String portal = "https://api.property-portal.example/imapi/h5/index.html?login=" + req.param("login")
                + "&orderId=" + rec.orderId + "&repairId=" + rec.repairId;
        if (!"COMMUNITY_COMPLAINT".equals(kind)) {
            State.Order order = new State.Order();
            order.orderId = rec.orderId;
            order.orderCode = "BX" + rec.repairId;
            order.phone = phone;
            order.communityId = communityId;
            order.orderType = kind;
            order.status = rec.status;
            order.repairId = rec.repairId;
            order.subType = rec.bizName;
            order.address = address(st, rec);
            order.time = time(now);
            st.orders.add(order);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("url", portal + ("HOME_REPAIR".equals(kind) ? "#!/home" : "PUBLIC_REPAIR".equals(kind) ? "#!/public" : "#!/complain"));
        return Login.boss(req, st, result);
    }

    static String address(State st, Record rec) {
        String name = st.communities.get(rec.communityId).name;
        return rec.houseId == null ? name : name + st.roomName(rec.houseId);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    static Map<String, Object> complaintRecord(State st, Record rec) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", rec.status);
        m.put("repairId", rec.repairId);
        m.put("orderId", rec.orderId);
        m.put("repairType", rec.kind);
        m.put("repairType2", rec.bizName);
        m.put("bizId", rec.bizId);
        m.put("bizName", rec.bizName);
        m.put("topBizId", rec.topBizId);
        m.put("topBizName", rec.topBizName);
        m.put("repairRemark", rec.remark);
        m.put("communityId", rec.communityId);
        m.put("communityName", st.communities.get(rec.communityId).name);
        m.put("address", address(st, rec));
        m.put("orderTime", time(rec.created));
        m.put("createTime", time(rec.created));
        return m;
    }
}
