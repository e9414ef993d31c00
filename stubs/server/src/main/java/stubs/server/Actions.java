// Part of the backend stand-in: what it answers, by action name (the URL tail after /ddzs/ up to
// its first dot). Most record actions are rows of one generic table: an action names a collection
// and an operation (add, update, delete, list, detail, count), and a view per collection shapes a
// stored record into the fields the app's bean reads. Users, sessions, codes, wallets and the
// reference data have their own handlers.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.str;

class Actions {

    interface Action {
        JsonObject handle(Store s, JsonObject req);
    }

    /** Shapes a stored record (a copy) into what a list row or a detail answers. */
    interface View {
        JsonObject of(Store s, JsonObject record, JsonObject req);
    }

    final Map<String, Action> table = new HashMap<>();
    final Map<String, View> views = new HashMap<>();

    Actions() {
        account();
        start();
        money();
        reference();
        records();
        SearchAndFriends.register(this);
        SupplyAndRent.register(this);
        Tenders.register(this);
        GroupBuysAndLabour.register(this);
        Recruitment.register(this);
        MyPagesAndWallet.register(this);
        Notices.register(this);
    }

    // ---------------- replies ----------------

    static JsonObject ok(String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("desc", desc);
        return o;
    }

    static JsonObject fail(String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("desc", desc);
        return o;
    }

