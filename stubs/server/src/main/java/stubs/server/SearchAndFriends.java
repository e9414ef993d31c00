// Part of the backend stand-in: the home search, the recommendations and the friends.
// Friends live in three collections: "friendGroup" (a user's groups; each user has a default group
// "我的好友", made when first needed, where accepted friends land), "friendRequest" (applicant
// user_id -> friend_user_id, status 1 pending, 2 agreed, 3 refused) and "friend" (one entry per
// owner user_id and friend_user_id, in a group_id of the owner).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Actions.empty;
import static stubs.server.Actions.fail;
import static stubs.server.Actions.ok;
import static stubs.server.Actions.rows;
import static stubs.server.Store.str;

class SearchAndFriends {

    static final String DEFAULT_GROUP = "我的好友";

    /** The four published stores the home search and the recommendations read, by their list actions. */
    private static final String[][] KINDS = {
            {"MaterialSupply", "materialSupply_getListByptV2", "1"},
            {"MaterialPurchase", "materialPurchase_getListByptV2", "2"},
            {"EquipmentSupply", "equipmentSupply_getListByptV2", "3"},
            {"EquipmentPurchas", "equipmentPurchase_getListByptV2", "4"}};

    static void register(final Actions a) {
        // one page (rows, page) of each of the four stores whose view matches search_key
        a.table.put("commonRecommend_getListShouYeSearchByptV2", (s, req) -> {
            JsonObject bean = new JsonObject();
            int total = 0;
            for (String[] kind : KINDS) {
                JsonObject q = new JsonObject();
                q.addProperty("search_key", empty(str(req, "search_key")) ? "" : str(req, "search_key"));
                q.addProperty("rows", empty(str(req, "rows")) ? "10" : str(req, "rows"));
                q.addProperty("page", empty(str(req, "page")) ? "1" : str(req, "page"));
                JsonObject list = a.table.get(kind[1]).handle(s, q);
                bean.add(kind[0], list.get("rows"));
                total = Math.max(total, list.get("total_page").getAsInt());
            }
            JsonArray rows = new JsonArray();
            rows.add(bean);
            JsonObject reply = rows(rows);
            reply.addProperty("total_page", String.valueOf(total));
            reply.addProperty("cur_page", empty(str(req, "page")) ? "1" : str(req, "page"));
            return reply;
        });
        // everything published in the four stores, tagged with its type "1".."4"
        a.table.put("commonRecommend_getListBypt", (s, req) -> {
            JsonArray rows = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("rows", "1000");
            for (String[] kind : KINDS) {
                for (JsonElement e : a.table.get(kind[1]).handle(s, all).getAsJsonArray("rows")) {
                    JsonObject v = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("type", kind[2]);
                    row.addProperty("id", str(v, "id"));
                    row.addProperty("title", v.has("title") ? str(v, "title") : str(v, "supply_name"));
                    row.addProperty("copy_title", v.has("copy_title") ? str(v, "copy_title") : "");
                    row.addProperty("company_name", v.has("company_name") ? str(v, "company_name") : "");
                    row.addProperty("countdown_millisecond", millis(str(v, "countdown_millisecond")));
                    rows.add(row);
                }
            }
            return rows(rows);
        });

        // ---- finding people ----
        a.table.put("appUser_getSearchUserListBypt", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            String key = str(req, "two_search_key");
            JsonArray rows = new JsonArray();
            for (JsonObject u : s.table("user")) {
                if (!empty(key) && u != me && (str(u, "user_phone").contains(key) || str(u, "user_name").contains(key))) {
                    rows.add(person(s, u));
                }
            }
            return rows(rows);
        });
        a.table.put("appUser_getPhoneUserListBypt", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            List<String> phones = new ArrayList<>();
            if (!empty(str(req, "user_phone_str"))) {
                for (String p : str(req, "user_phone_str").split(",")) {
                    phones.add(p.trim());
                }
            }
            String key = str(req, "one_search_key");
            JsonArray rows = new JsonArray();
            for (JsonObject u : s.table("user")) {
                if (u != me && phones.contains(str(u, "user_phone"))
                        && (empty(key) || str(u, "user_name").contains(key) || str(u, "user_phone").contains(key))) {
                    rows.add(person(s, u));
                }
            }
            return rows(rows);
        });

        // ---- friend requests ----
        a.table.put("friendUser_addFriend", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            String mine = str(me, "user_id"), other = str(req, "friend_user_id");
            if (s.userById(other) == null) {
                return fail("用户不存在");
            }
            if (mine.equals(other)) {
                return fail("不能添加自己为好友");
            }
            if (entry(s, mine, other) != null) {
                return fail("对方已是您的好友");
            }
            for (JsonObject r : s.table("friendRequest")) {
                if (mine.equals(str(r, "user_id")) && other.equals(str(r, "friend_user_id")) && "1".equals(str(r, "status"))) {
                    return fail("已发送过好友申请，请等待对方同意");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", s.newId());
            r.addProperty("user_id", mine);
            r.addProperty("friend_user_id", other);
            r.addProperty("status", 1);
            r.addProperty("create_time", Store.now());
            s.table("friendRequest").add(r);
            return ok("已发送好友申请");
        });
        a.table.put("friendUser_getMyNewFriendNumsBypt", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            JsonObject reply = ok("");
            reply.addProperty("friend_apply_num", String.valueOf(requestsTo(s, str(me, "user_id"), true).size()));
            return reply;
        });
        a.table.put("friendUser_getMyNewFriendListBypt", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject r : requestsTo(s, str(me, "user_id"), false)) {
                JsonObject row = person(s, s.userById(str(r, "user_id")));
                row.addProperty("id", str(r, "id"));
                row.addProperty("status", r.get("status").getAsInt());
                rows.add(row);
            }
            return rows(rows);
        });
        a.table.put("friendUser_agreeOrRefuse", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            JsonObject r = s.find("friendRequest", str(req, "id"));
            if (r == null || !str(me, "user_id").equals(str(r, "friend_user_id"))) {
                return fail("申请不存在");
            }
            if (!"1".equals(str(r, "status"))) {
                return fail("该申请已处理");
            }
            if ("1".equals(str(req, "action_type"))) {
                r.addProperty("status", 2);
                befriend(s, str(r, "friend_user_id"), str(r, "user_id"));
                befriend(s, str(r, "user_id"), str(r, "friend_user_id"));
                return ok("已同意");
            }
            r.addProperty("status", 3);
            return ok("已拒绝");
        });

        // ---- friends ----
        a.table.put("friendGroup_getList", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject g : groups(s, str(me, "user_id"))) {
                JsonObject row = group(g);
                JsonArray friends = new JsonArray();
                for (JsonObject f : s.table("friend")) {
                    if (str(g, "id").equals(str(f, "group_id"))) {
                        friends.add(friend(s, f));
                    }
                }
                row.add("friend_vec", friends);
                rows.add(row);
            }
            return rows(rows);
        });
        a.table.put("friendUser_searchMyFriendListBypt", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            String key = str(req, "search_key");
            JsonArray rows = new JsonArray();
            for (JsonObject f : s.table("friend")) {
                if (str(me, "user_id").equals(str(f, "user_id"))) {
                    JsonObject row = friend(s, f);
                    if (empty(key) || str(row, "friend_user_name").contains(key) || str(row, "friend_user_phone").contains(key)) {
                        rows.add(row);
                    }
                }
            }
            return rows(rows);
        });
        a.table.put("friendUser_deleteMyFriend2Bypt", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            JsonObject f = s.find("friend", str(req, "id"));
            if (f == null || !str(me, "user_id").equals(str(f, "user_id"))) {
                return fail("好友不存在");
            }
            s.table("friend").remove(f);
            return ok("删除成功");
        });

        // ---- groups ----
        a.table.put("friendGroup_getOtherList", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject g : groups(s, str(me, "user_id"))) {
                if (!str(g, "id").equals(str(req, "id"))) {
                    rows.add(group(g));
                }
            }
            return rows(rows);
        });
        a.table.put("friendGroup_addGroupBypt", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            groups(s, str(me, "user_id"));
            newGroup(s, str(me, "user_id"), str(req, "group_name"));
            return ok("添加成功");
        });
        a.table.put("friendGroup_deleteGroupBypt", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            JsonObject g = s.find("friendGroup", str(req, "id"));
            if (g == null || !str(me, "user_id").equals(str(g, "user_id"))) {
                return fail("分组不存在");
            }
            if ("1".equals(str(g, "is_default"))) {
                return fail("默认分组不能删除");
            }
            String home = str(groups(s, str(me, "user_id")).get(0), "id");
            for (JsonObject f : s.table("friend")) {
                if (str(g, "id").equals(str(f, "group_id"))) {
                    f.addProperty("group_id", home);
                }
            }
            s.table("friendGroup").remove(g);
            return ok("删除成功");
        });
        a.table.put("friendGroupUser_moveFriendGroupToGroup", (s, req) -> {
            JsonObject me = signedIn(s, req);
            if (me == null) {
                return fail("请先登录");
            }
            JsonObject f = entry(s, str(me, "user_id"), str(req, "friend_user_id"));
            JsonObject g = s.find("friendGroup", str(req, "new_group_id"));
            if (f == null || g == null || !str(me, "user_id").equals(str(g, "user_id"))) {
                return fail("分组不存在");
            }
            f.addProperty("group_id", str(g, "id"));
            return ok("移动成功");
        });
    }

    private static JsonObject signedIn(Store s, JsonObject req) {
        return Store.sessionClosed(s, req) ? null : s.userOf(req);
    }

    private static long millis(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String companyName(Store s, JsonObject user) {
        JsonObject company = s.find("company", str(user, "company_id"));
        return company == null || str(company, "company_name") == null ? "" : str(company, "company_name");
    }

    /** A user as the people lists show one. */
    private static JsonObject person(Store s, JsonObject u) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", str(u, "user_id"));
        row.addProperty("user_name", str(u, "user_name") == null ? "" : str(u, "user_name"));
        row.addProperty("user_phone", str(u, "user_phone"));
        row.addProperty("user_avatar", str(u, "user_avatar"));
        row.addProperty("company_name", companyName(s, u));
        return row;
    }

    /** Requests addressed to the user, newest first; only the pending ones when asked. */
    private static List<JsonObject> requestsTo(Store s, String userId, boolean pending) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : s.table("friendRequest")) {
            if (userId.equals(str(r, "friend_user_id")) && (!pending || "1".equals(str(r, "status")))) {
                out.add(0, r);
            }
        }
        return out;
    }

    /** The owner's entry for that friend, or null. */
    private static JsonObject entry(Store s, String owner, String friendUserId) {
        for (JsonObject f : s.table("friend")) {
            if (owner.equals(str(f, "user_id")) && friendUserId.equals(str(f, "friend_user_id"))) {
                return f;
            }
        }
        return null;
    }

    private static void befriend(Store s, String owner, String friendUserId) {
        if (entry(s, owner, friendUserId) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("id", s.newId());
            f.addProperty("user_id", owner);
            f.addProperty("friend_user_id", friendUserId);
            f.addProperty("group_id", str(groups(s, owner).get(0), "id"));
            s.table("friend").add(f);
        }
    }

    /** A friend entry as the lists show it. */
    private static JsonObject friend(Store s, JsonObject f) {
        JsonObject u = s.userById(str(f, "friend_user_id"));
        JsonObject row = new JsonObject();
        row.addProperty("id", str(f, "id"));
        row.addProperty("friend_user_id", str(f, "friend_user_id"));
        row.addProperty("friend_user_name", str(u, "user_name"));
        row.addProperty("friend_company_name", companyName(s, u));
        row.addProperty("friend_user_phone", str(u, "user_phone"));
        row.addProperty("in_myfriend", entry(s, str(f, "friend_user_id"), str(f, "user_id")) == null ? "0" : "1");
        return row;
    }

    /** The user's groups, the default one first (made when the user has none yet). */
    private static List<JsonObject> groups(Store s, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.table("friendGroup")) {
            if (userId.equals(str(g, "user_id"))) {
                out.add(g);
            }
        }
        if (out.isEmpty()) {
            newGroup(s, userId, DEFAULT_GROUP).addProperty("is_default", "1");
            return groups(s, userId);
        }
        return out;
    }

    private static JsonObject newGroup(Store s, String userId, String name) {
        JsonObject g = new JsonObject();
        g.addProperty("id", s.newId());
        g.addProperty("user_id", userId);
        g.addProperty("group_name", name);
        s.table("friendGroup").add(g);
        return g;
    }

    private static JsonObject group(JsonObject g) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(g, "id"));
        row.addProperty("group_name", str(g, "group_name"));
        return row;
    }
}
