package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/*
 * Replacement of the app's server for running it here: a small in-process HTTP server (JDK
 * com.sun.net.httpserver + Gson) that answers the app's /application.php/Home/<Controller>/<action>
 * requests from in-memory data seeded from seed.json, and serves uploaded files at <baseUrl>/files/<name>.
 *
 * Envelope: {"status":true,"info":...} (plus top-level extras where noted) or
 *           {"status":false,"msg":"<zh>","msg_en":"<en>","code":<int>,"error":<int>}.
 * Every request carries `token` except the ones marked (no token). Unknown token: status false, code -1.
 * Passwords and safe codes go as md5 hex (32 lower-case hex); a value that is not 32 hex chars is hashed here.
 *
 * ENDPOINTS THE FIRST COMMIT'S CODE DID NOT NAME (the app's classes written for them, named below, send exactly
 * these; path after the server's base url)
 * -------------------------------------------------------------------------------------------------
 * Login (LoginModel.login, FirstLoginModel.login)                                   (no token)
 *   /application.php/Home/Index/login        company_number, account (phone), password = md5(pwd), action ("")
 *   -> LOGIN BODY: {"status":true, "token":"<32 hex>", "is_clock_in":0, "heartbeat_time":"30",
 *       "menuList":["staff","message",...], "upgrade_notice_code":"", "upgrade_notice_img":"",
 *       "info":MyDataBean, "authority":AuthorityBean, "agreement_info":{"show_agreement":0|1,"show_privacy_policy":0|1}}
 *   fail: code 1 = company / account / password wrong.
 * Reload login info (LoginModel.loadLoginInfo, stored token)
 *   /application.php/Home/Index/loginInfo    token                         -> LOGIN BODY (same token)
 * Face login (FaceLoginModel.loginWithFace)                                         (no token)
 *   /application.php/Home/Index/faceLogin    company_number; multipart file `faceImage`
 *   -> LOGIN BODY of the user whose enrolled face (User/setFace) has the same bytes; fail code 1 (no match).
 * Trial company sign-up (TryoutModel.submitTryout)                                  (no token)
 *   /application.php/Home/Index/tryout       phone, email, company_name, name, verify_code (from sendCode type "tryout")
 *   -> info {company_id, phone, password (plain; LoginModel md5s it)}; company_id is also the company number.
 * SMS code when logged out (PasswordResetModel.sendCode)                            (no token)
 *   /application.php/Home/Index/sendCode     account (phone), type ("tryout" | "forgetPassword"), company_number (optional)
 *   -> info {phone, code} (no SMS here: the code comes back in info.code).
 *   fail code 2 = account not found (forgetPassword) or phone already registered (tryout) -> onAccountNotFound.
 * Reset password (PasswordResetModel.resetPassword)                                  (no token)
 *   /application.php/Home/Index/resetPassword  account (phone), code, password = md5(new), company_number (optional)
 *   -> raw; fail code 2 = account not found, 3 = wrong code.
 * Kiosk ads/playlist (SessionModel.getAllDisplay)
 *   /application.php/Home/Index/getAllDisplay  token  -> top-level heartbeat_time (int s), info [AdsBean], preload [AdsBean]
 * Kiosk safe-code check (SessionModel.checkPassword)
 *   /application.php/Home/User/checkConfirmPassw  confirm_passw = md5(safe code)  -> raw; fail code 3 = wrong.
 * Kiosk logout (SessionModel.logout) = the existing /application.php/Home/Index/logout (token).
 * Kiosk QR clock-in check (FaceCheckModel/ClockModel.checkQRCode)
 *   /application.php/Home/Attendance/checkQRCode  code (the employee's 32-char token), time ("yyyy-MM-dd HH:mm:ss")
 *   -> info {user_info: ClockCodeBean.User_info, attendance_info: ClockCodeBean.Attendance_info}; stores the punch
 *   (the app's QR confirmation saves nothing).
 *   fail code 1 = unknown code / other company, 4 = QR older than 10 minutes.
 * Kiosk face clock-in (FaceCheckModel/ClockModel.checkFace)
 *   /application.php/Home/Attendance/checkFace  multipart file `faceImage`
 *   -> whole ClockFaceBean {"status":true, "info":{id,sex,name,...}, "attendance_info":{schedule_id,...}}; does not punch.
 * Kiosk confirm punch (RecordModel.saveRecord)
 *   /application.php/Home/Attendance/saveRecord  record_time ("yyyy-MM-dd HH:mm:ss"), user_id  -> raw; stores the punch.
 * Heartbeat of phone and pad (HeartbeatManager.sendHeartbeat) = the existing /application.php/Home/User/heartbeat (begin_time).
 * Safe code by SMS (AccountModel.sendCode / checkCode; PasswordModel) = existing User endpoints:
 *   User/getCode type=updateConfirmPassw (-> info {phone, code}); User/checkCode code, type=updateConfirmPassw;
 *   User/updateConfirmPasswByCode code, newConfirmPassw; User/updateConfirmPassw oldConfirmPassw, newConfirmPassw.
 * Announcements list (AnnouncementModel.loadList)
 *   /application.php/Home/Notice/getNoticeList  since_id (newer than), max_id (older than), page_size (default 10), keyword (optional)
 *   -> info [AnnouncementDetailBean], newest first (read_status 0/1 for me, read/notread counts).
 * Delete announcement (AnnouncementModel.deleteAnnouncement)
 *   /application.php/Home/Notice/delNotice   id  -> raw
 * Publish announcement (NoticePublisher.publish) = the existing /application.php/Home/Notice/addNotice with
 *   title, content, level, s_date, e_date, author, send_all ("1" = whole company), department_id (comma ids),
 *   user_id (comma ids); files file0..n  -> info {id}. No recipients given = whole company.
 * Read / unread list of an announcement (ReadModel.loadList)
 *   /application.php/Home/Notice/getReadList and /application.php/Home/Notice/getUnreadList
 *   noticeId, max_id (user id cursor, older), page_size (default 20), keyword (optional)
 *   -> info {read:int, notread:int, list:[{id,name,department,head,sex}]}
 * Apply history (HistoryApplyModel.loadRecords): my applications, all states
 *   /application.php/Home/Apply/getApplyHistory   page_size, since_id, max_id (cursors on list_id)  -> info [old.CheckApplyListBean]
 * Check history (CheckHistoryModel.getCheckHistory): applications I approve or approved
 *   /application.php/Home/Apply/getCheckHistory   page_size, since_id, max_id (cursors on list_id)  -> info [old.CheckApplyListBean]
 *   (history rows also carry contact_name = the sender's name, which the check-history search matches)
 * Person picker (DepartmentLoader.load) = the existing /application.php/Home/Staff/all
 *   (info.department_list is the List<EmployeeBrosweBean>).
 * Home "apply" list (ApplyController.loadApplyList)
 *   /application.php/Home/Apply/getApplyList   -> info [ApplyApplyBean {name,name_en,type,url}] (url = a form page here)
 * Mail home / report home (MailController, ReportController) = existing Message/all, Report/getMyReportList.
 *
 * Server API: CuratoServer.start(port) (0 = any free port; binds 127.0.0.1), port(), baseUrl(), stop(),
 * store().lastCode(phone) (the last SMS code issued, since none is sent), main(args) runs on args[0]
 * (default 8765) until killed; -Dcurato.server.log=true prints one line per request. Each start loads a
 * fresh copy of stubs/server/resources/stubserver/seed.json; uploads go to a temp folder, served at
 * <baseUrl>/files/<name>; agreement / privacy / help / application form pages at <baseUrl>/web/<page>.
 *
 * Seed: company number 1001 "Curato Demo Ltd."; password 123456 and safe code 123456 for everyone:
 *   13800000001 Li Ming (Administrator, Management, all rights, face enrolled: GET /files/face_10001.png)
 *   13800000002 Wang Fang (Manager, Sales, face enrolled: /files/face_10002.png)   13800000003 Zhang Wei (Staff, Sales)
 *   13800000004 Chen Jing (Staff, R&D)   13800000005 Zhao Lei (Manager, R&D)   13800000006 Liu Yang (Staff, Testing)
 * Ids: users 10001.., departments 101.. (the company id 1001 stands for the whole company), shifts 301..,
 * rules 401.., applications 501.., notices 601.., messages 701.., reports 801.., visits 901...
 */
