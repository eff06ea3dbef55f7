/*
 * Answers the staff and department endpoints from the users and departments tables of the shared
 * Store. Changes are guarded by need, which turns a missing authority flag of the caller's role
 * into error code 7. Department ids pass through department, so an empty id, "0", "-1" or the
 * company id all mean the top of the tree. Removing a user also ends their sessions, drops them
 * from attendance rule member lists and clears report_id on anyone who reported to them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CuratoServer.ApiError;
import stubserver.CuratoServer.Req;
import stubserver.CuratoServer.Upload;

import java.util.List;
import java.util.Set;

import static stubserver.Store.s;

/** Home/Staff and Home/Dept: the staff list and tree, staff records, avatars, departments. */
final class StaffApi {

    private StaffApi() {
    }

    static void register(CuratoServer srv) {
        srv.on("Staff/all", r -> Json.ok(Json.obj("list_type", listType(r), "department_list", tree(r, r.cid(), true))));
        srv.on("Staff/staffs", r -> {
            JsonArray list = new JsonArray();
            r.st.companyUsers(r.cid()).forEach(u -> list.add(r.st.userView(u)));
            return Json.ok(Json.obj("list", list, "total", list.size()));
        });
        srv.on("Staff/create", StaffApi::create);
        srv.on("Staff/profileUpdate", StaffApi::profileUpdate);
        srv.on("Staff/avatarUpdate", StaffApi::avatar);
        srv.on("Staff/rm", r -> {
            need(r, "staff_manage");
            JsonObject u = UserApi.colleague(r, r.need("user_id"));
            if (u == r.user) throw new ApiError(1, "不能删除自己", "You cannot remove yourself");
            removeUser(r.st, u);
            return Json.ok(Json.obj("user_id", s(u, "id")));
        });
        srv.on("Staff/changeDept", r -> {
            need(r, "staff_dept_manage");
            String dept = department(r, r.need("department_id"));
            int moved = 0;
            for (String id : Store.ids(r.get("staffs"))) {
                JsonObject u = UserApi.colleague(r, id);
                u.addProperty("department_id", dept);
                Store.touch(u);
                moved++;
            }
            return Json.ok(Json.obj("department_id", dept, "count", moved));
        });
        srv.on("Staff/phoneUpdate", r -> {
            String phone = r.need("phone");
            if (!r.st.useCode("updatePhoneNum", phone, r.get("verify_code"))) {
                throw new ApiError(3, "验证码错误", "Wrong verification code");
            }
            r.user.addProperty("phone", phone);
            Store.touch(r.user);
            r.st.endSessionsOf(r.uid());
            return Json.ok(Json.obj("phone", phone));
        });
        srv.on("Staff/reports", ReportApi::staffReports);

        srv.on("Dept/depts", r -> Json.ok(Json.obj("list_type", listType(r), "department_list", tree(r, r.cid(), false))));
        srv.on("Dept/create", r -> {
            need(r, "staff_dept_manage");
            String parent = r.has("parent_id") ? department(r, r.get("parent_id")) : r.cid();
            JsonObject d = r.st.insert("departments", Json.obj("id", r.st.newId("departments"), "company_id", r.cid(), "pid", parent,
                    "department_name", r.need("department_name"), "department_number", ""));
            d.addProperty("department_number", "D" + s(d, "id"));
            for (String id : Store.ids(r.get("staffs"))) {
                UserApi.colleague(r, id).addProperty("department_id", s(d, "id"));
            }
            return Json.ok(Json.obj("id", s(d, "id"), "department_id", s(d, "id")));
        });
        srv.on("Dept/update", r -> {
            need(r, "staff_dept_manage");
            JsonObject d = dept(r, r.need("department_id"));
            if (r.has("department_name")) d.addProperty("department_name", r.get("department_name"));
            if (r.has("parent_id")) {
                String parent = department(r, r.get("parent_id"));
                if (r.st.deptTree(s(d, "id")).contains(parent)) {
                    throw new ApiError(1, "上级部门不能是自己或下级部门", "A department cannot be placed under itself");
                }
                d.addProperty("pid", parent);
            }
            Store.touch(d);
            return Json.ok(Json.obj("id", s(d, "id")));
        });
        srv.on("Dept/rm", r -> {
            need(r, "staff_dept_manage");
            JsonObject d = dept(r, r.need("department_id"));
            if (!r.st.deptUsers(s(d, "id"), r.cid()).isEmpty()) {
                throw new ApiError(1, "部门内还有员工，不能删除", "The department still has staff and cannot be deleted");
            }
            r.st.t("departments").removeIf(x -> r.st.deptTree(s(d, "id")).contains(s(x, "id")));
            return Json.ok(Json.obj("id", s(d, "id")));
        });
    }

    static void need(Req r, String flag) {
        if (r.st.can(r.user, flag) != 1) throw new ApiError(7, "没有权限", "You are not allowed to do this");
    }

    /** 1 = the whole company is listed, 2 = only my department and below. */
    static int listType(Req r) {
        return r.st.can(r.user, "staff_scope_company") == 1 ? 1 : 2;
    }

    /** Adds to a staff view whose phone numbers I may see (EmployeeBean.range): 1 everyone's, 3 my department's, 2 nobody's. */
    static JsonObject withPhoneRange(Req r, JsonObject staff) {
        staff.addProperty("range", r.st.can(r.user, "staff_scope_company") == 1 ? 1 : r.st.can(r.user, "staff_scope_dept") == 1 ? 3 : 2);
        return staff;
    }

