// Part of the backend stand-in: material supply (collection materialSupply, action_type "1") and
// equipment rental (equipmentSupply, "2"): publish, list, detail, update, delete; the publisher's
// company page; sharing an item; the group-buy goods picker's reading of the category tree. A
// detail's col_id follows the viewer's collections (MyPagesAndWallet.colId).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubs.server.Actions.empty;
import static stubs.server.Actions.fail;
import static stubs.server.Actions.ok;
import static stubs.server.Actions.rows;
import static stubs.server.Store.str;

class SupplyAndRent {

    private static final String[] COLLECTIONS = {"materialSupply", "equipmentSupply"};
    /** Collect ent_id of each kind. */
    private static final String[] ENT_IDS = {"1001", "2001"};

    private SupplyAndRent() {
    }

    /** The collection for an action_type / type of "1" (supply) or "2" (rent), or null. */
    private static String collection(String actionType) {
        return "1".equals(actionType) ? COLLECTIONS[0] : "2".equals(actionType) ? COLLECTIONS[1] : null;
    }

    static void register(final Actions a) {
        for (int i = 0; i < 2; i++) {
            final String collection = COLLECTIONS[i];
            final String entId = ENT_IDS[i];
            final String code = i == 0 ? "GY" : "ZL";
            a.views.put(collection, (s, r, req) -> shape(s, r, req, entId, code));
            a.table.put(i == 0 ? "materialSupply_getListByptV2" : "equipmentSupply_getListByptV2",
                    (s, req) -> list(s, a.detail(collection), collection, req));
            a.table.put(collection + "_getListBypt", (s, req) -> list(s, a.detail(collection), collection, req));
        }
        a.table.put("materialSupply_releaseMaterialSupplyV2", a.add("materialSupply"));
        a.table.put("materialSupply_getDetailByptV2", a.detail("materialSupply"));
        a.table.put("equipmentSupply_releaseEquipmentSupplyV2", a.add("equipmentSupply"));
        a.table.put("equipmentSupply_getDetailByptV2", a.detail("equipmentSupply"));
        a.table.put("commonProduct_updateByptV2", (s, req) -> {
            String collection = collection(str(req, "action_type"));
            return collection == null ? fail("信息不存在") : a.update(collection).handle(s, req);
        });
        a.table.put("commonProduct_deleteByptV2", (s, req) -> {
            String collection = collection(str(req, "action_type"));
            return collection == null ? fail("信息不存在") : a.delete(collection).handle(s, req);
        });
        a.table.put("company_getCompanyMessageByUserIdBypt", SupplyAndRent::company);
        a.table.put("commonNote_getLinkBeforeShare", (s, req) -> {
            if (s.userOf(req) == null || Store.sessionClosed(s, req)) {
                return fail("请先登录");
            }
            JsonObject reply = ok("");
            reply.addProperty("share_link", Store.IMAGE_URL + "share/" + str(req, "type") + "?id=" + str(req, "aim_id"));
            return reply;
        });
        a.table.put("category_getListByFenjiBypt", SupplyAndRent::fenji);
        a.table.put("category_getListBySecondCateIdBypt", (s, req) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : children(Actions.category(s, str(req, "second_cate_id")))) {
                JsonObject row = new JsonObject();
                row.add("name", c.get("name"));
                row.add("third_cate_id", c.get("id"));
                row.addProperty("fourth_cate_id", "");
                rows.add(row);
            }
            return rows(rows);
        });
    }

    // ---------------- supply / rent records ----------------

    /** What a list row and a detail read of a stored record. */
    private static JsonObject shape(Store s, JsonObject r, JsonObject req, String entId, String code) {
        JsonObject category = Actions.category(s, str(r, "third_cate_id"));
        String name = category == null ? str(r, "user_defined_cate_name") : str(category, "name");
        r.addProperty("supply_name", name);
        r.addProperty("title", name);
        r.addProperty("supply_code", code + str(r, "id"));
        if (!r.has("fourth_cate_id") || r.get("fourth_cate_id").isJsonNull()) {
            r.addProperty("fourth_cate_id", "");
        }
        // the attributes were sent as a string {"rows":[{attr_id, attr_name, attr_value_id, attr_value}]}
        JsonArray attributes = new JsonArray();
        try {
            attributes = JsonParser.parseString(str(r, "attributes")).getAsJsonObject().getAsJsonArray("rows");
        } catch (RuntimeException e) {
            // nothing chosen
        }
        r.add("attributes", attributes);
        r.add("attr_list", attributes.deepCopy());
        JsonObject publisher = s.userById(str(r, "user_id"));
        r.addProperty("user_avatar", fullUrl(str(publisher, "user_avatar")));
        r.addProperty("col_id", MyPagesAndWallet.colId(s, s.userOf(req), entId, str(r, "id")));
        return r;
    }

    private static String fullUrl(String path) {
        return empty(path) || path.startsWith("http") ? (path == null ? "" : path) : Store.IMAGE_URL + path;
    }

    /**
     * A page of one kind (every record counts as recommended): by city name or its short form
     * ("广州"), by category (a level-3 id, or a level-2 id that holds the record's category; a
     * fourth_cate_id), by search_key in supply_name or company_name; newest first, or by price
     * for price_sort "1" (ascending) / "2" (descending).
     */
    private static JsonObject list(Store s, Actions.Op shaper, String collection, JsonObject req) {
        String city = str(req, "city"), category = str(req, "third_cate_id"), key = str(req, "search_key"), fourth = str(req, "fourth_cate_id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject record : s.table(collection)) {
            JsonObject v = shaper.view(s, record, req);
            if (!empty(city) && !String.valueOf(str(v, "city")).startsWith(city) || !empty(fourth) && !fourth.equals(str(v, "fourth_cate_id"))) {
                continue;
            }
            if (!empty(category) && !category.equals(str(v, "third_cate_id")) && !holds(s, category, str(v, "third_cate_id"))) {
                continue;
            }
            if (!empty(key) && !(str(v, "supply_name") + " " + str(v, "company_name")).contains(key)) {
                continue;
            }
            all.add(v);
        }
        Collections.reverse(all);
        final String sort = str(req, "price_sort");
        if ("1".equals(sort) || "2".equals(sort)) {
            all.sort((x, y) -> "1".equals(sort) ? price(x).compareTo(price(y)) : price(y).compareTo(price(x)));
        }
        return Actions.page(all, req);
    }

    private static BigDecimal price(JsonObject v) {
        try {
            return new BigDecimal(str(v, "price"));
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Whether the category with id parent has the category childId among its children. */
    private static boolean holds(Store s, String parent, String childId) {
        for (JsonObject c : children(Actions.category(s, parent))) {
            if (str(c, "id").equals(childId)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> children(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        if (c != null && c.has("children")) {
            for (JsonElement e : c.getAsJsonArray("children")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---------------- the publisher's company page ----------------

    private static JsonObject company(Store s, JsonObject req) {
        JsonObject user = s.userById(str(req, "user_id"));
        JsonObject company = user == null ? null : s.find("company", str(user, "company_id"));
        if (company == null) {
            return fail("该用户未认证企业");
        }
        JsonObject infos = new JsonObject();
        for (String k : new String[]{"company_name", "type_name", "nsr_name", "province", "city", "district",
                "address_detail", "company_intro"}) {
            String v = str(company, k);
            infos.addProperty(k, v == null ? "" : v);
        }
        infos.addProperty("user_avatar", fullUrl(str(user, "user_avatar")));
        infos.addProperty("user_name", str(user, "user_name"));
        infos.addProperty("company_phone", str(user, "user_phone"));
        StringBuilder pictures = new StringBuilder();
        for (String p : (str(company, "company_picture") == null ? "" : str(company, "company_picture")).split(",")) {
            if (!p.isEmpty()) {
                pictures.append(pictures.length() > 0 ? "," : "").append(fullUrl(p));
            }
        }
        infos.addProperty("company_picture", pictures.toString());
        JsonObject reply = ok("");
        reply.add("infos", infos);
        return reply;
    }

    // ---------------- the goods picker's category tree ----------------

    /**
     * parent_id "" gives level 1 of the type (with a "全部" row, id "0", when is_haved_all is "1");
     * a level-1 id (or "0": all of the type) its level-2 rows, each with its level-3 items.
     */
    private static JsonObject fenji(Store s, JsonObject req) {
        String parent = str(req, "parent_id"), type = str(req, "type");
        JsonArray rows = new JsonArray();
        List<JsonObject> level1 = new ArrayList<>();
        for (JsonElement e : s.ref.getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "type").equals(type)) {
                level1.add(e.getAsJsonObject());
            }
        }
        if (empty(parent)) {
            if ("1".equals(str(req, "is_haved_all"))) {
                JsonObject all = new JsonObject();
                all.addProperty("id", "0");
                all.addProperty("name", "全部");
                rows.add(all);
            }
            for (JsonObject c : level1) {
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("name", c.get("name"));
                rows.add(row);
            }
            return rows(rows);
        }
        List<JsonObject> level2 = new ArrayList<>();
        if ("0".equals(parent)) {
            for (JsonObject c : level1) {
                level2.addAll(children(c));
            }
        } else {
            level2 = children(Actions.category(s, parent));
        }
        for (JsonObject c : level2) {
            JsonObject row = new JsonObject();
            row.add("id", c.get("id"));
            row.add("name", c.get("name"));
            JsonArray items = new JsonArray();
            for (JsonObject t : children(c)) {
                JsonObject item = new JsonObject();
                item.add("third_fourth_name", t.get("name"));
                item.add("third_cate_id", t.get("id"));
                item.addProperty("fourth_cate_id", "");
                items.add(item);
            }
            row.add("third_fourth_vec", items);
            rows.add(row);
        }
        return rows(rows);
    }
}
