// Stand-in backend: the user centre: name, photo (uploaded and served), unpaid total, coupons,
// invite codes.
package backend;

import static backend.BackendServer.BOSS;
import static backend.BackendServer.VOLLEY;

import backend.BackendServer.Reply;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UserCenter {
    private static final Map<State, UserCenter> RECORDS = Collections.synchronizedMap(new WeakHashMap<>());

    /** A coupon sent to a user for a community. */
    public static class Coupon {
        public String couponId;
        public String phone;
        public String communityId;
        public String couponName;
        public BigDecimal amount;
        public boolean expired;
    }

    public final List<Coupon> coupons = new ArrayList<>();
    /** The invite code each user bound (by phone), and the device it was bound from. */
    public final Map<String, String> boundCodes = new HashMap<>();
    public final Map<String, String> boundDevices = new HashMap<>();
    /** When each user bound the code, by phone. */
    public final Map<String, String> boundTimes = new HashMap<>();
    /** Uploaded photos by id ("u1-1"). */
    final Map<String, byte[]> photos = new HashMap<>();

    /** The user-centre records of a server's state. */
    public static UserCenter of(State st) {
        return RECORDS.computeIfAbsent(st, UserCenter::new);
    }

    private UserCenter(State st) {
        coupon("13800000001", "c1", "物业费抵扣券", "20", false);
        coupon("13800000001", "c1", "洗车券", "15", false);
        coupon("13800000001", "c1", "快递券", "5", true);
        coupon("13800000002", "c2", "物业费抵扣券", "20", false);
    }

    /** Sends a user a coupon for a community. */
    public void coupon(String phone, String communityId, String name, String amount, boolean expired) {
        Coupon c = new Coupon();
        c.couponId = "cp" + (coupons.size() + 1);
        c.phone = phone;
        c.communityId = communityId;
        c.couponName = name;
        c.amount = new BigDecimal(amount);
        c.expired = expired;
        coupons.add(c);
    }

    /** The code a user gives others to bind. */
    public static String selfCode(State.User user) {
        return String.format("YQ%04d", Integer.parseInt(user.userId.substring(1)));
    }

    /** The invite codes the user centre shows (userCenter). */
    static void putCodes(State st, State.User user, Map<String, Object> info) {
        info.put("invitationCode", of(st).boundCodes.get(user.phone));
        info.put("selfInvitationCode", selfCode(user));
    }

    static void register(BackendServer s) {
        s.on(BOSS, "imapi/user/uploadUserPhoto", (req, st, phone) -> {
            byte[] photo = req.files.get("file1");
            if (photo == null || photo.length < 4 || (photo[0] & 0xff) != 0xff || (photo[1] & 0xff) != 0xd8) {
                return Reply.bossError("110101", "请上传JPG格式的图片");
            }
            State.User user = st.users.get(phone);
            UserCenter uc = of(st);
            String id = user.userId + "-" + (uc.photos.size() + 1);
            uc.photos.put(id, photo);
            user.photoUrl = "https://" + BOSS + "/files/photo?id=" + id;
            return Login.boss(req, st, Map.of("photoUrl", user.photoUrl));
        });
        s.on(BOSS, "files/photo", (req, st) -> {
            byte[] photo = of(st).photos.get(req.param("id"));
            return photo == null ? Reply.status(404, "no photo") : Reply.png(photo);
        });
        s.on(BOSS, "imapi/user/updataUserName", (req, st, phone) -> {
            String name = req.param("userName").trim();
            if (name.isEmpty() || name.length() > 20) {
                return Reply.bossError("110102", "姓名须为1到20个字");
            }
            st.users.get(phone).name = name;
            return Login.boss(req, st, Map.of("userName", name));
        });
        s.on(BOSS, "imapi/user/saveInvitationCode", (req, st, phone) -> {
            UserCenter uc = of(st);
            String code = req.param("invitationCode").trim().toUpperCase();
            State.User inviter = null;
            for (State.User u : st.users.values()) {
                if (selfCode(u).equals(code)) {
                    inviter = u;
                }
            }
            if (uc.boundCodes.containsKey(phone)) {
                return Reply.bossError("110103", "您已绑定过邀请码");
            } else if (inviter == null) {
                return Reply.bossError("110104", "邀请码不存在");
            } else if (inviter.phone.equals(phone)) {
                return Reply.bossError("110105", "不能绑定自己的邀请码");
            }
            uc.boundCodes.put(phone, code);
            uc.boundDevices.put(phone, req.param("uniqueIdentifier"));
            uc.boundTimes.put(phone, java.time.LocalDateTime.now().format(Orders.TIME));
            return Login.boss(req, st, Map.of("invitationCode", code));
        });
        s.on(BOSS, "imapi/user/userUnpaidTotalCost", (req, st, phone) -> {
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (State.Membership m : st.membersOf(phone)) {
                for (Payment.Bill b : Payment.of(st).bills) {
                    if (b.houseId.equals(m.roomId) && !b.paid) {
                        for (Payment.Fee f : b.fees) {
                            total = total.add(f.price);
                        }
                    }
                }
            }
            return Login.boss(req, st, Map.of("unpaidTotalCost", total));
        });
        s.on(BOSS, "gtw/coupon/provider/getCouponSendByPage", (req, st, phone) -> {
            boolean expired = "1".equals(req.param("expired"));
            List<Coupon> all = new ArrayList<>();
            for (Coupon c : of(st).coupons) {
                if (c.phone.equals(phone) && c.communityId.equals(req.param("communityId")) && c.expired == expired) {
                    all.add(c);
                }
            }
            int size = Math.max(0, Integer.parseInt(req.param("pageSize").isEmpty() ? "10" : req.param("pageSize")));
            int num = Math.max(1, Integer.parseInt(req.param("pageNum").isEmpty() ? "1" : req.param("pageNum")));
            int from = Math.min(all.size(), (num - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("totalCount", all.size());
            page.put("pageNum", num);
            page.put("numPerPage", size);
            page.put("recordList", all.subList(from, Math.min(all.size(), from + size)));
            return Login.boss(req, st, page);
        });
        // The invite page (newway/invite): who bound the user's code, and what it shares.
        s.on(VOLLEY, "imapi/promotion/getMyInvitationList", (req, st, phone) -> {
            String code = selfCode(st.users.get(phone));
            UserCenter uc = of(st);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : uc.boundCodes.entrySet()) {
                if (e.getValue().equals(code)) {
                    list.add(Map.of("phone", e.getKey(), "time", uc.boundTimes.getOrDefault(e.getKey(), "")));
                }
            }
            return Reply.boss(list);
        });
        s.on(VOLLEY, "imapi/responser/getShareInfo", (req, st, phone) -> {
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", "邀请您加入BelneVia");
            share.put("content", "注册时填写邀请码" + selfCode(st.users.get(phone)));
            share.put("iconUrl", "https://" + VOLLEY + "/imapi/h5/icon.png");
            share.put("url", "https://" + VOLLEY + "/imapi/h5/index.html");
            return Reply.boss(share);
        });
    }
}
