package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.CuratoServer.ApiError;
import stubserver.CuratoServer.Req;
import stubserver.CuratoServer.Upload;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.s;

/** Home/Notice: announcements (to the whole company, departments or people), their read state. */
final class NoticeApi {

    private NoticeApi() {
    }

    static void register(CuratoServer srv) {
        srv.on("Notice/getNoticeList", r -> {
            String kw = r.get("keyword");
            List<JsonObject> mine = Json.filter(visible(r.st, r.user), n -> kw.isEmpty() || s(n, "title").contains(kw) || s(n, "content").contains(kw));
            JsonArray a = new JsonArray();
            for (JsonObject n : Json.page(mine, "id", r.get("since_id"), r.get("max_id"), r.num("page_size", 10))) a.add(view(r.st, n, r.user));
            return Json.ok(a);
        });
        srv.on("Notice/getNoticeInfo", r -> {
            JsonObject n = notice(r, r.get("noticeId", r.get("id")));
            JsonArray reads = Json.array(n, "reads");
            if (!contains(reads, r.uid())) reads.add(r.uid());
            return Json.ok(view(r.st, n, r.user));
        });
        srv.on("Notice/addNotice", NoticeApi::add);
        srv.on("Notice/delNotice", r -> {
            JsonObject n = notice(r, r.need("id"));
            if (!r.uid().equals(s(n, "sender")) && r.st.can(r.user, "notice_manage") != 1) {
                throw new ApiError(7, "没有权限", "You are not allowed to do this");
            }
            r.st.t("notices").remove(n);
            return Json.ok(Json.obj("id", s(n, "id")));
        });
        srv.on("Notice/getReadList", r -> readList(r, true));
        srv.on("Notice/getUnreadList", r -> readList(r, false));
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (v.equals(e.getAsString())) return true;
        }
        return false;
    }

    /** Everyone the notice is addressed to. */
    static Set<String> recipients(Store st, JsonObject n) {
        Set<String> out = new LinkedHashSet<>();
        String cid = s(n, "company_id");
        if ("1".equals(s(n, "send_all")) || (Store.ids(s(n, "department_id")).isEmpty() && Store.ids(s(n, "user_id")).isEmpty())) {
            st.companyUsers(cid).forEach(u -> out.add(s(u, "id")));
        } else {
            for (String d : Store.ids(s(n, "department_id"))) st.deptUsers(d, cid).forEach(u -> out.add(s(u, "id")));
            for (String u : Store.ids(s(n, "user_id"))) {
                if (st.user(u) != null) out.add(u);
            }
        }
        return out;
    }

    /** The notices the user may see: addressed to them, sent by them, or all with notice_manage. */
    static List<JsonObject> visible(Store st, JsonObject user) {
        String uid = s(user, "id");
        boolean manager = st.can(user, "notice_manage") == 1;
        return Json.filter(st.t("notices"), n -> s(user, "company_id").equals(s(n, "company_id"))
                && (manager || uid.equals(s(n, "sender")) || recipients(st, n).contains(uid)));
    }

    /** Whether the notice runs on the day (s_date..e_date). */
    static boolean onDay(JsonObject n, LocalDate d) {
        LocalDate from = Store.day(s(n, "s_date")), to = Store.day(s(n, "e_date"));
        if (from == null) from = Store.day(s(n, "create_time"));
        if (to == null) to = from;
        return from != null && !d.isBefore(from) && !d.isAfter(to);
    }

    private static JsonObject notice(Req r, String id) {
        JsonObject n = r.st.byId("notices", id);
        if (n == null || !visible(r.st, r.user).contains(n)) throw new ApiError(1, "公告不存在", "No such announcement");
        return n;
    }

    /** AnnouncementDetailBean as the user sees it. */
    static JsonObject view(Store st, JsonObject n, JsonObject user) {
        Set<String> to = recipients(st, n);
        JsonArray reads = Json.array(n, "reads");
        int read = 0;
        JsonArray readInfo = new JsonArray();
        for (String id : to) {
            JsonObject u = st.user(id);
            boolean r = contains(reads, id);
            if (r) read++;
            readInfo.add(Json.obj("name", s(u, "name"), "department_name", st.deptName(s(u, "department_id")), "status", r ? "1" : "0"));
        }
        JsonArray attachments = new JsonArray();
        for (JsonObject a : Json.objects(Json.array(n, "attachments"))) attachments.add(Json.obj("id", s(a, "id"), "url", st.url(s(a, "url"))));
        return Json.obj("id", s(n, "id"), "type", (int) Store.num(s(n, "type")), "sender", s(n, "sender"), "sender_name", st.userName(s(n, "sender")),
                "send_all", s(n, "send_all"), "department_id", s(n, "department_id"), "user_id", s(n, "user_id"), "title", s(n, "title"),
                "content", s(n, "content"), "source_content", s(n, "content"), "attachments", attachments, "status", s(n, "status"),
                "read_status", contains(reads, s(user, "id")) ? 1 : 0, "author", s(n, "author"), "create_time", s(n, "create_time"),
                "update_time", s(n, "update_time"), "level", s(n, "level"), "s_date", s(n, "s_date"), "e_date", s(n, "e_date"),
                "read", String.valueOf(read), "notread", String.valueOf(to.size() - read), "readInfo", readInfo);
    }

    private static JsonObject add(Req r) {
        StaffApi.need(r, "notice_create");
        String title = r.need("title");
        String sDate = r.get("s_date", Store.today()), eDate = r.get("e_date", sDate);
        if (Store.day(sDate) == null || Store.day(eDate) == null || Store.day(eDate).isBefore(Store.day(sDate))) {
            throw new ApiError(1, "公告日期不正确", "Invalid announcement dates");
        }
        JsonArray attachments = new JsonArray();
        for (Upload up : r.filesStartingWith("file")) {
            JsonObject f = r.st.saveFile(up);
            attachments.add(Json.obj("id", s(f, "id"), "url", s(f, "name")));
        }
        JsonArray reads = new JsonArray();
        reads.add(r.uid());
        boolean all = "1".equals(r.get("send_all")) || (!r.has("department_id") && !r.has("user_id"));
        JsonObject n = r.st.insert("notices", Json.obj("id", r.st.newId("notices"), "company_id", r.cid(), "type", r.num("type", 0),
                "sender", r.uid(), "send_all", all ? "1" : "0", "department_id", all ? "" : r.get("department_id"),
                "user_id", all ? "" : r.get("user_id"), "title", title, "content", r.get("content"), "attachments", attachments,
                "status", "1", "author", r.get("author", s(r.user, "name")), "level", r.get("level", "1"), "s_date", sDate, "e_date", eDate,
                "reads", reads));
        return Json.ok(Json.obj("id", s(n, "id")));
    }

    /** ReadListBean: read / notread counts and one page of the read (or unread) recipients. */
    private static JsonObject readList(Req r, boolean read) {
        JsonObject n = notice(r, r.get("noticeId", r.get("notice_id", r.get("id"))));
        JsonArray reads = Json.array(n, "reads");
        Set<String> to = recipients(r.st, n);
        String kw = r.get("keyword");
        List<JsonObject> people = new ArrayList<>();
        int readCount = 0;
        for (String id : to) {
            boolean isRead = contains(reads, id);
            if (isRead) readCount++;
            JsonObject u = r.st.user(id);
            if (isRead == read && (kw.isEmpty() || s(u, "name").contains(kw))) {
                people.add(Json.obj("id", id, "name", s(u, "name"), "department", r.st.deptName(s(u, "department_id")),
                        "department_name", r.st.deptName(s(u, "department_id")), "head", r.st.url(s(u, "thumb_url")),
                        "thumb_url", r.st.url(s(u, "thumb_url")), "sex", Store.jint(s(u, "sex"))));
            }
        }
        JsonArray list = Json.arr(Json.page(people, "id", r.get("since_id"), r.get("max_id"), r.num("page_size", 20)));
        return Json.ok(Json.obj("read", readCount, "notread", to.size() - readCount, "list", list));
    }
}
