package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CuratoServer.Req;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.Store.s;

/** The User endpoints that gather from every part: heartbeat counters, calendar month and day, home page. */
final class HomeApi {

    private HomeApi() {
    }

    static void register(CuratoServer srv) {
        srv.on("User/heartbeat", HomeApi::heartbeat);
        srv.on("User/getMonthData", HomeApi::monthData);
        srv.on("User/getDateInfo", r -> Json.ok(dateInfo(r, AttendanceApi.date(r.get("date")))));
        srv.on("User/homePage", HomeApi::homePage);
    }

    /** Applications of my company the user sent, approves or is copied on. */
    static List<JsonObject> myApplies(Req r) {
        return Json.filter(r.st.t("applies"), a -> r.cid().equals(s(a, "company_id")) && (r.uid().equals(s(a, "sender"))
                || ApplyApi.rows(a).stream().anyMatch(x -> r.uid().equals(s(x, "user_id")))));
    }

    static List<JsonObject> myReports(Req r) {
        return Json.filter(r.st.t("reports"), x -> r.cid().equals(s(x, "company_id"))
                && (r.uid().equals(s(x, "user_id")) || Store.ids(s(x, "recipients")).contains(r.uid())));
    }

    static List<JsonObject> pendingForMe(Req r) {
        return Json.filter(r.st.t("applies"), a -> r.cid().equals(s(a, "company_id")) && "1".equals(s(a, "status"))
                && ApplyApi.activeStep(a) != null && r.uid().equals(s(ApplyApi.activeStep(a), "user_id")));
    }

    private static boolean covers(JsonObject a, LocalDate d) {
        LocalDate from = Store.day(s(a, "s_time")), to = Store.day(s(a, "e_time"));
        LocalDate created = Store.day(s(a, "create_time"));
        if (d.equals(created)) return true;
        if (from == null) return false;
        if (to == null) to = from;
        return !d.isBefore(from) && !d.isAfter(to);
    }

    private static boolean reportOn(JsonObject x, LocalDate d) {
        LocalDate from = Store.day(s(x, "report_date")), to = Store.day(s(x, "report_end_date"));
        if (from == null) return false;
        if (to == null) to = from;
        return !d.isBefore(from) && !d.isAfter(to);
    }

    private static JsonObject heartbeat(Req r) {
        LocalDateTime begin = Store.time(r.get("begin_time"));
        String since = begin == null ? Store.now() : begin.format(Store.TS);
        int unreadMail = 0;
        for (JsonObject row : r.st.t("mail_rows")) {
            if (r.uid().equals(s(row, "user_id")) && "inbox".equals(s(row, "box")) && "1".equals(s(row, "read_status"))
                    && r.st.byId("messages", s(row, "message_id")) != null) unreadMail++;
        }
        int unreadReports = 0;
        Set<String> reportDates = new TreeSet<>(), applyDates = new TreeSet<>(), noticeDates = new TreeSet<>(), scheduleDates = new TreeSet<>();
        for (JsonObject x : myReports(r)) {
            if (!r.uid().equals(s(x, "user_id")) && !NoticeApi.contains(Json.array(x, "reads"), r.uid())) unreadReports++;
            if (s(x, "update_time").compareTo(since) > 0) reportDates.add(s(x, "report_date"));
        }
        for (JsonObject a : myApplies(r)) {
            if (s(a, "update_time").compareTo(since) > 0) applyDates.add(s(a, "create_time").substring(0, 10));
        }
        for (JsonObject n : NoticeApi.visible(r.st, r.user)) {
            if (s(n, "update_time").compareTo(since) <= 0) continue;
            LocalDate d = Store.day(s(n, "s_date")), end = Store.day(s(n, "e_date"));
            for (int i = 0; d != null && end != null && !d.isAfter(end) && i < 62; i++, d = d.plusDays(1)) noticeDates.add(d.toString());
        }
        for (JsonObject ro : r.st.t("roster")) {
            if (r.uid().equals(s(ro, "user_id")) && s(ro, "update_time").compareTo(since) > 0) scheduleDates.add(s(ro, "date"));
        }
        return Json.ok(Json.obj("message_count", String.valueOf(unreadMail), "apply_count", String.valueOf(pendingForMe(r).size()),
                "report_count", String.valueOf(unreadReports), "begin_time", since, "end_time", Store.now(),
                "report_date_list", Json.strs(reportDates), "apply_date_list", Json.strs(applyDates),
                "notice_date_list", Json.strs(noticeDates), "schedule_date_list", Json.strs(scheduleDates)));
    }