public class CuratoServer {

    /** One request's handler: returns the whole answer (use ok/fail helpers of Json). */
    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** A refused request: the failure envelope with this code. */
    static final class ApiError extends RuntimeException {
        final int code;
        final String en;

        ApiError(int code, String zh, String en) {
            super(zh);
            this.code = code;
            this.en = en;
        }
    }

    /** An uploaded file part. */
    static final class Upload {
        final String field, filename;
        final byte[] data;

        Upload(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename == null ? "" : filename;
            this.data = data;
        }
    }

    /** What a handler sees: the merged fields, the file parts, and the token's user (if any). */
    static final class Req {
        final String path;
        final Map<String, String> p;
        final Map<String, Upload> files;
        final Store st;
        JsonObject user;

        Req(String path, Map<String, String> p, Map<String, Upload> files, Store st) {
            this.path = path;
            this.p = p;
            this.files = files;
            this.st = st;
        }

        /** The field's value, trimmed; "" when missing. */
        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String get(String k, String def) {
            String v = get(k);
            return v.isEmpty() ? def : v;
        }

        boolean has(String k) {
            return !get(k).isEmpty();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A required field. */
        String need(String k) {
            String v = get(k);
            if (v.isEmpty()) {
                throw new ApiError(1, "缺少参数 " + k, "Missing field " + k);
            }
            return v;
        }

        String uid() {
            return Store.s(user, "id");
        }

        String cid() {
            return Store.s(user, "company_id");
        }

        /** The uploaded file parts whose names start with the prefix, in name order (file0, file1...). */
        List<Upload> filesStartingWith(String prefix) {
            List<Upload> out = new ArrayList<>();
            new TreeMap<>(files).forEach((k, v) -> {
                if (k.startsWith(prefix)) out.add(v);
            });
            return out;
        }
    }

