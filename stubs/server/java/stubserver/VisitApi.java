package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CuratoServer.ApiError;
import stubserver.CuratoServer.Req;
import stubserver.CuratoServer.Upload;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.s;

/**
 * Home/Visit: field visits ("sign-in" at a customer with place and photos) and their lists.
 * The list screens swap department and user ids, so an id is read as a user when it is one,
 * else as a department (ids of both never overlap here).
 */
final class VisitApi {

    private VisitApi() {
    }

    private static final String[] WEEK_ZH = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(CuratoServer srv) {
        srv.on("Visit/getSignInPageInfo", r -> {
            LocalDate today = LocalDate.now();
            return Json.ok(Json.obj("read_department_visit_list", r.st.can(r.user, "signin_statistics"),
                    "day_count", visits(r, List.of(r.user), Store.today()).size(), "date", Store.today(),
                    "week", WEEK_ZH[today.getDayOfWeek().getValue() - 1],
                    "week_en", today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), "record_time", Store.now()));
        });
        srv.on("Visit/signIn", VisitApi::signIn);
        srv.on("Visit/detail", r -> {
            JsonObject v = r.st.byId("visits", r.need("id"));
            if (v == null || !r.cid().equals(s(v, "company_id"))) throw new ApiError(1, "签到记录不存在", "No such visit");
            return Json.ok(detail(r, v));
        });
        srv.on("Visit/signInStaffs", r -> visitList(r, r.get("department_id")));
        srv.on("Visit/records", r -> perPerson(r, r.get("user_id"), true));
        srv.on("Visit/notSignInStaffs", r -> perPerson(r, r.get("department_id"), false));
        srv.on("Visit/stat", r -> {
            List<JsonObject> people = people(r, r.get("department_id"));
            int signed = 0;
            for (JsonObject u : people) {
                if (!visits(r, List.of(u), r.get("date")).isEmpty()) signed++;
            }
            return Json.ok(Json.obj("user", me(r), "stat", Json.obj("signin", signed, "unsignin", people.size() - signed,
                    "mine", visits(r, List.of(r.user), r.get("date")).size()), "total", people.size(), "list", new JsonArray()));
        });
        srv.on("Visit/getUserVisitList", r -> {
            JsonObject u = UserApi.colleague(r, r.get("user_id", r.uid()));
            String day = r.get("date", Store.today());
            JsonArray list = new JsonArray();
            for (JsonObject v : visits(r, List.of(u), day)) list.add(Json.obj("id", s(v, "id"), "record_time", s(v, "record_time"), "location", s(v, "location")));
            return Json.ok(Json.obj("day_visit_count", list.size(), "month_visit_count", visits(r, List.of(u), day.length() >= 7 ? day.substring(0, 7) : day).size(),
                    "visit_list", list));
        });
        srv.on("Visit/getVisitList", r -> team(r, true));
        srv.on("Visit/getNoSignInList", r -> team(r, false));
    }

    /** The people an id stands for: one user, or the staff of a department (the company for ""). */
    private static List<JsonObject> people(Req r, String id) {
        JsonObject u = r.st.user(id);
        if (u != null && r.cid().equals(s(u, "company_id"))) return List.of(u);
        return r.st.deptUsers(id, r.cid());
    }

    /** Visits of these people whose record time starts with the date prefix (all for ""), newest first. */
    private static List<JsonObject> visits(Req r, List<JsonObject> people, String date) {
        List<String> ids = new ArrayList<>();
        people.forEach(u -> ids.add(s(u, "id")));
        List<JsonObject> out = Json.filter(r.st.t("visits"), v -> ids.contains(s(v, "user_id")) && s(v, "record_time").startsWith(date));
        out.sort((a, b) -> s(b, "record_time").compareTo(s(a, "record_time")));
        return out;
    }

    private static JsonObject me(Req r) {
        return Json.obj("user_name", s(r.user, "name"), "sex", Store.jint(s(r.user, "sex")),
                "department_name", r.st.deptName(s(r.user, "department_id")), "avatar", r.st.url(s(r.user, "thumb_url")));
    }

    private static JsonObject detail(Req r, JsonObject v) {
        JsonArray files = new JsonArray();
        Json.array(v, "files").forEach(f -> files.add(r.st.url(f.getAsString())));
        JsonObject u = r.st.user(s(v, "user_id"));
        return Json.obj("id", s(v, "id"), "location", s(v, "location"), "latitude", v.get("latitude").getAsDouble(),
                "longitude", v.get("longitude").getAsDouble(), "client", s(v, "client"), "detail", s(v, "detail"),
                "record_time", s(v, "record_time"), "remarks", s(v, "remarks"), "user_id", s(v, "user_id"), "user_name", s(u, "name"),
                "create_time", s(v, "create_time"), "files", files);
    }

    /** The visit time from the page's "date week HH:mm" text (or a plain timestamp); now when unreadable. */
    private static String recordTime(String text) {
        Matcher d = Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(text);
        Matcher t = Pattern.compile("(\\d{1,2}:\\d{2})(:\\d{2})?\\s*$").matcher(text);
        if (d.find() && t.find()) {
            String hm = t.group(1).length() == 4 ? "0" + t.group(1) : t.group(1);
            return d.group() + " " + hm + (t.group(2) == null ? ":00" : t.group(2));
        }
        return Store.now();
    }

    private static double coordinate(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }

    private static JsonObject signIn(Req r) {
        if (!r.has("location")) throw new ApiError(1, "请选择签到地点", "Choose the place of the visit");
        JsonArray files = new JsonArray();
        for (Upload up : r.filesStartingWith("file")) files.add(s(r.st.saveFile(up), "name"));
        JsonObject v = r.st.insert("visits", Json.obj("id", r.st.newId("visits"), "company_id", r.cid(), "user_id", r.uid(),
                "client", r.get("client"), "location", r.get("location"), "latitude", coordinate(r.get("latitude")),
                "longitude", coordinate(r.get("longitude")), "record_time", recordTime(r.get("record_time")), "detail", r.get("detail"),
                "remarks", r.get("remarks"), "files", files));
        return Json.ok(detail(r, v));
    }

    private static JsonObject item(Req r, JsonObject u, JsonObject visit, List<JsonObject> ofDay, String date) {
        String first = ofDay.isEmpty() ? "" : s(ofDay.get(ofDay.size() - 1), "record_time");
        String last = ofDay.isEmpty() ? "" : s(ofDay.get(0), "record_time");
        return Json.obj("id", visit == null ? s(u, "id") : s(visit, "id"), "user_id", s(u, "id"), "date", date,
                "signin_times", String.valueOf(ofDay.size()), "signin_first", first.length() > 11 ? first.substring(11, 16) : first,
                "signin_last", last.length() > 11 ? last.substring(11, 16) : last, "user_name", s(u, "name"),
                "department_name", r.st.deptName(s(u, "department_id")), "role_name", s(r.st.role(s(u, "role_id")), "en_value"),
                "avatar", r.st.url(s(u, "thumb_url")), "location", visit == null ? "" : s(visit, "location"),
                "record_time", visit == null ? "" : s(visit, "record_time"), "sex", Store.jint(s(u, "sex")));
    }

    /** Each visit of the person (or of the department's staff) on the date, newest first. */
    private static JsonObject visitList(Req r, String id) {
        List<JsonObject> all = visits(r, people(r, id), r.get("date"));
        JsonArray list = new JsonArray();
        for (JsonObject v : Json.page(all, "id", "", r.get("max_id"), r.num("page_size", 20))) {
            JsonObject u = r.st.user(s(v, "user_id"));
            list.add(item(r, u, v, visits(r, List.of(u), s(v, "record_time").substring(0, 10)), s(v, "record_time").substring(0, 10)));
        }
        JsonObject target = r.st.user(id);
        JsonObject user = target == null ? me(r) : Json.obj("user_name", s(target, "name"), "sex", Store.jint(s(target, "sex")),
                "department_name", r.st.deptName(s(target, "department_id")), "avatar", r.st.url(s(target, "thumb_url")));
        return Json.ok(Json.obj("user", user, "stat", Json.obj("signin", all.size(), "unsignin", 0, "mine", visits(r, List.of(r.user), r.get("date")).size()),
                "total", all.size(), "list", list));
    }

    /** One row per person of the department who visited (signed) or did not (not signed) on the date. */
    private static JsonObject perPerson(Req r, String id, boolean signed) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : people(r, id)) {
            List<JsonObject> ofDay = visits(r, List.of(u), r.get("date"));
            if (ofDay.isEmpty() == signed) continue;
            JsonObject row = item(r, u, signed ? ofDay.get(0) : null, ofDay, r.get("date"));
            row.addProperty("_cursor", s(u, "id"));
            rows.add(row);
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : Json.page(rows, "_cursor", "", r.get("max_id"), r.num("page_size", 20))) {
            row.remove("_cursor");
            list.add(row);
        }
        return Json.ok(Json.obj("user", me(r), "stat", Json.obj("signin", signed ? rows.size() : 0, "unsignin", signed ? 0 : rows.size(),
                "mine", visits(r, List.of(r.user), r.get("date")).size()), "total", rows.size(), "list", list));
    }

    private static JsonObject team(Req r, boolean signed) {
        String date = r.get("date", Store.today());
        JsonArray users = new JsonArray(), visitsOut = new JsonArray();
        for (JsonObject u : people(r, r.get("department_id"))) {
            List<JsonObject> ofDay = visits(r, List.of(u), date);
            if (ofDay.isEmpty() == signed) continue;
            users.add(Json.obj("id", s(u, "id"), "user_id", s(u, "id"), "user_name", s(u, "name"), "record_time", ofDay.isEmpty() ? "" : s(ofDay.get(0), "record_time"),
                    "thumb_url", r.st.url(s(u, "thumb_url")), "department_name", r.st.deptName(s(u, "department_id")),
                    "location", ofDay.isEmpty() ? "" : s(ofDay.get(0), "location")));
            for (JsonObject v : ofDay) {
                visitsOut.add(Json.obj("id", s(v, "id"), "user_id", s(u, "id"), "user_name", s(u, "name"), "record_time", s(v, "record_time"),
                        "thumb_url", r.st.url(s(u, "thumb_url")), "department_name", r.st.deptName(s(u, "department_id")), "location", s(v, "location")));
            }
        }
        return Json.ok(Json.obj("user_list", users, "visit_list", visitsOut));
    }
}
