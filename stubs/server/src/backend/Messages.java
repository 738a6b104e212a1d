// Stand-in backend: personal messages (Boss and Zy), community notices and their read state, kept in
// State.messages (the unread counts and push binds are in Home).
package backend;

import static backend.BackendServer.BOSS;
import static backend.BackendServer.ZY;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Messages {
    static final String MSG_PAGE = "/imapi/h5/index.html#!/msgDetail?messageId=%s";

    static void register(BackendServer s) {
        s.on(BOSS, "imapi/message/center/getMsgListByApp", (req, st, phone) -> {
            String type = req.param("bizType");
            String communityId = communityOf(st, phone);
            List<State.Message> all = mine(st, m -> "BOSS".equals(m.source) && type.equals(m.bizType)
                    && (phone.equals(m.phone) || m.phone == null && m.communityId != null && m.communityId.equals(communityId)));
            List<Map<String, Object>> records = new ArrayList<>();
            for (State.Message m : page(all, req.param("pageNum"), req.param("numPerPage"))) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("messageId", m.id);
                r.put("msgPushRecordId", "r-" + m.id);
                r.put("title", m.title);
                r.put("actionUrl", m.actionUrl != null ? m.actionUrl : MSG_PAGE);
                r.put("actionContent", m.content);
                r.put("createTime", time(m));
                r.put("createTimeStr", time(m).substring(0, 16));
                r.put("isUsed", m.readBy.contains(phone));
                records.add(r);
            }
            return Login.boss(req, st, Map.of("recordList", records));
        });
        s.on(BOSS, "imapi/message/center/updateBizTypeMsgReaded", (req, st, phone) -> {
            String type = req.param("bizType");
            String communityId = communityOf(st, phone);
            for (State.Message m : st.messages) {
                if ("BOSS".equals(m.source) && type.equals(m.bizType)
                        && (phone.equals(m.phone) || m.phone == null && m.communityId != null && m.communityId.equals(communityId))) {
                    m.readBy.add(phone);
                }
            }
            return Login.boss(req, st, "success");
        });
        s.on(ZY, "cedarsv.res.door.message.query", (req, st) -> {
            String phone = req.field("userPhone");
            if (st.phoneOf(req.param("token")) == null) {
                return Reply.zyError("401", "登录已失效");
            }
            List<State.Message> all = mine(st, m -> "ZY".equals(m.source) && phone.equals(m.phone));
            int size = Math.max(1, parse(req.field("pageSize"), 10));
            int index = Math.max(1, parse(req.field("pageIndex"), 1));
            List<Map<String, Object>> result = new ArrayList<>();
            for (State.Message m : page(all, "" + index, "" + size)) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("msgId", m.id);
                r.put("receivePhone", m.phone);
                r.put("title", m.title);
                r.put("content", m.content);
                r.put("isRead", m.readBy.contains(phone) ? "1" : "0");
                r.put("actionUrl", m.actionUrl != null ? m.actionUrl : Home.WEB + "/door/index.html#!/msg");
                r.put("createTime", time(m));
                r.put("lastUpdateTime", time(m));
                result.add(r);
            }
            return Reply.zyPage(result, index * size < all.size(), all.size(), (all.size() + size - 1) / size);
        });
        s.on(ZY, "cedarsv.res.door.message.edit", (req, st) -> {
            String phone = req.field("userPhone");
            String msgId = req.field("msgId");
            if (st.phoneOf(req.param("token")) == null) {
                return Reply.zyError("401", "登录已失效");
            }
            for (State.Message m : st.messages) {
                if ("ZY".equals(m.source) && m.phone != null
                        && (phone.isEmpty() ? m.id.equals(msgId) : phone.equals(m.phone))) {
                    m.readBy.add(m.phone);
                }
            }
            return Reply.zy("success");
        });
    }

    /** The community of the user's default house (as the unread counts take it). */
    static String communityOf(State st, String phone) {
        String communityId = null;
        for (State.Membership m : st.membersOf(phone)) {
            if (communityId == null || m.isDefault) {
                communityId = st.nodes.get(m.roomId).communityId;
            }
        }
        return communityId;
    }

    /** The matching messages, newest first. */
    private static List<State.Message> mine(State st, Predicate<State.Message> which) {
        List<State.Message> list = new ArrayList<>();
        for (int i = st.messages.size() - 1; i >= 0; i--) {
            if (which.test(st.messages.get(i))) {
                list.add(st.messages.get(i));
            }
        }
        list.sort(Comparator.comparing(Messages::time).reversed());
        return list;
    }

    private static List<State.Message> page(List<State.Message> all, String pageNum, String perPage) {
        int size = Math.max(1, parse(perPage, 10));
        int from = (Math.max(1, parse(pageNum, 1)) - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The message's time; one given none is stamped when first listed. */
    static synchronized String time(State.Message m) {
        if (m.time == null) {
            m.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        return m.time;
    }
}
