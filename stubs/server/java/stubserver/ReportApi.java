package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CuratoServer.ApiError;
import stubserver.CuratoServer.Req;
import stubserver.CuratoServer.Upload;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static stubserver.Store.s;

/** Home/Report: daily (type 1) and weekly (type 2) work reports, their readers and comments. */
final class ReportApi {

    private ReportApi() {
    }

    static void register(CuratoServer srv) {
        srv.on("Report/getReportTo", r -> {
            String to = s(r.user, "report_id");
            return Json.ok(Json.obj("id", r.st.user(to) == null ? "" : to, "name", r.st.userName(to)));
        });
        srv.on("Report/addReport", ReportApi::add);
        srv.on("Report/updateReport", ReportApi::update);
        srv.on("Report/getMyReportList", r -> list(r, Json.filter(companyReports(r), x -> r.uid().equals(s(x, "user_id"))), r.get("s_date"), r.get("e_date")));
        srv.on("Report/getSubReportList", r -> list(r, Json.filter(companyReports(r),
                x -> Store.ids(s(x, "recipients")).contains(r.uid())), r.get("date"), r.get("date")));
        srv.on("Report/getReportInfo", r -> Json.ok(view(r.st, report(r, r.need("report_id")), r.user)));
        srv.on("Report/readReport", r -> {
            JsonObject rep = report(r, r.need("report_id"));
            JsonArray reads = Json.array(rep, "reads");
            if (!r.uid().equals(s(rep, "user_id")) && !NoticeApi.contains(reads, r.uid())) reads.add(r.uid());
            return Json.ok(Json.obj("report_id", s(rep, "id"), "read_num", reads.size()));
        });
        srv.on("Report/reviewReport", r -> {
            JsonObject rep = report(r, r.need("report_id"));
            JsonObject c = r.st.insert("comments", Json.obj("id", r.st.newId("comments"), "report_id", s(rep, "id"), "user_id", r.uid(),
                    "content", r.need("comment")));
            Store.touch(rep);
            return Json.ok(commentView(r.st, c));
        });
        srv.on("Report/getReviewList", r -> {
            JsonObject rep = report(r, r.need("report_id"));
            List<JsonObject> all = Json.filter(r.st.t("comments"), c -> s(rep, "id").equals(s(c, "report_id")));
            JsonArray list = new JsonArray();
            for (JsonObject c : Json.page(all, "id", r.get("since_id"), r.get("max_id"), r.num("page_size", 20))) list.add(commentView(r.st, c));
            return Json.ok(Json.obj("total", all.size(), "list", list));
        });
    }

    private static List<JsonObject> companyReports(Req r) {
        return Json.filter(r.st.t("reports"), x -> r.cid().equals(s(x, "company_id")));
    }

    /** Whether the user may read the report: author, recipient, or report_view. */
    static boolean canSee(Store st, JsonObject rep, JsonObject user) {
        String uid = s(user, "id");
        return s(user, "company_id").equals(s(rep, "company_id")) && (uid.equals(s(rep, "user_id"))
                || Store.ids(s(rep, "recipients")).contains(uid) || st.can(user, "report_view") == 1);
    }

    private static JsonObject report(Req r, String id) {
        JsonObject rep = r.st.byId("reports", id);
        if (rep == null || !canSee(r.st, rep, r.user)) throw new ApiError(1, "报告不存在", "No such report");
        return rep;
    }

    /** Staff/reports: one person's reports that I may read. */
    static JsonObject staffReports(Req r) {
        String author = r.get("user_id", r.uid());
        return list(r, Json.filter(companyReports(r), x -> author.equals(s(x, "user_id")) && canSee(r.st, x, r.user)),
                r.get("s_date"), r.get("e_date"));
    }

    /** ReportListBean of the reports whose report date lies in [from, to] (blank = open). */
    private static JsonObject list(Req r, List<JsonObject> reports, String from, String to) {
        LocalDate f = Store.day(from), t = Store.day(to);
        List<JsonObject> inRange = Json.filter(reports, x -> {
            LocalDate s0 = Store.day(s(x, "report_date"));
            if (s0 == null) return false;
            LocalDate e0 = Store.day(s(x, "report_end_date"));
            if (e0 == null) e0 = s0;
            return (f == null || !e0.isBefore(f)) && (t == null || !s0.isAfter(t));
        });
        JsonArray list = new JsonArray();
        for (JsonObject x : Json.page(inRange, "id", r.get("since_id"), r.get("max_id"), r.num("page_size", 10))) list.add(view(r.st, x, r.user));
        return Json.ok(Json.obj("total", inRange.size(), "list", list));
    }

