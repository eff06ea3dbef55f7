package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.CuratoServer.ApiError;
import stubserver.CuratoServer.Req;
import stubserver.CuratoServer.Upload;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.s;

/** Home/Index: login and sessions (password, face, trial sign-up, password reset), the kiosk's playlist and screen times. */
final class IndexApi {

    private IndexApi() {
    }

    static void register(CuratoServer srv) {
        srv.onPublic("Index/login", IndexApi::login);
        srv.on("Index/loginInfo", r -> loginBody(r.st, r.user, r.get("token"), ""));
        srv.onPublic("Index/faceLogin", IndexApi::faceLogin);
        srv.onPublic("Index/tryout", IndexApi::tryout);
        srv.onPublic("Index/sendCode", IndexApi::sendCode);
        srv.onPublic("Index/resetPassword", IndexApi::resetPassword);
        srv.on("Index/logout", r -> {
            r.st.endSession(r.get("token"));
            return Json.ok(Json.obj("user_id", r.uid()));
        });
        srv.on("Index/displayAutoControll", IndexApi::autoControl);
        srv.on("Index/getAllDisplay", IndexApi::allDisplay);
    }

    /** The company whose number (or id) this is; null when unknown. */
    static JsonObject company(Store st, String number) {
        JsonObject c = st.find("companies", "company_code", number);
        return c != null ? c : st.byId("companies", number);
    }

    /** A user found by phone (or e-mail) inside the company, or anywhere when the company is null. */
    static JsonObject account(Store st, JsonObject company, String account) {
        for (JsonObject u : st.t("users")) {
            if (company != null && !s(company, "id").equals(s(u, "company_id"))) continue;
            if (account.equals(s(u, "phone")) || account.equalsIgnoreCase(s(u, "email"))) return u;
        }
        return null;
    }

    private static JsonObject login(Req r) {
        JsonObject company = company(r.st, r.get("company_number"));
        JsonObject u = company == null ? null : account(r.st, company, r.get("account"));
        if (u == null || !s(u, "password").equals(Store.asMd5(r.get("password")))) {
            throw new ApiError(1, "公司编号、账号或密码错误", "Wrong company number, account or password");
        }
        u.addProperty("login_type", "password");
        return loginBody(r.st, u, r.st.newToken(s(u, "id")), r.get("action"));
    }

    private static JsonObject faceLogin(Req r) {
        Upload face = r.files.containsKey("faceImage") ? r.files.get("faceImage")
                : r.files.values().stream().findFirst().orElse(null);
        if (face == null || face.data.length == 0) {
            throw new ApiError(1, "没有收到人脸照片", "No face image received");
        }
        String md5 = Store.md5(face.data);
        JsonObject company = r.has("company_number") ? company(r.st, r.get("company_number")) : null;
        for (JsonObject u : r.st.t("users")) {
            if (company != null && !s(company, "id").equals(s(u, "company_id"))) continue;
            if ("1".equals(s(u, "face_status")) && md5.equals(s(u, "face_md5"))) {
                u.addProperty("login_type", "face");
                return loginBody(r.st, u, r.st.newToken(s(u, "id")), "");
            }
        }
        throw new ApiError(1, "人脸识别失败，未找到匹配的员工", "Face not recognised: no matching staff member");
    }

    /**
     * The body LoginHelper reads: token, is_clock_in (1 only when action is set and the user has
     * already clocked in today), heartbeat_time, menuList, upgrade notice, info, authority, agreement_info.
     */
    static JsonObject loginBody(Store st, JsonObject u, String token, String action) {
        String today = Store.today();
        boolean clockedIn = !action.isEmpty() && !Json.filter(st.t("punches"),
                p -> s(u, "id").equals(s(p, "user_id")) && s(p, "time").startsWith(today)).isEmpty();
        u.addProperty("last_login", Store.now());
        JsonObject body = Json.ok(st.myData(u));
        body.addProperty("token", token);
        body.addProperty("is_clock_in", clockedIn ? 1 : 0);
        body.addProperty("heartbeat_time", String.valueOf(st.config.get("heartbeat_time").getAsInt()));
        body.add("menuList", st.menu(u));
        JsonObject v = st.config.getAsJsonObject("version");
        body.addProperty("upgrade_notice_code", s(v, "version_code"));
        body.addProperty("upgrade_notice_img", "");
        body.add("authority", st.authority(u));
        body.add("agreement_info", Json.obj(
                "show_agreement", "1".equals(s(u, "agreement_confirmed")) ? 0 : 1,
                "show_privacy_policy", "1".equals(s(u, "privacy_confirmed")) ? 0 : 1));
        return body;
    }

