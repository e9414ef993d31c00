// Part of the backend stand-in: material tenders (materialPurchase) and equipment wanted tenders
// (equipmentPurchase) as their lists, details and bid screens read them, and the bids on them
// (materialToubiao, equipmentToubiao: what the bid sent, plus shui_cost / noshui_cost). A tender
// keeps what its release sent; its title, code, lines and countdown are shaped from that on every
// read. A bid sends its bidder the deposit notice (701 / 702) that leads to the payment screen.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import static stubs.server.Actions.empty;
import static stubs.server.Actions.fail;
import static stubs.server.Actions.ok;
import static stubs.server.Store.str;

class Tenders {

    /** One kind of tender: material ("material", 701, "采购") or equipment ("equipment", 702, "求租"). */
    private static final class Kind {
        final String name, lines, messageType, word;

        Kind(String name, String messageType, String word) {
            this.name = name;
            this.lines = name + "_json";
            this.messageType = messageType;
            this.word = word;
        }

        String tenders() {
            return name + "Purchase";
        }

        String bids() {
            return name + "Toubiao";
        }

        String tenderKey() {
            return name + "_purchase_id";
        }
    }

    private static final Kind MATERIAL = new Kind("material", "701", "采购");
    private static final Kind EQUIPMENT = new Kind("equipment", "702", "求租");

    static void register(Actions a) {
        for (final Kind k : new Kind[]{MATERIAL, EQUIPMENT}) {
            a.views.put(k.tenders(), new Actions.View() {
                @Override
                public JsonObject of(Store s, JsonObject r, JsonObject req) {
                    return tender(s, k, r, req);
                }
            });
            a.table.put(k.name + "Toubiao_getBeforeTouBiaoBypt", (s, req) -> {
                JsonObject tender = s.find(k.tenders(), str(req, k.tenderKey()));
                String refused = refusal(s, k, req, tender);
                if (refused != null) {
                    return fail(refused);
                }
                JsonObject reply = ok("");
                JsonArray rates = new JsonArray();
                for (JsonElement line : lines(s, k, tender)) {
                    JsonObject rate = new JsonObject();
                    rate.add("added_value", line.getAsJsonObject().get("added_value"));
                    rates.add(rate);
                }
                reply.add("desc_vec", rates);
                return reply;
            });
            a.table.put(k.name + "Toubiao_touBiaoBypt", (s, req) -> bid(s, k, req));
        }
    }

    private static JsonArray lines(Store s, Kind k, JsonObject tender) {
        return tender(s, k, tender.deepCopy(), new JsonObject()).getAsJsonArray("desc_vec");
    }

    /** Why this user may not bid on that tender now, or null. */
    private static String refusal(Store s, Kind k, JsonObject req, JsonObject tender) {
        JsonObject user = s.userOf(req);
        if (user == null || Store.sessionClosed(s, req)) {
            return "请先登录";
        }
        if (tender == null) {
            return "招标信息不存在";
        }
        if (str(user, "user_id").equals(str(tender, "user_id"))) {
            return "不能对自己发布的招标投标";
        }
        if (countdown(tender) <= 0) {
            return "投标已截止";
        }
        for (JsonObject b : s.table(k.bids())) {
            if (str(b, k.tenderKey()).equals(str(tender, "id")) && str(b, "user_id").equals(str(user, "user_id"))) {
                return "您已投过标";
            }
        }
        return null;
    }

    private static JsonObject bid(Store s, Kind k, JsonObject req) {
        JsonObject tender = s.find(k.tenders(), str(req, k.tenderKey()));
        String refused = refusal(s, k, req, tender);
        if (refused != null) {
            return fail(refused);
        }
        // totals over the lines: nums (× day_nums for equipment) × the quoted prices
        JsonArray quotes = JsonParser.parseString(str(req, k.name + "_toubiao_desc_json")).getAsJsonObject().getAsJsonArray("rows");
        BigDecimal shui = BigDecimal.ZERO, noshui = BigDecimal.ZERO;
        for (JsonElement l : lines(s, k, tender)) {
            JsonObject line = l.getAsJsonObject();
            for (JsonElement q : quotes) {
                JsonObject quote = q.getAsJsonObject();
                if (str(line, "id").equals(str(quote, k.name + "_purchase_desc_id"))) {
                    BigDecimal nums = new BigDecimal(str(line, "nums"));
                    if (line.has("day_nums")) {
                        nums = nums.multiply(new BigDecimal(str(line, "day_nums")));
                    }
                    shui = shui.add(nums.multiply(number(str(quote, "hs_bao_price"))));
                    noshui = noshui.add(nums.multiply(number(str(quote, "bhs_bao_price"))));
                }
            }
        }
        JsonObject user = s.userOf(req);
        JsonObject record = req.deepCopy();
        record.remove("sessionid");
        String id = s.newId();
        record.addProperty("id", id);
        record.addProperty("user_id", str(user, "user_id"));
        record.addProperty("shui_cost", shui.stripTrailingZeros().toPlainString());
        record.addProperty("noshui_cost", noshui.stripTrailingZeros().toPlainString());
        record.addProperty("create_time", Store.now());
        s.table(k.bids()).add(record);

        JsonObject notice = new JsonObject();
        notice.addProperty("id", s.newId());
        notice.addProperty("user_id", str(user, "user_id"));
        notice.addProperty("kind", "jiaona");
        notice.addProperty("message_type", k.messageType);
        notice.addProperty("key_id", id);
        notice.addProperty("title", "保证金缴纳通知");
        notice.addProperty("message_content", "您对“" + title(s, k, tender) + "”的投标请缴纳保证金");
        notice.addProperty("read", "0");
        notice.addProperty("create_time", Store.now());
        s.table("message").add(notice);
        JsonObject reply = ok("投标成功");
        JsonObject infos = new JsonObject();
        infos.addProperty("id", id);
        reply.add("infos", infos);
        return reply;
    }