    /** ReportListBean.ReportInfoBean as the user sees it. */
    static JsonObject view(Store st, JsonObject rep, JsonObject user) {
        JsonObject author = st.user(s(rep, "user_id"));
        JsonArray reads = Json.array(rep, "reads");
        List<String> readers = new ArrayList<>();
        reads.forEach(e -> readers.add(st.userName(e.getAsString())));
        JsonArray files = new JsonArray();
        for (var e : Json.array(rep, "files")) {
            String name = e.isJsonObject() ? s(e.getAsJsonObject(), "url") : e.getAsString();
            String id = e.isJsonObject() ? s(e.getAsJsonObject(), "id") : "";
            files.add(Json.obj("id", id, "url", st.url(name)));
        }
        long comments = st.t("comments").stream().filter(c -> s(rep, "id").equals(s(c, "report_id"))).count();
        boolean read = s(user, "id").equals(s(rep, "user_id")) || NoticeApi.contains(reads, s(user, "id"));
        return Json.obj("id", s(rep, "id"), "user_id", s(rep, "user_id"), "department_id", s(author, "department_id"),
                "type", s(rep, "type"), "content", s(rep, "content"), "work_plan", s(rep, "work_plan"), "thumb_url", st.url(s(author, "thumb_url")),
                "sex", Store.jint(s(author, "sex")), "name", s(author, "name"), "create_time", s(rep, "create_time"),
                "update_time", s(rep, "update_time"), "read_list", String.join(",", readers), "report_date", s(rep, "report_date"),
                "report_end_date", s(rep, "report_end_date"), "read_num", String.valueOf(reads.size()),
                "comment_num", String.valueOf(comments), "files", files, "read_status", read ? 1 : 0, "recipients", s(rep, "recipients"));
    }

    /** One comment: id, content, name, date / create_time, thumb_url, sex. */
    static JsonObject commentView(Store st, JsonObject c) {
        JsonObject u = st.user(s(c, "user_id"));
        return Json.obj("id", s(c, "id"), "report_id", s(c, "report_id"), "user_id", s(c, "user_id"), "content", s(c, "content"),
                "name", s(u, "name"), "date", s(c, "create_time"), "create_time", s(c, "create_time"),
                "thumb_url", st.url(s(u, "thumb_url")), "sex", Store.jint(s(u, "sex")));
    }

    private static JsonObject add(Req r) {
        String type = r.get("type", "1");
        if (!type.equals("1") && !type.equals("2")) throw new ApiError(1, "报告类型无效", "Invalid report type");
        if (!r.has("content")) throw new ApiError(1, "请填写报告内容", "Write the report content");
        Set<String> to = Store.ids(r.get("user_id"));
        if (!s(r.user, "report_id").isEmpty()) to.add(s(r.user, "report_id")); // the chosen are copies: it goes to my report-to too
        to.remove(r.uid());
        if (to.isEmpty()) throw new ApiError(1, "请选择报告接收人", "Choose who receives the report");
        for (String id : to) UserApi.colleague(r, id);
        String date = r.get("report_date", Store.today());
        if (Store.day(date) == null) throw new ApiError(1, "报告日期不正确", "Invalid report date");
        JsonArray files = new JsonArray();
        for (Upload up : r.filesStartingWith("file")) {
            JsonObject f = r.st.saveFile(up);
            files.add(Json.obj("id", s(f, "id"), "url", s(f, "name")));
        }
        JsonObject rep = r.st.insert("reports", Json.obj("id", r.st.newId("reports"), "company_id", r.cid(), "user_id", r.uid(),
                "type", type, "content", r.get("content"), "work_plan", r.get("work_plan"), "report_date", date,
                "report_end_date", type.equals("2") ? r.get("report_end_date") : "", "recipients", String.join(",", to),
                "files", files, "reads", new JsonArray()));
        return Json.ok(view(r.st, rep, r.user));
    }

    private static JsonObject update(Req r) {
        JsonObject rep = report(r, r.need("report_id"));
        if (!r.uid().equals(s(rep, "user_id"))) throw new ApiError(7, "只能修改自己的报告", "You can only edit your own reports");
        for (String k : new String[]{"type", "report_date", "report_end_date", "content", "work_plan"}) {
            if (r.p.containsKey(k)) rep.addProperty(k, r.get(k));
        }
        if (r.has("user_id")) rep.addProperty("recipients", r.get("user_id"));
        JsonArray files = Json.array(rep, "files");
        for (Upload up : r.files.values()) {
            JsonObject f = r.st.saveFile(up);
            files.add(Json.obj("id", s(f, "id"), "url", s(f, "name")));
        }
        Store.touch(rep);
        return Json.ok(view(r.st, rep, r.user));
    }
}
