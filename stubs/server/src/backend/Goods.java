// Stand-in backend: goods-release slips (a resident's request to let goods leave the community:
// applicant, carrier, date, goods rows and images, with a status the property sets).
package backend;

import static backend.BackendServer.BOSS;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class Goods {

    /** One slip. status: CHECK_WAIT, CHECK_REJECT, CHECK_DONE, HAS_USED, HAS_EXPIRED, CANCELED. */
    public static class Slip {
        public String entrySlipId;
        public String billNo;
        public String phone;
        public String houseId;
        public String houseName;
        public String createByName;
        public String applyerName;
        public String applyerPhone;
        public boolean selfFlag;
        public String usageDate;
        public String updateTime;
        public String status = "CHECK_WAIT";
        /** Goods rows: {goodsDetail, count}. */
        public List<Map<String, Object>> baggageList = new ArrayList<>();
        /** Images: {fileAttachmentId, fileUrl}. */
        public List<Map<String, Object>> imageList = new ArrayList<>();
    }

    /** This area's slips, one list per server state (newest last). */
    public static class Slips {
        public final List<Slip> slips = new ArrayList<>();
        int nextId = 1;
        int nextImage = 1;
    }

    private static final Map<State, Slips> SLIPS = new WeakHashMap<>();

    public static synchronized Slips of(State st) {
        return SLIPS.computeIfAbsent(st, k -> new Slips());
    }

    static void register(BackendServer s) {
        s.on(BOSS, "imapi/house/slip/addEntrySlipForC", (req, st) -> save(req, st, null));
        s.on(BOSS, "imapi/house/slip/reApplyByC", (req, st, phone) -> {
            for (Slip slip : of(st).slips) {
                if (slip.entrySlipId.equals(req.param("entrySlipId")) && slip.phone.equals(phone)) {
                    return save(req, st, slip);
                }
            }
            return Reply.bossError("400", "放行单不存在");
        });
        s.on(BOSS, "imapi/house/slip/getEntrySlipPage", (req, st, phone) -> {
            String like = req.param("applyerNameLike");
            List<Slip> mine = new ArrayList<>();
            List<Slip> all = of(st).slips;
            for (int i = all.size() - 1; i >= 0; i--) {
                Slip slip = all.get(i);
                if (slip.phone.equals(phone) && slip.applyerName.contains(like)) {
                    mine.add(slip);
                }
            }
            int pageNum = Math.max(1, parse(req.param("pageNum"), 1));
            int size = Math.max(1, parse(req.param("numPerPage"), 10));
            int from = Math.min(mine.size(), (pageNum - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("totalCount", mine.size());
            page.put("pageNum", pageNum);
            page.put("numPerPage", size);
            page.put("recordList", mine.subList(from, Math.min(mine.size(), from + size)));
            return Login.boss(req, st, page);
        });
    }

    /** Creates a slip (slip null) or re-applies one: checks the form, stores it, answers its page. */
    static Reply save(Req req, State st, Slip slip) {
        String phone = Login.phone(req, st);
        if (phone == null) {
            return Login.tokenError();
        }
        if (Community.membership(st.members, phone, req.param("houseId")) == null) {
            return Reply.bossError("400", "房屋不存在");
        }
        if (req.param("applyerName").isEmpty() || req.param("applyerPhone").isEmpty() || req.param("usageDate").isEmpty()) {
            return Reply.bossError("400", "请填写携物人和放行日期");
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        try {
            JsonArray rows = new JsonParser().parse(req.param("baggageJson")).getAsJsonArray();
            for (JsonElement row : rows) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("goodsDetail", row.getAsJsonObject().get("goodsDetail").getAsString());
                g.put("count", row.getAsJsonObject().get("count").getAsInt());
                goods.add(g);
            }
        } catch (RuntimeException e) {
            goods.clear();
        }
        if (goods.isEmpty()) {
            return Reply.bossError("400", "请填写放行物品");
        }
        Slips slips = of(st);
        if (slip == null) {
            slip = new Slip();
            slip.entrySlipId = "es" + slips.nextId;
            slip.billNo = String.format(Locale.ROOT, "FX%06d", slips.nextId++);
            slip.phone = phone;
            slips.slips.add(slip);
        } else {
            List<String> kept = List.of(req.param("imageIdStr").split(","));
            slip.imageList.removeIf(img -> !kept.contains(img.get("fileAttachmentId")));
            slip.status = "CHECK_WAIT";
        }
        slip.houseId = req.param("houseId");
        slip.houseName = req.param("houseName");
        slip.createByName = req.param("createByName");
        slip.applyerName = req.param("applyerName");
        slip.applyerPhone = req.param("applyerPhone");
        slip.selfFlag = Boolean.parseBoolean(req.param("selfFlag"));
        slip.usageDate = req.param("usageDate") + " 00:00:00";
        slip.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        slip.baggageList = goods;
        for (String file : req.files.keySet()) {
            Map<String, Object> img = new LinkedHashMap<>();
            String id = "img" + slips.nextImage++;
            img.put("fileAttachmentId", id);
            img.put("fileUrl", "https://" + BOSS + "/imapi/file/" + id + ".png");
            slip.imageList.add(img);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", "imapi/h5/index.html?entrySlipId=" + slip.entrySlipId + "#!/exitDetail");
        data.put("hintMsg", "提交成功，请等待物业审核");
        return Login.boss(req, st, data);
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
