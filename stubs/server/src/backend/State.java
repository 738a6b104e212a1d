// Stand-in backend's memory: users, login codes and tokens, and a small made-up community
// (a city, two communities, buildings, units and rooms with their owners). Each area of the
// server keeps its own records beside these.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    private final SecureRandom random = new SecureRandom();

    public static class User {
        public String userId;
        public String phone;
        public String name = "";
        public String photoUrl = "";
        /** "Y" once the user has agreed to the privacy policy. */
        public String privacy = "N";
        public boolean loggedInBefore;
    }

    /** A node of a community: building, unit or room ("BUILDING", "UNIT", "HOUSE"). */
    public static class Node {
        public String id;
        public String name;
        public String type;
        public String parentId;
        public String communityId;
    }

    public static class Community {
        public String id;
        public String name;
        public String cityId;
        public String address;
        public double lng;
        public double lat;
        public String sitePhone;
        public String districtId = "330106";
        public String districtName = "西湖区";
    }

    /** A user's place in a room: OWNER, FAMILY or TENANT. */
    public static class Membership {
        public String phone;
        public String roomId;
        public String identity;
        public String name;
        public boolean isDefault;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> cities = new LinkedHashMap<>();
    public final Map<String, Community> communities = new LinkedHashMap<>();
    public final Map<String, Node> nodes = new LinkedHashMap<>();
    public final List<Membership> members = new ArrayList<>();
    /** Requests to join a room that wait for its owner's approval (not members yet). */
    public final List<Membership> applications = new ArrayList<>();
    /** Each city's province: id and name. */
    public final Map<String, String[]> provinces = new HashMap<>();
    /** The server token the Boss backend hands out in its "token" header, per login token. */
    public final Map<String, String> serverTokens = new HashMap<>();

    /**
     * A user's order, whatever made it (a repair, an express delivery or sending, a service): the
     * orders tab lists them, the payment pays them (isPaid).
     */
    public static class Order {
        public String orderId;
        public String orderCode;
        public String phone;
        public String communityId;
        /** HOME_REPAIR, PUBLIC_REPAIR, COMMON_ORDER, EXPRESS_APPOINTMENT, EXPRESS_SEND... */
        public String orderType;
        /** A repair status code (WAIT_FOR_PROCESS, PROCESSING, COMPLETED...) or WAITFORPAY. */
        public String status;
        public String summoney = "0";
        public boolean isPaid;
        public boolean isComment;
        public String repairId;
        /** The sub-type shown under the type (a repair's category, an express company...). */
        public String subType;
        public String address;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String time;
    }

    /** Every user's orders, oldest first. */
    public final List<Order> orders = new ArrayList<>();

    /**
     * A message: from Boss (bizType SYS_MESSAGE_PERSONAL to one phone, COMMUNITY_BULLETIN to a
     * whole community) or from Zy (the door service's messages to one phone, source "ZY").
     */
    public static class Message {
        public String id;
        public String source = "BOSS";
        public String bizType;
        /** The receiver; null for a community's bulletin. */
        public String phone;
        public String communityId;
        public String title;
        public String content;
        public String actionUrl;
        /** "yyyy-MM-dd HH:mm:ss" */
        public String time;
        /** The phones that have read it. */
        public final java.util.Set<String> readBy = new java.util.HashSet<>();
    }

    /** Every message, oldest first. */
    public final List<Message> messages = new ArrayList<>();

    public State() {
        cities.put("330100", "杭州市");
        provinces.put("330100", new String[] {"330000", "浙江省"});
        community("c1", "翠湖花园", "西湖区文三路 100 号", 120.1300, 30.2800, "0571-88880001");
        community("c2", "云栖苑", "西湖区转塘街道 8 号", 120.1000, 30.1400, "0571-88880002");
        for (Community c : communities.values()) {
            for (int b = 1; b <= 2; b++) {
                Node building = node(c.id + "-b" + b, b + "幢", "BUILDING", null, c.id);
                for (int u = 1; u <= 2; u++) {
                    Node unit = node(building.id + "-u" + u, u + "单元", "UNIT", building.id, c.id);
                    for (int r = 1; r <= 2; r++) {
                        node(unit.id + "-" + u + "0" + r, u + "0" + r + "室", "HOUSE", unit.id, c.id);
                    }
                }
            }
        }
        user("13800000001", "张业主");
        user("13800000002", "李业主");
        member("13800000001", "c1-b1-u1-101", "OWNER", "张业主", true);
        member("13800000002", "c1-b1-u1-102", "OWNER", "李业主", true);
        member("13800000002", "c2-b1-u1-101", "OWNER", "李业主", false);
        // 13800000003 has asked to join 101 as family and waits for its owner.
        user("13800000003", "王家属");
        Membership waiting = member("13800000003", "c1-b1-u1-101", "FAMILY", "王家属", true);
        members.remove(waiting);
        applications.add(waiting);
    }

    private void community(String id, String name, String address, double lng, double lat, String phone) {
        Community c = new Community();
        c.id = id;
        c.name = name;
        c.cityId = "330100";
        c.address = address;
        c.lng = lng;
        c.lat = lat;
        c.sitePhone = phone;
        communities.put(id, c);
    }

    public Node node(String id, String name, String type, String parentId, String communityId) {
        Node n = new Node();
        n.id = id;
        n.name = name;
        n.type = type;
        n.parentId = parentId;
        n.communityId = communityId;
        nodes.put(id, n);
        return n;
    }

    public User user(String phone, String name) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.userId = "u" + (users.size() + 1);
            u.phone = phone;
            u.name = name;
            users.put(phone, u);
        }
        return u;
    }

    public Membership member(String phone, String roomId, String identity, String name, boolean isDefault) {
        Membership m = new Membership();
        m.phone = phone;
        m.roomId = roomId;
        m.identity = identity;
        m.name = name;
        m.isDefault = isDefault;
        members.add(m);
        return m;
    }

    public List<Membership> membersOf(String phone) {
        List<Membership> list = new ArrayList<>();
        for (Membership m : members) {
            if (m.phone.equals(phone)) {
                list.add(m);
            }
        }
        return list;
    }

    /** "1幢1单元101室" for a room. */
    public String roomName(String roomId) {
        StringBuilder name = new StringBuilder();
        for (Node n = nodes.get(roomId); n != null; n = n.parentId == null ? null : nodes.get(n.parentId)) {
            name.insert(0, n.name);
        }
        return name.toString();
    }

    public String newCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        return code;
    }

    public String newToken(String phone) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, phone);
        return token;
    }

    /** The phone a login token belongs to, or null. */
    public String phoneOf(String token) {
        return token == null ? null : tokens.get(token);
    }
}
