// Part of the backend stand-in: recruitment. Job offers ("recruit"), resumes ("jobWant"),
// applications ("application": a resume delivered to an offer) and job-wanted entries ("jobApply").
// Job positions are reference data (job_positions). Titles, ages, place and position names,
// countdowns and whether the asking user has a resume are worked out when a record is answered.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static stubs.server.Actions.fail;
import static stubs.server.Actions.ok;
import static stubs.server.Store.str;

class Recruitment {

    static void register(final Actions a) {
        a.table.put("jobRecruitment_release", a.add("recruit"));
        a.table.put("jobRecruitment_getListBypt", a.list("recruit")
                .eq("city", "job_position_name", "job_salary", "job_years").search("title", "job_position_name"));
        a.table.put("jobRecruitment_getDetailBypt", a.detail("recruit"));
        a.views.put("recruit", (s, r, req) -> offer(s, r, req));

        a.table.put("jobResume_createResume", a.add("jobWant"));
        a.table.put("jobResume_updateBypt", a.update("jobWant"));
        a.table.put("jobResume_deleteByIdBypt", a.delete("jobWant"));
        a.table.put("jobResume_getDetailBypt", a.detail("jobWant"));
        a.table.put("jobResume_getMyListBypt", a.list("jobWant").mine());
        // only public resumes (公开简历, is_open "1") are listed and found
        final Actions.Op open = a.list("jobWant")
                .eq("is_open", "city", "job_position_name_str", "education", "job_years").search("title", "job_position_name_str");
        a.table.put("jobResume_getListBypt", (s, req) -> {
            JsonObject r = req.deepCopy();
            r.addProperty("is_open", "1");
            return open.handle(s, r);
        });
        a.table.put("jobResume_refreshBypt", (s, req) -> {
            JsonObject user = s.userOf(req);
            JsonObject resume = s.find("jobWant", str(req, "id"));
            if (Store.sessionClosed(s, req) || user == null || resume == null
                    || !str(user, "user_id").equals(str(resume, "user_id"))) {
                return fail("信息不存在");
            }
            resume.addProperty("update_time", Store.now());
            return ok("刷新成功");
        });
        a.views.put("jobWant", (s, r, req) -> resume(s, r, req));

        a.table.put("jobTwore_deliverResume2", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (Store.sessionClosed(s, req) || user == null) {
                return fail("请先登录");
            }
            JsonObject offer = s.find("recruit", str(req, "recruitment_id"));
            JsonObject resume = latestResume(s, str(user, "user_id"));
            if (offer == null) {
                return fail("信息不存在");
            }
            if (resume == null) {
                return fail("请先创建简历");
            }
            for (JsonObject app : s.table("application")) {
                if (str(app, "user_id").equals(str(user, "user_id")) && str(app, "recruitment_id").equals(str(offer, "id"))) {
                    return fail("您已投递过该职位");
                }
            }
            JsonObject app = new JsonObject();
            app.addProperty("id", s.newId());
            app.addProperty("user_id", str(user, "user_id"));
            app.addProperty("recruitment_id", str(offer, "id"));
            app.addProperty("resume_id", str(resume, "id"));
            app.addProperty("owner_id", str(offer, "user_id"));
            app.addProperty("create_time", Store.now());
            s.table("application").add(app);
            return ok("投递成功");
        });
        // my applications: rows carry the application id and the offer's title
        a.table.put("jobTwore_getMyApplyListBypt", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (Store.sessionClosed(s, req) || user == null) {
                return fail("请先登录");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject app : s.table("application")) {
                JsonObject offer = s.find("recruit", str(app, "recruitment_id"));
                if (str(app, "user_id").equals(str(user, "user_id")) && offer != null) {
                    rows.add(0, row(str(app, "id"), a, s, "recruit", offer, req));
                }
            }
            return Actions.rows(Store.array(rows));
        });
        a.table.put("jobTwore_getMyApplyListDetailBypt", (s, req) -> {
            JsonObject app = s.find("application", str(req, "id"));
            JsonObject offer = app == null ? null : s.find("recruit", str(app, "recruitment_id"));
            return offer == null ? fail("信息不存在") : infos(a, s, "recruit", offer, req);
        });
        // "1": resumes delivered to my offers (application ids); "2": the offers I published
        a.table.put("jobTwore_getListBypt", (s, req) -> {
            JsonObject user = s.userOf(req);
            if (Store.sessionClosed(s, req) || user == null) {
                return fail("请先登录");
            }
            String me = str(user, "user_id");
            List<JsonObject> rows = new ArrayList<>();
            if ("1".equals(str(req, "action_type"))) {
                for (JsonObject app : s.table("application")) {
                    JsonObject resume = s.find("jobWant", str(app, "resume_id"));
                    if (me.equals(str(app, "owner_id")) && resume != null) {
                        rows.add(0, row(str(app, "id"), a, s, "jobWant", resume, req));
                    }
                }
            } else {
                for (JsonObject offer : s.table("recruit")) {
                    if (me.equals(str(offer, "user_id"))) {
                        rows.add(0, row(str(offer, "id"), a, s, "recruit", offer, req));
                    }
                }
            }
            return Actions.rows(Store.array(rows));
        });
        a.table.put("jobTwore_getDetailBypt", (s, req) -> {
            JsonObject app = s.find("application", str(req, "id"));
            JsonObject resume = app == null ? null : s.find("jobWant", str(app, "resume_id"));
            return resume == null ? fail("信息不存在") : infos(a, s, "jobWant", resume, req);
        });

        a.table.put("jobApply_release", a.add("jobApply"));
    }

    /** A list row {id, title, is_long, countdown_millisecond} for a record shaped by its view. */
    private static JsonObject row(String id, Actions a, Store s, String collection, JsonObject record, JsonObject req) {
        JsonObject v = a.detail(collection).view(s, record, req);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("title", str(v, "title"));
        row.addProperty("is_long", v.has("is_long") ? str(v, "is_long") : "1");
        row.addProperty("countdown_millisecond", v.has("countdown_millisecond") ? v.get("countdown_millisecond").getAsLong() : 0);
        return row;
    }

    private static JsonObject infos(Actions a, Store s, String collection, JsonObject record, JsonObject req) {
        JsonObject reply = ok("");
        reply.add("infos", a.detail(collection).view(s, record, req));
        return reply;
    }

    private static String positionNames(Store s, String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            for (JsonElement e : s.ref.getAsJsonArray("job_positions")) {
                if (str(e.getAsJsonObject(), "id").equals(id.trim())) {
                    names.append(names.length() == 0 ? "" : ",").append(str(e.getAsJsonObject(), "job_name"));
                }
            }
        }
        return names.toString();
    }

    private static JsonObject latestResume(Store s, String userId) {
        JsonObject found = null;
        for (JsonObject r : s.table("jobWant")) {
            if (userId.equals(str(r, "user_id"))) {
                found = r;
            }
        }
        return found;
    }

    private static JsonObject offer(Store s, JsonObject r, JsonObject req) {
        String position = positionNames(s, str(r, "job_position_id"));
        r.addProperty("job_position_name", position);
        r.addProperty("title", "招聘" + position + "（" + str(r, "company_name") + "）");
        r.addProperty("create_date", str(r, "create_time"));
        r.addProperty("address_detail", "");
        long left = 0;
        if (!"1".equals(str(r, "is_long")) && str(r, "end_date") != null && !str(r, "end_date").isEmpty()) {
            try {
                left = Math.max(0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(r, "end_date")).getTime()
                        - System.currentTimeMillis());
            } catch (ParseException e) {
                left = 0;
            }
        }
        r.addProperty("countdown_millisecond", left);
        JsonObject user = s.userOf(req);
        r.addProperty("hanved_resume", user != null && latestResume(s, str(user, "user_id")) != null ? "1" : "0");
        r.addProperty("col_id", MyPagesAndWallet.colId(s, user, "4001", str(r, "id")));
        return r;
    }

    private static JsonObject resume(Store s, JsonObject r, JsonObject req) {
        String position = positionNames(s, str(r, "job_position_id_str"));
        r.addProperty("job_position_name_str", position);
        r.addProperty("job_name", position);
        String name = str(r, "user_name") == null ? "" : str(r, "user_name");
        String shown = "1".equals(str(r, "is_user_name")) || name.isEmpty() ? name : name.substring(0, 1) + "**";
        r.addProperty("title", shown + " 求职" + position);
        int birth = 0;
        try {
            birth = Integer.parseInt(str(r, "birth_year"));
        } catch (RuntimeException e) {
            birth = 0;
        }
        r.addProperty("birth_year", birth);
        r.addProperty("age", birth == 0 ? "" : String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - birth));
        r.addProperty("address_detail", "");
        r.addProperty("update_date", str(r, r.has("update_time") ? "update_time" : "create_time"));
        r.addProperty("col_id", MyPagesAndWallet.colId(s, s.userOf(req), "4002", str(r, "id")));
        return r;
    }

    private Recruitment() {
    }
}
