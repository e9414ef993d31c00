// Part of the backend stand-in: everything it holds, in memory. Records are JSON objects kept per
// collection; users, sessions, codes, uploads and wallets are the core every action leans on. The
// public methods below the "for tests" line are how test code looks at the stand-in or plays the
// parts no request can (reading an SMS code, crediting a wallet, marking a payment made).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public static final String IMAGE_URL = "http://203.0.113.10:8080/";

    /** Reference data (stubs/server/standin-data.json). */
    final JsonObject ref;
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1;

    public Store() {
        InputStream in = Store.class.getResourceAsStream("/standin-data.json");
        ref = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> image : ref.getAsJsonObject("images").entrySet()) {
            files.put(image.getKey(), Png.plain(image.getValue().getAsString()));
        }
    }

    // ---- records ----

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    synchronized List<JsonObject> table(String collection) {
        List<JsonObject> list = collections.get(collection);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(collection, list);
        }
        return list;
    }

    JsonObject find(String collection, String id) {
        for (JsonObject record : table(collection)) {
            if (id != null && id.equals(str(record, "id"))) {
                return record;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- users and sessions ----

    JsonObject userByPhone(String phone) {
        for (JsonObject user : table("user")) {
            if (phone != null && phone.equals(str(user, "user_phone"))) {
                return user;
            }
        }
        return null;
    }

    JsonObject userById(String userId) {
        return find("user", userId);
    }

    JsonObject userBySession(String sessionid) {
        return sessionid == null ? null : userById(sessions.get(sessionid));
    }

    /** The user a request speaks for: its session, else its user_id. */
    JsonObject userOf(JsonObject req) {
        String sessionid = str(req, "sessionid");
        if (sessionid != null && !sessionid.isEmpty()) {
            return userBySession(sessionid);
        }
        return userById(str(req, "user_id"));
    }

    /** A request that names a session that is not open is refused. */
    static boolean sessionClosed(Store s, JsonObject req) {
        String sessionid = str(req, "sessionid");
        return sessionid != null && !sessionid.isEmpty() && s.userBySession(sessionid) == null;
    }

    JsonObject createUser(String phone, String pwdHash) {
        JsonObject user = new JsonObject();
        String id = newId();
        user.addProperty("id", id);
        user.addProperty("user_id", id);
        user.addProperty("user_phone", phone);
        user.addProperty("user_login_name", phone);
        user.addProperty("user_login_pwd", pwdHash);
        user.addProperty("user_name", phone);
        user.addProperty("company_id", "c" + id);
        user.addProperty("person_status", "0");
        user.addProperty("company_status", "0");
        user.addProperty("person_tip", "");
        user.addProperty("self_code", phone);
        user.addProperty("friend_code", "");
        user.addProperty("email", "");
        user.addProperty("user_avatar", "");
        user.addProperty("user_score", "0");
        user.addProperty("identity_card_cover", "");
        user.addProperty("identity_card_rever_cover", "");
        for (String wallet : new String[]{"wallet_cost", "deposited_cost", "alldeposit_cost", "commission_cost", "rebate_cost"}) {
            user.addProperty(wallet, "0");
        }
        user.addProperty("relevance_nums", "0");
        user.addProperty("create_time", now());
        table("user").add(user);
        return user;
    }

    String openSession(JsonObject user) {
        String sessionid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionid, str(user, "user_id"));
        return sessionid;
    }

    void closeSession(String sessionid) {
        sessions.remove(sessionid);
    }

    // ---- captchas and codes (no SMS or mail leaves the stand-in) ----

    String newCaptcha(String phone, String type) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(phone + "/" + type, code);
        return code;
    }

    boolean checkCaptcha(String phone, String type, String code) {
        String kept = captchas.get(phone + "/" + type);
        return kept != null && kept.equalsIgnoreCase(code == null ? "" : code.trim());
    }

    String issueCode(String key, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key + "/" + type, code);
        return code;
    }

    boolean takeCode(String key, String type, String code) {
        String kept = codes.get(key + "/" + type);
        if (kept != null && kept.equals(code)) {
            codes.remove(key + "/" + type);
            return true;
        }
        return false;
    }

    // ---- uploads ----

    String keepFile(String name, byte[] bytes) {
        String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "upload/" + newId() + ext;
        files.put(path, bytes);
        return IMAGE_URL + path;
    }

    byte[] file(String path) {
        return files.get(path);
    }

    // ---- areas ----

    /** The area with that id at any level, with its parents: [province, city, district]. */
    JsonObject[] areaPath(String districtId) {
        for (JsonElement p : ref.getAsJsonArray("areas")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districts")) {
                    if (d.getAsJsonObject().get("id").getAsString().equals(districtId)) {
                        return new JsonObject[]{p.getAsJsonObject(), c.getAsJsonObject(), d.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    /** Adds province, city and district names for the record's district_id ("" when unknown). */
    void placeNames(JsonObject record) {
        JsonObject[] path = areaPath(str(record, "district_id"));
        String[] keys = {"province", "city", "district"};
        for (int i = 0; i < 3; i++) {
            record.addProperty(keys[i], path == null ? "" : path[i].get("area_name").getAsString());
        }
    }

    // ---- wallets ----

    static BigDecimal money(JsonObject o, String key) {
        String v = str(o, key);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static void setMoney(JsonObject o, String key, BigDecimal value) {
        o.addProperty(key, value.stripTrailingZeros().toPlainString());
    }

    private static BigDecimal whole(JsonObject o, String key) {
        return money(o, key).setScale(0, RoundingMode.DOWN);
    }

    /**
     * The deposit for an (action_type, id) payment: for a group-buy join ("4") the larger of its
     * quantity × group price × rate and the minimum (whole quantity, price and minimum, as the join
     * screen counts them), else the reference figure for its action_type.
     */
    String depositFor(String actionType, String id) {
        JsonObject join = "4".equals(actionType) ? find("groupCanjia", id) : null;
        if (join != null) {
            JsonObject terms = ref.getAsJsonObject("group_buy_deposit");
            BigDecimal total = whole(join, "purchase_nums").multiply(whole(find("groupPurchase", str(join, "group_purchase_id")), "group_price"));
            return total.multiply(money(terms, "purchase_rate")).movePointLeft(2).max(whole(terms, "min_purchase_cost"))
                    .stripTrailingZeros().toPlainString();
        }
        String v = str(ref.getAsJsonObject("deposits"), actionType);
        return v == null ? "0" : v;
    }

    JsonObject payment(String actionType, String id) {
        for (JsonObject p : table("payment")) {
            if (actionType.equals(str(p, "action_type")) && id.equals(str(p, "id"))) {
                return p;
            }
        }
        return null;
    }

    JsonObject recordPayment(String actionType, String id, String userId, String by) {
        JsonObject p = new JsonObject();
        p.addProperty("action_type", actionType);
        p.addProperty("id", id);
        p.addProperty("user_id", userId);
        p.addProperty("pay_by", by);
        p.addProperty("deposit_cost", depositFor(actionType, id));
        p.addProperty("create_time", now());
        table("payment").add(p);
        return p;
    }

    // ======== for tests ========

    /** The SMS code last issued for that phone and type ("1" register, "2" reset), or null. */
    public synchronized String smsCode(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    /** The captcha text last drawn for that phone and type, or null. */
    public synchronized String captcha(String phone, String type) {
        return captchas.get(phone + "/" + type);
    }

    /** Registers a user as the register action would, with the login password's MD5 (lower-case hex). */
    public synchronized void register(String phone, String pwdMd5) {
        createUser(phone, pwdMd5);
    }

    /** The registered user with that phone (a copy), or null. */
    public synchronized JsonObject user(String phone) {
        JsonObject user = userByPhone(phone);
        return user == null ? null : user.deepCopy();
    }

    /** Copies of the records of a collection, oldest first. */
    public synchronized List<JsonObject> records(String collection) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject record : table(collection)) {
            copy.add(record.deepCopy());
        }
        return copy;
    }

    /** Puts money into the user's wallet, as a top-up would: it is at once available. */
    public synchronized void credit(String phone, String amount) {
        JsonObject user = userByPhone(phone);
        BigDecimal add = new BigDecimal(amount);
        setMoney(user, "wallet_cost", money(user, "wallet_cost").add(add));
        setMoney(user, "alldeposit_cost", money(user, "alldeposit_cost").add(add));
    }

    /** Marks the (action_type, id) payment made by that user, as a payment service would report it. */
    public synchronized void markPaid(String actionType, String id, String phone) {
        if (payment(actionType, id) == null) {
            recordPayment(actionType, id, str(userByPhone(phone), "user_id"), "test");
        }
    }

    /** Whether the (action_type, id) payment has been made. */
    public synchronized boolean isPaid(String actionType, String id) {
        return payment(actionType, id) != null;
    }

    /** Sends the user an unread system notice (category xitong), as the platform would. */
    public synchronized void systemNotice(String phone, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", newId());
        m.addProperty("user_id", str(userByPhone(phone), "user_id"));
        m.addProperty("kind", "xitong");
        m.addProperty("message_type", "900");
        m.addProperty("key_id", "");
        m.addProperty("title", title);
        m.addProperty("message_content", content);
        m.addProperty("read", "0");
        m.addProperty("create_time", now());
        table("message").add(m);
    }

    /** Empties every collection, session, code and upload (reference data stays). */
    public synchronized void clear() {
        collections.clear();
        sessions.clear();
        captchas.clear();
        codes.clear();
        for (String path : new ArrayList<>(files.keySet())) {
            if (path.startsWith("upload/")) {
                files.remove(path);
            }
        }
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
