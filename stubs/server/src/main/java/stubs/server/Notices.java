// Part of the backend stand-in: the messages (notify tab) and the notice screens of material,
// equipment and labour tenders and of group buys. A message is a record of
// collection "message": user_id (recipient), kind (category), message_type, key_id, title,
// message_content, read. Messages are made when the lifecycle steps happen: the award, abandon,
// confirm and refuse actions below make theirs at once; a bid placed (7xx to the bidder), a bid
// deposit paid (2xx to the tender's owner) and a group buy formed (its paid joins reach its
// quantity: 607/608 ratings, 507/508 refunds) are picked up from the records whenever messages or
// notices are read. Tenders, bids, group buys and joins are the records the publish, bid and join
// actions store (the request bodies), in the collections those actions write.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static stubs.server.Actions.fail;
import static stubs.server.Actions.ok;
import static stubs.server.Store.str;

class Notices {

    /** One tender family: its collections, the keys its bodies use and its message digit. */
    static final class Kind {
        final String tender, bid, prefix, lines, bidTender, bidLines, payType, digit, purchaseSuffix, toubiaoSuffix;

        Kind(String prefix, String lines, String payType, String digit, String purchaseSuffix, String toubiaoSuffix) {
            this.tender = prefix + "Purchase";
            this.bid = prefix + "Toubiao";
            this.prefix = prefix;
            this.lines = lines;
            this.bidTender = prefix + "_purchase_id";
            this.bidLines = prefix + "_toubiao_desc_json";
            this.payType = payType;
            this.digit = digit;
            this.purchaseSuffix = purchaseSuffix;
            this.toubiaoSuffix = toubiaoSuffix;
        }
    }

    static final Kind[] KINDS = {
            new Kind("material", "material_json", "2", "1", "MaterialPurchase", "MaterialToubiao"),
            new Kind("equipment", "equipment_json", "6", "2", "EquipmentPurchase", "EquipmentToubiao"),
            new Kind("qingbaogong", "qingbaogong_json", "8", "3", "Purchase", "Toubiao")};

    /** The notify tab's categories in the order of NotifyFragment's action_type "1".."7". */
    static final String[] CATEGORIES = {"dingbiao", "zhongbiao", "qibiao", "tuibao", "daipingjia", "xitong", "jiaona"};

    // bid state (field zb_state): awarded, confirmed by the winner, refused by the winner, withdrawn;
    // field state, as the 我的投标 lists read it: "2" won, "3" given up
    static final String AWARDED = "1", CONFIRMED = "2", REFUSED = "3", WITHDRAWN = "4";

    static void register(Actions a) {
        a.table.put("messageUser_getMyNoReadNumsBypt", (s, req) -> {
            JsonObject user = user(s, req);
            if (user == null) {
                return fail("请先登录");
            }
            sync(a, s);
            JsonObject infos = new JsonObject();
            int total = 0;
            for (String kind : CATEGORIES) {
                int n = 0;
                for (JsonObject m : messages(s, user, kind)) {
                    n += "1".equals(str(m, "read")) ? 0 : 1;
                }
                infos.addProperty(kind + "_nums", String.valueOf(n));
                total += n;
            }
            infos.addProperty("total_nums", String.valueOf(total));
            JsonObject reply = ok("");
            reply.add("infos", infos);
            return reply;
        });
        // listing a category is what reads its messages
        a.table.put("messageUser_getListBypt", (s, req) -> {
            JsonObject user = user(s, req);
            int i = Actions.empty(str(req, "action_type")) ? -1 : Integer.parseInt(str(req, "action_type")) - 1;
            if (user == null || i < 0 || i >= CATEGORIES.length) {
                return fail("请先登录");
            }
            sync(a, s);
            JsonArray rows = new JsonArray();
            List<JsonObject> list = messages(s, user, CATEGORIES[i]);
            for (int k = list.size() - 1; k >= 0; k--) {
                JsonObject m = list.get(k);
                JsonObject row = new JsonObject();
                for (String key : new String[]{"message_type", "key_id", "title", "message_content", "create_time"}) {
                    row.addProperty(key, str(m, key));
                }
                rows.add(row);
                m.addProperty("read", "1");
            }
            return Actions.rows(rows);
        });
        a.table.put("evaluation_evaluationBypt", (s, req) -> rate(s, req));
        a.table.put("evaluation_evaluationByTuangouBypt", (s, req) -> rate(s, req));
        for (Kind k : KINDS) {
            tenders(a, k);
        }
        groupBuys(a);
    }

