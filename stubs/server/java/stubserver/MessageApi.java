package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CuratoServer.ApiError;
import stubserver.CuratoServer.Req;
import stubserver.CuratoServer.Upload;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.s;

/**
 * Home/Message: internal mail. A message (table messages, status 1 sent / 3 draft) has one row per
 * mailbox (table mail_rows: the sender's outbox row and each recipient's inbox row, read_status
 * 1 unread / 2 read). List items are MailListBean: list_id is the row, id the message; status 1 =
 * inbox, 2 = outbox, 3 = draft.
 */
final class MessageApi {

    private MessageApi() {
    }

    static void register(CuratoServer srv) {
        srv.on("Message/all", MessageApi::all);
        srv.on("Message/inbox", r -> box(r, "inbox"));
        srv.on("Message/outbox", r -> box(r, "outbox"));
        srv.on("Message/drafts", MessageApi::drafts);
        srv.on("Message/addMessage", r -> {
            JsonObject m = newMessage(r, "1");
            send(r, m);
            return Json.ok(Json.obj("id", s(m, "id")));
        });
        srv.on("Message/addDraft", r -> {
            JsonObject m = newMessage(r, "3");
            return Json.ok(view(r, m, null));
        });
        srv.on("Message/updateDraft", r -> {
            JsonObject m = draft(r, r.need("id"));
            fill(r, m, false);
            Store.touch(m);
            return Json.ok(view(r, m, null));
        });
        srv.on("Message/sendFromDraft", r -> {
            JsonObject m = draft(r, r.need("id"));
            fill(r, m, false);
            m.addProperty("status", "1");
            m.addProperty("create_time", Store.now());
            Store.touch(m);
            send(r, m);
            return Json.ok(Json.obj("id", s(m, "id")));
        });
        srv.on("Message/readMessage", r -> {
            JsonObject row = myRow(r, r.need("list_id"));
            row.addProperty("read_status", "2");
            return Json.ok(Json.obj("list_id", s(row, "id"), "read_status", 2));
        });
        srv.on("Message/delMessage", r -> {
            if ("3".equals(r.get("status")) || (!r.has("list_id") && r.has("id"))) {
                JsonObject m = draft(r, r.need("id"));
                r.st.t("messages").remove(m);
                return Json.ok(Json.obj("id", s(m, "id")));
            }
            JsonObject row = myRow(r, r.need("list_id"));
            r.st.t("mail_rows").remove(row);
            return Json.ok(Json.obj("list_id", s(row, "id")));
        });
    }

    // ----------------------------------------------------------------------------- writing

    private static JsonObject newMessage(Req r, String status) {
        JsonObject m = Json.obj("id", r.st.newId("messages"), "company_id", r.cid(), "sender", r.uid(), "status", status,
                "send_type", r.get("send_type", "1"), "parent_id", r.get("parent_id"), "attachments", new JsonArray());
        fill(r, m, true);
        r.st.insert("messages", m);
        return m;
    }

    /** Copies the addressing, title, content and attachments of the request into the message. */
    private static void fill(Req r, JsonObject m, boolean all) {
        String companyFlag = r.get("company_id");
        boolean toCompany = !companyFlag.isEmpty() && !companyFlag.equals("0");
        if (all || r.p.containsKey("company_id") || r.p.containsKey("department_id") || r.p.containsKey("user_id")) {
            m.addProperty("to_company", toCompany ? "1" : "");
            m.addProperty("department_id", toCompany ? "" : r.get("department_id"));
            m.addProperty("user_id", toCompany ? "" : r.get("user_id"));
        }
        String ccFlag = r.get("cc_company_id");
        if (all || r.p.containsKey("cc_company_id") || r.p.containsKey("cc_department_id") || r.p.containsKey("cc_user_id")) {
            boolean ccCompany = !ccFlag.isEmpty() && !ccFlag.equals("0");
            m.addProperty("cc_company", ccCompany ? "1" : "");
            m.addProperty("cc_department_id", ccCompany ? "" : r.get("cc_department_id"));
            m.addProperty("cc_user_id", ccCompany ? "" : r.get("cc_user_id"));
        }
        if (all || r.p.containsKey("title")) m.addProperty("title", r.get("title"));
        if (all || r.p.containsKey("content")) m.addProperty("content", r.get("content"));
        JsonArray attachments = Json.array(m, "attachments");
        if (r.has("pre_attachments")) {
            JsonArray kept = new JsonArray();
            for (String fileId : Store.ids(r.get("pre_attachments"))) {
                JsonObject f = r.st.byId("files", fileId);
                if (f != null) kept.add(Json.obj("file_id", fileId, "file_url", s(f, "url")));
            }
            if (!all) attachments = kept; else attachments.addAll(kept);
        }
        for (Upload up : r.filesStartingWith("file")) {
            JsonObject f = r.st.saveFile(up);
            attachments.add(Json.obj("file_id", s(f, "id"), "file_url", s(f, "url")));
        }
        m.add("attachments", attachments);
    }