    private static JsonObject monthData(Req r) {
        LocalDate first = AttendanceApi.monthStart(r.get("month", Store.today().substring(0, 7)));
        List<JsonObject> notices = NoticeApi.visible(r.st, r.user), applies = myApplies(r), reports = myReports(r);
        JsonObject days = new JsonObject();
        for (LocalDate d = first; d.isBefore(first.plusMonths(1)); d = d.plusDays(1)) {
            final LocalDate day = d;
            boolean shift = AttendanceApi.plan(r.st, r.user, d).work;
            boolean notice = notices.stream().anyMatch(n -> NoticeApi.onDay(n, day));
            boolean affairs = applies.stream().anyMatch(a -> covers(a, day)) || reports.stream().anyMatch(x -> reportOn(x, day));
            days.add(d.toString(), Json.obj("schedule_status", shift ? "1" : "0", "notice_status", notice ? "1" : "0",
                    "affairs_status", affairs ? "1" : "0"));
        }
        return Json.ok(Json.obj("month", first.toString().substring(0, 7), "date_info", days));
    }

    /** RecordInfoBean.RecordInfoItemBean. */
    private static JsonObject recordItem(int status, String value, String name) {
        return Json.obj("status", status, "type", status, "value", value, "type_name", name);
    }

    /** The user's shift of a day as DateInfoScheduleBean (schedule_time, record_info). */
    private static JsonObject scheduleOf(Req r, LocalDate d) {
        AttendanceApi.Eval e = AttendanceApi.eval(r.st, r.user, d);
        JsonArray times = new JsonArray();
        if (e.day.work && !e.day.start.isEmpty()) {
            times.add(Json.obj("schedule", e.day.start + "-" + e.day.end,
                    "cross_day", AttendanceApi.minutes(e.day.end) < AttendanceApi.minutes(e.day.start) ? 1 : 0));
        } else if (e.day.work && e.day.ruleType.equals("3")) {
            // Free hours: the one entry the shift card shows is the rule's work duration (rule_work_time, in minutes).
            long minutes = Store.num(s(r.st.byId("rules", e.day.ruleId), "rule_work_time"));
            times.add(Json.obj("schedule", minutes / 60 + "h" + (minutes % 60 == 0 ? "" : minutes % 60 + "min"), "cross_day", 0));
        }
        JsonArray records = new JsonArray();
        if (e.day.work) {
            String category = e.categories.isEmpty() ? "" : e.categories.iterator().next();
            records.add(Json.obj("s_time", recordItem(e.onStatus, e.on, "Clock in"), "e_time", recordItem(e.offStatus, e.off, "Clock out"),
                    "attendance_time", recordItem(e.categories.contains("normal") ? 1 : 0,
                            String.format(java.util.Locale.ROOT, "%.1f", e.hours), AttendanceApi.CATEGORY_NAMES.getOrDefault(category, ""))));
        }
        // A day off has no rule type (as in the roster): the shift card then shows its name and no times.
        return Json.obj("schedule_name", e.day.work ? e.day.name : "Rest day", "date", d.toString(),
                "rule_type", e.day.work ? e.day.ruleType : "", "record_info", records, "schedule_time", times);
    }