    private static void tenders(Actions a, Kind k) {
        String p = k.prefix + "Purchase_", t = k.prefix + "Toubiao_";
        // 定标 notice (action_type "1": bids that may be awarded) and 评标过程 ("2": every bid, lowest first)
        a.table.put(p + "getDingBiaoQueRenDetailBypt", (s, req) -> {
            JsonObject tender = s.find(k.tender, str(req, "key_id"));
            if (user(s, req) == null || tender == null) {
                return fail("信息不存在");
            }
            sync(a, s);
            List<JsonObject> bids = "2".equals(str(req, "action_type")) ? ranked(s, k, tender) : awardable(s, k, tender);
            return detail(tenderInfos(a, s, k, tender, req, bids));
        });
        // an awarded tender from 我的招标: the winning bid first
        a.table.put(p + "getZhaoBiaoYiDingBiaoDetailBypt", (s, req) -> {
            JsonObject tender = s.find(k.tender, str(req, "common_id"));
            if (user(s, req) == null || tender == null) {
                return fail("信息不存在");
            }
            List<JsonObject> bids = ranked(s, k, tender);
            JsonObject winner = winner(s, k, tender);
            if (winner != null) {
                bids.remove(winner);
                bids.add(0, winner);
            }
            return detail(tenderInfos(a, s, k, tender, req, bids));
        });
        a.table.put(p + "dingBiao" + k.purchaseSuffix, (s, req) -> {
            JsonObject user = user(s, req);
            JsonObject bid = s.find(k.bid, str(req, "id"));
            JsonObject tender = bid == null ? null : s.find(k.tender, str(bid, k.bidTender));
            if (user == null || tender == null || !owns(user, tender)) {
                return fail("信息不存在");
            }
            if (!open(tender)) {
                return fail("该招标已定标");
            }
            if (!awardable(s, k, tender).contains(bid)) {
                return fail("该投标不能定标");
            }
            bid.addProperty("zb_state", AWARDED);
            bid.addProperty("state", "2");
            tender.addProperty("status", "4");
            String title = title(a, s, k, tender);
            message(s, str(bid, "user_id"), "zhongbiao", "30" + k.digit, str(bid, "id"), title,
                    "恭喜您，您投标的「" + title + "」已中标，请确认");
            return ok("定标成功");
        });
        // 流标: the owner abandons the tender; every paid deposit is to be refunded
        Actions.Action abandon = (s, req) -> {
            JsonObject user = user(s, req);
            JsonObject tender = s.find(k.tender, str(req, "id"));
            if (user == null || tender == null || !owns(user, tender)) {
                return fail("信息不存在");
            }
            if (!open(tender)) {
                return fail("该招标已结束");
            }
            tender.addProperty("status", "5");
            String title = title(a, s, k, tender);
            for (JsonObject bid : bids(s, k, tender)) {
                if (paid(s, k, bid) && !out(bid)) {
                    message(s, str(bid, "user_id"), "tuibao", "50" + (2 * Integer.parseInt(k.digit) - 1), str(bid, "id"), title,
                            "您投标的「" + title + "」已流标，请确认退还保证金");
                }
            }
            return ok("弃标成功");
        };
        a.table.put(p + "qiBiao" + k.purchaseSuffix, abandon);
        // the winner's award notice and the owner's refusal notice read the tender with its bidder
        Actions.Action bidNotice = (s, req) -> {
            JsonObject bid = s.find(k.bid, str(req, "key_id"));
            JsonObject tender = bid == null ? null : s.find(k.tender, str(bid, k.bidTender));
            if (user(s, req) == null || tender == null) {
                return fail("信息不存在");
            }
            JsonObject infos = tenderInfos(a, s, k, tender, req, null);
            addBidder(s, k, infos, bid);
            return detail(infos);
        };
        a.table.put(t + "getZhongBiaoQueRenDetailBypt", bidNotice);
        a.table.put(t + "zBQueRen" + k.toubiaoSuffix, (s, req) -> {
            JsonObject user = user(s, req);
            JsonObject bid = s.find(k.bid, str(req, "id"));
            JsonObject tender = bid == null ? null : s.find(k.tender, str(bid, k.bidTender));
            String why = notAwardedTo(user, bid, tender);
            if (why != null) {
                return fail(why);
            }
            bid.addProperty("zb_state", CONFIRMED);
            bid.addProperty("kaipiao_danwei", str(req, "kaipiao_danwei") == null ? "" : str(req, "kaipiao_danwei"));
            bid.addProperty("youji_dizhi", str(req, "youji_dizhi") == null ? "" : str(req, "youji_dizhi"));
            String title = title(a, s, k, tender);
            int first = 2 * Integer.parseInt(k.digit) - 1;
            for (JsonObject other : bids(s, k, tender)) {
                if (other != bid && paid(s, k, other) && !out(other)) {
                    message(s, str(other, "user_id"), "tuibao", "50" + (first + 1), str(other, "id"), title,
                            "您投标的「" + title + "」未中标，请确认退还保证金");
                }
            }
            // the owner rates the winner (bidTip), the winner rates the owner (rentTip)
            message(s, str(tender, "user_id"), "daipingjia", "60" + first, str(tender, "id"), title,
                    "「" + title + "」已成交，请评价中标人");
            message(s, str(bid, "user_id"), "daipingjia", "60" + (first + 1), str(tender, "id"), title,
                    "「" + title + "」已成交，请评价招标人");
            return ok("确认成功");
        });
        // "2": the winner refuses the award (deposit kept); "1": a bidder withdraws before the
        // award, or for labour the owner abandons the tender (id = tender id)
        a.table.put(t + "qiBiao" + k.toubiaoSuffix, (s, req) -> {
            JsonObject user = user(s, req);
            if (user != null && "1".equals(str(req, "action_type")) && s.find(k.tender, str(req, "id")) != null) {
                return abandon.handle(s, req);
            }
            if ("1".equals(str(req, "action_type"))) {
                return MyPagesAndWallet.giveUpBid(s, req, Integer.parseInt(k.digit));
            }
            JsonObject bid = s.find(k.bid, str(req, "id"));
            JsonObject tender = bid == null ? null : s.find(k.tender, str(bid, k.bidTender));
            String why = notAwardedTo(user, bid, tender);
            if (why != null) {
                return fail(why);
            }
            bid.addProperty("zb_state", REFUSED);
            bid.addProperty("state", "3");
            user.addProperty("user_score", String.valueOf(Integer.parseInt(or(str(user, "user_score"), "0")) - 1));
            tender.addProperty("status", "1");
            String title = title(a, s, k, tender);
            message(s, str(tender, "user_id"), "qibiao", "40" + k.digit, str(bid, "id"), title,
                    "「" + title + "」的中标人已放弃中标，请处理");
            return ok("已放弃");
        });
        a.table.put(p + "getQiBiaoQueRenDetailBypt", bidNotice);
        a.table.put(p + "getQiBiaoQueRenJiXuDetailBypt", (s, req) -> {
            JsonObject tender = s.find(k.tender, str(req, "id"));
            if (user(s, req) == null || tender == null) {
                return fail("信息不存在");
            }
            return detail(tenderInfos(a, s, k, tender, req, awardable(s, k, tender)));
        });
        a.table.put(p + "getTuiBaoQueRenDetailBypt", (s, req) -> {
            JsonObject bid = s.find(k.bid, str(req, "key_id"));
            JsonObject tender = bid == null ? null : s.find(k.tender, str(bid, k.bidTender));
            if (user(s, req) == null || tender == null) {
                return fail("信息不存在");
            }
            JsonObject infos = tenderInfos(a, s, k, tender, req, null);
            infos.addProperty("deposit_cost", s.depositFor(k.payType, str(bid, "id")));
            return detail(infos);
        });
        a.table.put(p + "tuiBaoQueRenBypt", (s, req) -> {
            JsonObject user = user(s, req);
            JsonObject bid = s.find(k.bid, str(req, "key_id"));
            if (user == null || bid == null || !owns(user, bid) || find(s, user, str(req, "message_type"), str(bid, "id")) == null) {
                return fail("信息不存在");
            }
            JsonObject payment = s.payment(k.payType, str(bid, "id"));
            if (payment == null) {
                return fail("未缴纳保证金");
            }
            if ("1".equals(str(bid, "tuibao"))) {
                return fail("保证金已退还");
            }
            bid.addProperty("tuibao", "1");
            credit(user, new BigDecimal(str(payment, "deposit_cost")));
            return ok("退保成功");
        });
        // the bidder's own bid, to pay its deposit
        a.table.put(t + "getPayDepositDetailBypt", (s, req) -> {
            JsonObject user = user(s, req);
            JsonObject bid = s.find(k.bid, str(req, "key_id"));
            JsonObject tender = bid == null ? null : s.find(k.tender, str(bid, k.bidTender));
            if (user == null || tender == null || !owns(user, bid)) {
                return fail("信息不存在");
            }
            JsonObject t0 = tenderInfos(a, s, k, tender, req, null);
            JsonObject row = bidRow(s, k, t0, bid);
            JsonObject infos = new JsonObject();
            infos.addProperty("id", str(bid, "id"));
            for (String key : new String[]{"iquality_request", "new_old_desc", "pay_way", "ticket_request_id"}) {
                infos.addProperty(key, str(bid, key) == null ? "" : str(bid, key));
            }
            infos.addProperty("ticket_request", str(t0, "ticket_request"));
            infos.addProperty("remark", str(t0, "remark"));
            infos.add("shui_cost", row.get("shui_cost"));
            infos.add("noshui_cost", row.get("noshui_cost"));
            infos.add("desc_vec", row.get("tou_biao_desc_vec"));
            return detail(infos);
        });
        a.table.put(p + "getDaiPingJiaDetailBypt", (s, req) -> {
            JsonObject tender = s.find(k.tender, str(req, "key_id"));
            JsonObject winner = tender == null ? null : winner(s, k, tender);
            if (user(s, req) == null || winner == null) {
                return fail("信息不存在");
            }
            List<JsonObject> one = new ArrayList<>();
            one.add(winner);
            return detail(tenderInfos(a, s, k, tender, req, one));
        });
    }