    private static Set<String> recipients(Req r, boolean company, String depts, String users) {
        Set<String> out = new LinkedHashSet<>();
        if (company) {
            r.st.companyUsers(r.cid()).forEach(u -> out.add(s(u, "id")));
        } else {
            for (String d : Store.ids(depts)) r.st.deptUsers(d, r.cid()).forEach(u -> out.add(s(u, "id")));
            for (String u : Store.ids(users)) {
                if (r.st.user(u) != null && r.cid().equals(s(r.st.user(u), "company_id"))) out.add(u);
            }
        }
        out.remove(r.uid());
        return out;
    }

    /** Delivers a sent message: the sender's outbox row and an unread inbox row per recipient. */
    private static void send(Req r, JsonObject m) {
        Set<String> to = recipients(r, "1".equals(s(m, "to_company")), s(m, "department_id"), s(m, "user_id"));
        Set<String> cc = recipients(r, "1".equals(s(m, "cc_company")), s(m, "cc_department_id"), s(m, "cc_user_id"));
        cc.removeAll(to);
        if (to.isEmpty() && cc.isEmpty()) {
            r.st.t("messages").remove(m);
            throw new ApiError(1, "请选择收件人", "Choose at least one recipient");
        }
        if (s(m, "title").isEmpty()) {
            r.st.t("messages").remove(m);
            throw new ApiError(1, "请输入主题", "Enter a subject");
        }
        r.st.insert("mail_rows", Json.obj("id", r.st.newId("mail_rows"), "message_id", s(m, "id"), "user_id", r.uid(), "box", "outbox", "read_status", "2", "cc", "0"));
        for (String u : to) r.st.insert("mail_rows", Json.obj("id", r.st.newId("mail_rows"), "message_id", s(m, "id"), "user_id", u, "box", "inbox", "read_status", "1", "cc", "0"));
        for (String u : cc) r.st.insert("mail_rows", Json.obj("id", r.st.newId("mail_rows"), "message_id", s(m, "id"), "user_id", u, "box", "inbox", "read_status", "1", "cc", "1"));
    }

    private static JsonObject draft(Req r, String id) {
        JsonObject m = r.st.byId("messages", id);
        if (m == null || !r.uid().equals(s(m, "sender")) || !"3".equals(s(m, "status"))) throw new ApiError(1, "草稿不存在", "No such draft");
        return m;
    }

    private static JsonObject myRow(Req r, String listId) {
        JsonObject row = r.st.byId("mail_rows", listId);
        if (row == null || !r.uid().equals(s(row, "user_id"))) throw new ApiError(1, "邮件不存在", "No such message");
        return row;
    }

    // ----------------------------------------------------------------------------- reading

    /** MailListBean of a message, seen through one mailbox row (null for drafts). */
    static JsonObject view(Req r, JsonObject m, JsonObject row) {
        JsonObject sender = r.st.user(s(m, "sender"));
        JsonArray depts = new JsonArray(), users = new JsonArray(), ccDepts = new JsonArray(), ccUsers = new JsonArray();
        for (String d : Store.ids(s(m, "department_id"))) depts.add(Json.obj("id", d, "name", r.st.deptName(d)));
        for (String d : Store.ids(s(m, "cc_department_id"))) ccDepts.add(Json.obj("id", d, "name", r.st.deptName(d)));
        for (String u : Store.ids(s(m, "user_id"))) users.add(Json.obj("id", u, "name", r.st.userName(u), "status", readState(r, m, u)));
        for (String u : Store.ids(s(m, "cc_user_id"))) ccUsers.add(Json.obj("id", u, "name", r.st.userName(u), "status", readState(r, m, u)));
        int status = row == null ? 3 : "inbox".equals(s(row, "box")) ? 1 : 2;
        return Json.obj("list_id", row == null ? s(m, "id") : s(row, "id"), "id", s(m, "id"), "name", s(sender, "name"),
                "sender", s(m, "sender"), "sex", Store.jint(s(sender, "sex")), "thumb_url", r.st.url(s(sender, "thumb_url")),
                "title", s(m, "title"), "user_id", s(m, "user_id"), "company_id", "1".equals(s(m, "to_company")) ? s(m, "company_id") : "0",
                "department_id", s(m, "department_id"), "content", s(m, "content"), "status", status, "create_time", s(m, "create_time"),
                "update_time", s(m, "update_time"), "cc_user_id", s(m, "cc_user_id"), "cc_department_id", s(m, "cc_department_id"),
                "cc_company_id", "1".equals(s(m, "cc_company")) ? s(m, "company_id") : "0", "send_type", Store.jint(s(m, "send_type")),
                "parent_id", s(m, "parent_id"), "read_status", row == null ? 2 : Store.toInt(s(row, "read_status")),
                "attachments", Json.array(m, "attachments").deepCopy(), "department", depts, "user", users,
                "cc_department", ccDepts, "cc_user", ccUsers);
    }

