// Part of the backend stand-in: the actions of the 我的 screens: my tenders and bids with
// their details, give-ups, my group buys, my goods, collections (Tool.collect), bank cards,
// withdrawals, money flows and related people. The tenders, bids, group buys and supplies are
// published by the other parts' actions into the collections named below; this file only reads them,
// shaped by their views. A tender is not yet awarded while its status is missing
// or "1"/"2"/"3"; a bid's zb_state is "1" awarded, "2" confirmed, "3" refused by its winner, "4"
// withdrawn by its bidder (as the notices keep them, Notices). A group buy counts the joins whose
// deposit (payment action_type "4") is paid.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubs.server.Actions.empty;
import static stubs.server.Actions.fail;
import static stubs.server.Actions.ok;
import static stubs.server.Actions.rows;
import static stubs.server.Store.str;

class MyPagesAndWallet {

    // by ent_id "1" material, "2" equipment, "3" 清包工
    static final String[] PURCHASE = {null, "materialPurchase", "equipmentPurchase", "qingbaogongPurchase"};
    static final String[] BID = {null, "materialToubiao", "equipmentToubiao", "qingbaogongToubiao"};
    static final String[] PURCHASE_KEY = {null, "material_purchase_id", "equipment_purchase_id", "qingbaogong_purchase_id"};
    static final String[] BID_JSON = {null, "material_toubiao_desc_json", "equipment_toubiao_desc_json", "qingbaogong_toubiao_desc_json"};
    static final String[] COLLECT_ENT = {null, "1002", "2002", "3001"};

    /** Money flow kinds shown with "-" (支出); the others are 收入. */
    private static final List<String> SPENT = java.util.Arrays.asList("4", "5", "8", "9");

