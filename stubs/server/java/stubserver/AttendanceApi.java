package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CuratoServer.ApiError;
import stubserver.CuratoServer.Req;
import stubserver.CuratoServer.Upload;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.s;

/**
 * Home/Attendance plus the phone punch (User/getRecordConfig, User/wifiAndPositionRecord) and the
 * kiosk checks. Results are worked out from the punches, the user's attendance rule (its shift
 * on the day: fixed week plan, roster or free hours) and approved applications (leave, out of
 * office, overtime, missed clock-in).
 */
final class AttendanceApi {

    private AttendanceApi() {
    }

    /** In the order the app's day summary reads them by position (AttendanceListPresenter.filterByType). */
    static final String[] CATEGORIES = {"normal", "late", "leave_early", "absence", "out_office", "overtime", "leave", "fill_record"};
    static final Map<String, String> CATEGORY_NAMES = Map.of("normal", "Normal", "late", "Late", "leave_early", "Left early",
            "absence", "Absent", "leave", "Leave", "out_office", "Out of office", "overtime", "Overtime", "fill_record", "Missed clock-in");

    static void register(CuratoServer srv) {
        srv.on("User/getRecordConfig", r -> Json.ok(signConfig(r, ruleOf(r.st, r.user))));
        srv.on("User/wifiAndPositionRecord", AttendanceApi::phonePunch);
        srv.on("Attendance/getRecordLog", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : punches(r.st, r.uid(), r.get("date", Store.today()))) {
                // The records list shows the place of type 5 (location) and the Wi-Fi of type 6; 1 is the kiosk.
                String type = "gps".equals(s(p, "way")) ? "5" : "wifi".equals(s(p, "way")) ? "6" : "1";
                a.add(Json.obj("record_type", type, "position", s(p, "position"), "time", s(p, "time").substring(11),
                        "wifi_name", s(p, "wifi_name"), "way", s(p, "way")));
            }
            return Json.ok(a);
        });
        srv.on("Attendance/getPersonalAttendance", r -> Json.ok(Json.obj("user_attendance_info",
                items(eval(r.st, r.user, date(r.get("date")))))));
        srv.on("Attendance/getPersonalAttendanceStat", AttendanceApi::personalStat);
        srv.on("Attendance/getAttendanceDayList", AttendanceApi::dayList);
        srv.on("Attendance/getAttendanceMonthList", AttendanceApi::monthList);
        srv.on("Attendance/getAttendanceRecordList", AttendanceApi::recordList);
        srv.on("Attendance/getAttendanceList", AttendanceApi::attendanceList);
        srv.on("Attendance/checkQRCode", AttendanceApi::checkQr);
        srv.on("Attendance/checkFace", AttendanceApi::checkFace);
        srv.on("Attendance/saveRecord", AttendanceApi::saveRecord);
    }

    // ----------------------------------------------------------------------------- the engine

    /** The user's plan on a day. */
    static final class Day {
        boolean hasRule, work;
        String shiftId = "", name = "", start = "", end = "", ruleId = "", ruleName = "", ruleType = "";
    }

    /** The user's result on a day. */
    static final class Eval {
        JsonObject user;
        LocalDate date;
        Day day;
        List<JsonObject> punches = new ArrayList<>();
        String on = "", off = "", leaveName = "", outPlace = "", fillTime = "";
        int onStatus, offStatus;
        boolean concluded, leave, out, overtime, fill;
        double hours;
        Set<String> categories = new LinkedHashSet<>();
    }

    static LocalDate date(String v) {
        LocalDate d = Store.day(v);
        return d == null ? LocalDate.now() : d;
    }

    static LocalDate monthStart(String v) {
        LocalDate d = Store.day(v.length() == 7 ? v + "-01" : v);
        return (d == null ? LocalDate.now() : d).withDayOfMonth(1);
    }

    /** The days of the month up to today. */
    static List<LocalDate> monthDays(String month) {
        List<LocalDate> out = new ArrayList<>();
        LocalDate d = monthStart(month);
        LocalDate end = d.plusMonths(1);
        while (d.isBefore(end) && !d.isAfter(LocalDate.now())) {
            out.add(d);
            d = d.plusDays(1);
        }
        return out;
    }

    static JsonObject ruleOf(Store st, JsonObject user) {
        for (JsonObject rule : st.t("rules")) {
            if (s(rule, "company_id").equals(s(user, "company_id")) && Store.ids(s(rule, "user_id")).contains(s(user, "id"))) return rule;
        }
        return null;
    }

    static Set<String> weekDays(JsonObject rule) {
        Set<String> days = Store.ids(s(rule, "week_day"));
        return days.isEmpty() ? Set.of("1", "2", "3", "4", "5") : days;
    }

    private static final String[] WEEK_KEYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    /** The department default week plan's shift id for the weekday (walking up the department tree). */
    static String defaultShift(Store st, JsonObject user, int dow) {
        String dept = s(user, "department_id");
        for (int guard = 0; guard < 20 && !dept.isEmpty(); guard++) {
            JsonObject plan = st.find("default_schedules", "department_id", dept);
            if (plan != null) return s(plan, WEEK_KEYS[dow - 1]);
            dept = s(st.byId("departments", dept), "pid");
        }
        return "";
    }

    static Day plan(Store st, JsonObject user, LocalDate date) {
        Day d = new Day();
        JsonObject rule = ruleOf(st, user);
        if (rule == null) return d;
        d.hasRule = true;
        d.ruleId = s(rule, "id");
        d.ruleName = s(rule, "rule_name");
        d.ruleType = s(rule, "rule_type");
        int dow = date.getDayOfWeek().getValue();
        if (d.ruleType.equals("2")) {
            JsonObject entry = null;
            for (JsonObject ro : st.t("roster")) {
                if (s(user, "id").equals(s(ro, "user_id")) && date.toString().equals(s(ro, "date"))) entry = ro;
            }
            String shiftId = entry != null ? s(entry, "schedule_id") : defaultShift(st, user, dow);
            JsonObject shift = st.byId("shifts", shiftId);
            if (shift != null) {
                d.work = true;
                d.shiftId = shiftId;
                d.name = s(shift, "schedule_name");
                d.start = s(shift, "s_time");
                d.end = s(shift, "e_time");
            }
        } else if (d.ruleType.equals("3")) {
            d.work = weekDays(rule).contains(String.valueOf(dow));
            d.name = "Free hours";
        } else if (weekDays(rule).contains(String.valueOf(dow))) {
            d.work = true;
            List<JsonObject> items = Json.objects(Json.array(rule, "schedule"));
            JsonObject pick = null;
            for (JsonObject it : items) {
                if (pick == null && !"1".equals(s(it, "rest")) && Store.ids(s(it, "week_day")).contains(String.valueOf(dow))) pick = it;
            }
            if (pick == null && !items.isEmpty()) pick = items.get(0);
            if (pick != null) {
                d.shiftId = s(pick, "id");
                d.name = s(pick, "schedule_name");
                d.start = s(pick, "s_time");
                d.end = s(pick, "e_time");
            }
        }
        return d;
    }

    static List<JsonObject> punches(Store st, String userId, String day) {
        List<JsonObject> out = Json.filter(st.t("punches"), p -> userId.equals(s(p, "user_id")) && s(p, "time").startsWith(day));
        out.sort((a, b) -> s(a, "time").compareTo(s(b, "time")));
        return out;
    }

    /** Approved applications of the user of one type covering the day. */
    static List<JsonObject> approved(Store st, String userId, String type, LocalDate day) {
        return Json.filter(st.t("applies"), a -> {
            if (!userId.equals(s(a, "sender")) || !"2".equals(s(a, "status")) || !type.equals(s(a, "type"))) return false;
            LocalDate from = Store.day(s(a, "s_time")), to = Store.day(s(a, "e_time"));
            if (from == null) return false;
            if (to == null) to = from;
            return !day.isBefore(from) && !day.isAfter(to);
        });
    }

    /** "HH:mm", or "H:m" as the shift screens send it ("6:30", "8:5"); -1 when it is no time. */
    static int minutes(String hhmm) {
        try {
            LocalTime t = LocalTime.parse(hhmm.length() > 5 ? hhmm.substring(0, 5) : hhmm, DateTimeFormatter.ofPattern("H:m"));
            return t.getHour() * 60 + t.getMinute();
        } catch (Exception e) {
            return -1;
        }
    }

    static Eval eval(Store st, JsonObject user, LocalDate date) {
        Eval e = new Eval();
        e.user = user;
        e.date = date;
        e.day = plan(st, user, date);
        String uid = s(user, "id");
        e.punches = punches(st, uid, date.toString());
        for (JsonObject fill : approved(st, uid, "4", date)) {
            String t = s(fill, "s_time");
            if (t.length() >= 16) {
                e.fill = true;
                e.fillTime = t.substring(11, 16);
                e.punches.add(Json.obj("time", t.length() == 16 ? t + ":00" : t, "way", "fill", "position", "Missed clock-in"));
            }
        }
        e.punches.sort((a, b) -> s(a, "time").compareTo(s(b, "time")));
        for (JsonObject a : approved(st, uid, "1", date)) {
            e.leave = true;
            e.leaveName = s(a, "child_type_name").isEmpty() ? "Leave" : s(a, "child_type_name");
        }
        for (JsonObject a : approved(st, uid, "3", date)) {
            e.out = true;
            e.outPlace = s(a, "location");
        }
        e.overtime = !approved(st, uid, "2", date).isEmpty();
        int n = e.punches.size();
        if (n >= 2) {
            LocalDateTime first = Store.time(s(e.punches.get(0), "time")), last = Store.time(s(e.punches.get(n - 1), "time"));
            if (first != null && last != null) e.hours = Duration.between(first, last).toMinutes() / 60.0;
        }
        LocalDate today = LocalDate.now();
        int nowMin = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
        if (!e.day.work) {
            if (n > 0 || e.overtime) e.categories.add("overtime");
            return e;
        }
        int start = minutes(e.day.start), end = minutes(e.day.end);
        e.concluded = date.isBefore(today) || (date.equals(today) && end >= 0 && nowMin > end);
        if (n > 0) {
            String firstTime = s(e.punches.get(0), "time").substring(11, 16);
            String lastTime = s(e.punches.get(n - 1), "time").substring(11, 16);
            if (n >= 2 || start < 0 || end < 0 || minutes(firstTime) < (start + end) / 2) e.on = firstTime;
            if (n >= 2 || (start >= 0 && end >= 0 && minutes(lastTime) >= (start + end) / 2)) e.off = lastTime;
        }
        JsonObject rule = st.byId("rules", e.day.ruleId);
        int lateLeast = (int) Store.num(s(rule, "late_least_time")), leaveLeast = (int) Store.num(s(rule, "leave_least_time"));
        if (start < 0) {                       // free hours: any punch counts
            e.onStatus = n > 0 ? 1 : e.concluded ? 4 : 0;
            e.offStatus = n > 1 ? 1 : e.concluded && n > 0 ? 1 : e.concluded ? 4 : 0;
        } else {
            e.onStatus = e.on.isEmpty() ? (e.concluded || nowMin > start + Math.max(lateLeast, 0) && date.equals(today) ? 4 : 0)
                    : minutes(e.on) > start + lateLeast ? 2 : 1;
            e.offStatus = e.off.isEmpty() ? (e.concluded ? 4 : 0) : minutes(e.off) < end - leaveLeast ? 3 : 1;
        }
        if (e.leave) e.categories.add("leave");
        if (e.out) e.categories.add("out_office");
        if (!e.leave && !e.out) {
            if (n == 0 && e.concluded) e.categories.add("absence");
            else if (n > 0) {
                if (e.onStatus == 2) e.categories.add("late");
                if (e.offStatus == 3 || (e.offStatus == 4 && e.concluded)) e.categories.add("leave_early");
                if (e.onStatus == 1 && e.offStatus == 1) e.categories.add("normal");
            }
        }
        if (e.overtime) e.categories.add("overtime");
        if (e.fill) e.categories.add("fill_record");
        return e;
    }

    /** The day's result as AttendanceInfoItemBean rows {type_name, status, value}. */
    static JsonArray items(Eval e) {
        JsonArray a = new JsonArray();
        if (!e.day.hasRule) {
            a.add(Json.obj("type_name", "No attendance rule", "status", 0, "value", ""));
            return a;
        }
        if (!e.day.work) {
            a.add(Json.obj("type_name", "Rest day", "status", 1, "value", e.punches.isEmpty() ? "" : e.punches.size() + " punches"));
            return a;
        }
        String times = e.day.start.isEmpty() ? "" : " " + e.day.start + "-" + e.day.end;
        if (e.day.ruleType.equals("3")) {
            // Free hours: the records show the hours worked under the work-hours icon, which the app keys on "工时".
            a.add(Json.obj("type_name", "工时", "status", 1, "value", String.format(Locale.ROOT, "%.1f", e.hours)));
        } else {
            a.add(Json.obj("type_name", "Shift", "status", 1, "value", e.day.name + times));
        }
        a.add(Json.obj("type_name", "Clock in", "status", e.onStatus, "value", e.on));
        a.add(Json.obj("type_name", "Clock out", "status", e.offStatus, "value", e.off));
        if (e.leave) a.add(Json.obj("type_name", "Leave", "status", 5, "value", e.leaveName));
        if (e.out) a.add(Json.obj("type_name", "Out of office", "status", 6, "value", e.outPlace));
        if (e.overtime) a.add(Json.obj("type_name", "Overtime", "status", 7, "value", String.format(Locale.ROOT, "%.1f h", e.hours)));
        if (e.fill) a.add(Json.obj("type_name", "Missed clock-in", "status", 8, "value", e.fillTime));
        return a;
    }

    static String weekday(LocalDate d) {
        return d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    /** The users of a department (or the whole company), optionally only the members of one rule. */
    static List<JsonObject> staff(Req r, String dept, String ruleId) {
        List<JsonObject> users = r.st.deptUsers(dept, r.cid());
        if (ruleId != null && !ruleId.isEmpty()) {
            Set<String> members = Store.ids(s(r.st.byId("rules", ruleId), "user_id"));
            users = Json.filter(users, u -> members.contains(s(u, "id")));
        }
        return users;
    }

    // ----------------------------------------------------------------------------- summaries

    private static JsonObject dayList(Req r) {
        LocalDate d = date(r.get("date"));
        List<JsonObject> users = staff(r, r.get("department_id"), "");
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (String c : CATEGORIES) counts.put(c, 0);
        JsonArray people = new JsonArray();
        int attended = 0;
        for (JsonObject u : users) {
            Eval e = eval(r.st, u, d);
            if (!e.punches.isEmpty()) attended++;
            JsonObject info = new JsonObject();
            for (String c : CATEGORIES) info.add(c, new JsonArray());
            for (String c : e.categories) {
                counts.merge(c, 1, Integer::sum);
                info.getAsJsonArray(c).addAll(items(e));
            }
            people.add(Json.obj("id", s(u, "id"), "name", s(u, "name"), "thumb_url", r.st.url(s(u, "thumb_url")), "date", d.toString(),
                    "week_day", weekday(d), "role_name", s(r.st.role(s(u, "role_id")), "en_value"), "sex", Store.jint(s(u, "sex")),
                    "attendance_info", info));
        }
        JsonArray types = new JsonArray();
        counts.forEach((k, v) -> types.add(Json.obj("name", CATEGORY_NAMES.get(k), "type", k, "count", v)));
        return Json.ok(Json.obj("date", d.toString(), "user_count", users.size(), "attendance_user_count", attended,
                "attendance_type", types, "user_attendance", people));
    }

    private static JsonObject monthList(Req r) {
        List<LocalDate> days = monthDays(r.get("month", Store.today().substring(0, 7)));
        JsonArray out = new JsonArray();
        for (JsonObject u : staff(r, r.get("department_id"), "")) {
            int attended = 0, late = 0, early = 0, normal = 0, absent = 0;
            for (LocalDate d : days) {
                Eval e = eval(r.st, u, d);
                if (!e.punches.isEmpty()) attended++;
                if (e.categories.contains("late")) late++;
                if (e.categories.contains("leave_early")) early++;
                if (e.categories.contains("normal")) normal++;
                if (e.categories.contains("absence")) absent++;
            }
            out.add(Json.obj("id", s(u, "id"), "name", s(u, "name"), "thumb_url", r.st.url(s(u, "thumb_url")), "sex", Store.jint(s(u, "sex")),
                    "role_id", s(u, "role_id"), "role_name", s(r.st.role(s(u, "role_id")), "en_value"), "attendance_count", attended,
                    "late_count", late, "leave_early_count", early, "normal_count", normal, "absence_count", absent));
        }
        return Json.ok(out);
    }

    private static JsonObject recordList(Req r) {
        LocalDate d = date(r.get("date"));
        JsonArray out = new JsonArray();
        for (JsonObject u : staff(r, r.get("department_id"), r.get("rule_id"))) {
            out.add(Json.obj("id", s(u, "id"), "name", s(u, "name"), "thumb_url", r.st.url(s(u, "thumb_url")), "date", d.toString(),
                    "week_day", weekday(d), "role_name", s(r.st.role(s(u, "role_id")), "en_value"), "sex", Store.jint(s(u, "sex")),
                    "attendance_info", items(eval(r.st, u, d))));
        }
        return Json.ok(Json.obj("user_attendance", out));
    }

    private static JsonObject personalStat(Req r) {
        JsonObject u = r.has("user_id") ? UserApi.colleague(r, r.get("user_id")) : r.user;
        int workDays = 0, attended = 0, overtime = 0, leave = 0, out = 0, absent = 0, late = 0, early = 0, fill = 0;
        double hours = 0;
        for (LocalDate d : monthDays(r.get("month", Store.today().substring(0, 7)))) {
            Eval e = eval(r.st, u, d);
            if (e.day.work) workDays++;
            if (!e.punches.isEmpty()) {
                attended++;
                hours += e.hours;
            }
            if (e.categories.contains("overtime")) overtime++;
            if (e.categories.contains("leave")) leave++;
            if (e.categories.contains("out_office")) out++;
            if (e.categories.contains("absence")) absent++;
            if (e.categories.contains("late")) late++;
            if (e.categories.contains("leave_early")) early++;
            if (e.categories.contains("fill_record")) fill++;
        }
        return Json.ok(Json.obj("user_id", s(u, "id"), "day_count", String.valueOf(workDays), "work_count", String.valueOf(attended),
                "avg_work_time", String.format(Locale.ROOT, "%.1f", attended == 0 ? 0 : hours / attended),
                "overtime_count", String.valueOf(overtime), "leave_count", String.valueOf(leave), "out_office_count", String.valueOf(out),
                "absence_count", String.valueOf(absent), "late_count", String.valueOf(late), "leave_early_count", String.valueOf(early),
                "fill_record_count", String.valueOf(fill)));
    }

    /** AttendanceBean: one row per person and day (a day, or every day of a month so far). */
    private static JsonObject attendanceList(Req r) {
        List<LocalDate> days = r.has("month") ? monthDays(r.get("month")) : List.of(date(r.get("date")));
        JsonArray out = new JsonArray();
        // type is a rule id; the attendance home (AttendanceController) sends the mode ("date" / "month") there instead.
        String rule = "date".equals(r.get("type")) || "month".equals(r.get("type")) ? "" : r.get("type");
        for (JsonObject u : staff(r, r.get("department_id"), rule)) {
            for (LocalDate d : days) {
                Eval e = eval(r.st, u, d);
                String category = e.categories.isEmpty() ? (e.day.work ? "pending" : "rest") : e.categories.iterator().next();
                JsonArray data = new JsonArray();
                data.add(Json.obj("status", e.onStatus, "type", e.onStatus, "attendance_name", ("Clock in " + e.on).trim(),
                        "attendance_name_en", ("Clock in " + e.on).trim(), "attendance_type", 1));
                data.add(Json.obj("status", e.offStatus, "type", e.offStatus, "attendance_name", ("Clock out " + e.off).trim(),
                        "attendance_name_en", ("Clock out " + e.off).trim(), "attendance_type", 3));
                if (e.leave) data.add(Json.obj("status", 1, "type", 1, "attendance_name", e.leaveName, "attendance_name_en", e.leaveName, "attendance_type", 5));
                if (e.out) data.add(Json.obj("status", 1, "type", 1, "attendance_name", "Out of office", "attendance_name_en", "Out of office", "attendance_type", 4));
                out.add(Json.obj("s_info", e.onStatus, "e_info", e.offStatus, "name", s(u, "name"), "sex", Store.jint(s(u, "sex")),
                        "thumb_url", r.st.url(s(u, "thumb_url")), "schedule_id", e.day.shiftId, "role_id", s(u, "role_id"),
                        "department_id", s(u, "department_id"), "department_name", r.st.deptName(s(u, "department_id")),
                        "schedule_name", e.day.name, "s_time", e.on, "e_time", e.off, "s_schedule_time", e.day.start,
                        "e_schedule_time", e.day.end, "type", category, "attendance_info", CATEGORY_NAMES.getOrDefault(category, category),
                        "attendance_status", String.valueOf(e.categories.contains("normal") ? 1 : 0), "date", d.toString(),
                        "attendance_data", data));
            }
        }
        JsonObject body = Json.ok(out);
        return body;
    }

    // ----------------------------------------------------------------------------- punching

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** AttendanceSignConfig: which phone ways the rule allows and whether this place / Wi-Fi qualifies. */
    private static JsonObject signConfig(Req r, JsonObject rule) {
        if (rule == null) throw new ApiError(1, "您没有考勤规则，不能打卡", "You have no attendance rule, so you cannot clock in");
        Set<String> ways = Store.ids(s(rule, "record_way"));
        List<JsonObject> places = Json.objects(Json.array(rule, "gps"));
        List<JsonObject> wifis = Json.objects(Json.array(rule, "wifi"));
        boolean gps = ways.contains("2"), wifi = ways.contains("3") && !wifis.isEmpty();
        boolean gpsOk = false, wifiOk = false;
        double lat = parse(r.get("latitude"));
        double lon = parse(r.get("longitude"));
        if (gps && lon > 0) {
            gpsOk = places.isEmpty();
            for (JsonObject p : places) {
                if (distance(lat, lon, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()) <= p.get("radius").getAsDouble()) gpsOk = true;
            }
        }
        if (wifi && r.has("wifi_code")) {
            for (JsonObject w : wifis) {
                if (s(w, "wifi_code").equalsIgnoreCase(r.get("wifi_code"))) wifiOk = true;
            }
        }
        return Json.obj("rule_id", s(rule, "id"), "wifi_config", wifi ? 1 : 0, "gps_config", gps ? 1 : 0,
                "wifi_allow_record", wifiOk ? 1 : 0, "gps_allow_record", gpsOk ? 1 : 0);
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether now is inside the rule's clock-in window (s_record_time..e_record_time). */
    private static void checkWindow(JsonObject rule) {
        int from = minutes(s(rule, "s_record_time")), to = minutes(s(rule, "e_record_time"));
        int now = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
        if (from >= 0 && to >= 0 && from <= to && (now < from || now > to)) {
            throw new ApiError(1, "不在打卡时间内（" + s(rule, "s_record_time") + "-" + s(rule, "e_record_time") + "）",
                    "Clocking in is only possible between " + s(rule, "s_record_time") + " and " + s(rule, "e_record_time"));
        }
    }

    private static JsonObject phonePunch(Req r) {
        JsonObject rule = ruleOf(r.st, r.user);
        JsonObject cfg = signConfig(r, rule);
        boolean byWifi = cfg.get("wifi_allow_record").getAsInt() == 1, byGps = cfg.get("gps_allow_record").getAsInt() == 1;
        if (!byWifi && !byGps) {
            throw new ApiError(1, "不在打卡范围内", "You are not within the clock-in area or office Wi-Fi");
        }
        checkWindow(rule);
        punch(r.st, r.user, Store.now(), byWifi ? "wifi" : "gps", byWifi ? "" : r.get("position"), byWifi ? r.get("wifi_name") : "",
                r.get("latitude"), r.get("longitude"));
        return Json.ok(cfg);
    }

    static JsonObject punch(Store st, JsonObject user, String time, String way, String position, String wifi, String lat, String lon) {
        return st.insert("punches", Json.obj("id", st.newId("punches"), "company_id", s(user, "company_id"), "user_id", s(user, "id"),
                "time", time, "way", way, "position", position, "wifi_name", wifi, "latitude", lat, "longitude", lon));
    }

    // ----------------------------------------------------------------------------- the kiosk

    /** A staff member of the kiosk's company, or a failure. */
    private static JsonObject kioskColleague(Req r, JsonObject u) {
        if (u == null || !r.cid().equals(s(u, "company_id"))) {
            throw new ApiError(1, "未找到该员工", "No staff member of this company matches");
        }
        return u;
    }

    private static JsonObject checkQr(Req r) {
        JsonObject u = kioskColleague(r, r.st.userByToken(r.need("code")));
        LocalDateTime shown = Store.time(r.get("time"));
        if (shown == null || Math.abs(Duration.between(shown, LocalDateTime.now()).toMinutes()) > 10) {
            throw new ApiError(4, "二维码已过期，请刷新后重试", "The QR code has expired; refresh it and try again");
        }
        // The kiosk's QR confirmation only closes (it saves nothing): the checked code is the punch.
        JsonObject p = kioskPunch(r.st, u, Store.now());
        Eval e = eval(r.st, u, LocalDate.now());
        JsonObject role = r.st.role(s(u, "role_id"));
        JsonObject user = Json.obj("id", s(u, "id"), "name", s(u, "name"), "role_name", s(role, "en_value"), "sex", Store.jint(s(u, "sex")),
                "role_name_en", s(role, "en_value"), "department_name", r.st.deptName(s(u, "department_id")), "thumb_url", r.st.url(s(u, "thumb_url")));
        JsonObject att = Json.obj("date", Store.today(), "schedule_name", e.day.name, "s_time", e.day.start, "e_time", e.day.end,
                "record_time", s(p, "time"), "onDuty", e.on, "offDuty", e.off,
                "onInfo", statusText(e.onStatus), "offInfo", statusText(e.offStatus));
        return Json.ok(Json.obj("user_info", user, "attendance_info", att));
    }

    static String statusText(int status) {
        switch (status) {
            case 1: return "Normal";
            case 2: return "Late";
            case 3: return "Left early";
            case 4: return "Not clocked";
            default: return "";
        }
    }

    private static JsonObject checkFace(Req r) {
        Upload face = r.files.containsKey("faceImage") ? r.files.get("faceImage") : r.files.values().stream().findFirst().orElse(null);
        if (face == null || face.data.length == 0) throw new ApiError(1, "没有收到人脸照片", "No face image received");
        // A face is recognised here only by an exact byte match: the MD5 of the uploaded image
        // must equal the face_md5 stored for a company user whose face_status is "1". Any other
        // photo of the same person fails, whereas a real face check compares the face itself. When
        // several users share the hash, the last one in companyUsers wins.
        String md5 = Store.md5(face.data);
        JsonObject u = null;
        for (JsonObject x : r.st.companyUsers(r.cid())) {
            if ("1".equals(s(x, "face_status")) && md5.equals(s(x, "face_md5"))) u = x;
        }
        if (u == null) throw new ApiError(1, "人脸识别失败，请重试", "Face not recognised, please try again");
        Eval e = eval(r.st, u, LocalDate.now());
        JsonObject role = r.st.role(s(u, "role_id"));
        JsonObject body = Json.ok(Json.obj("id", (int) Store.num(s(u, "id")), "sex", Store.jint(s(u, "sex")), "name", s(u, "name"),
                "img_url", r.st.url(s(u, "img_url")), "thumb_url", r.st.url(s(u, "thumb_url")), "role_id", s(u, "role_id"),
                "role_name", s(role, "en_value"), "role_name_en", s(role, "en_value"),
                "department_id", (int) Store.num(s(u, "department_id")), "department_name", r.st.deptName(s(u, "department_id"))));
        body.add("attendance_info", Json.obj("schedule_id", (int) Store.num(e.day.shiftId), "schedule_name", e.day.name,
                "s_schedule_time", e.day.start, "e_schedule_time", e.day.end, "record_time", Store.now(), "date", Store.today()));
        return body;
    }

    private static JsonObject saveRecord(Req r) {
        JsonObject u = kioskColleague(r, r.st.user(r.need("user_id")));
        String time = r.get("record_time", Store.now());
        if (Store.time(time) == null) throw new ApiError(1, "打卡时间格式不正确", "Invalid record time");
        if (time.length() == 16) time = time + ":00";
        JsonObject p = kioskPunch(r.st, u, time);
        return Json.ok(Json.obj("id", s(p, "id"), "user_id", s(u, "id"), "record_time", time));
    }

    /** Stores a kiosk punch of the colleague, when his attendance rule allows the kiosk. */
    private static JsonObject kioskPunch(Store st, JsonObject u, String time) {
        JsonObject rule = ruleOf(st, u);
        if (rule == null) throw new ApiError(1, "该员工没有考勤规则", "This staff member has no attendance rule");
        if (!Store.ids(s(rule, "record_way")).contains("1")) {
            throw new ApiError(1, "该员工的考勤规则不允许考勤机打卡", "This staff member's rule does not allow the clock-in kiosk");
        }
        return punch(st, u, time, "kiosk", "Clock-in kiosk", "", "", "");
    }
}
