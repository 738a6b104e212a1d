// Stand-in backend: the orders tab, parcels, delivery addresses and parking places.
package backend;

import static backend.BackendServer.BOSS;
import static backend.BackendServer.VOLLEY;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Orders {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The express station delivers and picks up in these windows (start hours, two hours each). */
    static final int[] WINDOWS = {9, 11, 13};

    /** A parcel at a community's express station: STORAGE (waiting), APPOINTMENT (delivery booked) or SIGNED. */
    public static class Parcel {
        public String id;
        public String phone;
        public String communityId;
        public String expressName;
        public String bill;
        public String status;
        public String time;
        public String charge = "2.00";
    }

    /** A delivery address of a user. */
    public static class Address {
        public String id;
        public String phone;
        public String userName;
        public String userPhone;
        public String communityId;
        public String dscd;
        public String address;
        public boolean isDefault;
    }

    /** A parking place of a community's car park: FOR_RENT, or HAS_RENT by a renter. */
    public static class Place {
        public String id;
        public String name;
        public String floorId;
        public String floorName;
        public String communityId;
        public String status;
        public String renter;
        public String carCardNo;
        public String plateNo;
        public String chargeableEndTime;
    }

    /** This area's records of one server. */
    public static class Records {
        public final List<Parcel> parcels = new ArrayList<>();
        public final List<Address> addresses = new ArrayList<>();
        /** Each user's own address (community and detail), by phone. */
        public final Map<String, Map<String, Object>> myAddress = new HashMap<>();
        public final List<Place> places = new ArrayList<>();
        /** Communities whose express station delivers to the door. */
        public final List<String> doorDelivery = new ArrayList<>(Arrays.asList("c1"));
        public final List<String> remarks = new ArrayList<>(Arrays.asList("易碎物品", "需要纸箱", "大件物品", "文件"));
        /** What each user's last getOrderInfo priced (its id list, then the parcels): what a booking books. */
        final Map<String, Object[]> pricing = new HashMap<>();
        /** The clock of the booking slots and order times. */
        public Clock clock = Clock.systemDefaultZone();
        int next = 1;

        String nextId(String prefix) {
            return prefix + next++;
        }
    }

    private static final Map<State, Records> RECORDS = new WeakHashMap<>();

    public static synchronized Records records(State st) {
        return RECORDS.computeIfAbsent(st, Orders::seed);
    }

    private static Records seed(State st) {
        Records r = new Records();
        parcel(r, "13800000001", "c1", "顺丰速运", "SF1001", "STORAGE");
        parcel(r, "13800000001", "c1", "中通快递", "ZT2002", "STORAGE");
        parcel(r, "13800000001", "c1", "圆通速递", "YT3003", "SIGNED");
        parcel(r, "13800000002", "c2", "韵达快递", "YD4004", "STORAGE");
        Address a = new Address();
        a.id = r.nextId("a");
        a.phone = "13800000001";
        a.userName = "张业主";
        a.userPhone = "13800000001";
        a.communityId = "c1";
        a.dscd = "330106";
        a.address = "1幢1单元101室";
        a.isDefault = true;
        r.addresses.add(a);
        place(r, "c1", "B1", "B1-001", null);
        place(r, "c1", "B1", "B1-002", "13800000001");
        place(r, "c1", "B2", "B2-001", null);
        place(r, "c1", "B2", "B2-002", "13800000002");
        return r;
    }

    public static Parcel parcel(Records r, String phone, String communityId, String express, String bill, String status) {
        Parcel p = new Parcel();
        p.id = r.nextId("p");
        p.phone = phone;
        p.communityId = communityId;
        p.expressName = express;
        p.bill = bill;
        p.status = status;
        p.time = LocalDateTime.now(r.clock).format(TIME);
        r.parcels.add(p);
        return p;
    }

    private static void place(Records r, String communityId, String floor, String name, String renter) {
        Place p = new Place();
        p.id = communityId + "-car-" + name;
        p.name = name;
        p.floorId = communityId + "-car-" + floor;
        p.floorName = floor + "层";
        p.communityId = communityId;
        p.status = renter == null ? "FOR_RENT" : "HAS_RENT";
        p.renter = renter;
        if (renter != null) {
            p.carCardNo = "C" + name.replace("-", "");
            p.plateNo = "浙A" + name.replace("-", "").substring(1) + "8";
            p.chargeableEndTime = "2030-12-31";
        }
        r.places.add(p);
    }

    static void register(BackendServer s) {
        registerOrders(s);
        registerParcels(s);
        registerSending(s);
        registerAddresses(s);
        registerCarPark(s);
    }

    /** Signed-in requests only: the endpoint gets the user's phone. */
    interface UserEndpoint {
        Reply handle(Req req, State st, Records r, String phone);
    }

    private static void on(BackendServer s, String host, String path, UserEndpoint e) {
        s.on(host, path, (req, st, phone) -> e.handle(req, st, records(st), phone));
    }

    // ---- the orders tab and the express orders

    private static void registerOrders(BackendServer s) {
        on(s, BOSS, "imapi/homeRepair/myOrderList", (req, st, r, phone) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Order o : newestFirst(st, phone)) {
                if (matches(req.param("repairType"), o.orderType) && matches(req.param("repairStatus"), o.status)) {
                    list.add(repairEntity(o));
                }
            }
            return Login.boss(req, st, page(list, req));
        });
        on(s, BOSS, "imapi/homeRepair/listHomeAndPublicRepairByPage", (req, st, r, phone) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Order o : newestFirst(st, phone)) {
                boolean repair = "HOME_REPAIR".equals(o.orderType) || "PUBLIC_REPAIR".equals(o.orderType);
                if (repair && matches(req.param("repairType"), o.orderType) && matches(req.param("repairStatus"), o.status)
                        && matches(req.param("isComment"), String.valueOf(o.isComment))) {
                    list.add(repairEntity(o));
                }
            }
            return Login.boss(req, st, page(list, req));
        });
        on(s, VOLLEY, "gtw/order/app/myOrderList", (req, st, r, phone) -> {
            String type = req.param("orderType");
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Order o : newestFirst(st, phone)) {
                boolean express = "EXPRESS_APPOINTMENT".equals(o.orderType) || "EXPRESS_SEND".equals(o.orderType);
                // A category's bizId is its order type in lower case, dashed ("express-send": EXPRESS_SEND).
                if (("EXPRESS".equals(type) ? express : matches(type, o.orderType))
                        && matches(req.param("bizId"), o.orderType.toLowerCase().replace('_', '-'))) {
                    list.add(orderListItem(o));
                }
            }
            return Reply.boss(page(list, req));
        });
    }

    private static List<State.Order> newestFirst(State st, String phone) {
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : st.orders) {
            if (phone.equals(o.phone)) {
                list.add(0, o);
            }
        }
        return list;
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    /** One page ({totalCount, pageNum, numPerPage, recordList}) of pageNum (from 1) and numPerPage. */
    private static Map<String, Object> page(List<?> all, Req req) {
        int size = req.param("numPerPage").isEmpty() ? 10 : Integer.parseInt(req.param("numPerPage"));
        int num = req.param("pageNum").isEmpty() ? 1 : Integer.parseInt(req.param("pageNum"));
        int from = Math.min(all.size(), Math.max(0, (num - 1) * size));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("totalCount", all.size());
        page.put("pageNum", num);
        page.put("numPerPage", size);
        page.put("recordList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return page;
    }

    private static Map<String, Object> repairEntity(State.Order o) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("status", o.status);
        e.put("orderId", o.orderId);
        e.put("orderCode", o.orderCode);
        e.put("repairType", o.orderType);
        e.put("repairType2", o.subType);
        e.put("orderTime", o.time);
        e.put("summoney", o.summoney);
        e.put("repairTime", o.time);
        e.put("repairId", o.repairId);
        e.put("address", o.address);
        e.put("serviceCategoryName", o.subType);
        e.put("isComment", o.isComment);
        return e;
    }

    private static final Map<String, String> STATUS = Map.of("WAITFORPAY", "待支付", "WAIT_FOR_PROCESS", "待受理",
            "PROCESSING", "处理中", "COMPLETED", "订单完成", "CANCEL", "已取消");

    private static Map<String, Object> orderListItem(State.Order o) {
        boolean priced = Double.parseDouble(o.summoney) > 0;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("orderId", o.orderId);
        e.put("title", "EXPRESS_SEND".equals(o.orderType) ? "寄件" : "送件上门");
        e.put("orderName", o.subType);
        e.put("showOrderName", !priced);
        e.put("price", o.summoney);
        e.put("orderTime", o.time);
        e.put("statusDesc", STATUS.getOrDefault(o.status, o.status));
        e.put("statusDescColor", "WAITFORPAY".equals(o.status) ? "#FF7F00" : "#666666");
        e.put("iconUrl", "");
        e.put("orderUrl", orderUrl(o));
        List<Map<String, Object>> buttons = new ArrayList<>();
        if (priced && !o.isPaid) {
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("action", "NATIVE_TO_PAY");
            pay.put("paramter", "{\"orderId\":\"" + o.orderId + "\"}");
            pay.put("title", "去支付");
            buttons.add(pay);
        }
        e.put("buttonList", buttons);
        return e;
    }

    static String orderUrl(State.Order o) {
        return "/imapi/h5/index.html?orderId=" + o.orderId + ("EXPRESS_SEND".equals(o.orderType) ? "#!/orderInfo" : "#!/cROrder");
    }

    private static State.Order order(State st, Records r, String phone, String communityId, String type, String status,
                                     String summoney, String subType, String address) {
        State.Order o = new State.Order();
        o.orderId = r.nextId("EX");
        o.orderCode = "NO" + o.orderId;
        o.phone = phone;
        o.communityId = communityId;
        o.orderType = type;
        o.status = status;
        o.summoney = summoney;
        o.subType = subType;
        o.address = address;
        o.time = LocalDateTime.now(r.clock).format(TIME);
        st.orders.add(o);
        return o;
    }

    // ---- parcels and the delivery to the door

    private static void registerParcels(BackendServer s) {
        on(s, BOSS, "gtw/expressUserController/findExpressCount", (req, st, r, phone) -> {
            int waiting = 0;
            for (Parcel p : r.parcels) {
                if (p.phone.equals(phone) && p.communityId.equals(req.param("communityId")) && "STORAGE".equals(p.status)) {
                    waiting++;
                }
            }
            return Login.boss(req, st, Map.of("pkgReceivePageTotal", waiting));
        });
        on(s, VOLLEY, "gtw/expressUserController/findExpressCollection", (req, st, r, phone) -> {
            String type = req.param("type");
            List<Map<String, Object>> list = new ArrayList<>();
            int signed = 0;
            int unsigned = 0;
            for (int i = r.parcels.size() - 1; i >= 0; i--) {
                Parcel p = r.parcels.get(i);
                if (!p.phone.equals(phone) || !p.communityId.equals(req.param("communityId"))) {
                    continue;
                }
                boolean isSigned = "SIGNED".equals(p.status);
                signed += isSigned ? 1 : 0;
                unsigned += isSigned ? 0 : 1;
                if ("ALL".equals(type) || "SIGNED".equals(type) == isSigned) {
                    list.add(parcelItem(p));
                }
            }
            Map<String, Object> page = page(list, req);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("pageBean", page);
            result.put("flag", true);
            result.put("allPageTotal", list.size());
            result.put("signedPageTotal", signed);
            result.put("unsignedPageTotal", unsigned);
            boolean door = r.doorDelivery.contains(req.param("communityId"));
            result.put("enableAppointment", door);
            result.put("unableAppointmentTip", door ? "" : "本网点暂不提供送件上门服务还得辛苦您来取哦");
            return Reply.boss(result);
        });
        on(s, VOLLEY, "gtw/express/client/getOrderInfo", (req, st, r, phone) -> {
            String ids = req.param("sendPkgIdArr").replaceFirst("^-", "");
            List<String> named = ids.isEmpty() ? List.of() : Arrays.asList(ids.split(","));
            boolean allBut = "true".equals(req.param("selected"));
            List<Parcel> chosen = new ArrayList<>();
            for (Parcel p : r.parcels) {
                if (p.phone.equals(phone) && "STORAGE".equals(p.status) && named.contains(p.id) != allBut) {
                    chosen.add(p);
                }
            }
            if (chosen.isEmpty()) {
                return Reply.bossError("120001", "请选择要送件上门的包裹");
            }
            r.pricing.put(phone, new Object[] {ids, chosen});
            List<Map<String, Object>> vos = new ArrayList<>();
            double total = 0;
            for (Parcel p : chosen) {
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("expressName", p.expressName);
                vo.put("bill", p.bill);
                vo.put("charge", p.charge);
                vos.add(vo);
                total += Double.parseDouble(p.charge);
            }
            Map<String, Object> info = bookTime(r);
            info.put("pkgReceiveVO2s", vos);
            info.put("realPrice", String.format("%.2f", total));
            info.put("summoney", String.format("%.2f", total));
            return Reply.boss(info);
        });
        on(s, VOLLEY, "gtw/express/client/generatePkgBookOrder", (req, st, r, phone) -> {
            Object[] pricing = r.pricing.get(phone);
            if (pricing == null || !pricing[0].equals(req.param("sendPkgIdArr"))) {
                return Reply.bossError("120002", "订单信息已失效，请重新选择包裹");
            }
            if (!bookable(r, req.param("bookDate"), req.param("bookTimeLine"))) {
                return Reply.bossError("120003", "该时间段不可预约，请重新选择");
            }
            @SuppressWarnings("unchecked")
            List<Parcel> parcels = (List<Parcel>) pricing[1];
            double total = 0;
            List<String> bills = new ArrayList<>();
            for (Parcel p : parcels) {
                if (!"STORAGE".equals(p.status)) {
                    return Reply.bossError("120002", "订单信息已失效，请重新选择包裹");
                }
                total += Double.parseDouble(p.charge);
                bills.add(p.bill);
            }
            r.pricing.remove(phone);
            for (Parcel p : parcels) {
                p.status = "APPOINTMENT";
            }
            // The parcels go to the user's default house when it is in their community.
            String communityId = parcels.get(0).communityId;
            State.Membership home = Repair.defaultHouse(st, phone);
            boolean atHome = home != null && st.nodes.get(home.roomId).communityId.equals(communityId);
            State.Order o = order(st, r, phone, communityId, "EXPRESS_APPOINTMENT", "WAITFORPAY", String.format("%.2f", total),
                    String.join(",", bills), st.communities.get(communityId).name + (atHome ? st.roomName(home.roomId) : ""));
            if (total == 0) {
                // Nothing to pay: the order is done and the app opens its page (the error's message).
                o.isPaid = true;
                o.status = "PROCESSING";
                return Reply.bossError("100000001", orderUrl(o));
            }
            return Reply.boss(Map.of("orderId", o.orderId));
        });
    }

    private static Map<String, Object> parcelItem(Parcel p) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("pkgReceiveId", p.id);
        e.put("expressName", p.expressName);
        e.put("bill", p.bill);
        e.put("status", p.status);
        e.put("statusType", "SIGNED".equals(p.status) ? "已签收" : "APPOINTMENT".equals(p.status) ? "已预约送件" : "待签收");
        e.put("explain", "SIGNED".equals(p.status) ? "包裹已签收" : "请凭取件码到驿站领取");
        e.put("time", p.time);
        e.put("charge", p.charge);
        e.put("imgUrl", "");
        e.put("url", "/imapi/h5/index.html?pkgReceiveId=" + p.id + "#!/pkgDetail");
        e.put("notSelectExpress", false);
        // Waiting parcels come selected, as the list's "select all" starts checked.
        e.put("selected", "STORAGE".equals(p.status));
        return e;
    }

    /** The windows still open today ("0900-1100"); none once the last has started. */
    private static List<String> openWindows(Records r) {
        int hour = LocalDateTime.now(r.clock).getHour();
        List<String> open = new ArrayList<>();
        for (int start : WINDOWS) {
            if (start > hour) {
                open.add(String.format("%02d00-%02d00", start, start + 2));
            }
        }
        return open;
    }

    /** {bookDate, orderTimeLine, dateTimeList:[{bookDateStr, bookTimeStrList}]}: today's open windows. */
    private static Map<String, Object> bookTime(Records r) {
        String today = LocalDateTime.now(r.clock).toLocalDate().toString();
        List<String> open = openWindows(r);
        List<Map<String, Object>> dates = new ArrayList<>();
        if (!open.isEmpty()) {
            Map<String, Object> date = new LinkedHashMap<>();
            date.put("bookDateStr", today);
            date.put("bookTimeStrList", open);
            dates.add(date);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bookDate", today);
        info.put("orderTimeLine", open);
        info.put("dateTimeList", dates);
        return info;
    }

    private static boolean bookable(Records r, String date, String window) {
        return LocalDateTime.now(r.clock).toLocalDate().toString().equals(date) && openWindows(r).contains(window);
    }

    // ---- sending a parcel

    private static void registerSending(BackendServer s) {
        on(s, VOLLEY, "gtw/send/userInfoNotes", (req, st, r, phone) -> {
            List<Map<String, Object>> notes = new ArrayList<>();
            for (String name : r.remarks) {
                notes.add(Map.of("remarkName", name, "select", false));
            }
            return Reply.boss(Map.of("remerkInfos", notes));
        });
        on(s, VOLLEY, "gtw/send/getBookTime", (req, st, r, phone) -> Reply.boss(bookTime(r)));
        on(s, VOLLEY, "gtw/send/sendShippment", (req, st, r, phone) -> {
            String communityId = senderCommunity(st, r, phone, req.param("addressId"));
            if (communityId == null) {
                return Reply.bossError("120004", "寄件地址不存在");
            }
            if (req.param("contact").isBlank() || req.param("contactPhone").isBlank()) {
                return Reply.bossError("120005", "请填写寄件人信息");
            }
            if (!bookable(r, req.param("bookDate"), req.param("bookTime"))) {
                return Reply.bossError("120003", "该时间段不可预约，请重新选择");
            }
            State.Order o = order(st, r, phone, communityId, "EXPRESS_SEND", "WAIT_FOR_PROCESS", "0",
                    req.param("remark"), req.param("contactAddress"));
            // The app opens the order's page: a plain relative URL, not JSON.
            return Reply.boss(orderUrl(o));
        });
    }

    /** The community of one of the user's addresses or houses, or null. */
    private static String senderCommunity(State st, Records r, String phone, String id) {
        for (Address a : r.addresses) {
            if (a.phone.equals(phone) && a.id.equals(id)) {
                return a.communityId;
            }
        }
        return Community.membership(st.members, phone, id) == null ? null : st.nodes.get(id).communityId;
    }

    // ---- delivery addresses and the user's own address

    private static void registerAddresses(BackendServer s) {
        on(s, VOLLEY, "imapi/userAddressController/getDefaultUserAddress", (req, st, r, phone) -> {
            for (Address a : r.addresses) {
                if (a.phone.equals(phone) && a.isDefault) {
                    return Reply.boss(houseInfo(st, a));
                }
            }
            return Reply.boss(null);
        });
        on(s, VOLLEY, "imapi/userAddressController/createUserAddress", (req, st, r, phone) -> {
            State.Community c = st.communities.get(req.param("communityId"));
            if (req.param("userName").isBlank() || !req.param("userPhone").matches("1\\d{10}")
                    || c == null || req.param("address").isBlank()) {
                return Reply.bossError("120006", "地址信息不完整");
            }
            Address a = null;
            if (!req.param("id").isEmpty()) {
                for (Address each : r.addresses) {
                    if (each.phone.equals(phone) && each.id.equals(req.param("id"))) {
                        a = each;
                    }
                }
                if (a == null) {
                    return Reply.bossError("120007", "地址不存在");
                }
            } else {
                a = new Address();
                a.id = r.nextId("a");
                a.phone = phone;
                r.addresses.add(a);
            }
            a.userName = req.param("userName");
            a.userPhone = req.param("userPhone");
            a.communityId = c.id;
            a.dscd = req.param("dscd");
            a.address = req.param("address");
            a.isDefault = "1".equals(req.param("isDefault"));
            if (a.isDefault) {
                for (Address other : r.addresses) {
                    other.isDefault = other == a || !other.phone.equals(phone) && other.isDefault;
                }
            }
            return Reply.boss(Map.of("id", a.id));
        });
        on(s, VOLLEY, "imapi/userAddressController/deleteUserAddress", (req, st, r, phone) -> {
            boolean removed = r.addresses.removeIf(a -> a.phone.equals(phone) && a.id.equals(req.param("id")));
            return removed ? Reply.boss(null) : Reply.bossError("120007", "地址不存在");
        });
        on(s, VOLLEY, "imapi/user/saveUserAddress", (req, st, r, phone) -> {
            State.Community c = st.communities.get(req.param("communityId"));
            if (c == null || req.param("address").isBlank()) {
                return Reply.bossError("120006", "地址信息不完整");
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("communityId", c.id);
            a.put("communityName", c.name);
            a.put("cityId", c.cityId);
            a.put("cityName", st.cities.get(c.cityId));
            a.put("districtId", req.param("districtId"));
            a.put("address", req.param("address"));
            a.put("fullAddress", st.cities.get(c.cityId) + c.name + req.param("address"));
            r.myAddress.put(phone, a);
            return Reply.boss(null);
        });
        on(s, VOLLEY, "imapi/user/getListAddress", (req, st, r, phone) -> Reply.boss(r.myAddress.get(phone)));
    }

    /** The user's delivery addresses as rows of the houses list (not houses: isHouse false). */
    static List<Map<String, Object>> deliveryAddresses(State st, String phone) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Address a : records(st).addresses) {
            if (a.phone.equals(phone)) {
                Map<String, Object> row = houseInfo(st, a);
                row.put("isHouse", false);
                row.put("userIdentity", "OTHER");
                rows.add(row);
            }
        }
        return rows;
    }

    /** An address in the shape of the app's HouseInfoObject (assetId is the address id). */
    private static Map<String, Object> houseInfo(State st, Address a) {
        State.Community c = st.communities.get(a.communityId);
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("assetId", a.id);
        h.put("assetName", c.name + a.address);
        h.put("address", a.address);
        h.put("communityId", c.id);
        h.put("communityName", c.name);
        h.put("cityId", c.cityId);
        h.put("cityName", st.cities.get(c.cityId));
        h.put("dscd", a.dscd);
        h.put("userName", a.userName);
        h.put("userPhone", a.userPhone);
        h.put("isDefault", a.isDefault);
        return h;
    }

    // ---- parking places

    private static void registerCarPark(BackendServer s) {
        on(s, VOLLEY, "gtw/carbarn/getCarbarnTreeForC", (req, st, r, phone) -> {
            boolean payable = "true".equals(req.param("canPayBill"));
            List<Place> places = new ArrayList<>();
            for (Place p : r.places) {
                boolean wanted = payable ? "HAS_RENT".equals(p.status) && phone.equals(p.renter) : p.status.equals(req.param("status"));
                if (wanted && p.communityId.equals(req.param("communityId")) && p.name.contains(req.param("houseNameLike"))) {
                    places.add(p);
                }
            }
            if (!"true".equals(req.param("isTree"))) {
                List<Map<String, Object>> flat = new ArrayList<>();
                for (Place p : places) {
                    flat.add(placeInfo(p));
                }
                return Reply.boss(flat);
            }
            Map<String, Map<String, Object>> floors = new LinkedHashMap<>();
            for (Place p : places) {
                Map<String, Object> floor = floors.computeIfAbsent(p.floorId, id -> {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("houseId", id);
                    f.put("houseName", p.floorName);
                    f.put("parentId", p.communityId);
                    f.put("parentResName", st.communities.get(p.communityId).name);
                    f.put("leafList", new ArrayList<Map<String, Object>>());
                    return f;
                });
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> leaves = (List<Map<String, Object>>) floor.get("leafList");
                leaves.add(placeInfo(p));
            }
            return Reply.boss(new ArrayList<>(floors.values()));
        });
    }

    private static Map<String, Object> placeInfo(Place p) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("houseId", p.id);
        e.put("houseName", p.floorName + p.name);
        e.put("resName", p.name);
        e.put("parentId", p.floorId);
        e.put("parentResName", p.floorName);
        e.put("carCardNo", p.carCardNo);
        e.put("chargeableEndTime", p.chargeableEndTime);
        e.put("plateNo", p.plateNo);
        return e;
    }
}
