/*
 * Serves the Apply/ endpoints registered with srv.on, keeping application types in the store's
 * "apply_types" table and applications in "applies", each matched against the caller's company id.
 * Adding an application builds its rows from chain: a sender row, step rows of which just the
 * first starts active, and carbon-copy rows. check, setApprover, remind and withdraw change those
 * rows and the application's status in place, then call Store.touch. The list endpoints use rowsOf
 * to gather copies of the caller's rows of one kind, each tagged with its application id under
 * "_apply", and then page them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CuratoServer.ApiError;
import stubserver.CuratoServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.s;

/**
 * Home/Apply: application types and their approval processes, applications and approvals.
 * An application keeps its rows: the sender's (check_status 99), the approval steps in order
 * (one active at a time; check_status 0 pending, 1 agreed, 2 passed on, 3 rejected, 4 withdrawn)
 * and the carbon copies. Application status: 1 pending, 2 approved, 3 rejected, 4 withdrawn.
 * Process types: 1 = approvers by person, 2 = by role (the sender's manager when they have the
 * role, else the only holder, else the sender picks one), 3 = the sender picks the approvers.
 */
final class ApplyApi {

    private ApplyApi() {
    }

    static void register(CuratoServer srv) {
        srv.on("Apply/applyMenu", r -> Json.ok(menu(r)));
        srv.on("Apply/getApprovalProcessMenu", r -> Json.ok(menu(r)));
        srv.on("Apply/getApplyList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : types(r)) {
                a.add(Json.obj("name", s(t, "apply_name"), "name_en", s(t, "apply_name"), "name_zh", s(t, "apply_name_zh"),
                        "type", s(t, "type"), "url", r.st.baseUrl + "/web/apply"));
            }
            return Json.ok(a);
        });
        srv.on("Apply/getApplyPage", ApplyApi::applyPage);
        srv.on("Apply/addApply", ApplyApi::add);
        srv.on("Apply/getApprovalProcess", r -> Json.ok(processView(r, typeRecord(r, r.need("id")))));
        srv.on("Apply/setApprovalProcess", ApplyApi::setProcess);
        srv.on("Apply/getMyApplyingList", r -> list(r, rowsOf(r, "sender", a -> "1".equals(s(a, "status")))));
        srv.on("Apply/getMyApplyList", r -> list(r, rowsOf(r, "sender", a -> !"1".equals(s(a, "status")))));
        srv.on("Apply/getCheckingList", r -> list(r, Json.filter(rowsOf(r, "step", a -> "1".equals(s(a, "status"))),
                x -> "1".equals(s(x, "active")) && "0".equals(s(x, "check_status")))));
        srv.on("Apply/getCheckList", r -> list(r, Json.filter(rowsOf(r, "step", a -> true),
                x -> !"0".equals(s(x, "check_status")))));
        srv.on("Apply/getCarbonCopyList", r -> list(r, rowsOf(r, "cc", a -> true)));
        srv.on("Apply/getApplyHistory", r -> history(r, rowsOf(r, "sender", a -> true)));
        srv.on("Apply/getCheckHistory", r -> history(r, Json.filter(rowsOf(r, "step", a -> true),
                x -> !"0".equals(s(x, "check_status")) || "1".equals(s(x, "active")))));
        srv.on("Apply/getApplyInfo", ApplyApi::detail);
        srv.on("Apply/checkApply", ApplyApi::check);
        srv.on("Apply/setApprover", ApplyApi::setApprover);
        srv.on("Apply/remindApprover", ApplyApi::remind);
        srv.on("Apply/withdrawApply", ApplyApi::withdraw);
    }

    // ----------------------------------------------------------------------------- types

    static List<JsonObject> types(Req r) {
        return Json.filter(r.st.t("apply_types"), t -> r.cid().equals(s(t, "company_id")));
    }

    /** The type record by record id or by type value. */
    static JsonObject typeRecord(Req r, String idOrType) {
        for (JsonObject t : types(r)) {
            if (idOrType.equals(s(t, "id"))) return t;
        }
        for (JsonObject t : types(r)) {
            if (idOrType.equals(s(t, "type"))) return t;
        }
        throw new ApiError(1, "申请类型不存在", "No such application type");
    }

    static String typeName(Store st, JsonObject apply) {
        for (JsonObject t : st.t("apply_types")) {
            if (s(apply, "company_id").equals(s(t, "company_id")) && s(apply, "type").equals(s(t, "type"))) return s(t, "apply_name");
        }
        return "";
    }

    private static JsonArray menu(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject t : types(r)) {
            a.add(Json.obj("id", s(t, "id"), "type", s(t, "type"), "apply_name", s(t, "apply_name"), "apply_name_zh", s(t, "apply_name_zh")));
        }
        return a;
    }

    /** The approval steps a new application of this type gets: [{user_id, candidates, role_id}]. */
    private static List<JsonObject> chain(Req r, JsonObject type, String chosen) {
        List<JsonObject> steps = new ArrayList<>();
        String me = r.uid();
        String process = s(type, "process_type");
        Set<String> persons = process.equals("3") ? Store.ids(chosen) : process.equals("1") ? Store.ids(s(type, "person_ids")) : Set.of();
        for (String id : persons) {
            JsonObject u = r.st.user(id);
            if (u != null && !id.equals(me) && r.cid().equals(s(u, "company_id"))) {
                steps.add(Json.obj("user_id", id, "candidates", "", "role_id", s(u, "role_id")));
            }
        }
        if (process.equals("2")) {
            String manager = s(r.user, "report_id");
            for (String role : Store.ids(s(type, "role_ids"))) {
                List<String> holders = new ArrayList<>();
                for (JsonObject u : r.st.companyUsers(r.cid())) {
                    if (role.equals(s(u, "role_id")) && !me.equals(s(u, "id"))) holders.add(s(u, "id"));
                }
                if (holders.isEmpty()) continue;
                String pick = holders.contains(manager) ? manager : holders.size() == 1 ? holders.get(0) : "";
                if (!pick.isEmpty() && !steps.isEmpty() && pick.equals(s(steps.get(steps.size() - 1), "user_id"))) continue;
                steps.add(Json.obj("user_id", pick, "candidates", pick.isEmpty() ? String.join(",", holders) : "", "role_id", role));
            }
        }
        return steps;
    }

    private static JsonObject applyPage(Req r) {
        JsonObject type = typeRecord(r, r.need("type"));
        List<JsonObject> steps = chain(r, type, s(r.user, "report_id"));
        JsonArray checkers = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject step : steps) {
            if (!s(step, "user_id").isEmpty()) {
                checkers.add(r.st.userView(r.st.user(s(step, "user_id"))));
                names.add(r.st.userName(s(step, "user_id")));
            } else {
                for (String c : Store.ids(s(step, "candidates"))) checkers.add(r.st.userView(r.st.user(c)));
                names.add(s(r.st.role(s(step, "role_id")), "en_value") + " (to choose)");
            }
        }
        JsonArray cc = new JsonArray();
        for (String id : Store.ids(s(type, "cc_ids"))) {
            if (r.st.user(id) != null) cc.add(r.st.userView(r.st.user(id)));
        }
        JsonArray children = new JsonArray();
        List<JsonObject> kinds = Json.objects(Json.array(type, "children"));
        if (kinds.isEmpty()) kinds = List.of(Json.obj("value", 0, "ch_value", s(type, "apply_name"), "remark", ""));
        for (JsonObject k : kinds) {
            JsonObject c = k.deepCopy();
            c.add("carbon_uid_list", cc.deepCopy());
            c.add("check_uid_list", checkers.deepCopy());
            children.add(c);
        }
        return Json.ok(Json.obj("type", s(type, "type"), "apply_name", s(type, "apply_name"), "process_type", s(type, "process_type"),
                "approver_name", String.join(" → ", names), "hand_sign", s(type, "hand_sign"), "child_list", children));
    }

    private static JsonObject add(Req r) {
        JsonObject type = typeRecord(r, r.need("type"));
        List<JsonObject> steps = chain(r, type, r.get("approver"));
        if (steps.isEmpty()) {
            throw new ApiError(6, "该申请类型的审批流程未设置", "No approval process is set up for this application type");
        }
        String childName = "";
        for (JsonObject k : Json.objects(Json.array(type, "children"))) {
            if (s(k, "value").equals(r.get("child_type"))) childName = s(k, "ch_value");
        }
        JsonArray rows = new JsonArray();
        rows.add(row(r.st, "sender", r.uid(), "", "99", "1", "0"));
        rows.get(0).getAsJsonObject().addProperty("comment_time", Store.now());
        for (int i = 0; i < steps.size(); i++) {
            JsonObject st = steps.get(i);
            JsonObject row = row(r.st, "step", s(st, "user_id"), s(st, "role_id"), "0", "0", i == 0 ? "1" : "0");
            row.addProperty("candidates", s(st, "candidates"));
            rows.add(row);
        }
        Set<String> cc = new LinkedHashSet<>(Store.ids(r.get("carbon_copy")));
        cc.addAll(Store.ids(s(type, "cc_ids")));
        for (String id : cc) {
            if (r.st.user(id) != null && !id.equals(r.uid())) rows.add(row(r.st, "cc", id, "", "0", "0", "0"));
        }
        JsonObject a = r.st.insert("applies", Json.obj("id", r.st.newId("applies"), "company_id", r.cid(), "type", s(type, "type"),
                "sender", r.uid(), "title", r.get("title"), "content", r.get("content"), "s_time", r.get("s_time"), "e_time", r.get("e_time"),
                "day_count", r.get("day_count"), "hour_count", r.get("hour_count"), "child_type", r.get("child_type"),
                "child_type_name", childName, "overtime_type", r.get("overtime_type"), "location", r.get("location"),
                "carbon_copy", String.join(",", cc), "status", "1", "process_type", s(type, "process_type"),
                "hand_sign", s(type, "hand_sign"), "day_off_time", "0".equals(r.get("overtime_type")) ? r.get("hour_count") : "",
                "rows", rows));
        return Json.ok(Json.obj("id", s(a, "id"), "list_id", s(rows.get(0).getAsJsonObject(), "list_id")));
    }

    private static JsonObject row(Store st, String kind, String user, String role, String status, String read, String active) {
        return Json.obj("list_id", st.newId("rows"), "kind", kind, "user_id", user, "candidates", "", "role_id", role,
                "check_status", status, "comment", "", "comment_time", "", "sign_img", "", "read", read, "active", active);
    }

    private static JsonObject processView(Req r, JsonObject type) {
        JsonArray persons = new JsonArray();
        List<String> names = new ArrayList<>();
        for (String id : Store.ids(s(type, "person_ids"))) {
            JsonObject u = r.st.user(id);
            if (u == null) continue;
            persons.add(Json.obj("id", id, "name", s(u, "name"), "ch_value", s(u, "name"), "sex", s(u, "sex"), "thumb_url", r.st.url(s(u, "thumb_url"))));
            if (s(type, "process_type").equals("1")) names.add(s(u, "name"));
        }
        JsonArray roles = new JsonArray();
        for (String id : Store.ids(s(type, "role_ids"))) {
            JsonObject role = r.st.role(id);
            if (role == null) continue;
            roles.add(Json.obj("id", id, "name", s(role, "en_value"), "ch_value", s(role, "en_value"), "sex", "", "thumb_url", ""));
            if (s(type, "process_type").equals("2")) names.add(s(role, "en_value"));
        }
        JsonArray info = new JsonArray();
        info.add(Json.obj("set_process_type", "1", "apply_approver", persons));
        info.add(Json.obj("set_process_type", "2", "apply_approver", roles));
        return Json.obj("id", s(type, "id"), "type", s(type, "type"), "process_type", s(type, "process_type"),
                "set_process_type", s(type, "set_process_type"), "intel_approver", "0", "approver", String.join(" → ", names),
                "apply_name", s(type, "apply_name"), "approver_info", info);
    }

    private static JsonObject setProcess(Req r) {
        StaffApi.need(r, "apply_approve_config");
        JsonObject type = typeRecord(r, r.need("id"));
        String process = r.get("process_type");
        if (!process.isEmpty()) {
            if (!Set.of("1", "2", "3").contains(process)) throw new ApiError(1, "审批类型无效", "Invalid process type");
            type.addProperty("process_type", process);
        }
        String which = r.get("set_process_type");
        if (which.equals("1") || which.equals("2")) {
            List<String> kept = new ArrayList<>();
            for (String id : Store.ids(r.get("apply_approver"))) {
                boolean ok = which.equals("1") ? r.st.user(id) != null && r.cid().equals(s(r.st.user(id), "company_id")) : r.st.role(id) != null;
                if (ok) kept.add(id);
            }
            type.addProperty(which.equals("1") ? "person_ids" : "role_ids", String.join(",", kept));
            type.addProperty("set_process_type", which);
        }
        Store.touch(type);
        return Json.ok(processView(r, type));
    }

    // ----------------------------------------------------------------------------- lists

    interface ApplyTest {
        boolean test(JsonObject apply);
    }

    /** My rows of one kind (sender / step / cc) in my company's applications, each with "_apply" linked. */
    private static List<JsonObject> rowsOf(Req r, String kind, ApplyTest keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.st.t("applies")) {
            if (!r.cid().equals(s(a, "company_id")) || !keep.test(a)) continue;
            for (JsonObject row : rows(a)) {
                if (kind.equals(s(row, "kind")) && r.uid().equals(s(row, "user_id"))) {
                    JsonObject view = row.deepCopy();
                    view.addProperty("_apply", s(a, "id"));
                    out.add(view);
                }
            }
        }
        return out;
    }

    static List<JsonObject> rows(JsonObject apply) {
        return Json.objects(Json.array(apply, "rows"));
    }

    /** check_status a sender row shows: the application's state in the step vocabulary. */
    private static String senderState(String status) {
        switch (status) {
            case "1": return "0";
            case "2": return "1";
            case "3": return "3";
            default: return "4";
        }
    }

    private static JsonObject list(Req r, List<JsonObject> rows) {
        int size = r.num("count", r.num("page_size", 10));
        JsonArray list = new JsonArray();
        // The app asks for the next page with the id of the last application shown, as since_id
        // (waiting / my applications / history tabs) or max_id (copied to me): the older ones.
        String last = r.has("since_id") ? r.get("since_id") : r.get("max_id");
        for (JsonObject row : Json.page(rows, "_apply", "", last, size)) {
            JsonObject a = r.st.byId("applies", s(row, "_apply"));
            JsonObject sender = r.st.user(s(a, "sender"));
            list.add(Json.obj("id", s(a, "id"), "list_id", s(row, "list_id"), "type", s(a, "type"), "content", s(a, "content"),
                    "status", s(a, "status"), "create_time", s(a, "create_time"), "thumb_url", r.st.url(s(sender, "thumb_url")),
                    "name", s(sender, "name"), "sex", Store.jint(s(sender, "sex")), "beginDate", s(a, "s_time"), "endDate", s(a, "e_time"),
                    "day", s(a, "day_count"), "apply_name", typeName(r.st, a), "read", s(row, "read"),
                    "check_status", "sender".equals(s(row, "kind")) ? senderState(s(a, "status")) : s(row, "check_status")));
        }
        return Json.ok(Json.obj("list", list, "total", rows.size()));
    }

    /** The older list form (old.CheckApplyListBean) used by the history screens. */
    private static JsonObject history(Req r, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : Json.page(rows, "list_id", r.get("since_id"), r.get("max_id"), r.num("page_size", r.num("count", 10)))) {
            JsonObject a = r.st.byId("applies", s(row, "_apply"));
            JsonObject sender = r.st.user(s(a, "sender"));
            list.add(Json.obj("apply_url", r.st.baseUrl + "/web/apply?id=" + s(a, "id"), "list_id", s(row, "list_id"),
                    "type", s(a, "type"), "id", s(a, "id"), "name", s(sender, "name"), "status", s(a, "status"), "sender", s(a, "sender"),
                    "create_time", s(a, "create_time"), "apply_name", typeName(r.st, a), "apply_name_en", typeName(r.st, a),
                    "thumb_url", r.st.url(s(sender, "thumb_url")), "apply_status", s(a, "status"),
                    "read", s(row, "read"), "read_status", s(row, "read"), "check_status", s(row, "check_status"),
                    "contact_name", s(sender, "name")));
        }
        return Json.ok(list);
    }

    /** HomePagerBean.HomeApplyBean of an application as the user sees it. */
    static JsonObject homeView(Store st, JsonObject a, String userId) {
        String rowStatus = "0";
        for (JsonObject row : rows(a)) {
            if (userId.equals(s(row, "user_id")) && !"sender".equals(s(row, "kind"))) rowStatus = s(row, "check_status");
        }
        return Json.obj("id", s(a, "id"), "create_time", s(a, "create_time"), "apply_name", typeName(st, a),
                "name", st.userName(s(a, "sender")), "sender", s(a, "sender"), "status", Store.toInt(s(a, "status")),
                "type", s(a, "type"), "check_status", Store.toInt(rowStatus), "apply_status", Store.toInt(s(a, "status")));
    }

    // ----------------------------------------------------------------------------- one application

    private static JsonObject apply(Req r, String id) {
        JsonObject a = r.st.byId("applies", id);
        if (a == null || !r.cid().equals(s(a, "company_id"))) throw new ApiError(1, "申请不存在", "No such application");
        return a;
    }

    static JsonObject activeStep(JsonObject a) {
        for (JsonObject row : rows(a)) {
            if ("step".equals(s(row, "kind")) && "1".equals(s(row, "active")) && "0".equals(s(row, "check_status"))) return row;
        }
        return null;
    }

    private static JsonObject detail(Req r) {
        JsonObject a = apply(r, r.need("id"));
        boolean related = r.uid().equals(s(a, "sender")) || r.st.can(r.user, "apply_approve_config") == 1;
        for (JsonObject row : rows(a)) {
            if (r.uid().equals(s(row, "user_id")) || Store.ids(s(row, "candidates")).contains(r.uid())) {
                related = true;
                if (r.uid().equals(s(row, "user_id"))) row.addProperty("read", "1");
            }
        }
        if (!related) throw new ApiError(7, "没有权限查看该申请", "You may not see this application");
        JsonObject sender = r.st.user(s(a, "sender"));
        JsonObject step = "1".equals(s(a, "status")) ? activeStep(a) : null;
        String approverId = step == null ? "" : s(step, "user_id");
        JsonObject info = a.deepCopy();
        info.remove("rows");
        Json.put(info, "apply_name", typeName(r.st, a));
        Json.put(info, "sender_info", Json.obj("id", s(sender, "id"), "name", s(sender, "name"), "department_id", s(sender, "department_id"),
                "department_name", r.st.deptName(s(sender, "department_id")), "thumb_url", r.st.url(s(sender, "thumb_url")),
                "sex", Store.jint(s(sender, "sex"))));
        Json.put(info, "approver", approverId);
        Json.put(info, "approver_name", r.st.userName(approverId));
        Json.put(info, "approver_user_id", approverId);
        JsonArray checks = new JsonArray();
        boolean mustChoose = false;
        for (JsonObject row : rows(a)) {
            if ("cc".equals(s(row, "kind"))) continue;
            JsonObject u = r.st.user(s(row, "user_id"));
            boolean choose = "step".equals(s(row, "kind")) && s(row, "user_id").isEmpty() && "1".equals(s(row, "active"))
                    && "1".equals(s(a, "status"));
            mustChoose |= choose;
            JsonArray candidates = new JsonArray();
            if (choose) {
                for (String c : Store.ids(s(row, "candidates"))) {
                    JsonObject cu = r.st.user(c);
                    if (cu != null) candidates.add(Json.obj("id", c, "name", s(cu, "name"), "role_id", s(cu, "role_id"),
                            "thumb_url", r.st.url(s(cu, "thumb_url")), "sex", Store.jint(s(cu, "sex"))));
                }
            }
            JsonObject role = r.st.role(u == null ? s(row, "role_id") : s(u, "role_id"));
            checks.add(Json.obj("list_id", s(row, "list_id"), "user_id", s(row, "user_id"),
                    "name", u == null ? s(role, "en_value") : s(u, "name"), "role_id", s(role, "role_id"), "role_name", s(role, "en_value"),
                    "department_id", s(u, "department_id"), "department_name", r.st.deptName(s(u, "department_id")),
                    "thumb_url", r.st.url(s(u, "thumb_url")), "sex", Store.jint(s(u, "sex")), "comment", s(row, "comment"),
                    "comment_time", s(row, "comment_time"), "check_status", s(row, "check_status"), "sign_img", r.st.url(s(row, "sign_img")),
                    "read", s(row, "read"), "apply_role", s(role, "en_value"), "set_approver", choose ? "1" : "0", "user_list", candidates));
        }
        boolean myTurn = step != null && r.uid().equals(approverId);
        return Json.ok(Json.obj("apply_info", info, "check_info", checks,
                "set_approver", mustChoose && r.uid().equals(s(a, "sender")) ? "1" : "0", "user_check", myTurn ? "1" : "0"));
    }

    private static JsonObject check(Req r) {
        JsonObject a = apply(r, r.need("id"));
        JsonObject step = "1".equals(s(a, "status")) ? activeStep(a) : null;
        if (step == null || !r.uid().equals(s(step, "user_id"))) {
            throw new ApiError(1, "当前不是您审批", "This application is not waiting for your approval");
        }
        if (r.files.containsKey("signImage")) step.addProperty("sign_img", s(r.st.saveFile(r.files.get("signImage")), "name"));
        boolean agree = r.get("check").equals("1");
        step.addProperty("comment", r.get("comment"));
        step.addProperty("comment_time", Store.now());
        step.addProperty("active", "0");
        step.addProperty("read", "1");
        if (agree) {
            step.addProperty("check_status", "1");
            JsonObject next = null;
            boolean after = false;
            for (JsonObject row : rows(a)) {
                if (row == step) after = true;
                else if (after && next == null && "step".equals(s(row, "kind")) && "0".equals(s(row, "check_status"))) next = row;
            }
            if (next == null) {
                a.addProperty("status", "2");
            } else {
                next.addProperty("active", "1");
                next.addProperty("read", "0");
            }
        } else {
            step.addProperty("check_status", "3");
            a.addProperty("status", "3");
        }
        Store.touch(a);
        return Json.ok(Json.obj("id", s(a, "id"), "status", s(a, "status")));
    }

    /** Picks the approver of a step waiting for one, or passes my current step on to someone else. */
    private static JsonObject setApprover(Req r) {
        String listId = r.need("list_id");
        String target = r.need("user_id");
        JsonObject a = null, row = null;
        for (JsonObject x : r.st.t("applies")) {
            for (JsonObject y : rows(x)) {
                if (listId.equals(s(y, "list_id"))) {
                    a = x;
                    row = y;
                }
            }
        }
        if (a == null || !r.cid().equals(s(a, "company_id"))) {
            // The detail screen may send the application id instead of the row id.
            a = apply(r, listId);
            row = activeStep(a);
        }
        if (row == null || !"1".equals(s(a, "status")) || !"step".equals(s(row, "kind"))) {
            throw new ApiError(1, "该审批步骤已结束", "This approval step is already closed");
        }
        UserApi.colleague(r, target);
        if (s(row, "user_id").isEmpty()) {
            Set<String> candidates = Store.ids(s(row, "candidates"));
            if (!candidates.isEmpty() && !candidates.contains(target)) {
                throw new ApiError(1, "所选人员不能审批该步骤", "The chosen person cannot approve this step");
            }
            row.addProperty("user_id", target);
            row.addProperty("candidates", "");
            row.addProperty("read", "0");
        } else if (r.uid().equals(s(row, "user_id")) && "1".equals(s(row, "active"))) {
            row.addProperty("check_status", "2");
            row.addProperty("active", "0");
            row.addProperty("comment_time", Store.now());
            JsonObject next = row(r.st, "step", target, s(r.st.user(target), "role_id"), "0", "0", "1");
            JsonArray all = Json.array(a, "rows");
            JsonArray rebuilt = new JsonArray();
            for (int i = 0; i < all.size(); i++) {
                rebuilt.add(all.get(i));
                if (all.get(i).getAsJsonObject() == row) rebuilt.add(next);
            }
            a.add("rows", rebuilt);
        } else {
            throw new ApiError(1, "您不能为该步骤指定审批人", "You cannot choose the approver of this step");
        }
        Store.touch(a);
        return Json.ok(Json.obj("id", s(a, "id"), "list_id", listId, "user_id", target));
    }

    private static JsonObject remind(Req r) {
        JsonObject a = apply(r, r.need("id"));
        JsonObject step = "1".equals(s(a, "status")) ? activeStep(a) : null;
        if (!r.uid().equals(s(a, "sender")) || step == null) throw new ApiError(1, "该申请无需催办", "Nothing to remind for this application");
        if (r.has("user_id") && !r.get("user_id").equals(s(step, "user_id"))) {
            throw new ApiError(1, "该人员不是当前审批人", "That person is not the current approver");
        }
        step.addProperty("read", "0");
        step.addProperty("reminded_at", Store.now());
        Store.touch(a);
        return Json.ok(Json.obj("id", s(a, "id"), "user_id", s(step, "user_id")));
    }

    private static JsonObject withdraw(Req r) {
        JsonObject a = apply(r, r.need("id"));
        if (!r.uid().equals(s(a, "sender")) || !"1".equals(s(a, "status"))) {
            throw new ApiError(1, "该申请不能撤回", "This application cannot be withdrawn");
        }
        a.addProperty("status", "4");
        for (JsonObject row : rows(a)) {
            if ("step".equals(s(row, "kind")) && "0".equals(s(row, "check_status"))) {
                row.addProperty("check_status", "4");
                row.addProperty("active", "0");
            }
        }
        Store.touch(a);
        return Json.ok(Json.obj("id", s(a, "id"), "status", "4"));
    }
}