    static JsonObject dateInfo(Req r, LocalDate d) {
        JsonArray notices = new JsonArray(), mine = new JsonArray(), others = new JsonArray(), reports = new JsonArray(), schedule = new JsonArray();
        for (JsonObject n : NoticeApi.visible(r.st, r.user)) {
            if (NoticeApi.onDay(n, d)) notices.add(NoticeApi.view(r.st, n, r.user));
        }
        for (JsonObject a : myApplies(r)) {
            if (!covers(a, d)) continue;
            (r.uid().equals(s(a, "sender")) ? mine : others).add(ApplyApi.homeView(r.st, a, r.uid()));
        }
        for (JsonObject x : myReports(r)) {
            if (reportOn(x, d)) reports.add(ReportApi.view(r.st, x, r.user));
        }
        if (AttendanceApi.ruleOf(r.st, r.user) != null) schedule.add(scheduleOf(r, d));
        return Json.obj("date", d.toString(), "notice", notices, "myApply", mine, "apply", others, "schedule", schedule, "report", reports);
    }

    private static JsonObject homePage(Req r) {
        LocalDate today = LocalDate.now();
        List<JsonObject> scope = r.st.can(r.user, "attendance_stat") == 1 ? r.st.companyUsers(r.cid()) : List.of(r.user);
        JsonArray attendance = new JsonArray();
        java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (String c : AttendanceApi.CATEGORIES) counts.put(c, 0);
        for (JsonObject u : scope) {
            for (String c : AttendanceApi.eval(r.st, u, today).categories) counts.merge(c, 1, Integer::sum);
        }
        counts.forEach((k, v) -> attendance.add(Json.obj("type", k, "name", AttendanceApi.CATEGORY_NAMES.get(k), "count", v)));
        JsonArray team = new JsonArray();
        for (JsonObject u : r.st.companyUsers(r.cid())) {
            if (!r.uid().equals(s(u, "report_id"))) continue;
            boolean sent = r.st.t("reports").stream().anyMatch(x -> s(u, "id").equals(s(x, "user_id")) && reportOn(x, today));
            team.add(Json.obj("id", s(u, "id"), "thumb_url", r.st.url(s(u, "thumb_url")), "name", s(u, "name"),
                    "send_report", sent ? 1 : 0, "sex", Store.jint(s(u, "sex"))));
        }
        JsonArray shifts = new JsonArray();
        if (AttendanceApi.ruleOf(r.st, r.user) != null) {
            JsonObject t = scheduleOf(r, today), tomorrow = scheduleOf(r, today.plusDays(1));
            shifts.add(Json.obj("schedule_name", s(t, "schedule_name"), "schedule_time", t.get("schedule_time"),
                    "t_schedule_time", tomorrow.get("schedule_time"), "record_info", t.get("record_info")));
        } // without a rule there is no shift entry
        List<JsonObject> visible = NoticeApi.visible(r.st, r.user);
        List<JsonObject> current = Json.filter(visible, n -> NoticeApi.onDay(n, today));
        JsonArray notices = new JsonArray();
        for (JsonObject n : Json.page(current.isEmpty() ? visible : current, "id", "", "", 5)) notices.add(NoticeApi.view(r.st, n, r.user));
        JsonArray toApprove = new JsonArray(), mine = new JsonArray();
        for (JsonObject a : Json.page(pendingForMe(r), "id", "", "", 10)) toApprove.add(ApplyApi.homeView(r.st, a, r.uid()));
        List<JsonObject> sent = Json.filter(r.st.t("applies"), a -> r.uid().equals(s(a, "sender")));
        for (JsonObject a : Json.page(sent, "id", "", "", 5)) mine.add(ApplyApi.homeView(r.st, a, r.uid()));
        String hour = String.valueOf(java.time.LocalTime.now().getHour());
        return Json.ok(Json.obj("poster", Json.obj("day_icon", r.st.url("poster_day.png"), "day_icon_share", r.st.url("poster_day.png"),
                        "night_icon", r.st.url("poster_night.png"), "night_icon_share", r.st.url("poster_night.png")),
                "attendance", attendance, "report", team, "schedule", shifts, "notice", notices, "apply", toApprove,
                "myApply", mine, "message", MessageApi.latestInbox(r, 3), "hour", hour));
    }

}