    static void register(Actions a) {
        a.table.put("commonBiao_getListBypt", (s, req) -> biaoList(a, s, req));
        String[][] details = {
                {"materialToubiao_getTouBiaoYiDingBiaoDetailBypt", "1", "won"},
                {"materialToubiao_getTouBiaoWeiDingBiaoDetailBypt", "1", "bid"},
                {"materialPurchase_getZhaoBiaoWeiDingBiaoDetailBypt", "1", "tender"},
                {"equipmentToubiao_getTouBiaoYiDingBiaoDetailBypt", "2", "won"},
                {"equipmentToubiao_getTouBiaoWeiDingBiaoDetailBypt", "2", "bid"},
                {"equipmentPurchase_getZhaoBiaoWeiDingBiaoDetailBypt", "2", "tender"},
                {"qingbaogongToubiao_getTouBiaoYiDingBiaoDetailBypt", "3", "won"},
                {"qingbaogongToubiao_getTouBiaoWeiDingBiaoDetailBypt", "3", "bid"},
                {"qingbaogongPurchase_getZhaoBiaoWeiDingBiaoDetailBypt", "3", "tender"}};
        for (String[] d : details) {
            final int ent = Integer.parseInt(d[1]);
            final String side = d[2];
            a.table.put(d[0], (s, req) -> tenderDetail(a, s, req, ent, side));
        }

        a.table.put("groupPurchase_getMyListBypt", (s, req) -> groupList(a, s, req));
        a.table.put("groupCanjia_getMyDetailBypt", (s, req) -> groupDetail(a, s, req, true));
        a.table.put("groupPurchase_getMyDetailBypt", (s, req) -> groupDetail(a, s, req, false));

        a.table.put("commonProduct_getListByptV2", (s, req) -> {
            JsonObject user = user(s, req);
            if (user == null) {
                return fail("请先登录");
            }
            String collection = "2".equals(str(req, "type")) ? "equipmentSupply" : "materialSupply";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : s.table(collection)) {
                if (str(user, "user_id").equals(str(r, "user_id"))) {
                    JsonObject v = shaped(a, s, collection, r, req);
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(r, "id"));
                    row.addProperty("title", title(s, v));
                    row.addProperty("company_name", or(str(v, "company_name"), ""));
                    out.add(row);
                }
            }
            Collections.reverse(out);
            return rows(Store.array(out));
        });

        a.table.put("commonNote_colOrCancelColSign", (s, req) -> {
            JsonObject user = user(s, req);
            if (user == null) {
                return fail("请先登录");
            }
            String uid = str(user, "user_id"), ent = str(req, "ent_id"), aim = str(req, "aim_id");
            JsonObject kept = collected(s, uid, ent, aim);
            if ("1".equals(str(req, "action"))) {
                if (empty(aim)) {
                    return fail("收藏对象不存在");
                }
                if (kept == null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", s.newId());
                    c.addProperty("user_id", uid);
                    c.addProperty("aim_id", aim);
                    c.addProperty("ent_id", ent);
                    c.addProperty("type", str(req, "type"));
                    c.addProperty("create_time", Store.now());
                    s.table("collect").add(c);
                }
                return ok("收藏成功");
            }
            if (kept != null) {
                s.table("collect").remove(kept);
            }
            return ok("已取消收藏");
        });
        a.table.put("commonNote_getListBypt", (s, req) -> {
            JsonObject user = s.userBySession(str(req, "sessionid"));
            if (user == null) {
                return fail("请先登录");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.table("collect")) {
                if (str(user, "user_id").equals(str(c, "user_id")) && str(req, "type") != null && str(req, "type").equals(str(c, "type"))) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"id", "aim_id", "ent_id"}) {
                        row.addProperty(k, str(c, k));
                    }
                    String collection = collectedCollection(str(c, "ent_id"));
                    JsonObject aim = collection == null ? null : s.find(collection, str(c, "aim_id"));
                    JsonObject v = aim == null ? new JsonObject() : shaped(a, s, collection, aim, req);
                    row.addProperty("title", aim == null ? "该信息已删除" : title(s, v));
                    row.addProperty("countdown_millisecond", countdown(str(v, "end_date")));
                    out.add(row);
                }
            }
            Collections.reverse(out);
            return rows(Store.array(out));
        });
        a.table.put("commonNote_deleteById", (s, req) -> {
            JsonObject user = s.userBySession(str(req, "sessionid"));
            JsonObject c = s.find("collect", str(req, "id"));
            if (user == null || c == null || !str(user, "user_id").equals(str(c, "user_id"))) {
                return fail("收藏不存在");
            }
            s.table("collect").remove(c);
            return ok("已取消收藏");
        });

        a.table.put("bankCard_addBankCardBypt", (s, req) -> {
            JsonObject user = user(s, req);
            if (user == null) {
                return fail("请先登录");
            }
            String num = or(str(req, "owner_card_num"), "").replace(" ", "");
            for (JsonObject c : s.table("bankCard")) {
                if (str(user, "user_id").equals(str(c, "user_id")) && num.equals(str(c, "owner_card_num"))) {
                    return fail("该银行卡已添加");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.newId());
            c.addProperty("user_id", str(user, "user_id"));
            c.addProperty("owner_card_name", str(req, "owner_card_name"));
            c.addProperty("owner_card_num", num);
            c.addProperty("card_type_desc", str(req, "card_type_desc"));
            c.addProperty("identity_card", str(req, "identity_card"));
            c.addProperty("bank_name", bankName(s, num));
            s.table("bankCard").add(c);
            return ok("添加成功");
        });
        a.table.put("bankCard_getListBypt", (s, req) -> {
            JsonObject user = user(s, req);
            if (user == null) {
                return fail("请先登录");
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : s.table("bankCard")) {
                if (str(user, "user_id").equals(str(c, "user_id"))) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"id", "bank_name", "card_type_desc", "owner_card_num"}) {
                        row.addProperty(k, str(c, k));
                    }
                    out.add(row);
                }
            }
            return rows(out);
        });
        a.table.put("withdraw_withdrawBypt", (s, req) -> {
            JsonObject user = user(s, req);
            if (user == null) {
                return fail("请先登录");
            }
            if (!str(user, "user_login_pwd").equals(str(req, "user_login_pwd"))) {
                return fail("登录密码错误");
            }
            JsonObject card = s.find("bankCard", str(req, "bank_card_id"));
            if (card == null || !str(user, "user_id").equals(str(card, "user_id"))) {
                return fail("请选择银行卡");
            }
            BigDecimal cost;
            try {
                cost = new BigDecimal(str(req, "withdraw_cost"));
            } catch (RuntimeException e) {
                return fail("提现金额不正确");
            }
            BigDecimal can = Store.money(user, "alldeposit_cost");
            if (cost.signum() <= 0) {
                return fail("提现金额不正确");
            }
            if (cost.compareTo(can) > 0) {
                return fail("提现金额不能大于可提现金额");
            }
            Store.setMoney(user, "alldeposit_cost", can.subtract(cost));
            Store.setMoney(user, "wallet_cost", Store.money(user, "wallet_cost").subtract(cost));
            JsonObject w = new JsonObject();
            w.addProperty("id", s.newId());
            w.addProperty("user_id", str(user, "user_id"));
            w.addProperty("bank_card_id", str(card, "id"));
            w.addProperty("withdraw_cost", cost.toPlainString());
            w.addProperty("create_time", Store.now());
            s.table("withdraw").add(w);
            flow(s, str(user, "user_id"), "8", cost.toPlainString(), "提现到尾号" + last4(str(card, "owner_card_num")) + "的银行卡");
            return ok("提交成功");
        });
        a.table.put("moneyFlow_getMyListBypt", (s, req) -> {
            JsonObject user = user(s, req);
            if (user == null) {
                return fail("请先登录");
            }
            String type = str(req, "type"), target = str(req, "target_type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : s.table("moneyFlow")) {
                String t = str(f, "target_type");
                if (!str(user, "user_id").equals(str(f, "user_id"))
                        || ("1".equals(type) && SPENT.contains(t)) || ("2".equals(type) && !SPENT.contains(t))
                        || (!empty(target) && !target.equals(t))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("target_type", Integer.parseInt(t));
                for (String k : new String[]{"total_cost", "create_date", "wenzi_intro"}) {
                    row.addProperty(k, str(f, k));
                }
                out.add(row);
            }
            Collections.reverse(out);
            return rows(Store.array(out));
        });
        a.table.put("appUser_getMyRelePeopleListBypt", (s, req) -> {
            JsonObject user = user(s, req);
            if (user == null) {
                return fail("请先登录");
            }
            JsonArray out = new JsonArray();
            for (JsonObject other : s.table("user")) {
                if (!empty(str(user, "self_code")) && str(user, "self_code").equals(str(other, "friend_code"))) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"user_avatar", "user_name", "user_phone"}) {
                        row.addProperty(k, str(other, k));
                    }
                    BigDecimal sum = BigDecimal.ZERO;
                    for (JsonObject f : s.table("moneyFlow")) {
                        if ("6".equals(str(f, "target_type")) && str(user, "user_id").equals(str(f, "user_id"))
                                && str(other, "user_id").equals(str(f, "from_user_id"))) {
                            sum = sum.add(new BigDecimal(str(f, "total_cost")));
                        }
                    }
                    row.addProperty("commission_cost", sum.stripTrailingZeros().toPlainString());
                    out.add(row);
                }
            }
            return rows(out);
        });
    }

    // ---------------- helpers ----------------

    static JsonObject user(Store s, JsonObject req) {
        return Store.sessionClosed(s, req) ? null : s.userOf(req);
    }

    static String or(String v, String other) {
        return empty(v) ? other : v;
    }

    /** A stored record as its collection's view shapes it (place names, titles...). */
    static JsonObject shaped(Actions a, Store s, String collection, JsonObject record, JsonObject req) {
        return a.new Op("detail", collection).view(s, record, req);
    }

    /** The title of a shaped record: its own, else its category's or typed name. */
    static String title(Store s, JsonObject v) {
        String t = str(v, "title");
        if (empty(t)) {
            t = str(v, "supply_name");
        }
        if (empty(t)) {
            t = str(v, "user_defined_cate_name");
        }
        if (empty(t) || "-1".equals(str(v, "third_cate_id"))) {
            JsonObject c = Actions.category(s, or(str(v, "fourth_cate_id"), or(str(v, "third_cate_id"), "")));
            t = c != null ? str(c, "name") : t;
        }
        if (empty(t)) {
            t = or(str(v, "company_name"), "") + "招标";
        }
        return t;
    }

    /** Milliseconds from now to the date ("yyyy-MM-dd HH:mm:ss"), 0 when past or unreadable. */
    static long countdown(String date) {
        try {
            long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() - System.currentTimeMillis();
            return Math.max(left, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    static boolean won(JsonObject bid) {
        return "1".equals(str(bid, "zb_state")) || "2".equals(str(bid, "zb_state"));
    }

    static boolean gone(JsonObject bid) {
        return "3".equals(str(bid, "zb_state")) || "4".equals(str(bid, "zb_state"));
    }

    static boolean awarded(JsonObject purchase) {
        String status = str(purchase, "status");
        return !(empty(status) || "1".equals(status) || "2".equals(status) || "3".equals(status));
    }

    static String last4(String num) {
        return num == null || num.length() < 4 ? or(num, "") : num.substring(num.length() - 4);
    }

    static String bankName(Store s, String num) {
        JsonObject bins = s.ref.getAsJsonObject("bank_bins");
        for (String bin : bins.keySet()) {
            if (num.startsWith(bin)) {
                return str(bins, bin);
            }
        }
        return "银行卡";
    }

    static void flow(Store s, String userId, String targetType, String cost, String intro) {
        JsonObject f = new JsonObject();
        f.addProperty("id", s.newId());
        f.addProperty("user_id", userId);
        f.addProperty("target_type", targetType);
        f.addProperty("total_cost", cost);
        f.addProperty("create_date", Store.now());
        f.addProperty("wenzi_intro", intro);
        s.table("moneyFlow").add(f);
    }

    static JsonObject collected(Store s, String userId, String ent, String aimId) {
        for (JsonObject c : s.table("collect")) {
            if (str(c, "user_id").equals(userId) && str(c, "ent_id").equals(ent) && str(c, "aim_id").equals(aimId)) {
                return c;
            }
        }
        return null;
    }

    /** col_id of a detail: the id of that user's collection of (ent_id, aim_id), or 0. */
    static int colId(Store s, JsonObject user, String ent, String aimId) {
        JsonObject c = user == null ? null : collected(s, str(user, "user_id"), ent, aimId);
        return c == null ? 0 : Integer.parseInt(str(c, "id"));
    }

    private static String collectedCollection(String ent) {
        switch (or(ent, "")) {
            case "1001":
                return "materialSupply";
            case "1002":
                return "materialPurchase";
            case "1003":
                return "groupPurchase";
            case "2001":
                return "equipmentSupply";
            case "2002":
                return "equipmentPurchase";
            case "3001":
                return "qingbaogongPurchase";
            case "4001":
                return "recruit";
            case "4002":
                return "jobWant";
            default:
                return null;
        }
    }

    private static JsonArray parseRows(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject() && e.getAsJsonObject().has("rows")) {
                return e.getAsJsonObject().getAsJsonArray("rows");
            }
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (Exception ex) {
            return new JsonArray();
        }
    }

    // ---------------- tenders and bids ----------------

    static JsonObject myBid(Store s, int ent, String userId, String purchaseId) {
        JsonObject found = null;
        for (JsonObject b : s.table(BID[ent])) {
            if (userId.equals(str(b, "user_id")) && purchaseId.equals(str(b, PURCHASE_KEY[ent])) && !gone(b)) {
                found = b;
            }
        }
        return found;
    }

    private static JsonObject biaoList(Actions a, Store s, JsonObject req) {
        JsonObject user = user(s, req);
        if (user == null) {
            return fail("请先登录");
        }
        String uid = str(user, "user_id"), tab = str(req, "action_type"), only = str(req, "ent_id");
        List<JsonObject> out = new ArrayList<>();
        for (int ent = 1; ent <= 3; ent++) {
            if (!empty(only) && !only.equals(String.valueOf(ent))) {
                continue;
            }
            if ("1".equals(str(req, "type"))) {
                for (JsonObject p : s.table(PURCHASE[ent])) {
                    if (uid.equals(str(p, "user_id")) && (awarded(p) ? "2" : "1").equals(tab)) {
                        out.add(biaoRow(a, s, req, ent, p));
                    }
                }
            } else {
                for (JsonObject b : s.table(BID[ent])) {
                    JsonObject p = s.find(PURCHASE[ent], str(b, PURCHASE_KEY[ent]));
                    if (p == null || !uid.equals(str(b, "user_id")) || gone(b)) {
                        continue;
                    }
                    String at = won(b) ? "2" : awarded(p) ? null : "1";
                    if (tab != null && tab.equals(at)) {
                        out.add(biaoRow(a, s, req, ent, p));
                    }
                }
            }
        }
        Collections.reverse(out);
        return rows(Store.array(out));
    }

    private static JsonObject biaoRow(Actions a, Store s, JsonObject req, int ent, JsonObject p) {
        JsonObject v = shaped(a, s, PURCHASE[ent], p, req);
        JsonObject row = new JsonObject();
        row.addProperty("ent_id", String.valueOf(ent));
        row.addProperty("common_id", str(p, "id"));
        row.addProperty("copy_title", or(str(v, "copy_title"), ""));
        row.addProperty("title", title(s, v));
        row.addProperty("countdown_millisecond", countdown(str(p, "end_date")));
        return row;
    }

    private static JsonObject tenderDetail(Actions a, Store s, JsonObject req, int ent, String side) {
        JsonObject user = user(s, req);
        if (user == null) {
            return fail("请先登录");
        }
        JsonObject p = s.find(PURCHASE[ent], str(req, "common_id"));
        if (p == null) {
            return fail("信息不存在");
        }
        String uid = str(user, "user_id");
        JsonObject bid = null;
        if (side.equals("tender")) {
            if (!uid.equals(str(p, "user_id"))) {
                return fail("信息不存在");
            }
        } else {
            bid = myBid(s, ent, uid, str(p, "id"));
            if (bid == null || side.equals("won") != won(bid)) {
                return fail("信息不存在");
            }
        }
        JsonObject infos = shaped(a, s, PURCHASE[ent], p, req);
        infos.addProperty("id", str(p, "id"));
        infos.addProperty("status", or(str(p, "status"), "1"));
        infos.addProperty("copy_title", or(str(infos, "copy_title"), ""));
        infos.addProperty("countdown_millisecond", countdown(str(p, "end_date")));
        infos.addProperty("col_id", colId(s, user, COLLECT_ENT[ent], str(p, "id")));
        if (bid != null) {
            JsonArray lines = infos.getAsJsonArray("desc_vec");
            JsonArray quotes = parseRows(or(str(bid, BID_JSON[ent]), ""));
            BigDecimal tax = BigDecimal.ZERO, noTax = BigDecimal.ZERO;
            for (int i = 0; i < quotes.size(); i++) {
                JsonObject q = quotes.get(i).getAsJsonObject();
                String nums = or(str(q, "nums"), i < lines.size() ? str(lines.get(i).getAsJsonObject(), "nums") : "1");
                BigDecimal n = new BigDecimal(or(nums, "1"));
                tax = tax.add(n.multiply(new BigDecimal(or(str(q, "hs_bao_price"), "0"))));
                noTax = noTax.add(n.multiply(new BigDecimal(or(str(q, "bhs_bao_price"), "0"))));
            }
            infos.addProperty("key_id", str(bid, "id"));
            infos.addProperty("shui_cost", or(str(bid, "shui_cost"), tax.stripTrailingZeros().toPlainString()));
            infos.addProperty("noshui_cost", or(str(bid, "noshui_cost"), noTax.stripTrailingZeros().toPlainString()));
            JsonObject bidder = s.userById(str(bid, "user_id"));
            JsonObject company = s.find("company", str(bidder, "company_id"));
            infos.addProperty("company_name_tou", company != null ? str(company, "company_name") : str(bidder, "user_name"));
            infos.addProperty("youji_dizhi", or(str(bid, "youji_dizhi"), ""));
            infos.addProperty("kaipiao_danwei", or(str(bid, "kaipiao_danwei"), ""));
        }
        JsonObject reply = ok("");
        reply.add("infos", infos);
        return reply;
    }

    static JsonObject giveUpBid(Store s, JsonObject req, int ent) {
        JsonObject user = user(s, req);
        JsonObject b = s.find(BID[ent], str(req, "id"));
        boolean refuse = "2".equals(str(req, "action_type"));
        if (user == null || b == null || !str(user, "user_id").equals(str(b, "user_id"))
                || (refuse ? !"1".equals(str(b, "zb_state")) : !empty(str(b, "zb_state")))) {
            return fail("该投标不能放弃");
        }
        b.addProperty("zb_state", refuse ? "3" : "4");
        if (refuse) {
            s.find(PURCHASE[ent], str(b, PURCHASE_KEY[ent])).addProperty("status", "1");
        }
        user.addProperty("user_score", String.valueOf(Integer.parseInt(or(str(user, "user_score"), "0")) - 1));
        return ok("已放弃");
    }

    // ---------------- group buys ----------------

    private static List<JsonObject> joins(Store s, String groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : s.table("groupCanjia")) {
            if (groupId.equals(str(j, "group_purchase_id")) && s.payment("4", str(j, "id")) != null) {
                out.add(j);
            }
        }
        return out;
    }

    private static BigDecimal joined(Store s, String groupId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject j : joins(s, groupId)) {
            sum = sum.add(new BigDecimal(or(str(j, "purchase_nums"), "0")));
        }
        return sum;
    }

    /** "1" formed (joined quantity reached group_nums), "2" not yet. */
    static String formed(Store s, JsonObject g) {
        BigDecimal need = new BigDecimal(or(str(g, "group_nums"), "0"));
        return need.signum() > 0 && joined(s, str(g, "id")).compareTo(need) >= 0 ? "1" : "2";
    }

    private static JsonObject groupList(Actions a, Store s, JsonObject req) {
        JsonObject user = user(s, req);
        if (user == null) {
            return fail("请先登录");
        }
        String uid = str(user, "user_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.table("groupPurchase")) {
            boolean mine = "2".equals(str(req, "action_type1")) ? uid.equals(str(g, "user_id")) : myJoin(s, uid, str(g, "id")) != null;
            if (mine && formed(s, g).equals(str(req, "action_type2"))) {
                JsonObject v = shaped(a, s, "groupPurchase", g, req);
                JsonObject row = new JsonObject();
                row.addProperty("id", str(g, "id"));
                row.addProperty("title", title(s, v));
                row.addProperty("copy_title", or(str(v, "copy_title"), ""));
                row.addProperty("countdown_millisecond", countdown(str(g, "end_date")));
                out.add(row);
            }
        }
        Collections.reverse(out);
        return rows(Store.array(out));
    }

    private static JsonObject myJoin(Store s, String uid, String groupId) {
        for (JsonObject j : joins(s, groupId)) {
            if (uid.equals(str(j, "user_id"))) {
                return j;
            }
        }
        return null;
    }

    private static JsonObject place(Store s, JsonObject from, String districtId) {
        JsonObject o = new JsonObject();
        o.addProperty("district_id", districtId);
        if ("-1".equals(districtId)) {
            o.addProperty("province", "全国");
            o.addProperty("city", "");
            o.addProperty("district", "");
        } else {
            s.placeNames(o);
        }
        o.addProperty("address_detail", or(str(from, "address_detail"), ""));
        return o;
    }

    private static JsonObject groupDetail(Actions a, Store s, JsonObject req, boolean joinedSide) {
        JsonObject user = user(s, req);
        JsonObject g = s.find("groupPurchase", str(req, "id"));
        if (user == null || g == null) {
            return fail("信息不存在");
        }
        String uid = str(user, "user_id");
        JsonObject mine = myJoin(s, uid, str(g, "id"));
        if (joinedSide ? mine == null : !uid.equals(str(g, "user_id"))) {
            return fail("信息不存在");
        }
        JsonObject infos = shaped(a, s, "groupPurchase", g, req);
        infos.addProperty("id", str(g, "id"));
        infos.addProperty("title", title(s, infos));
        infos.addProperty("purchase_name", or(str(infos, "purchase_name"), str(infos, "title")));
        infos.addProperty("purchase_code", or(str(infos, "purchase_code"), "TG" + str(g, "id")));
        infos.addProperty("is_get_ticket", or(str(g, "is_get_ticket"), "0"));
        infos.addProperty("product_picture", or(str(g, "product_picture"), ""));
        infos.addProperty("countdown_millisecond", countdown(str(g, "end_date")));
        infos.addProperty("col_id", colId(s, user, "1003", str(g, "id")));
        BigDecimal need = new BigDecimal(or(str(g, "group_nums"), "0"));
        BigDecimal rate = need.signum() > 0 ? joined(s, str(g, "id")).multiply(new BigDecimal(100)).divide(need, 2, BigDecimal.ROUND_DOWN)
                : BigDecimal.ZERO;
        infos.addProperty("group_rate", or(str(infos, "group_rate"), rate.stripTrailingZeros().toPlainString()));
        if (!infos.has("address_desc_vec") || !infos.get("address_desc_vec").isJsonArray()) {
            JsonArray places = new JsonArray();
            for (String d : or(str(g, "address_district_id_str"), "").split(",")) {
                if (!d.trim().isEmpty()) {
                    places.add(place(s, new JsonObject(), d.trim()));
                }
            }
            infos.add("address_desc_vec", places);
        }
        JsonObject owner = s.userById(str(g, "user_id"));
        infos.addProperty("user_name", str(owner, "user_name"));
        JsonArray people = new JsonArray();
        for (JsonObject j : joins(s, str(g, "id"))) {
            JsonObject who = s.userById(str(j, "user_id"));
            JsonObject company = s.find("company", str(who, "company_id"));
            JsonObject row = place(s, j, str(j, "district_id"));
            row.addProperty("company_name", company != null ? str(company, "company_name") : str(who, "user_name"));
            row.addProperty("purchase_nums", str(j, "purchase_nums"));
            row.addProperty("nums_unit", str(g, "nums_unit"));
            row.addProperty("user_phone", str(who, "user_phone"));
            people.add(row);
        }
        infos.add("desc_vec", people);
        infos.addProperty("can_group_ren_nums", String.valueOf(people.size()));
        if (mine != null) {
            JsonObject my = place(s, mine, str(mine, "district_id"));
            my.addProperty("purchase_nums", str(mine, "purchase_nums"));
            my.addProperty("nums_unit", str(g, "nums_unit"));
            my.addProperty("total_cost", new BigDecimal(or(str(mine, "purchase_nums"), "0"))
                    .multiply(new BigDecimal(or(str(g, "group_price"), "0"))).stripTrailingZeros().toPlainString());
            infos.add("my_canjia_map", my);
        }
        JsonObject reply = ok("");
        reply.add("infos", infos);
        return reply;
    }
}