    private static final int AUTH_NONE = 0, AUTH_REQUIRED = 1, AUTH_OPTIONAL = 2;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> auth = new HashMap<>();
    private final HttpServer http;
    private final Store store;
    private final Path fileDir;
    private final ExecutorService pool;
    private static final boolean LOG = Boolean.getBoolean("curato.server.log");

    private CuratoServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        fileDir = Files.createTempDirectory("curato-server-files");
        store = Store.load(fileDir, "http://127.0.0.1:" + http.getAddress().getPort());
        IndexApi.register(this);
        UserApi.register(this);
        HomeApi.register(this);
        StaffApi.register(this);
        ApplyApi.register(this);
        AttendanceApi.register(this);
        ScheduleApi.register(this);
        MessageApi.register(this);
        NoticeApi.register(this);
        ReportApi.register(this);
        VisitApi.register(this);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "curato-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with a fresh copy of the seed. */
    public static CuratoServer start(int port) {
        try {
            CuratoServer s = new CuratoServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The server's data, for tests that want to look inside (codes sent, stored records). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (var files = Files.list(fileDir)) {
            files.forEach(f -> f.toFile().delete());
            Files.deleteIfExists(fileDir);
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        CuratoServer s = start(port);
        System.out.println("Curato replacement server at " + s.baseUrl() + " (files in " + s.fileDir + ")");
    }

    /** Registers a handler for "Controller/action": token required. */
    void on(String path, Handler h) {
        routes.put(path, h);
        auth.put(path, AUTH_REQUIRED);
    }

    /** Registers a handler that needs no token (login-type requests). */
    void onPublic(String path, Handler h) {
        routes.put(path, h);
        auth.put(path, AUTH_NONE);
    }

    /** Registers a handler whose token is used when valid but not required. */
    void onOptional(String path, Handler h) {
        routes.put(path, h);
        auth.put(path, AUTH_OPTIONAL);
    }

    private static final String PREFIX = "/application.php/Home/";

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(PREFIX)) {
                api(ex, path.substring(PREFIX.length()));
            } else if (path.startsWith("/files/") && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                file(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/web/")) {
                byte[] html = WebPages.page(store, path.substring("/web/".length()), query(ex.getRequestURI().getRawQuery()));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "Not found".getBytes(UTF_8) : html);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route) throws IOException {
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        Map<String, Upload> files = new LinkedHashMap<>();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            multipart(body, type, params, files);
        } else if (body.length > 0) {
            params.putAll(query(new String(body, UTF_8)));
        }
        JsonObject answer;
        Handler h = routes.get(route);
        if (h == null) {
            answer = Json.fail(404, "接口不存在: " + route, "No such endpoint: " + route);
        } else {
            synchronized (store) {
                Req r = new Req(route, params, files, store);
                answer = handle(route, h, r);
            }
        }
        if (LOG) {
            System.out.println("[curato-server] " + route + " " + params.keySet() + (files.isEmpty() ? "" : " files" + files.keySet())
                    + " -> " + (answer.get("status").getAsBoolean() ? "ok" : answer.get("msg_en").getAsString()));
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
    }

    private JsonObject handle(String route, Handler h, Req r) {
        int mode = auth.get(route);
        if (mode != AUTH_NONE) {
            r.user = store.userByToken(r.get("token"));
            if (r.user == null && mode == AUTH_REQUIRED) {
                return Json.fail(-1, "登录已失效，请重新登录", "Your login has expired, please log in again");
            }
        }
        try {
            return h.handle(r);
        } catch (ApiError e) {
            return Json.fail(e.code, e.getMessage(), e.en);
        } catch (Exception e) {
            e.printStackTrace();
            return Json.fail(500, "服务器错误: " + e, "Server error: " + e);
        }
    }

    private void file(HttpExchange ex, String name) throws IOException {
        Path f = fileDir.resolve(name).normalize();
        if (!f.startsWith(fileDir) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
            return;
        }
        String type = Files.probeContentType(f);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Parses "a=1&b=2" (URL-encoded) into a map; null gives an empty map. */
    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return out;
    }

    /** Splits a multipart/form-data body into text fields and file parts. */
    static void multipart(byte[] body, String contentType, Map<String, String> fields, Map<String, Upload> files) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] data = Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Upload(name, filename, data));
                } else {
                    fields.put(name, new String(data, UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    String v = piece.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
