// Part of the backend stand-in: group buys (团购: publish, list, detail, join) and labour tenders
// (清包工: publish, list, detail, pre-bid check, bid). Their col_id reads the collect records
// (collection "collect": user_id, aim_id, ent_id) that commonNote_colOrCancelColSign keeps.
// A group buy is listed once its publishing deposit (action_type "3") is paid, and its progress
// counts the joins whose deposit (action_type "4") is paid. Figures the app only reads (the join
// deposit rate and minimum, the tax rate per invoice requirement) are in standin-data.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubs.server.Actions.empty;
import static stubs.server.Actions.fail;
import static stubs.server.Actions.ok;
import static stubs.server.Store.str;

class GroupBuysAndLabour {

    private GroupBuysAndLabour() {
    }

    static void register(Actions a) {
        groupBuys(a);
        labour(a);
    }

    // ---------------- shared ----------------

    /** Milliseconds from now to a "yyyy-MM-dd HH:mm:ss" date, 0 once it has passed. */
    static long countdown(String date) {
        try {
            long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() - System.currentTimeMillis();
            return Math.max(0, left);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static String titleOf(Store s, String key, String id) {
        for (JsonElement e : s.ref.getAsJsonArray(key)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), key.equals("qingbaogong_types") ? "name" : "title_intro");
            }
        }
        return "";
    }

    // ---------------- group buys ----------------

    private static void groupBuys(Actions a) {
        a.table.put("groupPurchase_release", a.add("groupPurchase"));
        a.views.put("groupPurchase", GroupBuysAndLabour::groupBuy);
        a.table.put("groupPurchase_getDetailBypt", a.detail("groupPurchase"));
        a.table.put("groupPurchase_getListBypt", (s, req) -> {
            String city = str(req, "city"), key = str(req, "search_key");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.table("groupPurchase")) {
                if (s.payment("3", str(r, "id")) == null) {
                    continue;
                }
                JsonObject v = groupBuy(s, r.deepCopy(), req);
                boolean keep = ("1".equals(str(req, "is_recommend")) ? v.get("countdown_millisecond").getAsLong() > 0 : true)
                        && (empty(str(req, "third_cate_id")) || str(req, "third_cate_id").equals(str(v, "third_cate_id")))
                        && (empty(str(req, "fourth_cate_id")) || str(req, "fourth_cate_id").equals(str(v, "fourth_cate_id")))
                        && (empty(key) || str(v, "title").contains(key));
                if (keep && !empty(city)) {
                    keep = false;
                    for (JsonElement e : v.getAsJsonArray("address_desc_vec")) {
                        String id = str(e.getAsJsonObject(), "district_id");
                        keep |= id.equals("-1") || str(e.getAsJsonObject(), "city").startsWith(city);
                    }
                }
                if (keep) {
                    out.add(v);
                }
            }
            Collections.reverse(out);
            String sort = str(req, "nums_sort");
            if ("1".equals(sort) || "2".equals(sort)) {
                Comparator<JsonObject> byNums = Comparator.comparing(v -> new BigDecimal(str(v, "group_nums")));
                out.sort("1".equals(sort) ? byNums : byNums.reversed());
            }
            return Actions.page(out, req);
        });
        a.table.put("groupCanjia_canJiaBypt", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (Store.sessionClosed(s, req) || user == null) {
                return fail("请先登录");
            }
            JsonObject group = s.find("groupPurchase", str(req, "group_purchase_id"));
            if (group == null || s.payment("3", str(group, "id")) == null) {
                return fail("团购不存在");
            }
            if (countdown(str(group, "end_date")) == 0) {
                return fail("团购已截止");
            }
            if (empty(str(req, "district_id")) || empty(str(req, "address_detail"))) {
                return fail("请填写到货地址");
            }
            return a.add("groupCanjia").handle(s, req);
        });
    }

    /** A stored group buy as its list row and detail read it. */
    private static JsonObject groupBuy(Store s, JsonObject r, JsonObject req) {
        JsonObject category = Actions.category(s, str(r, "third_cate_id"));
        String name = category == null ? str(r, "user_defined_cate_name") : str(category, "name");
        r.addProperty("purchase_name", name);
        r.addProperty("title", name + "团购");
        r.addProperty("copy_title", "成团数量" + str(r, "group_nums") + str(r, "nums_unit"));
        r.addProperty("purchase_code", "TG" + str(r, "id"));
        r.addProperty("countdown_millisecond", countdown(str(r, "end_date")));
        r.addProperty("user_name", str(s.userById(str(r, "user_id")), "user_name"));
        JsonArray places = new JsonArray();
        for (String id : String.valueOf(str(r, "address_district_id_str")).split(",")) {
            JsonObject place = new JsonObject();
            place.addProperty("district_id", id);
            if (id.equals("-1")) {
                for (String k : new String[]{"province", "city", "district"}) {
                    place.addProperty(k, "");
                }
                place.addProperty("address_detail", "全国");
            } else {
                s.placeNames(place);
                place.addProperty("address_detail", "");
            }
            places.add(place);
        }
        r.add("address_desc_vec", places);
        BigDecimal joined = BigDecimal.ZERO;
        for (JsonObject j : s.table("groupCanjia")) {
            if (str(j, "group_purchase_id").equals(str(r, "id")) && s.payment("4", str(j, "id")) != null) {
                joined = joined.add(new BigDecimal(str(j, "purchase_nums")));
            }
        }
        BigDecimal rate = joined.multiply(BigDecimal.valueOf(100)).divide(new BigDecimal(str(r, "group_nums")), 1, RoundingMode.DOWN);
        r.addProperty("group_rate", rate.stripTrailingZeros().toPlainString());
        JsonObject terms = s.ref.getAsJsonObject("group_buy_deposit");
        r.addProperty("purchase_rate", str(terms, "purchase_rate"));
        r.addProperty("min_purchase_cost", str(terms, "min_purchase_cost"));
        r.addProperty("col_id", MyPagesAndWallet.colId(s, s.userById(str(req, "user_id")), "1003", str(r, "id")));
        return r;
    }

    // ---------------- labour tenders ----------------

    private static void labour(Actions a) {
        a.table.put("qingbaogongPurchase_release", (s, req) -> {
            JsonArray rows = JsonParser.parseString(String.valueOf(str(req, "qingbaogong_json"))).getAsJsonObject().getAsJsonArray("rows");
            if (rows == null || rows.size() == 0) {
                return fail("工程信息不能为空");
            }
            JsonObject reply = a.add("qingbaogongPurchase").handle(s, req);
            if ("1".equals(str(reply, "status"))) {
                reply.addProperty("desc", "发布成功");
            }
            return reply;
        });
        a.views.put("qingbaogongPurchase", GroupBuysAndLabour::tender);
        a.table.put("qingbaogongPurchase_getDetailBypt", a.detail("qingbaogongPurchase"));
        a.table.put("qingbaogongPurchase_getListBypt", (s, req) -> {
            String city = str(req, "city"), name = str(req, "name"), key = str(req, "search_key");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.table("qingbaogongPurchase")) {
                JsonObject v = r.deepCopy();
                s.placeNames(v);
                v = tender(s, v, req);
                boolean typed = empty(name);
                for (JsonElement e : v.getAsJsonArray("desc_vec")) {
                    typed |= str(e.getAsJsonObject(), "qingbaogong_type").equals(name);
                }
                if (typed && (empty(city) || str(v, "city").startsWith(city))
                        && (!"1".equals(str(req, "is_recommend")) || "1".equals(str(v, "status")))
                        && (empty(key) || str(v, "title").contains(key))) {
                    out.add(v);
                }
            }
            Collections.reverse(out);
            return Actions.page(out, req);
        });
        a.table.put("qingbaogongToubiao_getBeforeTouBiaoBypt", (s, req) -> {
            JsonObject refused = mayBid(s, req);
            if (refused != null) {
                return refused;
            }
            JsonObject tender = s.find("qingbaogongPurchase", str(req, "qingbaogong_purchase_id"));
            String rate = rateOf(s, str(tender, "ticket_request_id"));
            JsonArray descVec = new JsonArray();
            for (int i = 0; i < rowsOf(tender).size(); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("added_value", rate);
                descVec.add(row);
            }
            JsonObject reply = ok("");
            reply.add("desc_vec", descVec);
            return reply;
        });
        a.table.put("qingbaogongToubiao_touBiaoBypt", (s, req) -> {
            JsonObject refused = mayBid(s, req);
            if (refused != null) {
                return refused;
            }
            JsonObject reply = a.add("qingbaogongToubiao").handle(s, req);
            reply.addProperty("desc", "投标成功");
            return reply;
        });
    }

    private static JsonArray rowsOf(JsonObject tender) {
        return JsonParser.parseString(str(tender, "qingbaogong_json")).getAsJsonObject().getAsJsonArray("rows");
    }

    /** The tax rate in percent ("3") for an invoice requirement id. */
    private static String rateOf(Store s, String ticketRequestId) {
        String rate = str(s.ref.getAsJsonObject("qingbaogong_tax_rates"), String.valueOf(ticketRequestId));
        return rate == null ? "0" : rate;
    }

    /** Null when the asking user may bid on the tender, else the refusal. */
    private static JsonObject mayBid(Store s, JsonObject req) {
        JsonObject user = s.userOf(req);
        if (Store.sessionClosed(s, req) || user == null) {
            return fail("请先登录");
        }
        JsonObject tender = s.find("qingbaogongPurchase", str(req, "qingbaogong_purchase_id"));
        if (tender == null) {
            return fail("信息不存在");
        }
        if (str(tender, "user_id").equals(str(user, "user_id"))) {
            return fail("不能对自己发布的招标投标");
        }
        if (countdown(str(tender, "end_date")) == 0) {
            return fail("投标已截止");
        }
        for (JsonObject bid : s.table("qingbaogongToubiao")) {
            if (str(bid, "qingbaogong_purchase_id").equals(str(tender, "id")) && str(bid, "user_id").equals(str(user, "user_id"))) {
                return fail("您已投过标");
            }
        }
        return null;
    }

    /** A stored labour tender (with its place names) as its list row and detail read it. */
    private static JsonObject tender(Store s, JsonObject r, JsonObject req) {
        BigDecimal fraction = new BigDecimal(rateOf(s, str(r, "ticket_request_id"))).divide(BigDecimal.valueOf(100));
        JsonArray descVec = new JsonArray();
        List<String> types = new ArrayList<>();
        int i = 0;
        for (JsonElement e : rowsOf(r)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String type = titleOf(s, "qingbaogong_types", str(row, "qingbaogong_type_id"));
            row.addProperty("id", str(r, "id") + "0" + (++i));
            row.addProperty("qingbaogong_purchase_id", str(r, "id"));
            row.addProperty("qingbaogong_type", type);
            row.addProperty("added_value", fraction.stripTrailingZeros().toPlainString());
            descVec.add(row);
            if (!types.contains(type)) {
                types.add(type);
            }
        }
        r.add("desc_vec", descVec);
        r.addProperty("all_category_str", String.join("、", types));
        r.addProperty("title", str(r, "city") + str(r, "district") + String.join("、", types) + "清包工招标");
        r.addProperty("copy_title", "工期" + str(r, "get_days") + "日历天");
        r.addProperty("purchase_code", "QBG" + str(r, "id"));
        r.addProperty("countdown_millisecond", countdown(str(r, "end_date")));
        r.addProperty("status", countdown(str(r, "end_date")) > 0 ? "1" : "2");
        r.addProperty("comment_invitation", titleOf(s, "bid_methods", str(r, "comment_invitation_id")));
        r.addProperty("ticket_request", titleOf(s, "invoice_requests", str(r, "ticket_request_id")));
        r.addProperty("col_id", MyPagesAndWallet.colId(s, s.userById(str(req, "user_id")), "3001", str(r, "id")));
        return r;
    }
}