    private static BigDecimal number(String v) {
        return empty(v) ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static long countdown(JsonObject tender) {
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(tender, "end_date")).getTime();
            return Math.max(0, end - System.currentTimeMillis());
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static JsonArray storedLines(Kind k, JsonObject tender) {
        String json = str(tender, k.lines);
        return empty(json) ? new JsonArray() : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("rows");
    }

    private static String title(Store s, Kind k, JsonObject tender) {
        StringBuilder names = new StringBuilder();
        for (JsonElement l : storedLines(k, tender)) {
            names.append(names.length() == 0 ? "" : "、").append(str(l.getAsJsonObject(), "user_defined_cate_name"));
        }
        return names + k.word;
    }

    /** The title_intro of the bid method ("1") or invoice request ("2") with that id. */
    private static String wayOrTicket(Store s, String list, String id) {
        for (JsonElement e : s.ref.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "title_intro");
            }
        }
        return "";
    }

    /** A stored tender (a copy, with place names) shaped into a list row and a detail at once. */
    private static JsonObject tender(Store s, Kind k, JsonObject r, JsonObject req) {
        String id = str(r, "id");
        r.addProperty("title", title(s, k, r));
        r.addProperty("purchase_code", (k == MATERIAL ? "CG" : "QZ") + str(r, "create_time").substring(0, 10).replace("-", "") + id);
        r.addProperty("countdown_millisecond", String.valueOf(countdown(r)));
        if (!r.has("status")) {
            r.addProperty("status", "1");
        }
        if (!r.has("is_recommend")) {
            r.addProperty("is_recommend", "0");
        }
        r.addProperty("comment_invitation", wayOrTicket(s, "bid_methods", str(r, "comment_invitation_id")));
        String ticket = wayOrTicket(s, "invoice_requests", str(r, "ticket_request_id"));
        r.addProperty("ticket_request", ticket);
        String rate = "不需要发票".equals(ticket) ? "0" : str(s.ref, "vat_rate");
        JsonArray lines = new JsonArray();
        int n = 0;
        String wanted = str(req, "third_cate_id");
        for (JsonElement e : storedLines(k, r)) {
            JsonObject in = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("id", id + "-" + (++n));
            line.addProperty(k.tenderKey(), id);
            line.addProperty("purchase_name", str(in, "user_defined_cate_name"));
            for (String key : new String[]{"nums", "nums_unit", "price", "price_unit", "third_cate_id", "day_nums", "day_nums_unit"}) {
                if (in.has(key)) {
                    line.add(key, in.get(key));
                }
            }
            String pictures = str(in, "pictures");
            line.addProperty("item_icon", empty(pictures) ? "" : pictures.split(",")[0]);
            line.addProperty("added_value", rate);
            JsonArray attributes = new JsonArray();
            if (in.has("attributes")) {
                for (JsonElement at : in.getAsJsonObject("attributes").getAsJsonArray("rows")) {
                    JsonObject attr = new JsonObject();
                    attr.add("attr_id", at.getAsJsonObject().get("attr_id"));
                    attr.add("attr_name", at.getAsJsonObject().get("attr_name"));
                    attr.add("attr_value", at.getAsJsonObject().get("attr_value"));
                    attributes.add(attr);
                }
            }
            line.add("attributes", attributes);
            lines.add(line);
            // a list filtered by a category keeps the tenders with a line of it
            if (!empty(wanted) && wanted.equals(str(in, "third_cate_id"))) {
                r.addProperty("third_cate_id", wanted);
            }
        }
        if (!r.has("third_cate_id") || empty(wanted) || !wanted.equals(str(r, "third_cate_id"))) {
            r.addProperty("third_cate_id", lines.size() > 0 ? String.valueOf(str(lines.get(0).getAsJsonObject(), "third_cate_id")) : "");
        }
        r.add("desc_vec", lines);
        r.addProperty("bidding_scale", "共" + lines.size() + (k == MATERIAL ? "种材料" : "种设备"));
        r.addProperty("item_icon", lines.size() > 0 ? str(lines.get(0).getAsJsonObject(), "item_icon") : "");
        r.addProperty("day_nums", lines.size() > 0 && lines.get(0).getAsJsonObject().has("day_nums")
                ? str(lines.get(0).getAsJsonObject(), "day_nums") : "");
        r.addProperty("col_id", MyPagesAndWallet.colId(s, s.userOf(req), k == MATERIAL ? "1002" : "2002", id));
        r.addProperty("is_get_driver", "1".equals(str(r, "is_get_driver")) ? 1 : 0);
        r.remove(k.lines);
        return r;
    }
}