    static JsonObject rows(JsonArray rows) {
        JsonObject o = ok("");
        o.add("rows", rows);
        return o;
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    /** One page (request keys rows and page) of the rows, with total_page. */
    static JsonObject page(List<JsonObject> all, JsonObject req) {
        int size = empty(str(req, "rows")) ? Math.max(all.size(), 1) : Integer.parseInt(str(req, "rows"));
        int page = empty(str(req, "page")) ? 1 : Integer.parseInt(str(req, "page"));
        int from = Math.min((page - 1) * size, all.size());
        JsonObject reply = rows(Store.array(all.subList(from, Math.min(from + size, all.size()))));
        reply.addProperty("total_page", (all.size() + size - 1) / size);
        reply.addProperty("cur_page", page);
        return reply;
    }

    // ---------------- the generic table ----------------

    /** One generic operation on one collection. */
    class Op implements Action {
        final String kind;
        final String collection;
        boolean mine;
        String[] eq = {};
        String[] search = {};
        String countKey = "total_nums";

        Op(String kind, String collection) {
            this.kind = kind;
            this.collection = collection;
        }

        /** Only the asking user's records. */
        Op mine() {
            mine = true;
            return this;
        }

        /** Request keys that, when not empty, must equal the same key of the record's view. */
        Op eq(String... keys) {
            eq = keys;
            return this;
        }

        /** Record keys (of the view) in which the request's search_key must occur. */
        Op search(String... keys) {
            search = keys;
            return this;
        }

        Op countKey(String key) {
            countKey = key;
            return this;
        }

        @Override
        public JsonObject handle(Store s, JsonObject req) {
            switch (kind) {
                case "add":
                    return add(s, req);
                case "update":
                    return update(s, req);
                case "delete":
                    return delete(s, req);
                case "list":
                    return list(s, req);
                case "detail":
                    return detail(s, req);
                default:
                    return count(s, req);
            }
        }

        JsonObject view(Store s, JsonObject record, JsonObject req) {
            JsonObject copy = record.deepCopy();
            if (copy.has("district_id") && !copy.has("city")) {
                s.placeNames(copy);
            }
            View v = views.get(collection);
            return v == null ? copy : v.of(s, copy, req);
        }

        private JsonObject add(Store s, JsonObject req) {
            JsonObject user = s.userOf(req);
            if (Store.sessionClosed(s, req) || user == null) {
                return fail("请先登录");
            }
            JsonObject record = req.deepCopy();
            record.remove("sessionid");
            String id = s.newId();
            record.addProperty("id", id);
            record.addProperty("user_id", str(user, "user_id"));
            record.addProperty("create_time", Store.now());
            s.table(collection).add(record);
            JsonObject reply = ok("提交成功");
            JsonObject infos = new JsonObject();
            infos.addProperty("id", id);
            reply.add("infos", infos);
            return reply;
        }

        private JsonObject owned(Store s, JsonObject req) {
            JsonObject user = s.userOf(req);
            JsonObject record = s.find(collection, str(req, "id"));
            if (Store.sessionClosed(s, req) || user == null || record == null
                    || !str(user, "user_id").equals(str(record, "user_id"))) {
                return null;
            }
            return record;
        }

        private JsonObject update(Store s, JsonObject req) {
            JsonObject record = owned(s, req);
            if (record == null) {
                return fail("信息不存在");
            }
            for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                if (!e.getValue().isJsonNull() && !e.getKey().equals("sessionid") && !e.getKey().equals("user_id")) {
                    record.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            record.addProperty("update_time", Store.now());
            return ok("修改成功");
        }

        private JsonObject delete(Store s, JsonObject req) {
            JsonObject record = owned(s, req);
            if (record == null) {
                return fail("信息不存在");
            }
            s.table(collection).remove(record);
            return ok("删除成功");
        }

        private List<JsonObject> matching(Store s, JsonObject req) {
            JsonObject user = s.userOf(req);
            String key = str(req, "search_key");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject record : s.table(collection)) {
                if (mine && (user == null || !str(user, "user_id").equals(str(record, "user_id")))) {
                    continue;
                }
                JsonObject v = view(s, record, req);
                boolean keep = true;
                for (String k : eq) {
                    String want = str(req, k);
                    if (!empty(want) && !want.equals(str(v, k))) {
                        keep = false;
                    }
                }
                if (keep && !empty(key) && search.length > 0) {
                    keep = false;
                    for (String k : search) {
                        String have = str(v, k);
                        if (have != null && have.contains(key)) {
                            keep = true;
                        }
                    }
                }
                if (keep) {
                    out.add(v);
                }
            }
            Collections.reverse(out);
            return out;
        }

        private JsonObject list(Store s, JsonObject req) {
            return page(matching(s, req), req);
        }

        private JsonObject detail(Store s, JsonObject req) {
            JsonObject record = s.find(collection, str(req, "id"));
            if (record == null) {
                return fail("信息不存在");
            }
            JsonObject reply = ok("");
            reply.add("infos", view(s, record, req));
            return reply;
        }

        private JsonObject count(Store s, JsonObject req) {
            JsonObject reply = ok("");
            JsonObject infos = new JsonObject();
            infos.addProperty(countKey, String.valueOf(matching(s, req).size()));
            reply.add("infos", infos);
            return reply;
        }
    }

    Op add(String collection) {
        return new Op("add", collection);
    }

    Op update(String collection) {
        return new Op("update", collection);
    }

    Op delete(String collection) {
        return new Op("delete", collection);
    }

    Op list(String collection) {
        return new Op("list", collection);
    }

    Op detail(String collection) {
        return new Op("detail", collection);
    }

    Op count(String collection) {
        return new Op("count", collection);
    }

    /** Records the app publishes and reads back. Later work adds its actions here as rows. */
    private void records() {
        table.put("opinion_feedbackBypt", add("opinion"));

        table.put("materialPurchase_releaseMaterialPurchaseV2", add("materialPurchase"));
        table.put("materialPurchase_getListByptV2", list("materialPurchase").eq("city", "is_recommend", "third_cate_id").search("title", "purchase_code"));
        table.put("materialPurchase_getDetailByptV2", detail("materialPurchase"));
        table.put("equipmentPurchase_releaseEquipmentPurchaseV2", add("equipmentPurchase"));
        table.put("equipmentPurchase_getListByptV2", list("equipmentPurchase").eq("city", "is_recommend", "third_cate_id").search("title", "purchase_code"));
        table.put("equipmentPurchase_getDetailByptV2", detail("equipmentPurchase"));
    }

    // ---------------- users, sessions, codes ----------------

    private void account() {
        table.put("login_getcareateVerify", (s, req) -> {
            String code = s.newCaptcha(str(req, "user_login_name"), str(req, "type"));
            JsonObject reply = ok("");
            reply.addProperty("base64", Base64.getEncoder().encodeToString(Png.captcha(code)));
            return reply;
        });
        table.put("login_validatePhotoYZM", (s, req) -> {
            String phone = str(req, "user_login_name"), type = str(req, "type");
            if (!s.checkCaptcha(phone, type, str(req, "code"))) {
                return fail("图形验证码错误");
            }
            s.issueCode(phone, type);
            return ok("验证码已发送");
        });
        table.put("login_getPhoneCheckCodeByOrdinaryUser", (s, req) -> {
            s.issueCode(str(req, "user_login_name"), str(req, "type"));
            return ok("验证码已发送");
        });
        table.put("login_register2OrdinaryUser", (s, req) -> {
            String phone = str(req, "user_phone");
            if (s.userByPhone(phone) != null) {
                return fail("该手机号已注册");
            }
            if (!s.takeCode(phone, "1", str(req, "verific_code"))) {
                return fail("验证码错误");
            }
            s.createUser(phone, str(req, "user_login_pwd"));
            return ok("注册成功");
        });
        table.put("login_byAppOrdinaryUser", (s, req) -> {
            JsonObject user = s.userByPhone(str(req, "user_login_name"));
            if (user == null || !str(user, "user_login_pwd").equals(str(req, "user_login_pwd"))) {
                return fail("账号或密码错误");
            }
            JsonObject reply = ok("登录成功");
            reply.addProperty("sessionid", s.openSession(user));
            JsonObject infos = new JsonObject();
            for (String k : new String[]{"user_id", "company_id", "user_name", "user_phone", "user_avatar", "person_status", "company_status"}) {
                infos.addProperty(k, str(user, k));
            }
            JsonObject company = s.find("company", str(user, "company_id"));
            infos.addProperty("company_name", company == null ? "" : str(company, "company_name"));
            reply.add("resultInfos", infos);
            return reply;
        });
        table.put("login_forgetLoginPwd", (s, req) -> {
            String phone = str(req, "user_login_name");
            JsonObject user = s.userByPhone(phone);
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!s.takeCode(phone, "2", str(req, "verific_code"))) {
                return fail("验证码错误");
            }
            user.addProperty("user_login_pwd", str(req, "user_login_pwd"));
            return ok("密码已重置");
        });
        table.put("login_updateLoginPwd", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (user == null || Store.sessionClosed(s, req)) {
                return fail("请先登录");
            }
            if (!str(user, "user_login_pwd").equals(str(req, "old_login_pwd"))) {
                return fail("原密码错误");
            }
            user.addProperty("user_login_pwd", str(req, "new_login_pwd"));
            return ok("修改成功");
        });
        table.put("login_logOutPlat", (s, req) -> {
            s.closeSession(str(req, "sessionid"));
            return ok("已退出");
        });
        table.put("login_getEmailCheckCodeByOrdinaryUser", (s, req) -> {
            if (s.userById(str(req, "user_id")) == null) {
                return fail("请先登录");
            }
            s.issueCode(str(req, "user_id") + "/" + str(req, "email"), str(req, "type"));
            return ok("验证码已发送");
        });
        table.put("appUser_changeEmailBypt", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (user == null || Store.sessionClosed(s, req)) {
                return fail("请先登录");
            }
            if (!s.takeCode(str(user, "user_id") + "/" + str(req, "email"), "3", str(req, "verific_code"))) {
                return fail("验证码错误");
            }
            user.addProperty("email", str(req, "email"));
            return ok("修改成功");
        });
        table.put("appUser_getOwnerInfosBypt", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (user == null || Store.sessionClosed(s, req)) {
                return fail("请先登录");
            }
            JsonObject infos = user.deepCopy();
            infos.remove("user_login_pwd");
            int related = 0;
            for (JsonObject other : s.table("user")) {
                if (str(user, "self_code").equals(str(other, "friend_code"))) {
                    related++;
                }
            }
            infos.addProperty("relevance_nums", String.valueOf(related));
            JsonObject reply = ok("");
            reply.add("infos", infos);
            return reply;
        });
        table.put("appUser_updateInfosBypt", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (user == null || Store.sessionClosed(s, req)) {
                return fail("请先登录");
            }
            // an inviter code is another user's own code
            String friend = str(req, "friend_code");
            boolean known = false;
            for (JsonObject other : s.table("user")) {
                known |= other != user && str(other, "self_code").equals(friend);
            }
            if (friend != null && !known) {
                return fail("邀请码不存在");
            }
            for (String k : new String[]{"user_avatar", "user_name", "friend_code"}) {
                if (req.has(k) && !req.get(k).isJsonNull()) {
                    user.addProperty(k, str(req, k));
                }
            }
            return ok("修改成功");
        });
        table.put("appUser_summitGeRenCertification", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (user == null || Store.sessionClosed(s, req)) {
                return fail("请先登录");
            }
            user.addProperty("identity_card_cover", str(req, "identity_card_cover"));
            user.addProperty("identity_card_rever_cover", str(req, "identity_card_rever_cover"));
            user.addProperty("person_status", "1");
            return ok("提交成功");
        });
        table.put("company_summitCompanyCertification", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (user == null || Store.sessionClosed(s, req)) {
                return fail("请先登录");
            }
            String companyId = str(user, "company_id");
            JsonObject company = s.find("company", companyId);
            if (company == null) {
                company = new JsonObject();
                company.addProperty("id", companyId);
                s.table("company").add(company);
            }
            for (String k : new String[]{"address_detail", "company_certificate", "company_intro", "company_name", "company_picture", "district_id"}) {
                company.addProperty(k, req.has(k) && !req.get(k).isJsonNull() ? str(req, k) : "");
            }
            company.addProperty("user_id", str(user, "user_id"));
            s.placeNames(company);
            company.addProperty("company_status", "1");
            user.addProperty("company_status", "1");
            return ok("提交成功");
        });
        table.put("company_getCompanyMessageBypt", (s, req) -> {
            if (s.userBySession(str(req, "sessionid")) == null) {
                return fail("请先登录");
            }
            JsonObject company = s.find("company", str(req, "company_id"));
            JsonObject infos = new JsonObject();
            for (String k : new String[]{"district_id", "company_certificate", "company_name", "type_name", "nsr_name", "province",
                    "city", "district", "address_detail", "company_intro", "company_picture"}) {
                String v = str(company, k);
                infos.addProperty(k, v == null ? "" : v);
            }
            infos.addProperty("company_status", company == null ? "0" : str(company, "company_status"));
            JsonObject reply = ok("");
            reply.add("infos", infos);
            return reply;
        });
        table.put("commonNote_getLinkShareByInvitationCode", (s, req) -> {
            if (s.userOf(req) == null || Store.sessionClosed(s, req) || empty(str(req, "self_code"))) {
                return fail("请先登录");
            }
            JsonObject reply = ok("");
            reply.addProperty("share_link", Store.IMAGE_URL + "share/invite?code=" + str(req, "self_code"));
            return reply;
        });
    }

    // ---------------- what MainActivity asks at every start ----------------

    private void start() {
        table.put("appUser_updatePushToken", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (user == null || Store.sessionClosed(s, req)) {
                return fail("请先登录");
            }
            user.addProperty("push_token", str(req, "push_token"));
            return ok("");
        });
        Action banners = (s, req) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.ref.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "ent_id").equals(str(req, "ent_id"))) {
                    JsonObject row = b.deepCopy();
                    row.addProperty("banner_icon", Store.IMAGE_URL + str(b, "banner_icon"));
                    rows.add(row);
                }
            }
            return rows(rows);
        };
        table.put("appBanner_getListByapp", banners);
        table.put("appBanner_getListGgByapp", banners);
        table.put("appBanner_getListQbZpByapp", banners);
        table.put("hotSeachWord_getListBypt", (s, req) -> {
            JsonArray rows = new JsonArray();
            JsonArray words = s.ref.getAsJsonObject("hot_words").getAsJsonArray(str(req, "type"));
            if (words != null) {
                for (JsonElement w : words) {
                    JsonObject row = new JsonObject();
                    row.add("words", w);
                    rows.add(row);
                }
            }
            return rows(rows);
        });
    }

    // ---------------- money ----------------

    /** Why the asking user cannot pay the (action_type, id) deposit, or null. A bid deposit (2 material,
     *  6 equipment) is paid by its bidder. */
    private static JsonObject unpayable(Store s, JsonObject req) {
        JsonObject user = s.userOf(req);
        if (user == null || Store.sessionClosed(s, req)) {
            return fail("请先登录");
        }
        String type = str(req, "action_type"), id = str(req, "id");
        String bids = "2".equals(type) ? "materialToubiao" : "6".equals(type) ? "equipmentToubiao" : null;
        JsonObject bid = bids == null ? null : s.find(bids, id);
        if (bids != null && (bid == null || !str(user, "user_id").equals(str(bid, "user_id")))) {
            return fail("订单不存在");
        }
        if (s.payment(type, id) != null) {
            return fail("已支付，请勿重复支付");
        }
        return null;
    }

    private void money() {
        table.put("commonRate_getDepositBypt", (s, req) -> {
            JsonObject reply = ok("");
            JsonObject infos = new JsonObject();
            infos.addProperty("deposit_cost", s.depositFor(str(req, "action_type"), str(req, "id")));
            reply.add("infos", infos);
            return reply;
        });
        table.put("payRecord_payByAccountCost", (s, req) -> {
            JsonObject refused = unpayable(s, req);
            if (refused != null) {
                return refused;
            }
            JsonObject user = s.userOf(req);
            String type = str(req, "action_type"), id = str(req, "id");
            BigDecimal cost = new BigDecimal(s.depositFor(type, id));
            BigDecimal balance = Store.money(user, "alldeposit_cost");
            if (balance.compareTo(cost) < 0) {
                return fail("余额不足");
            }
            Store.setMoney(user, "alldeposit_cost", balance.subtract(cost));
            Store.setMoney(user, "deposited_cost", Store.money(user, "deposited_cost").add(cost));
            s.recordPayment(type, id, str(user, "user_id"), "balance");
            return ok("支付成功");
        });
        // The orders below are only built: the payment SDK stand-ins never pay them.
        table.put("payRecord_builPayByAli", (s, req) -> {
            JsonObject refused = unpayable(s, req);
            if (refused != null) {
                return refused;
            }
            JsonObject reply = ok("");
            JsonObject payInfos = new JsonObject();
            payInfos.addProperty("payInfos", "out_trade_no=" + str(req, "action_type") + "-" + str(req, "id")
                    + "&total_amount=" + s.depositFor(str(req, "action_type"), str(req, "id")));
            reply.add("payInfos", payInfos);
            return reply;
        });
        table.put("payRecord_builPayByWx", (s, req) -> {
            JsonObject refused = unpayable(s, req);
            if (refused != null) {
                return refused;
            }
            JsonObject payInfos = new JsonObject();
            payInfos.addProperty("appid", "WX_APP_ID_PLACEHOLDER");
            payInfos.addProperty("partnerid", "0");
            payInfos.addProperty("prepayid", str(req, "action_type") + "-" + str(req, "id"));
            payInfos.addProperty("noncestr", s.newId());
            payInfos.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payInfos.addProperty("package", "Sign=WXPay");
            payInfos.addProperty("paySign", "");
            JsonObject payMap = new JsonObject();
            payMap.add("payInfos", payInfos);
            JsonObject reply = ok("");
            reply.add("payMap", payMap);
            return reply;
        });
        table.put("payRecord_builPayByYinl", (s, req) -> {
            JsonObject refused = unpayable(s, req);
            if (refused != null) {
                return refused;
            }
            JsonObject payMap = new JsonObject();
            payMap.addProperty("unionpay", str(req, "action_type") + "-" + str(req, "id"));
            JsonObject reply = ok("");
            reply.add("payMap", payMap);
            return reply;
        });
    }

    // ---------------- reference data ----------------

    private static JsonObject area(JsonObject a, String type) {
        JsonObject row = new JsonObject();
        row.add("id", a.get("id"));
        row.add("area_name", a.get("area_name"));
        row.addProperty("area_type", type);
        return row;
    }

    /** The category with that id at any level (a reference object), or null. */
    static JsonObject category(Store s, String id) {
        List<JsonObject> level = new ArrayList<>();
        for (JsonElement e : s.ref.getAsJsonArray("categories")) {
            level.add(e.getAsJsonObject());
        }
        while (!level.isEmpty()) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject c : level) {
                if (str(c, "id").equals(id)) {
                    return c;
                }
                if (c.has("children")) {
                    for (JsonElement e : c.getAsJsonArray("children")) {
                        next.add(e.getAsJsonObject());
                    }
                }
            }
            level = next;
        }
        return null;
    }

    private static JsonArray refRows(Store s, String key) {
        return s.ref.getAsJsonArray(key).deepCopy();
    }

    private void reference() {
        table.put("baseAreas_getListProvince", (s, req) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement p : s.ref.getAsJsonArray("areas")) {
                rows.add(area(p.getAsJsonObject(), "1"));
            }
            return rows(rows);
        });
        table.put("baseAreas_getListNextById", (s, req) -> {
            String parent = str(req, "parent_id");
            JsonArray rows = new JsonArray();
            for (JsonElement p : s.ref.getAsJsonArray("areas")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                    if (str(p.getAsJsonObject(), "id").equals(parent)) {
                        rows.add(area(c.getAsJsonObject(), "2"));
                    }
                    if (str(c.getAsJsonObject(), "id").equals(parent)) {
                        for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districts")) {
                            rows.add(area(d.getAsJsonObject(), "3"));
                        }
                    }
                }
            }
            return rows(rows);
        });
        table.put("copyWriter_getCopyWriterBypt", (s, req) -> {
            String text = str(s.ref.getAsJsonObject("texts"), str(req, "copy_code"));
            if (text == null) {
                return fail("内容不存在");
            }
            JsonObject reply = ok("");
            reply.addProperty("context", text);
            return reply;
        });
        table.put("jobPosition_getListBypt", (s, req) -> {
            JsonArray rows = refRows(s, "job_positions");
            if ("1".equals(str(req, "action_type"))) {
                JsonObject any = new JsonObject();
                any.addProperty("id", "");
                any.addProperty("job_name", "不限");
                JsonArray withAny = new JsonArray();
                withAny.add(any);
                withAny.addAll(rows);
                rows = withAny;
            }
            return rows(rows);
        });
        table.put("qingbaogongType_getListBypt", (s, req) -> rows(refRows(s, "qingbaogong_types")));
        table.put("wayandticket_getListBypt", (s, req) ->
                rows(refRows(s, "1".equals(str(req, "type")) ? "bid_methods" : "invoice_requests")));
        table.put("zbobject_getZbobjectBypt", (s, req) -> {
            JsonObject reply = ok("");
            reply.add("infos", s.ref.getAsJsonObject("targets").deepCopy());
            return reply;
        });
        table.put("category_getMarketPriceByptV2", (s, req) -> {
            JsonArray range = s.ref.getAsJsonObject("market_prices").getAsJsonArray(str(req, "third_cate_id"));
            JsonObject infos = new JsonObject();
            infos.addProperty("min_reference_price", range == null ? "" : range.get(0).getAsString());
            infos.addProperty("max_reference_price", range == null ? "" : range.get(1).getAsString());
            JsonObject reply = ok("");
            reply.add("infos", infos);
            return reply;
        });
        // The category tree, level by level: parent_id "" gives level 1 of that type; a level-1 id
        // its level-2 rows with their level-3 children (third_vec); a level-3 id its attributes.
        table.put("category_getGgListFenjiBywebV2", (s, req) -> {
            String parent = str(req, "parent_id");
            JsonArray rows = new JsonArray();
            if (empty(parent)) {
                for (JsonElement e : s.ref.getAsJsonArray("categories")) {
                    if (str(e.getAsJsonObject(), "type").equals(str(req, "type"))) {
                        rows.add(plainCategory(e.getAsJsonObject()));
                    }
                }
                return rows(rows);
            }
            JsonObject c = category(s, parent);
            if (c != null && c.has("children")) {
                for (JsonElement e : c.getAsJsonArray("children")) {
                    JsonObject row = plainCategory(e.getAsJsonObject());
                    JsonArray third = new JsonArray();
                    if (e.getAsJsonObject().has("children")) {
                        for (JsonElement t : e.getAsJsonObject().getAsJsonArray("children")) {
                            third.add(plainCategory(t.getAsJsonObject()));
                        }
                    }
                    row.add("third_vec", third);
                    rows.add(row);
                }
            } else if (c != null && c.has("attributes")) {
                for (JsonElement e : c.getAsJsonArray("attributes")) {
                    JsonObject row = new JsonObject();
                    row.add("id", e.getAsJsonObject().get("id"));
                    row.add("name", e.getAsJsonObject().get("name"));
                    row.add("attributes_value", e.getAsJsonObject().get("values").deepCopy());
                    rows.add(row);
                }
            }
            return rows(rows);
        });
    }

    private static JsonObject plainCategory(JsonObject c) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"id", "name", "item_icon", "visibility"}) {
            if (c.has(k)) {
                row.add(k, c.get(k));
            }
        }
        return row;
    }
}
