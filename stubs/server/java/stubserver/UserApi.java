package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CuratoServer.ApiError;
import stubserver.CuratoServer.Req;
import stubserver.CuratoServer.Upload;

import static stubserver.Store.s;

/** Home/User: my profile, face data, roles, SMS codes, passwords and safe code, agreement, help, feedback, version. */
final class UserApi {

    private UserApi() {
    }

    static void register(CuratoServer srv) {
        srv.on("User/updateUserInfo", UserApi::updateUserInfo);
        srv.on("User/changeSendStatus", r -> {
            set(r.user, "send_message", r.get("sendMessage"));
            set(r.user, "send_email", r.get("sendEmail"));
            Store.touch(r.user);
            return Json.ok(r.st.userView(r.user));
        });
        srv.on("User/setFace", UserApi::setFace);
        srv.on("User/delFaceData", UserApi::delFace);
        srv.on("User/getUserInfo", r -> Json.ok(r.st.userView(colleague(r, r.get("user_id", r.uid())))));
        srv.on("User/getRoleList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject role : r.st.t("roles")) {
                a.add(Json.obj("role_id", s(role, "role_id"), "ch_value", s(role, "ch_value"), "en_value", s(role, "en_value")));
            }
            return Json.ok(a);
        });
        srv.onOptional("User/getAgreement", r -> Json.ok(Json.obj(
                "agreement_url", r.st.baseUrl + "/web/agreement", "privacy_policy_url", r.st.baseUrl + "/web/privacy")));
        srv.on("User/confirmAgreement", r -> {
            r.user.addProperty("agreement_confirmed", "1");
            return Json.ok(Json.obj("agreement_confirmed", 1));
        });
        srv.on("User/confirmPrivacyPolicy", r -> {
            r.user.addProperty("privacy_confirmed", "1");
            return Json.ok(Json.obj("privacy_confirmed", 1));
        });
        srv.onOptional("User/getHelp", r -> Json.ok(Json.obj("url", r.st.baseUrl + "/web/help")));
        srv.on("User/getCode", UserApi::getCode);
        srv.on("User/checkCode", r -> {
            if (!r.st.codeMatches(r.get("type", "updateConfirmPassw"), s(r.user, "phone"), r.get("code"))) {
                throw new ApiError(3, "验证码错误", "Wrong verification code");
            }
            return Json.ok(Json.obj("type", r.get("type")));
        });
        srv.on("User/logOff", UserApi::logOff);
        srv.on("User/updatePassw", r -> {
            if (!s(r.user, "password").equals(Store.asMd5(r.need("oldPassw")))) {
                throw new ApiError(3, "原密码错误", "The current password is wrong");
            }
            r.user.addProperty("password", Store.asMd5(r.need("newPassw")));
            return Json.ok(Json.obj("user_id", r.uid()));
        });
        srv.on("User/updateConfirmPassw", r -> {
            String old = s(r.user, "confirm_passw");
            String given = r.get("oldConfirmPassw");
            if (!old.isEmpty() && !old.equals(given) && !old.equals(Store.asMd5(given))) {
                throw new ApiError(3, "原安全码错误", "The current safe code is wrong");
            }
            r.user.addProperty("confirm_passw", Store.asMd5(r.need("newConfirmPassw")));
            return Json.ok(Json.obj("confirm_passw", s(r.user, "confirm_passw")));
        });
        srv.on("User/updateConfirmPasswByCode", r -> {
            if (!r.st.useCode("updateConfirmPassw", s(r.user, "phone"), r.get("code"))) {
                throw new ApiError(3, "验证码错误", "Wrong verification code");
            }
            r.user.addProperty("confirm_passw", Store.asMd5(r.need("newConfirmPassw")));
            return Json.ok(Json.obj("confirm_passw", s(r.user, "confirm_passw")));
        });
        srv.on("User/checkConfirmPassw", r -> {
            if (!s(r.user, "confirm_passw").equals(Store.asMd5(r.need("confirm_passw")))) {
                throw new ApiError(3, "安全码错误", "Wrong safe code");
            }
            return Json.ok(Json.obj("user_id", r.uid()));
        });
        srv.on("User/feedback", r -> {
            JsonArray files = new JsonArray();
            for (Upload u : r.filesStartingWith("file")) files.add(r.st.saveFile(u).get("url"));
            JsonObject f = r.st.insert("feedback", Json.obj("user_id", r.uid(), "content", r.need("content"), "files", files));
            return Json.ok(Json.obj("id", s(f, "id")));
        });
        srv.onOptional("User/getServerTime", r -> Json.ok(Json.obj(
                "clientTime", Store.num(r.get("clientTime")), "serverTime", System.currentTimeMillis() / 1000)));
        srv.onOptional("User/getVersionInfo", r -> {
            JsonObject v = r.st.config.getAsJsonObject("version");
            JsonObject body = Json.ok(Json.obj("title", s(v, "title"), "content", s(v, "content"), "title_en", s(v, "title_en"),
                    "content_en", s(v, "content_en"), "version_name", s(v, "version_name"), "version_code", s(v, "version_code"),
                    "noUpdateNoPlay", v.get("noUpdateNoPlay").getAsInt(), "android_force_update", s(v, "android_force_update")));
            body.addProperty("download_url", r.st.url(s(v, "download_file")));
            return body;
        });
    }

    private static void set(JsonObject o, String k, String v) {
        if (v != null && !v.isEmpty()) o.addProperty(k, v);
    }

    /** A user of my company (or a failure). */
    static JsonObject colleague(Req r, String id) {
        JsonObject u = r.st.user(id);
        if (u == null || !r.cid().equals(s(u, "company_id"))) {
            throw new ApiError(1, "员工不存在", "No such staff member");
        }
        return u;
    }

    private static JsonObject updateUserInfo(Req r) {
        JsonObject u = colleague(r, r.get("id", r.uid()));
        if (u != r.user && r.st.can(r.user, "staff_manage") != 1) {
            throw new ApiError(7, "没有权限", "You are not allowed to do this");
        }
        set(u, "name", r.get("name"));
        set(u, "sex", r.get("sex"));
        set(u, "phone", r.get("phone"));
        set(u, "email", r.get("email"));
        set(u, "address", r.get("address"));
        if (r.st.can(r.user, "staff_manage") == 1) {
            if (r.st.role(r.get("roleId")) != null) u.addProperty("role_id", r.get("roleId"));
            if (r.st.byId("departments", r.get("departmentId")) != null) u.addProperty("department_id", r.get("departmentId"));
        }
        Store.touch(u);
        return Json.ok(r.st.myData(u));
    }

    /** Enrols my face: the image is kept and its md5 is what face login and the kiosk match against. */
    private static JsonObject setFace(Req r) {
        Upload face = r.files.containsKey("faceImage1") ? r.files.get("faceImage1")
                : r.files.values().stream().findFirst().orElse(null);
        if (face == null || face.data.length == 0) {
            throw new ApiError(1, "采集失败，没有收到照片", "Capture failed: no image received");
        }
        JsonObject f = r.st.saveFile(face);
        r.user.addProperty("face_file", s(f, "name"));
        r.user.addProperty("face_md5", s(f, "md5"));
        r.user.addProperty("face_status", "1");
        Store.touch(r.user);
        return Json.ok(Json.obj("face_status", "1", "img_url", s(f, "url")));
    }

    private static JsonObject delFace(Req r) {
        JsonObject u = colleague(r, r.get("user_id", r.uid()));
        if (u != r.user && r.st.can(r.user, "staff_face_set") != 1) {
            throw new ApiError(7, "没有权限", "You are not allowed to do this");
        }
        if (!"1".equals(s(u, "face_status"))) {
            throw new ApiError(4, "该员工没有人脸数据", "This staff member has no face data");
        }
        u.addProperty("face_status", "0");
        u.addProperty("face_md5", "");
        u.addProperty("face_file", "");
        JsonObject body = Json.ok(r.st.userView(u));
        body.addProperty("error", 0);
        return body;
    }

    /** Sends (here: issues and returns) an SMS code for my phone, or for the given phone (phone change). */
    private static JsonObject getCode(Req r) {
        String type = r.need("type");
        String phone = r.get("phone", s(r.user, "phone"));
        if (type.equals("updatePhoneNum")) {
            if (!phone.matches("1\\d{10}")) throw new ApiError(1, "手机号格式不正确", "Invalid phone number");
            if (IndexApi.account(r.st, r.st.companyOf(r.user), phone) != null) {
                throw new ApiError(2, "该手机号已被使用", "This phone number is already in use");
            }
        }
        return Json.ok(Json.obj("phone", phone, "type", type, "code", r.st.issueCode(type, phone)));
    }

    private static JsonObject logOff(Req r) {
        if (!r.st.useCode("logOff", s(r.user, "phone"), r.get("verify_code"))) {
            throw new ApiError(3, "验证码错误", "Wrong verification code");
        }
        StaffApi.removeUser(r.st, r.user);
        return Json.ok(Json.obj("user_id", r.uid()));
    }
}