    static JsonObject dept(Req r, String id) {
        JsonObject d = r.st.byId("departments", id);
        if (d == null || !r.cid().equals(s(d, "company_id"))) throw new ApiError(1, "部门不存在", "No such department");
        return d;
    }

    /** A department id of my company, or my company id for the top. */
    static String department(Req r, String id) {
        return r.st.isWholeCompany(id, r.cid()) ? r.cid() : s(dept(r, id), "id");
    }

    /** The department tree under parent: {id,pid,department_name,department_number,leaf,staff_num,children[,userList]}. */
    static JsonArray tree(Req r, String parent, boolean withUsers) {
        JsonArray out = new JsonArray();
        for (JsonObject d : r.st.t("departments")) {
            if (!r.cid().equals(s(d, "company_id")) || !parent.equals(s(d, "pid"))) continue;
            JsonArray children = tree(r, s(d, "id"), withUsers);
            JsonObject node = Json.obj("id", s(d, "id"), "pid", s(d, "pid"), "department_name", s(d, "department_name"),
                    "department_number", s(d, "department_number"), "company_id", r.cid(), "leaf", children.size() == 0,
                    "staff_num", r.st.deptUsers(s(d, "id"), r.cid()).size(), "children", children);
            if (withUsers) {
                JsonArray users = new JsonArray();
                for (JsonObject u : r.st.companyUsers(r.cid())) {
                    if (s(d, "id").equals(s(u, "department_id"))) users.add(withPhoneRange(r, r.st.userView(u)));
                }
                node.add("userList", users);
            }
            out.add(node);
        }
        return out;
    }

    private static JsonObject create(Req r) {
        need(r, "staff_manage");
        String phone = r.need("phone");
        if (IndexApi.account(r.st, r.st.companyOf(r.user), phone) != null) {
            throw new ApiError(2, "该手机号已被使用", "This phone number is already in use");
        }
        String role = r.get("role_id", "3");
        if (r.st.role(role) == null) throw new ApiError(1, "职务不存在", "No such role");
        String dept = department(r, r.get("department_id"));
        String password = r.get("password", "123456");
        JsonObject u = r.st.insert("users", Json.obj("id", r.st.newId("users"), "company_id", r.cid(), "name", r.need("name"),
                "sex", r.get("gender", "1"), "phone", phone, "email", r.get("email"), "address", "", "remark", r.get("remark"),
                "eid", r.get("eid", r.uid()), "department_id", dept, "role_id", role, "report_id", r.get("report_to"),
                "password", Store.md5(password), "confirm_passw", "", "face_status", "0", "thumb_url", "", "img_url", "",
                "send_message", r.get("sms_switch", "0"), "send_email", r.get("email_switch", "0"), "status", "1",
                "reg_time", Store.now(), "agreement_confirmed", "0", "privacy_confirmed", "0"));
        return Json.ok(r.st.userView(u));
    }

    private static JsonObject profileUpdate(Req r) {
        JsonObject u = UserApi.colleague(r, r.get("id", r.uid()));
        if (u != r.user) need(r, "staff_manage");
        for (String k : new String[]{"name", "remark", "email"}) {
            if (r.has(k)) u.addProperty(k, r.get(k));
        }
        if (r.has("gender")) u.addProperty("sex", r.get("gender"));
        if (r.has("report_to")) u.addProperty("report_id", r.get("report_to"));
        if (r.has("role_id")) {
            if (r.st.role(r.get("role_id")) == null) throw new ApiError(1, "职务不存在", "No such role");
            u.addProperty("role_id", r.get("role_id"));
        }
        if (r.has("department_id")) u.addProperty("department_id", department(r, r.get("department_id")));
        Store.touch(u);
        return Json.ok(Json.obj("profile", withPhoneRange(r, r.st.userView(u))));
    }

    /** A new avatar of mine (file "avatar", or "icon" from the pad). */
    private static JsonObject avatar(Req r) {
        Upload up = r.files.containsKey("avatar") ? r.files.get("avatar") : r.files.get("icon");
        if (up == null) up = r.files.values().stream().findFirst().orElse(null);
        if (up == null || up.data.length == 0) throw new ApiError(1, "没有收到图片", "No image received");
        JsonObject u = r.has("user_id") ? UserApi.colleague(r, r.get("user_id")) : r.user;
        JsonObject f = r.st.saveFile(up);
        u.addProperty("thumb_url", s(f, "name"));
        u.addProperty("img_url", s(f, "name"));
        Store.touch(u);
        return Json.ok(Json.obj("images", Json.obj("thumb_url", s(f, "url"), "img_url", s(f, "url"))));
    }

    /** Removes a staff member: the record, the sessions, rule memberships and pending approval duties stay resolvable. */
    static void removeUser(Store st, JsonObject u) {
        String id = s(u, "id");
        st.t("users").remove(u);
        st.endSessionsOf(id);
        for (JsonObject rule : st.t("rules")) {
            Set<String> members = Store.ids(s(rule, "user_id"));
            if (members.remove(id)) rule.addProperty("user_id", String.join(",", members));
        }
        List<JsonObject> reports = Json.filter(st.t("users"), x -> id.equals(s(x, "report_id")));
        reports.forEach(x -> x.addProperty("report_id", ""));
    }
}