    // ---------------- group buys ----------------

    /** The group buy of a notice: key_id names a join (607, 608, 508) or the group buy itself (507). */
    private static JsonObject[] groupOf(Store s, String keyId) {
        JsonObject join = s.find("groupCanjia", keyId);
        JsonObject group = s.find("groupPurchase", join == null ? keyId : str(join, "group_purchase_id"));
        return new JsonObject[]{group, join};
    }

    private static void groupBuys(Actions a) {
        a.table.put("groupPurchase_getDaiPingJiaDetailBypt", (s, req) -> {
            JsonObject[] g = groupOf(s, str(req, "key_id"));
            if (user(s, req) == null || g[0] == null || g[1] == null) {
                return fail("信息不存在");
            }
            sync(a, s);
            JsonObject infos = groupInfos(a, s, g[0], req);
            JsonObject join = a.new Op("detail", "groupCanjia").view(s, g[1], req);
            JsonObject joiner = s.userById(str(g[1], "user_id"));
            infos.addProperty("canjia_company_name", companyName(s, joiner));
            infos.addProperty("canjia_user_name", str(joiner, "user_name"));
            infos.addProperty("canjia_user_phone", str(joiner, "user_phone"));
            for (String key : new String[]{"purchase_nums", "province", "city", "district", "address_detail"}) {
                infos.addProperty(key, or(str(join, key), ""));
            }
            return detail(infos);
        });
        a.table.put("groupPurchase_getTuiBaoQueRenDetailBypt", (s, req) -> {
            JsonObject user = user(s, req);
            JsonObject[] g = groupOf(s, str(req, "key_id"));
            if (user == null || g[0] == null) {
                return fail("信息不存在");
            }
            JsonObject infos = groupInfos(a, s, g[0], req);
            infos.addProperty("deposit_cost", s.depositFor(g[1] == null ? "3" : "4", str(req, "key_id")));
            return detail(infos);
        });
        a.table.put("groupPurchase_tuiBaoQueRenBypt", (s, req) -> {
            JsonObject user = user(s, req);
            JsonObject m = user == null ? null : find(s, user, str(req, "message_type"), str(req, "key_id"));
            if (m == null || !str(m, "message_type").startsWith("50")) {
                return fail("信息不存在");
            }
            if ("1".equals(str(m, "refunded"))) {
                return fail("保证金已退还");
            }
            JsonObject payment = s.payment(s.find("groupCanjia", str(req, "key_id")) == null ? "3" : "4", str(req, "key_id"));
            m.addProperty("refunded", "1");
            credit(user, new BigDecimal(str(payment, "deposit_cost")));
            return ok("退保成功");
        });
    }

