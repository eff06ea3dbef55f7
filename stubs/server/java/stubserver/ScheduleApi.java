/*
 * Answers the schedule endpoints from the in-memory Store tables shifts, default_schedules, roster
 * and rules, and from the arrays of the seed's config. Handlers that change data first check a
 * permission flag through StaffApi.need, then resolve every id against the caller's company
 * through shift, rule or StaffApi.department before touching a record. Writes go straight into the
 * shared table lists, so the next request sees them at once and nothing outlives the Store. Every
 * handler answers with the record rebuilt in the field layout the app reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.CuratoServer.ApiError;
import stubserver.CuratoServer.Req;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.s;

/** Home/Schedule: shifts (BanCi), department default weeks and rosters, attendance rules. */
final class ScheduleApi {

    private ScheduleApi() {
    }

    private static final String[] WEEK_KEYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private static final Map<String, String> DAY_NAMES = Map.of("1", "Mon", "2", "Tue", "3", "Wed", "4", "Thu", "5", "Fri", "6", "Sat", "7", "Sun");

    static void register(CuratoServer srv) {
        srv.on("Schedule/getScheduleList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sh : shifts(r, r.get("department_id"))) a.add(shiftView(sh));
            return Json.ok(a);
        });
        srv.on("Schedule/createSchedule", r -> {
            StaffApi.need(r, "schedule_manage");
            JsonObject sh = Json.obj("company_id", r.cid(),
                    "department_id", StaffApi.department(r, r.get("department_id")), "status", "1", "deleted", "0", "creator", r.uid());
            fillShift(r, sh);
            return Json.ok(shiftView(r.st.insert("shifts", sh)));
        });
        srv.on("Schedule/updateSchedule", r -> {
            StaffApi.need(r, "schedule_manage");
            JsonObject sh = shift(r, r.need("id"));
            String dept = r.has("department_id") ? StaffApi.department(r, r.get("department_id")) : s(sh, "department_id");
            fillShift(r, sh);
            sh.addProperty("department_id", dept);
            Store.touch(sh);
            return Json.ok(shiftView(sh));
        });
        srv.on("Schedule/delSchedule", r -> {
            StaffApi.need(r, "schedule_manage");
            JsonObject sh = shift(r, r.need("id"));
            r.st.t("shifts").remove(sh);
            r.st.t("roster").removeIf(x -> s(sh, "id").equals(s(x, "schedule_id")));
            return Json.ok(Json.obj("id", s(sh, "id")));
        });
        srv.on("Schedule/getDefaultSchedule", r -> Json.ok(defaultView(r, StaffApi.department(r, r.get("department_id")))));
        srv.on("Schedule/setDefaultSchedule", ScheduleApi::setDefault);
        srv.on("Schedule/getDepartmentSchedule", ScheduleApi::departmentSchedule);
        srv.on("Schedule/setDepartmentSchedule", ScheduleApi::setRoster);
        srv.on("Schedule/getAttendanceRuleList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject rule : Json.filter(r.st.t("rules"), x -> r.cid().equals(s(x, "company_id")))) a.add(ruleListView(r, rule));
            return Json.ok(a);
        });
        srv.on("Schedule/getAttendanceRuleBasicInfo", r -> {
            JsonArray ways = new JsonArray();
            for (JsonObject w : Json.objects(r.st.config.getAsJsonArray("record_ways"))) {
                ways.add(Json.obj("id", s(w, "id"), "name", s(w, "en_name"), "en_name", s(w, "en_name"), "select", "1"));
            }
            return Json.ok(Json.obj("attendance_apply", r.st.config.getAsJsonArray("attendance_applies").deepCopy(),
                    "record_way", ways, "rule_type", r.st.config.getAsJsonArray("rule_types").deepCopy()));
        });
        srv.on("Schedule/getAttendanceRuleInfo", r -> Json.ok(ruleView(r, rule(r, r.need("id")))));
        srv.on("Schedule/createAttendanceRule", r -> saveRule(r, null));
        srv.on("Schedule/updateAttendanceRule", r -> saveRule(r, rule(r, r.need("id"))));
        srv.on("Schedule/delAttendanceRule", r -> {
            StaffApi.need(r, "schedule_rule_manage");
            JsonObject rule = rule(r, r.need("id"));
            r.st.t("rules").remove(rule);
            return Json.ok(Json.obj("id", s(rule, "id")));
        });
    }

    // ----------------------------------------------------------------------------- shifts

    /** The company's shifts, all or those of one department (and the company-wide ones). */
    static List<JsonObject> shifts(Req r, String dept) {
        return Json.filter(r.st.t("shifts"), sh -> r.cid().equals(s(sh, "company_id")) && !"1".equals(s(sh, "deleted"))
                && (dept.isEmpty() || r.st.isWholeCompany(dept, r.cid()) || dept.equals(s(sh, "department_id"))
                || r.cid().equals(s(sh, "department_id"))));
    }

    private static JsonObject shift(Req r, String id) {
        JsonObject sh = r.st.byId("shifts", id);
        if (sh == null || !r.cid().equals(s(sh, "company_id"))) throw new ApiError(1, "班次不存在", "No such shift");
        return sh;
    }

    /** Sets the sent fields on the shift once all of them are valid: a refused request changes nothing. */
    private static void fillShift(Req r, JsonObject sh) {
        JsonObject next = sh.deepCopy();
        for (String k : new String[]{"schedule_name", "s_time", "e_time", "s_rest_time", "e_rest_time"}) {
            if (r.p.containsKey(k)) next.addProperty(k, r.get(k));
        }
        if (s(next, "schedule_name").isEmpty()) throw new ApiError(1, "请输入班次名称", "Enter a shift name");
        if (AttendanceApi.minutes(s(next, "s_time")) < 0 || AttendanceApi.minutes(s(next, "e_time")) < 0) {
            throw new ApiError(1, "请设置上下班时间", "Set the start and end times (HH:mm)");
        }
        next.entrySet().forEach(e -> sh.add(e.getKey(), e.getValue()));
    }

    static JsonObject shiftView(JsonObject sh) {
        JsonObject v = Json.obj();
        for (String k : new String[]{"id", "company_id", "department_id", "e_time", "status", "deleted", "schedule_name", "s_rest_time",
                "s_time", "e_rest_time", "create_time", "update_time", "creator"}) {
            v.addProperty(k, s(sh, k));
        }
        return v;
    }

    // ----------------------------------------------------------------------------- default week and roster

    private static JsonObject defaultView(Req r, String dept) {
        JsonObject plan = r.st.find("default_schedules", "department_id", dept);
        JsonObject v = Json.obj("id", s(plan, "id"), "company_id", r.cid(), "department_id", dept, "status", plan == null ? "0" : "1",
                "schedule_name", "Default", "create_time", s(plan, "create_time"), "update_time", s(plan, "update_time"));
        for (String k : WEEK_KEYS) v.addProperty(k, plan == null ? "0" : s(plan, k));
        return v;
    }

    private static JsonObject setDefault(Req r) {
        StaffApi.need(r, "schedule_manage");
        String dept = StaffApi.department(r, r.need("department_id"));
        JsonObject plan = r.st.find("default_schedules", "department_id", dept);
        if (plan == null) plan = r.st.insert("default_schedules", Json.obj("company_id", r.cid(), "department_id", dept));
        for (String k : WEEK_KEYS) {
            String v = r.get(k, "-1");
            if (!v.equals("-1") && !v.equals("0")) shift(r, v);
            plan.addProperty(k, v);
        }
        Store.touch(plan);
        return Json.ok(defaultView(r, dept));
    }

    /** The roster of a department for a month: one row per person, every day keyed by its day of month ("1".."31"; days off have rule_type ""). */
    private static JsonObject departmentSchedule(Req r) {
        LocalDate first = AttendanceApi.monthStart(r.get("month", Store.today().substring(0, 7)));
        JsonArray rows = new JsonArray();
        for (JsonObject u : r.st.deptUsers(r.get("department_id"), r.cid())) {
            JsonObject days = new JsonObject();
            for (LocalDate d = first; d.isBefore(first.plusMonths(1)); d = d.plusDays(1)) {
                AttendanceApi.Day day = AttendanceApi.plan(r.st, u, d);
                JsonArray times = new JsonArray();
                if (day.work && !day.start.isEmpty()) times.add(day.start + "-" + day.end);
                days.add(String.valueOf(d.getDayOfMonth()), Json.obj("rule_type", day.work ? day.ruleType : "", "rule_name", day.work ? day.name : "",
                        "rule_id", day.shiftId, "rule_time", times));
            }
            rows.add(Json.obj("id", (int) Store.num(s(u, "id")), "thumb_url", r.st.url(s(u, "thumb_url")), "sex", Store.jint(s(u, "sex")),
                    "name", s(u, "name"), "month", first.toString().substring(0, 7), "schedule_list", days));
        }
        return Json.ok(rows);
    }

    /** Stores roster entries from the "roster" file: a JSON array of {user_id,date,schedule_id} or lines "user_id,date[,schedule_id]". */
    private static JsonObject setRoster(Req r) {
        StaffApi.need(r, "schedule_manage");
        String dept = StaffApi.department(r, r.need("department_id"));
        String text = r.files.containsKey("roster") ? new String(r.files.get("roster").data, StandardCharsets.UTF_8) : r.get("roster");
        List<String[]> entries = new ArrayList<>();
        String trimmed = text.trim();
        if (trimmed.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(trimmed).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                entries.add(new String[]{s(o, "user_id"), s(o, "date"), s(o, "schedule_id")});
            }
        } else {
            for (String line : trimmed.split("\\R")) {
                String[] p = line.trim().split("[,;\\s]+");
                if (p.length >= 2) entries.add(new String[]{p[0], p[1], p.length > 2 ? p[2] : ""});
            }
        }
        Set<String> members = new java.util.HashSet<>();
        r.st.deptUsers(dept, r.cid()).forEach(u -> members.add(s(u, "id")));
        int count = 0;
        for (String[] e : entries) {
            String shiftId = e[2].isEmpty() ? r.get("schedule_id") : e[2];
            if (!members.contains(e[0]) || Store.day(e[1]) == null || shiftId.isEmpty()) continue;
            if (!shiftId.equals("-1")) shift(r, shiftId);
            r.st.t("roster").removeIf(x -> e[0].equals(s(x, "user_id")) && e[1].equals(s(x, "date")));
            r.st.insert("roster", Json.obj("company_id", r.cid(), "department_id", dept, "user_id", e[0], "date", e[1], "schedule_id", shiftId));
            count++;
        }
        return Json.ok(Json.obj("department_id", dept, "count", count));
    }

    // ----------------------------------------------------------------------------- rules

    private static JsonObject rule(Req r, String id) {
        JsonObject rule = r.st.byId("rules", id);
        if (rule == null || !r.cid().equals(s(rule, "company_id"))) throw new ApiError(1, "考勤规则不存在", "No such attendance rule");
        return rule;
    }

    private static JsonObject ruleType(Req r, String id) {
        for (JsonObject t : Json.objects(r.st.config.getAsJsonArray("rule_types"))) {
            if (id.equals(s(t, "id"))) return t.deepCopy();
        }
        return Json.obj("id", id, "name", "", "en_name", "");
    }

    private static String days(String weekDays) {
        List<String> names = new ArrayList<>();
        for (String d : Store.ids(weekDays)) names.add(DAY_NAMES.getOrDefault(d, d));
        return String.join(",", names);
    }

    private static JsonObject ruleListView(Req r, JsonObject rule) {
        JsonArray info = new JsonArray();
        for (JsonObject it : Json.objects(Json.array(rule, "schedule"))) {
            if (!"1".equals(s(it, "rest"))) info.add(s(it, "schedule_name") + " " + s(it, "s_time") + "-" + s(it, "e_time") + " (" + days(s(it, "week_day")) + ")");
        }
        if (info.size() == 0) info.add(days(s(rule, "week_day")));
        return Json.obj("id", s(rule, "id"), "rule_name", s(rule, "rule_name"), "rule_type", s(rule, "rule_type"),
                "rule_type_name", s(ruleType(r, s(rule, "rule_type")), "en_name"), "week_day", s(rule, "week_day"),
                "count", Store.ids(s(rule, "user_id")).size(), "schedule_info", info);
    }

    /** ShiftBean of a rule. */
    private static JsonObject ruleView(Req r, JsonObject rule) {
        JsonObject v = Json.obj();
        for (String k : new String[]{"id", "rule_name", "late_max_time", "late_least_time", "leave_max_time", "leave_least_time",
                "s_record_time", "e_record_time", "record_limit_time", "week_day", "confirm", "rule_work_time", "user_id"}) {
            v.addProperty(k, s(rule, k));
        }
        JsonObject type = ruleType(r, s(rule, "rule_type"));
        type.addProperty("name", s(type, "en_name"));
        v.add("rule_type", type);
        v.addProperty("rule_type_index", s(rule, "rule_type"));
        v.addProperty("record_way_indexs", s(rule, "record_way"));
        v.addProperty("attendance_list", s(rule, "attendance_apply"));
        JsonArray ways = new JsonArray();
        Set<String> chosenWays = Store.ids(s(rule, "record_way"));
        for (JsonObject w : Json.objects(r.st.config.getAsJsonArray("record_ways"))) {
            if (chosenWays.contains(s(w, "id"))) ways.add(Json.obj("id", s(w, "id"), "name", s(w, "en_name"), "select", "1"));
        }
        v.add("record_way", ways);
        JsonArray applies = new JsonArray();
        Set<String> chosen = Store.ids(s(rule, "attendance_apply"));
        for (JsonObject a : Json.objects(r.st.config.getAsJsonArray("attendance_applies"))) {
            if (chosen.contains(s(a, "id"))) applies.add(a.deepCopy());
        }
        v.add("attendance_apply", applies);
        v.add("schedule_info", Json.array(rule, "schedule").deepCopy());
        JsonArray users = new JsonArray();
        for (String id : Store.ids(s(rule, "user_id"))) {
            if (r.st.user(id) != null) users.add(Json.obj("user_id", id, "user_name", r.st.userName(id)));
        }
        v.add("user_info", users);
        v.add("wifi", Json.array(rule, "wifi").deepCopy());
        v.add("gps", Json.array(rule, "gps").deepCopy());
        return v;
    }

    /** Creates (existing == null) or updates a rule. Members of another rule: code 5 unless confirm is set, then they move. */
    private static JsonObject saveRule(Req r, JsonObject existing) {
        StaffApi.need(r, "schedule_rule_manage");
        String type = r.get("rule_type", existing == null ? "1" : s(existing, "rule_type"));
        if (!Set.of("1", "2", "3").contains(type)) throw new ApiError(1, "考勤类型无效", "Invalid rule type");
        if ((r.p.containsKey("rule_name") || existing == null ? r.get("rule_name") : s(existing, "rule_name")).isEmpty()) {
            throw new ApiError(1, "请输入规则名称", "Enter a rule name");
        }
        JsonArray items = new JsonArray();
        String text = r.get("schedule");
        if (!type.equals("3") && text.startsWith("[")) items = JsonParser.parseString(text).getAsJsonArray();
        Set<String> members = r.p.containsKey("user_id") ? Store.ids(r.get("user_id")) : Store.ids(s(existing, "user_id"));
        for (String id : members) UserApi.colleague(r, id);
        List<String> taken = new ArrayList<>();
        for (JsonObject other : r.st.t("rules")) {
            if (other == existing || !r.cid().equals(s(other, "company_id"))) continue;
            for (String id : Store.ids(s(other, "user_id"))) {
                if (members.contains(id)) taken.add(r.st.userName(id) + " (" + s(other, "rule_name") + ")");
            }
        }
        if (!taken.isEmpty() && !r.has("confirm")) {
            throw new ApiError(5, "以下人员已有考勤规则，确认后将移入本规则：" + String.join("、", taken),
                    "These people already have an attendance rule and will be moved to this one: " + String.join(", ", taken));
        }
        for (JsonObject other : r.st.t("rules")) {
            if (other == existing || !r.cid().equals(s(other, "company_id"))) continue;
            Set<String> ids = Store.ids(s(other, "user_id"));
            if (ids.removeAll(members)) other.addProperty("user_id", String.join(",", ids));
        }
        JsonObject rule = existing != null ? existing : r.st.insert("rules", Json.obj("id", r.st.newId("rules"), "company_id", r.cid(),
                "wifi", new JsonArray(), "gps", new JsonArray()));
        rule.addProperty("rule_type", type);
        rule.addProperty("user_id", String.join(",", members));
        for (String k : new String[]{"rule_name", "week_day", "record_way", "late_least_time", "late_max_time", "leave_least_time",
                "leave_max_time", "attendance_apply", "rule_work_time", "record_limit_time", "s_record_time", "e_record_time"}) {
            if (r.p.containsKey(k) || existing == null) rule.addProperty(k, r.get(k));
        }
        if (r.p.containsKey("schedule") || existing == null) rule.add("schedule", items);
        for (String k : new String[]{"wifi", "gps"}) {
            if (r.get(k).startsWith("[")) rule.add(k, JsonParser.parseString(r.get(k)).getAsJsonArray());
        }
        Store.touch(rule);
        return Json.ok(ruleView(r, rule));
    }
}