    private static int readState(Req r, JsonObject m, String userId) {
        for (JsonObject row : r.st.t("mail_rows")) {
            if (s(m, "id").equals(s(row, "message_id")) && userId.equals(s(row, "user_id")) && "inbox".equals(s(row, "box"))) {
                return Store.toInt(s(row, "read_status"));
            }
        }
        return 0;
    }

    private static List<JsonObject> rows(Req r, String box) {
        return Json.filter(r.st.t("mail_rows"), x -> r.uid().equals(s(x, "user_id")) && box.equals(s(x, "box"))
                && r.st.byId("messages", s(x, "message_id")) != null);
    }

    private static int unread(Req r) {
        return Json.filter(rows(r, "inbox"), x -> "1".equals(s(x, "read_status"))).size();
    }

    private static JsonArray views(Req r, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) a.add(view(r, r.st.byId("messages", s(row, "message_id")), row));
        return a;
    }

    private static List<JsonObject> myDrafts(Req r) {
        return Json.filter(r.st.t("messages"), m -> r.uid().equals(s(m, "sender")) && "3".equals(s(m, "status")));
    }

    private static JsonObject page(Req r, JsonArray data, int total) {
        int per = 20;
        return Json.ok(Json.obj("current_page", 1, "last_page", Math.max(1, (total + per - 1) / per), "per_page", per,
                "total", total, "unread_count", unread(r), "data", data));
    }

    private static JsonObject box(Req r, String box) {
        List<JsonObject> all = rows(r, box);
        return page(r, views(r, Json.page(all, "id", r.get("since_id"), r.get("before_id", r.get("max_id")), 20)), all.size());
    }

    /** Drafts, newest change first; cursors are update times (since_time/before_time) or ids (since_id/before_id). */
    private static JsonObject drafts(Req r) {
        List<JsonObject> all = myDrafts(r);
        List<JsonObject> picked;
        if (r.has("since_time") || r.has("before_time")) {
            String since = r.get("since_time"), before = r.get("before_time");
            picked = Json.filter(all, m -> (since.isEmpty() || s(m, "update_time").compareTo(since) > 0)
                    && (before.isEmpty() || s(m, "update_time").compareTo(before) < 0));
            picked.sort((a, b) -> s(b, "update_time").compareTo(s(a, "update_time")));
        } else {
            picked = Json.page(all, "id", r.get("since_id"), r.get("before_id"), 0);
        }
        if (picked.size() > 20) picked = new ArrayList<>(picked.subList(0, 20));
        JsonArray data = new JsonArray();
        picked.forEach(m -> data.add(view(r, m, null)));
        return page(r, data, all.size());
    }

    private static JsonObject all(Req r) {
        List<JsonObject> inbox = Json.page(rows(r, "inbox"), "id", r.get("since_id_inbox"), "", 20);
        List<JsonObject> outbox = Json.page(rows(r, "outbox"), "id", r.get("since_id_outbox"), "", 20);
        String since = r.get("since_time_drafts");
        List<JsonObject> drafts = Json.filter(myDrafts(r), m -> since.isEmpty() || s(m, "update_time").compareTo(since) > 0);
        drafts.sort((a, b) -> s(b, "update_time").compareTo(s(a, "update_time")));
        JsonArray draftViews = new JsonArray();
        drafts.forEach(m -> draftViews.add(view(r, m, null)));
        return Json.ok(Json.obj("inbox", Json.obj("unread", unread(r), "list", views(r, inbox)),
                "outbox", Json.obj("list", views(r, outbox)),
                "drafts", Json.obj("total", myDrafts(r).size(), "list", draftViews)));
    }

    /** My latest inbox items (for the home page). */
    static JsonArray latestInbox(Req r, int n) {
        return views(r, Json.page(rows(r, "inbox"), "id", "", "", n));
    }
}