    /** Trial company: checks the SMS code, creates the company and its first (admin) user with a new password. */
    private static JsonObject tryout(Req r) {
        String phone = r.need("phone");
        if (account(r.st, null, phone) != null) {
            throw new ApiError(2, "该手机号已注册", "This phone number is already registered");
        }
        if (!r.st.useCode("tryout", phone, r.get("verify_code"))) {
            throw new ApiError(3, "验证码错误", "Wrong verification code");
        }
        String id = r.st.newId("companies");
        JsonObject c = r.st.insert("companies", Json.obj("id", id, "company_code", id, "company_name", r.need("company_name"),
                "company_logo", "logo.png", "phone", phone, "email", r.get("email"), "auto", "0", "s_time", "07:00", "e_time", "22:00"));
        JsonObject dept = r.st.insert("departments", Json.obj("id", r.st.newId("departments"), "company_id", id, "pid", id,
                "department_name", "Headquarters", "department_number", "D01"));
        String password = String.format("%06d", (int) (Math.random() * 1_000_000));
        r.st.insert("users", Json.obj("id", r.st.newId("users"), "company_id", id, "name", r.need("name"), "sex", "1",
                "phone", phone, "email", r.get("email"), "department_id", s(dept, "id"), "role_id", "1", "report_id", "",
                "password", Store.md5(password), "confirm_passw", "", "face_status", "0", "send_message", "1", "send_email", "1",
                "status", "1", "reg_time", Store.now(), "agreement_confirmed", "0", "privacy_confirmed", "0"));
        r.st.ensureApplyTypes(id);
        return Json.ok(Json.obj("company_id", s(c, "id"), "company_name", s(c, "company_name"), "phone", phone, "password", password));
    }

    /** SMS code while logged out: "forgetPassword" needs a known account, "tryout" an unused phone. */
    private static JsonObject sendCode(Req r) {
        String phone = r.get("account", r.get("phone"));
        String type = r.get("type", "forgetPassword");
        if (phone.isEmpty()) throw new ApiError(1, "请输入手机号", "Enter a phone number");
        JsonObject company = r.has("company_number") ? company(r.st, r.get("company_number")) : null;
        JsonObject u = account(r.st, company, phone);
        if (type.equals("tryout")) {
            if (account(r.st, null, phone) != null) {
                throw new ApiError(2, "该手机号已注册", "This phone number is already registered");
            }
        } else if (u == null) {
            throw new ApiError(2, "账号不存在", "Account not found");
        }
        String code = r.st.issueCode(type, phone);
        return Json.ok(Json.obj("phone", phone, "code", code));
    }

    private static JsonObject resetPassword(Req r) {
        String phone = r.get("account", r.get("phone"));
        JsonObject company = r.has("company_number") ? company(r.st, r.get("company_number")) : null;
        JsonObject u = account(r.st, company, phone);
        if (u == null) throw new ApiError(2, "账号不存在", "Account not found");
        if (!r.st.useCode("forgetPassword", phone, r.get("code"))) {
            throw new ApiError(3, "验证码错误", "Wrong verification code");
        }
        String pwd = r.need("password");
        // The same phone may be an account of several companies: all of them get the new password.
        for (JsonObject other : r.st.t("users")) {
            if (company == null ? phone.equals(s(other, "phone")) : other == u) {
                other.addProperty("password", Store.asMd5(pwd));
                r.st.endSessionsOf(s(other, "id"));
            }
        }
        return Json.ok(Json.obj("phone", phone));
    }

    private static JsonObject autoControl(Req r) {
        JsonObject c = r.st.companyOf(r.user);
        JsonObject body = Json.ok(Json.obj("auto", s(c, "auto"), "s_time", s(c, "s_time"), "e_time", s(c, "e_time")));
        body.addProperty("auto", s(c, "auto"));
        body.addProperty("s_time", s(c, "s_time"));
        body.addProperty("e_time", s(c, "e_time"));
        return body;
    }

    /** The kiosk playlist: ads running today (info) and ads starting within a week (preload). */
    private static JsonObject allDisplay(Req r) {
        LocalDate today = LocalDate.now();
        List<JsonObject> ads = new ArrayList<>(Json.filter(r.st.t("ads"), a -> r.cid().equals(s(a, "company_id"))));
        ads.sort(Comparator.comparingLong(a -> Store.num(s(a, "order"))));
        JsonArray now = new JsonArray(), soon = new JsonArray();
        for (JsonObject a : ads) {
            LocalDate from = Store.day(s(a, "s_time")), to = Store.day(s(a, "e_time"));
            JsonObject v = Json.obj("id", s(a, "id"), "file_name", s(a, "file_name"), "url", r.st.url(s(a, "url")),
                    "type", s(a, "type"), "size", String.valueOf(size(r.st, s(a, "url"))), "s_time", s(a, "s_time"),
                    "e_time", s(a, "e_time"), "order", (int) Store.num(s(a, "order")), "second", s(a, "second"));
            if ((from == null || !from.isAfter(today)) && (to == null || !to.isBefore(today))) {
                now.add(v);
            } else if (from != null && from.isAfter(today) && !from.isAfter(today.plusDays(7))) {
                soon.add(v);
            }
        }
        JsonObject body = Json.ok(now);
        body.addProperty("heartbeat_time", r.st.config.get("heartbeat_time").getAsInt());
        body.add("preload", soon);
        return body;
    }

    private static long size(Store st, String name) {
        try {
            return Files.size(st.fileDir.resolve(name));
        } catch (Exception e) {
            return 0;
        }
    }
}
