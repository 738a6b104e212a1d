// Stand-in backend: bills, orders and payments, evaluation and the property team.
// The orders paid here are the state's (State.orders), made by what sells something (the fee page:
// Book.newOrder; express deliveries: Orders); the payment services' word that an order is paid
// arrives through Book.settle. Nothing here pays an order by itself, except one whose amount is zero.
package backend;

import static backend.BackendServer.VOLLEY;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Payment {

    /** One fee of a month's property bill. */
    public static class Fee {
        public String billType;
        public String contractNo;
        public String billDate;
        public String chargeItemName;
        public BigDecimal price;
    }

    public static class Bill {
        public String houseId;
        public YearMonth month;
        public boolean paid;
        public final List<Fee> fees = new ArrayList<>();
    }

    public static class Comment {
        public String phone;
        public String houseId;
        public String communityId;
        public YearMonth month;
        public int score;
        public boolean anonymous;
        public String leaveWord;
        public int photos;
    }

    public static class Staff {
        public String responserId;
        public String teamId;
        public String name;
        public String position;
        public String phone;
        public final Set<String> likedBy = new HashSet<>();
    }

    public static class Team {
        public String teamId;
        public String siteId;
        public String name;
        public final List<Staff> staff = new ArrayList<>();
    }

    /** This area's records of one server. */
    public static class Book {
        /** The channel each order was last asked to pay by (APP_WEIXIN_PAY / ALI_APP_PAY). */
        public final Map<String, String> payCodes = new LinkedHashMap<>();
        public final List<Bill> bills = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final Map<String, Team> teams = new LinkedHashMap<>();
        private final State st;
        private int nextOrder = 1;

        Book(State st) {
            this.st = st;
            for (State.Node room : st.nodes.values()) {
                if (!"HOUSE".equals(room.type)) {
                    continue;
                }
                for (String month : new String[]{"2024-11", "2024-12", "2025-01", "2025-02"}) {
                    Bill bill = new Bill();
                    bill.houseId = room.id;
                    bill.month = YearMonth.parse(month);
                    bill.paid = !"2025-02".equals(month);
                    bill.fees.add(fee(room.id, bill.month, "PROPERTY", "物业服务费", "120.00"));
                    bill.fees.add(fee(room.id, bill.month, "ENERGY", "公共能耗费", "15.50"));
                    bills.add(bill);
                }
            }
            for (State.Community c : st.communities.values()) {
                team(c.id, "客服中心", "王管家:客服主管", "赵小月:客服专员");
                team(c.id, "工程维修", "孙师傅:水电工", "周师傅:维修工", "吴师傅:电梯工");
            }
        }

        private static Fee fee(String houseId, YearMonth month, String type, String name, String price) {
            Fee f = new Fee();
            f.billType = type;
            f.contractNo = "HT-" + houseId;
            f.billDate = month.toString();
            f.chargeItemName = name;
            f.price = new BigDecimal(price);
            return f;
        }

        private void team(String siteId, String name, String... people) {
            Team t = new Team();
            t.teamId = siteId + "-t" + (teams.size() + 1);
            t.siteId = siteId;
            t.name = name;
            for (String person : people) {
                Staff s = new Staff();
                s.responserId = t.teamId + "-s" + (t.staff.size() + 1);
                s.teamId = t.teamId;
                s.name = person.split(":")[0];
                s.position = person.split(":")[1];
                s.phone = "1370000" + String.format("%04d", teams.size() * 10 + t.staff.size() + 1);
                t.staff.add(s);
            }
            teams.put(t.teamId, t);
        }

        /** An order to pay, as the page or service that sells it makes it. */
        public State.Order newOrder(String phone, String houseId, String orderType, String summoney) {
            State.Order o = new State.Order();
            o.orderId = "PO" + (100000 + nextOrder++);
            o.orderCode = "NO" + o.orderId;
            o.phone = phone;
            o.communityId = st.nodes.get(houseId).communityId;
            o.orderType = orderType;
            o.status = "WAITFORPAY";
            o.summoney = new BigDecimal(summoney).setScale(2).toPlainString();
            o.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            st.orders.add(o);
            return o;
        }

        /** The payment service's notice that the order is paid; a paid order stays paid. */
        public void settle(String orderId) {
            for (State.Order o : st.orders) {
                if (o.orderId.equals(orderId)) {
                    paid(o);
                }
            }
        }

        Staff staff(String responserId) {
            for (Team t : teams.values()) {
                for (Staff s : t.staff) {
                    if (s.responserId.equals(responserId)) {
                        return s;
                    }
                }
            }
            return null;
        }
    }

    private static final Map<State, Book> BOOKS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The records of the server that owns this state. */
    public static Book of(State st) {
        return BOOKS.computeIfAbsent(st, Book::new);
    }

    /** Whether the user has evaluated the community's property service this month (goHomePage's "comment"). */
    public static boolean commented(State st, String phone, String communityId) {
        for (Comment c : of(st).comments) {
            if (c.phone.equals(phone) && c.communityId.equals(communityId) && c.month.equals(YearMonth.now())) {
                return true;
            }
        }
        return false;
    }

    static void register(BackendServer s) {
        registerOrders(s);
        registerBills(s);
        registerEvaluation(s);
        registerTeam(s);
    }

    /** The caller's order, or null when it is unknown or someone else's. */
    private static State.Order order(Req req, State st, String phone) {
        for (State.Order o : st.orders) {
            if (o.orderId.equals(req.param("orderId")) && o.phone.equals(phone)) {
                return o;
            }
        }
        return null;
    }

    private static void paid(State.Order o) {
        o.isPaid = true;
        if ("WAITFORPAY".equals(o.status)) {
            o.status = "PROCESSING";
        }
    }

    /** A server token, when sent, must be the one this login was given. */
    private static boolean tokenOk(Req req, State st) {
        String token = req.param("token");
        return token.isEmpty() || token.equals(st.serverTokens.get(req.param("login")));
    }

    private static void registerOrders(BackendServer s) {
        s.on(VOLLEY, "imapi/order/app/getBill", (req, st) -> {
            String phone = Login.phone(req, st);
            if (phone == null || !tokenOk(req, st)) {
                return Login.tokenError();
            }
            State.Order o = order(req, st, phone);
            if (o == null) {
                return Reply.bossError("110001", "订单不存在");
            }
            Map<String, Object> bill = new LinkedHashMap<>();
            bill.put("quote", false);
            bill.put("discount", o.summoney);
            bill.put("summoney", o.summoney);
            bill.put("isPaid", o.isPaid);
            bill.put("orderType", o.orderType);
            bill.put("userMemo", "");
            return Reply.boss(bill);
        });
        s.on(VOLLEY, "imapi/app/pay/orderPayment.do", (req, st, phone) -> {
            State.Order o = order(req, st, phone);
            String payCode = req.param("payCode");
            if (o == null) {
                return Reply.bossError("110001", "订单不存在");
            }
            if (o.isPaid) {
                return Reply.bossError("110002", "订单已支付");
            }
            if (!payCode.equals("APP_WEIXIN_PAY") && !payCode.equals("ALI_APP_PAY")) {
                return Reply.bossError("110003", "不支持的支付方式");
            }
            if (new BigDecimal(o.summoney).signum() == 0) {
                paid(o);
                return Reply.bossError("100000001", "订单金额为0，已支付成功");
            }
            of(st).payCodes.put(o.orderId, payCode);
            // The nonce is the hex String.hashCode of order id plus pay code, so the same order
            // and channel always give the same value; WeChat Pay expects nonceStr to be a fresh
            // random string for each request.
            String nonce = Integer.toHexString((o.orderId + payCode).hashCode());
            if (payCode.equals("ALI_APP_PAY")) {
                // Alipay's app payment takes an order string signed by the merchant, with sign and
                // sign_type fields, among others; this string carries neither, and its biz_content
                // is not URL-encoded.
                return Reply.boss("app_id=2021000000000001&method=alipay.trade.app.pay&biz_content="
                        + "{\"out_trade_no\":\"" + o.orderId + "\",\"total_amount\":\"" + o.summoney
                        + "\"}&nonce=" + nonce);
            }
            Map<String, Object> wx = new LinkedHashMap<>();
            wx.put("appId", "wx0000000000000001");
            wx.put("partnerId", "1900000001");
            // WeChat Pay issues the prepay id from its own order API; here it is built locally
            // from the order id, so no payment service knows this order.
            wx.put("prepayId", "wx" + o.orderId);
            wx.put("packageValue", "Sign=WXPay");
            wx.put("nonceStr", nonce);
            wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay signs the payment parameters with the merchant's key (MD5, HMAC-SHA256 or
            // RSA); this sign is only the upper-cased hex hash of prepay id and nonce, so it
            // matches no real signature.
            wx.put("sign", Integer.toHexString(("wx" + o.orderId + nonce).hashCode()).toUpperCase());
            return Reply.boss(wx);
        });
        s.on(VOLLEY, "imapi/app/pay/toSuccessPage", (req, st) -> {
            String phone = Login.phone(req, st);
            if (phone == null || req.param("token").isEmpty() || !tokenOk(req, st)) {
                return Login.tokenError();
            }
            State.Order o = order(req, st, phone);
            if (o == null || !o.isPaid) {
                return Reply.bossError("110004", "订单未支付");
            }
            return Reply.boss(Map.of("order_url", orderUrl(o)));
        });
        s.on(VOLLEY, "imapi/app/pay/payMark", (req, st, phone) -> {
            State.Order o = order(req, st, phone);
            if (o == null) {
                return Reply.bossError("110001", "订单不存在");
            }
            State.Community c = st.communities.get(o.communityId);
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("isPaidMark", o.isPaid);
            mark.put("paySuccessMsg", o.isPaid ? "支付成功，共支付" + o.summoney + "元" : "");
            mark.put("siteContactPhone", c == null ? "" : c.sitePhone);
            mark.put("orderUrl", orderUrl(o));
            return Reply.boss(mark);
        });
    }

    private static String orderUrl(State.Order o) {
        return "/imapi/h5/index.html?login=[login]&orderId=" + o.orderId + "&version=[version]#!/orderInfo";
    }

    /** The house, when the caller lives there. */
    private static boolean livesIn(State st, String phone, String houseId) {
        return Community.membership(st.members, phone, houseId) != null;
    }

    private static void registerBills(BackendServer s) {
        s.on(VOLLEY, "imapi/fee/getHistoryBill", (req, st, phone) -> {
            String houseId = req.param("houseID");
            if (!livesIn(st, phone, houseId)) {
                return Reply.bossError("110010", "无权查看该房屋的账单");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Bill b : of(st).bills) {
                if (b.houseId.equals(houseId) && b.paid) {
                    Map<String, Object> m = month(b);
                    m.put("year", b.month.getYear());
                    m.put("month", b.month.getMonthValue());
                    m.put("status", "PAID");
                    list.add(0, m);
                }
            }
            return Reply.boss(list);
        });
        s.on(VOLLEY, "imapi/fee/getMonthBillDetail", (req, st, phone) -> {
            String houseId = req.param("houseID");
            if (!livesIn(st, phone, houseId)) {
                return Reply.bossError("110010", "无权查看该房屋的账单");
            }
            for (Bill b : of(st).bills) {
                if (b.houseId.equals(houseId) && chargeDate(b).equals(req.param("shouldChargeDate"))) {
                    Map<String, Object> m = month(b);
                    m.put("feeItemlVOs", b.paid ? List.of() : b.fees);
                    return Reply.boss(m);
                }
            }
            return Reply.bossError("110011", "账单不存在");
        });
    }

    private static String chargeDate(Bill b) {
        return String.format("%d%02d", b.month.getYear(), b.month.getMonthValue());
    }

    /** A month's bill in the shape of the app's PaidBillBean / PropertyMonthItem. */
    private static Map<String, Object> month(Bill b) {
        BigDecimal total = BigDecimal.ZERO;
        for (Fee f : b.fees) {
            total = total.add(f.price);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("houseID", b.houseId);
        m.put("shouldChargeDate", chargeDate(b));
        m.put("statusDesc", b.paid ? "已缴费" : "未缴费");
        m.put("totalCost", total);
        m.put("unPaidCost", b.paid ? BigDecimal.ZERO : total);
        m.put("paidFeeItemlVOs", b.paid ? b.fees : List.of());
        return m;
    }

    private static void registerEvaluation(BackendServer s) {
        s.on(VOLLEY, "imapi/property/commitComment", (req, st, phone) -> {
            String houseId = req.param("houseId");
            if (!livesIn(st, phone, houseId)) {
                return Reply.bossError("110020", "请先认证房屋");
            }
            int score = req.param("score").matches("[1-5]") ? Integer.parseInt(req.param("score")) : 0;
            if (score == 0 || req.param("leaveWord").length() > 200 || req.files.size() > 4) {
                return Reply.bossError("110021", "评价内容不正确");
            }
            String communityId = st.nodes.get(houseId).communityId;
            if (commented(st, phone, communityId)) {
                return Reply.bossError("110022", "一个月内只能评价一次");
            }
            Comment c = new Comment();
            c.phone = phone;
            c.houseId = houseId;
            c.communityId = communityId;
            c.month = YearMonth.now();
            c.score = score;
            c.anonymous = Boolean.parseBoolean(req.param("isAnonymous"));
            c.leaveWord = req.param("leaveWord");
            c.photos = req.files.size();
            of(st).comments.add(c);
            return Reply.boss(null);
        });
    }

    private static Map<String, Object> member(Staff s, String phone) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("responserId", s.responserId);
        m.put("respName", s.name);
        m.put("respPhone", s.phone);
        m.put("respPosition", s.position);
        m.put("respposition", s.position);
        m.put("numberOfLike", s.likedBy.size());
        m.put("isClickLike", s.likedBy.contains(phone));
        m.put("extUrl", "");
        m.put("url", "");
        return m;
    }

    private static <T> List<T> page(List<T> all, Req req) {
        int per = Math.max(1, Integer.parseInt(req.param("numPerPage").isEmpty() ? "10" : req.param("numPerPage")));
        int from = Math.max(0, (Integer.parseInt(req.param("pageNum").isEmpty() ? "1" : req.param("pageNum")) - 1) * per);
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + per));
    }

    private static void registerTeam(BackendServer s) {
        s.on(VOLLEY, "imapi/team/listTeamAndMembers", (req, st, phone) -> {
            List<Map<String, Object>> teams = new ArrayList<>();
            for (Team t : of(st).teams.values()) {
                if (t.siteId.equals(req.param("communityId"))) {
                    List<Map<String, Object>> members = new ArrayList<>();
                    for (Staff m : t.staff) {
                        members.add(member(m, phone));
                    }
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("teamId", t.teamId);
                    info.put("siteId", t.siteId);
                    info.put("teamName", t.name);
                    info.put("memberCount", t.staff.size());
                    info.put("members", members);
                    teams.add(info);
                }
            }
            return Reply.boss(page(teams, req));
        });
        s.on(VOLLEY, "imapi/responser/listAllResponserBySiteId", (req, st, phone) -> {
            Team t = of(st).teams.get(req.param("teamId"));
            if (t == null || !t.siteId.equals(req.param("siteId"))) {
                return Reply.bossError("110030", "团队不存在");
            }
            List<Map<String, Object>> staff = new ArrayList<>();
            for (Staff m : t.staff) {
                staff.add(member(m, phone));
            }
            Map<String, Object> pageData = new LinkedHashMap<>();
            pageData.put("totalCount", staff.size());
            pageData.put("recordList", page(staff, req));
            return Reply.boss(pageData);
        });
        s.on(VOLLEY, "imapi/responser/likeResponser", (req, st, phone) -> {
            Staff m = of(st).staff(req.param("responserId"));
            if (m == null) {
                return Reply.bossError("110031", "人员不存在");
            }
            if (Boolean.parseBoolean(req.param("isLike"))) {
                m.likedBy.add(phone);
            } else {
                m.likedBy.remove(phone);
            }
            return Reply.boss(Map.of("total", m.likedBy.size()));
        });
    }
}