    /** Paid joins of a group buy. */
    private static List<JsonObject> paidJoins(Store s, JsonObject group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject join : s.table("groupCanjia")) {
            if (str(group, "id").equals(str(join, "group_purchase_id")) && s.payment("4", str(join, "id")) != null) {
                out.add(join);
            }
        }
        return out;
    }

    private static BigDecimal joined(Store s, JsonObject group) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject join : paidJoins(s, group)) {
            sum = sum.add(num(str(join, "purchase_nums")));
        }
        return sum;
    }

    /** A group buy is formed once its paid joins reach its quantity: ratings and refunds are due. */
    private static void formGroups(Store s) {
        for (JsonObject group : new ArrayList<>(s.table("groupPurchase"))) {
            BigDecimal want = num(str(group, "group_nums"));
            if (want.signum() <= 0 || joined(s, group).compareTo(want) < 0 || "1".equals(str(group, "formed"))) {
                continue;
            }
            group.addProperty("formed", "1");
            String title = groupTitle(s, group);
            if (s.payment("3", str(group, "id")) != null) {
                message(s, str(group, "user_id"), "tuibao", "507", str(group, "id"), title, "您发布的团购「" + title + "」已成团，请确认退还保证金");
            }
            for (JsonObject join : paidJoins(s, group)) {
                message(s, str(group, "user_id"), "daipingjia", "607", str(join, "id"), title, "团购「" + title + "」已成团，请评价采购商");
                message(s, str(join, "user_id"), "daipingjia", "608", str(join, "id"), title, "团购「" + title + "」已成团，请评价供应商");
                message(s, str(join, "user_id"), "tuibao", "508", str(join, "id"), title, "您参加的团购「" + title + "」已成团，请确认退还保证金");
            }
        }
    }

    private static String groupTitle(Store s, JsonObject group) {
        JsonObject category = Actions.category(s, or(str(group, "fourth_cate_id"), or(str(group, "third_cate_id"), "")));
        return or(str(group, "title"), category != null ? str(category, "name") : or(str(group, "user_defined_cate_name"), ""));
    }

    /** The group buy as the two group notices read it. */
    private static JsonObject groupInfos(Actions a, Store s, JsonObject group, JsonObject req) {
        JsonObject v = a.new Op("detail", "groupPurchase").view(s, group, req);
        v.addProperty("id", str(group, "id"));
        v.addProperty("title", groupTitle(s, group));
        for (String key : new String[]{"group_nums", "nums_unit", "group_price", "price_unit", "common_price", "end_date", "pay_way",
                "product_intro", "company_name", "company_phone", "product_picture", "remark"}) {
            v.addProperty(key, or(str(v, key), ""));
        }
        v.addProperty("is_get_ticket", or(str(v, "is_get_ticket"), "0"));
        return v;
    }

    private static String companyName(Store s, JsonObject user) {
        JsonObject company = user == null ? null : s.find("company", str(user, "company_id"));
        return company != null && !Actions.empty(str(company, "company_name")) ? str(company, "company_name")
                : user == null ? "" : str(user, "user_name");
    }

    private static void credit(JsonObject user, BigDecimal cost) {
        Store.setMoney(user, "alldeposit_cost", Store.money(user, "alldeposit_cost").add(cost));
        BigDecimal held = Store.money(user, "deposited_cost").subtract(cost);
        Store.setMoney(user, "deposited_cost", held.signum() < 0 ? BigDecimal.ZERO : held);
    }

    // ---------------- records ----------------

    private static JsonObject user(Store s, JsonObject req) {
        return Store.sessionClosed(s, req) ? null : s.userOf(req);
    }

    private static boolean owns(JsonObject user, JsonObject record) {
        return str(user, "user_id").equals(str(record, "user_id"));
    }

    /** Why the user can't answer this award (confirm or refuse it), or null when the bid is theirs and awarded. */
    private static String notAwardedTo(JsonObject user, JsonObject bid, JsonObject tender) {
        if (user == null || tender == null || !owns(user, bid)) {
            return "信息不存在";
        }
        return AWARDED.equals(str(bid, "zb_state")) ? null : "该投标已处理";
    }

    /** Status "1"/"2"/"3" (or none yet): not awarded, not abandoned. */
    private static boolean open(JsonObject tender) {
        String st = str(tender, "status");
        return st == null || st.equals("1") || st.equals("2") || st.equals("3");
    }

    /** Refused by its winner or withdrawn before the award. */
    private static boolean out(JsonObject bid) {
        return REFUSED.equals(str(bid, "zb_state")) || WITHDRAWN.equals(str(bid, "zb_state")) || "3".equals(str(bid, "state"));
    }

    private static boolean paid(Store s, Kind k, JsonObject bid) {
        return s.payment(k.payType, str(bid, "id")) != null;
    }

    private static List<JsonObject> bids(Store s, Kind k, JsonObject tender) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bid : s.table(k.bid)) {
            if (str(tender, "id").equals(str(bid, k.bidTender))) {
                out.add(bid);
            }
        }
        return out;
    }

    /** Paid bids neither refused nor withdrawn: what the owner may award. */
    private static List<JsonObject> awardable(Store s, Kind k, JsonObject tender) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bid : bids(s, k, tender)) {
            if (paid(s, k, bid) && !out(bid)) {
                out.add(bid);
            }
        }
        return out;
    }

    /** Every bid but the withdrawn ones, lowest price first. */
    private static List<JsonObject> ranked(Store s, Kind k, JsonObject tender) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bid : bids(s, k, tender)) {
            if (!WITHDRAWN.equals(str(bid, "zb_state")) && !(Actions.empty(str(bid, "zb_state")) && out(bid))) {
                out.add(bid);
            }
        }
        List<JsonObject> lines = lines(s, k, tender);
        out.sort((x, y) -> cost(lines, x, k, "hs_bao_price").compareTo(cost(lines, y, k, "hs_bao_price")));
        return out;
    }

    private static JsonObject winner(Store s, Kind k, JsonObject tender) {
        for (JsonObject bid : bids(s, k, tender)) {
            if (AWARDED.equals(str(bid, "zb_state")) || CONFIRMED.equals(str(bid, "zb_state"))) {
                return bid;
            }
        }
        return null;
    }

    // ---------------- messages ----------------

    private static List<JsonObject> messages(Store s, JsonObject user, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.table("message")) {
            if (str(user, "user_id").equals(str(m, "user_id")) && kind.equals(str(m, "kind"))) {
                out.add(m);
            }
        }
        return out;
    }

    private static JsonObject find(Store s, JsonObject user, String type, String keyId) {
        for (JsonObject m : s.table("message")) {
            if ((user == null || str(user, "user_id").equals(str(m, "user_id")))
                    && str(m, "message_type").equals(type) && str(m, "key_id").equals(keyId)) {
                return m;
            }
        }
        return null;
    }

    static void message(Store s, String userId, String kind, String type, String keyId, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s.newId());
        m.addProperty("user_id", userId);
        m.addProperty("kind", kind);
        m.addProperty("message_type", type);
        m.addProperty("key_id", keyId);
        m.addProperty("title", title);
        m.addProperty("message_content", content);
        m.addProperty("read", "0");
        m.addProperty("create_time", Store.now());
        s.table("message").add(m);
    }

    /** The messages a bid (7xx to its bidder), a paid deposit (2xx to the owner) and a formed group buy call for. */
    private static void sync(Actions a, Store s) {
        formGroups(s);
        for (Kind k : KINDS) {
            for (JsonObject bid : new ArrayList<>(s.table(k.bid))) {
                JsonObject tender = s.find(k.tender, str(bid, k.bidTender));
                if (tender == null) {
                    continue;
                }
                String title = title(a, s, k, tender);
                if (find(s, null, "70" + k.digit, str(bid, "id")) == null) {
                    message(s, str(bid, "user_id"), "jiaona", "70" + k.digit, str(bid, "id"), title,
                            "您投标的「" + title + "」请缴纳投标保证金");
                }
                if (paid(s, k, bid) && open(tender) && find(s, null, "20" + k.digit, str(tender, "id")) == null) {
                    message(s, str(tender, "user_id"), "dingbiao", "20" + k.digit, str(tender, "id"), title,
                            "您发布的「" + title + "」已有投标人缴纳保证金，请定标");
                }
            }
        }
    }

    private static JsonObject rate(Store s, JsonObject req) {
        JsonObject user = user(s, req);
        JsonObject m = user == null ? null : find(s, user, str(req, "message_type"), str(req, "aim_id"));
        if (m == null || !str(m, "message_type").startsWith("6")) {
            return fail("无需评价");
        }
        if ("1".equals(str(m, "rated"))) {
            return fail("您已评价");
        }
        m.addProperty("rated", "1");
        JsonObject e = req.deepCopy();
        e.remove("sessionid");
        e.addProperty("user_id", str(user, "user_id"));
        e.addProperty("create_time", Store.now());
        s.table("evaluation").add(e);
        return ok("评价成功");
    }

    // ---------------- answers ----------------

    private static JsonObject detail(JsonObject infos) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.addProperty("desc", "");
        reply.add("infos", infos);
        return reply;
    }

    private static String or(String v, String dflt) {
        return Actions.empty(v) ? dflt : v;
    }

    private static String refTitle(Store s, String key, String id) {
        for (JsonElement e : s.ref.getAsJsonArray(key)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "title_intro") != null ? str(e.getAsJsonObject(), "title_intro") : str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The tender's lines as published, each with its display name. */
    private static List<JsonObject> lines(Store s, Kind k, JsonObject tender) {
        List<JsonObject> out = new ArrayList<>();
        String json = str(tender, k.lines);
        if (Actions.empty(json)) {
            return out;
        }
        int i = 0;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("rows")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.remove("attributes");
            JsonObject category = Actions.category(s, str(l, "third_cate_id"));
            String name = category != null ? str(category, "name") : str(l, "user_defined_cate_name");
            if (l.has("qingbaogong_type_id")) {
                l.addProperty("qingbaogong_type", refTitle(s, "qingbaogong_types", str(l, "qingbaogong_type_id")));
                name = or(str(l, "zixiang_name"), str(l, "qingbaogong_type"));
            }
            l.addProperty("purchase_name", or(name, ""));
            l.addProperty("id", or(str(l, "id"), String.valueOf(++i)));
            for (String key : new String[]{"nums", "nums_unit", "price", "price_unit", "day_nums"}) {
                l.addProperty(key, or(str(l, key), key.equals("nums") || key.equals("day_nums") ? "1" : ""));
            }
            out.add(l);
        }
        return out;
    }

    /** The title the tender's own view gives it, else its first line's name. */
    private static String title(Actions a, Store s, Kind k, JsonObject tender) {
        List<JsonObject> lines = lines(s, k, tender);
        String viewed = str(a.new Op("detail", k.tender).view(s, tender, new JsonObject()), "title");
        return or(viewed, lines.isEmpty() ? "" : str(lines.get(0), "purchase_name"));
    }

    /** The bid's quotes: rows in the order of the tender's lines. */
    private static List<JsonObject> quotes(JsonObject bid, Kind k) {
        List<JsonObject> out = new ArrayList<>();
        String json = str(bid, k.bidLines);
        if (!Actions.empty(json)) {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("rows")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static BigDecimal num(String v) {
        try {
            return new BigDecimal(v);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal cost(List<JsonObject> lines, JsonObject bid, Kind k, String priceKey) {
        BigDecimal sum = BigDecimal.ZERO;
        List<JsonObject> quotes = quotes(bid, k);
        for (int i = 0; i < quotes.size() && i < lines.size(); i++) {
            BigDecimal days = Actions.empty(str(lines.get(i), "day_nums")) ? BigDecimal.ONE : num(str(lines.get(i), "day_nums"));
            sum = sum.add(num(str(lines.get(i), "nums")).multiply(days).multiply(num(str(quotes.get(i), priceKey))));
        }
        return sum;
    }

    /** A bid as the bidder rows read it: bidder, totals and per-line quotes. */
    private static JsonObject bidRow(Store s, Kind k, JsonObject tenderInfos, JsonObject bid) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : tenderInfos.getAsJsonArray("desc_vec")) {
            lines.add(e.getAsJsonObject());
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", str(bid, "id"));
        JsonObject bidder = s.userById(str(bid, "user_id"));
        row.addProperty("user_name", bidder == null ? "" : str(bidder, "user_name"));
        row.addProperty("company_name", companyName(s, bidder));
        row.addProperty("company_phone", bidder == null ? "" : str(bidder, "user_phone"));
        row.addProperty("shui_cost", or(str(bid, "shui_cost"), plain(cost(lines, bid, k, "hs_bao_price"))));
        row.addProperty("noshui_cost", or(str(bid, "noshui_cost"), plain(cost(lines, bid, k, "bhs_bao_price"))));
        JsonArray desc = new JsonArray();
        List<JsonObject> quotes = quotes(bid, k);
        for (int i = 0; i < quotes.size() && i < lines.size(); i++) {
            JsonObject d = lines.get(i).deepCopy();
            d.addProperty("purchase_name", or(str(d, "purchase_name"), or(str(d, "zixiang_name"), "")));
            d.addProperty("hs_bao_price", or(str(quotes.get(i), "hs_bao_price"), "0"));
            d.addProperty("bhs_bao_price", or(str(quotes.get(i), "bhs_bao_price"), "0"));
            d.addProperty("added_value", or(str(lines.get(i), "added_value"),
                    "不需要发票".equals(str(tenderInfos, "ticket_request")) ? "0" : str(s.ref, "vat_rate")));
            desc.add(d);
        }
        row.add("tou_biao_desc_vec", desc);
        return row;
    }

    /** The tender as every notice reads it (the fields of all three kinds), with the given bids. */
    private static JsonObject tenderInfos(Actions a, Store s, Kind k, JsonObject tender, JsonObject req, List<JsonObject> bids) {
        JsonObject v = a.new Op("detail", k.tender).view(s, tender, req);
        v.addProperty("id", str(tender, "id"));
        v.addProperty("status", or(str(tender, "status"), "1"));
        v.addProperty("iquality_request", or(str(v, "iquality_request"), or(str(v, "new_old_desc"), "")));
        v.addProperty("new_old_desc", or(str(v, "new_old_desc"), str(v, "iquality_request")));
        v.addProperty("is_get_driver", or(str(v, "is_get_driver"), "0"));
        for (String key : new String[]{"remark", "province", "city", "district", "address_detail", "pay_way", "company_name",
                "company_phone", "end_date", "supply_start_date", "supply_end_date", "enter_date"}) {
            v.addProperty(key, or(str(v, key), ""));
        }
        v.addProperty("countdown_millisecond", 0);
        JsonArray rows = new JsonArray();
        if (bids != null) {
            for (JsonObject bid : bids) {
                rows.add(bidRow(s, k, v, bid));
            }
        }
        v.add("tou_biao_vec", rows);
        v.remove(k.lines);
        return v;
    }

    /** The bidder of a win, refusal or deposit notice, beside the tender's owner. */
    private static void addBidder(Store s, Kind k, JsonObject infos, JsonObject bid) {
        JsonObject row = bidRow(s, k, infos, bid);
        infos.addProperty("company_name_tou", str(row, "company_name"));
        infos.add("shui_cost", row.get("shui_cost"));
        infos.add("noshui_cost", row.get("noshui_cost"));
    }
}
