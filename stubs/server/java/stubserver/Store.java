/*
 * Keeps all server data in memory for one run. load reads the seed resource, turns its relative
 * date tokens into dates counted from today, builds one record list per top-level array and draws
 * a generated PNG into fileDir for each seed image name. Handlers share one Store and reach
 * records through t, find and insert, and new ids count on from the highest id already in a table.
 * Sessions and SMS codes live only in private maps, so a restart ends every session and forgets
 * every code. The public methods let tests read or change this state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The replacement server's data, in memory: the tables of seed.json (a fresh copy per start) plus
 * sessions, SMS codes and uploaded files. Records are Gson JsonObjects with text fields.
 */
public final class Store {

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DAY_UNPADDED = DateTimeFormatter.ofPattern("yyyy-M-d");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    /** First ids of each table (the seed's own ids are kept; new ones count on from the highest). */
    private static final Map<String, Long> BASE = Map.ofEntries(
            Map.entry("companies", 1001L), Map.entry("departments", 101L), Map.entry("users", 10001L),
            Map.entry("shifts", 301L), Map.entry("rules", 401L), Map.entry("applies", 501L),
            Map.entry("rows", 5001L), Map.entry("notices", 601L), Map.entry("messages", 701L),
            Map.entry("mail_rows", 7001L), Map.entry("reports", 801L), Map.entry("comments", 8001L),
            Map.entry("visits", 901L), Map.entry("punches", 9001L), Map.entry("files", 1L),
            Map.entry("roster", 1L), Map.entry("default_schedules", 1L), Map.entry("feedback", 1L),
            Map.entry("ads", 1L), Map.entry("apply_types", 1L));

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Fixed settings of the seed: authorities, menus, version, agreement texts... */
    final JsonObject config;
    final String baseUrl;
    final Path fileDir;
    private final Map<String, Long> counters = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Store(JsonObject seed, Path fileDir, String baseUrl) {
        this.fileDir = fileDir;
        this.baseUrl = baseUrl;
        this.config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                tables.put(e.getKey(), Json.objects(e.getValue().getAsJsonArray()));
            }
        }
        BASE.keySet().forEach(k -> tables.computeIfAbsent(k, x -> new ArrayList<>()));
        String loaded = now();
        for (List<JsonObject> table : tables.values()) {
            for (JsonObject o : table) {
                if (!o.has("create_time")) o.addProperty("create_time", loaded);
                if (!o.has("update_time")) o.addProperty("update_time", s(o, "create_time"));
            }
        }
    }

    /** Loads a fresh copy of seed.json: relative dates resolved, seed images drawn into fileDir. */
    static Store load(Path fileDir, String baseUrl) {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject seed = JsonParser.parseString(resolveDates(text)).getAsJsonObject();
        Store st = new Store(seed, fileDir, baseUrl);
        JsonObject images = seed.has("images") ? seed.getAsJsonObject("images") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : images.entrySet()) {
            st.drawImage(e.getKey(), e.getValue().getAsString());
        }
        // The package the version answer announces (User/getVersionInfo): a placeholder, no real package is built here.
        String apk = s(st.config.getAsJsonObject("version"), "download_file");
        try {
            if (!apk.isEmpty()) Files.write(fileDir.resolve(apk), "Placeholder app package".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject c : st.t("companies")) {
            st.ensureApplyTypes(s(c, "id"));
        }
        for (JsonObject u : st.t("users")) {
            String face = s(u, "face_file");
            if (!face.isEmpty() && Files.exists(fileDir.resolve(face))) {
                try {
                    u.addProperty("face_md5", md5(Files.readAllBytes(fileDir.resolve(face))));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return st;
    }

    /** "@D" is today, "@D-3" three days ago, "@M" this month (yyyy-MM), "@M-1" last month. */
    private static String resolveDates(String text) {
        Matcher m = Pattern.compile("@([DM])([+-]\\d+)?").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            int off = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            String v = m.group(1).equals("D") ? LocalDate.now().plusDays(off).format(DAY)
                    : LocalDate.now().plusMonths(off).format(MONTH);
            m.appendReplacement(sb, v);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** A small PNG: a colour field with a diagonal and a mark row, so every seed image has its own bytes. */
    private void drawImage(String name, String color) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.drawLine(0, 0, 95, 95);
        g.dispose();
        // A row of pixels from the name's md5 keeps images of the same colour distinct (no fonts needed).
        byte[] mark = md5(name).getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < mark.length && i < 96; i++) {
            img.setRGB(i, 90, (mark[i] & 1) == 0 ? 0x000000 : 0xFFFFFF);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            Files.write(fileDir.resolve(name), out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ----------------------------------------------------------------------------- records

    static String s(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static int toInt(String v) {
        return (int) num(v);
    }

    /** The comma list as a set of non-blank ids. */
    static Set<String> ids(String commaList) {
        Set<String> out = new LinkedHashSet<>();
        if (commaList == null) return out;
        for (String p : commaList.split("[,，\\s]+")) {
            if (!p.trim().isEmpty()) out.add(p.trim());
        }
        return out;
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject byId(String table, String id) {
        return find(table, "id", id);
    }

    JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : t(table)) {
            if (value.equals(s(o, key))) return o;
        }
        return null;
    }

    /** A new id for the table (rows of applications use the table name "rows"). */
    String newId(String table) {
        long next = counters.computeIfAbsent(table, k -> {
            long max = BASE.getOrDefault(k, 1L) - 1;
            if (k.equals("rows")) {
                for (JsonObject a : t("applies")) {
                    for (JsonObject r : Json.objects(Json.array(a, "rows"))) max = Math.max(max, num(s(r, "list_id")));
                }
            } else {
                for (JsonObject o : t(k)) max = Math.max(max, num(s(o, "id")));
            }
            return max + 1;
        });
        counters.put(table, next + 1);
        return String.valueOf(next);
    }

    /** Adds a record with a new id, create_time and update_time; returns it. */
    JsonObject insert(String table, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", newId(table));
        String now = now();
        if (!o.has("create_time")) o.addProperty("create_time", now);
        o.addProperty("update_time", now);
        t(table).add(o);
        return o;
    }

    static void touch(JsonObject o) {
        o.addProperty("update_time", now());
    }

    // ----------------------------------------------------------------------------- time

    static String now() {
        return LocalDateTime.now().format(TS);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static LocalDate day(String v) {
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v, DAY);
        } catch (Exception e) {
            // The app also sends days without zero padding ("2024-3-5", the announcement editor).
            try {
                return LocalDate.parse(v.trim().split(" ")[0], DAY_UNPADDED);
            } catch (Exception unpadded) {
                return null;
            }
        }
    }

    static LocalDateTime time(String v) {
        try {
            if (v.length() == 16) v = v + ":00";
            return LocalDateTime.parse(v, TS);
        } catch (Exception e) {
            return null;
        }
    }

    // ----------------------------------------------------------------------------- secrets

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value as md5 hex: a 32-hex value is taken as already hashed, anything else is hashed. */
    static String asMd5(String v) {
        if (v == null) return "";
        return v.matches("[0-9a-fA-F]{32}") ? v.toLowerCase() : md5(v);
    }

    /** Starts a session of the user: a new 32-char token (md5 hex of random data). */
    String newToken(String userId) {
        String token = md5(UUID.randomUUID() + ":" + System.nanoTime() + ":" + random.nextLong());
        tokens.put(token, userId);
        return token;
    }

    JsonObject userByToken(String token) {
        String id = tokens.get(token == null ? "" : token.trim());
        return id == null ? null : byId("users", id);
    }

    /** The id of the user whose session the token is, or null once it has ended; for tests. */
    public String sessionUser(String token) {
        return tokens.get(token == null ? "" : token.trim());
    }

    void endSession(String token) {
        tokens.remove(token);
    }

    void endSessionsOf(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    /** Issues a 6-digit SMS code for (type, phone). No SMS can go out here: callers return it. */
    String issueCode(String type, String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(type + "|" + phone, code);
        lastCodes.put(phone, code);
        return code;
    }

    /** Whether the code is the one issued for (type, phone); a used code is spent. */
    boolean useCode(String type, String phone, String code) {
        String key = type + "|" + phone;
        if (code != null && !code.isEmpty() && code.trim().equals(codes.get(key))) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    boolean codeMatches(String type, String phone, String code) {
        return code != null && !code.isEmpty() && code.trim().equals(codes.get(type + "|" + phone));
    }

    /** The last code issued for the phone, for tests (no SMS is sent). */
    public String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The records of a table (applies, punches, apply_types...), for tests to look inside. */
    public List<JsonObject> table(String name) {
        return t(name);
    }

    /** The fixed settings of the seed (version offered, authorities, menus...), for tests to change. */
    public JsonObject config() {
        return config;
    }

    /** One record of a table by id, or null; for tests. */
    public JsonObject record(String table, String id) {
        return byId(table, id);
    }

    // ----------------------------------------------------------------------------- files

    /** Stores an uploaded file under a new name; returns {id, name, md5, url}. */
    JsonObject saveFile(CuratoServer.Upload up) {
        String id = newId("files");
        String ext = "";
        int dot = up.filename.lastIndexOf('.');
        if (dot >= 0 && up.filename.length() - dot <= 6) ext = up.filename.substring(dot).toLowerCase();
        if (ext.isEmpty()) ext = guessExt(up.data);
        String name = "f" + id + ext;
        try {
            Files.write(fileDir.resolve(name), up.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject rec = Json.obj("id", id, "name", name, "md5", md5(up.data), "original", up.filename, "url", url(name));
        insert("files", rec);
        return rec;
    }

    private static String guessExt(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') return ".png";
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return ".jpg";
        return ".bin";
    }

    /** The absolute URL of a stored file name ("" stays "", absolute URLs stay as they are). */
    String url(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http://") || name.startsWith("https://")) {
            return name == null ? "" : name;
        }
        return baseUrl + "/files/" + name;
    }

    /** Gives a company the application types of config.apply_types when it has none. */
    void ensureApplyTypes(String companyId) {
        for (JsonObject t : t("apply_types")) {
            if (companyId.equals(s(t, "company_id"))) return;
        }
        for (JsonObject tpl : Json.objects(config.getAsJsonArray("apply_types"))) {
            JsonObject t = tpl.deepCopy();
            t.addProperty("company_id", companyId);
            insert("apply_types", t);
        }
    }

    // ----------------------------------------------------------------------------- people

    JsonObject user(String id) {
        return byId("users", id);
    }

    JsonObject companyOf(JsonObject user) {
        return byId("companies", s(user, "company_id"));
    }

    List<JsonObject> companyUsers(String companyId) {
        return Json.filter(t("users"), u -> companyId.equals(s(u, "company_id")));
    }

    String userName(String id) {
        return s(user(id), "name");
    }

    JsonObject role(String id) {
        return find("roles", "role_id", id);
    }

    String deptName(String id) {
        JsonObject d = byId("departments", id);
        if (d != null) return s(d, "department_name");
        JsonObject c = byId("companies", id);
        return c == null ? "" : s(c, "company_name");
    }

    /** Whether the id stands for the whole company ("", "0", "-1" (the company row of the app's department picker) or the company id). */
    boolean isWholeCompany(String deptId, String companyId) {
        return deptId == null || deptId.isEmpty() || deptId.equals("0") || deptId.equals("-1") || deptId.equals(companyId);
    }

    /** The department and all departments under it. */
    Set<String> deptTree(String deptId) {
        Set<String> out = new LinkedHashSet<>();
        out.add(deptId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject d : t("departments")) {
                if (out.contains(s(d, "pid")) && out.add(s(d, "id"))) grew = true;
            }
        }
        return out;
    }

    /** The staff of a department and its sub-departments (the whole company for "", "0" or the company id). */
    List<JsonObject> deptUsers(String deptId, String companyId) {
        if (isWholeCompany(deptId, companyId)) return companyUsers(companyId);
        Set<String> tree = deptTree(deptId);
        return Json.filter(companyUsers(companyId), u -> tree.contains(s(u, "department_id")));
    }

    /** One authority flag of the user (0/1), from the user's role. */
    int can(JsonObject user, String flag) {
        JsonObject a = authority(user);
        return a.has(flag) ? a.get(flag).getAsInt() : 0;
    }

    JsonObject authority(JsonObject user) {
        JsonObject role = role(s(user, "role_id"));
        String profile = role == null ? "staff" : s(role, "authority");
        JsonObject all = config.getAsJsonObject("authorities");
        JsonObject a = all.has(profile) ? all.getAsJsonObject(profile) : all.getAsJsonObject("staff");
        return a.deepCopy();
    }

    JsonArray menu(JsonObject user) {
        JsonObject role = role(s(user, "role_id"));
        String profile = role == null ? "staff" : s(role, "menu");
        JsonObject all = config.getAsJsonObject("menus");
        return (all.has(profile) ? all.getAsJsonArray(profile) : all.getAsJsonArray("staff")).deepCopy();
    }

    /** EmployeeBean.OneEmployeeBean of a user. */
    JsonObject userView(JsonObject u) {
        JsonObject role = role(s(u, "role_id"));
        return Json.obj("id", s(u, "id"), "eid", s(u, "eid"), "name", s(u, "name"), "sex", s(u, "sex"),
                "phone", s(u, "phone"), "email", s(u, "email"), "address", s(u, "address"), "remark", s(u, "remark"),
                "department_id", s(u, "department_id"), "department_name", deptName(s(u, "department_id")),
                "role_id", s(u, "role_id"), "role_name", s(role, "en_value"), "role_name_en", s(role, "en_value"),
                "role_name_zh", s(role, "ch_value"),
                "report_id", s(u, "report_id"), "report_name", userName(s(u, "report_id")),
                "thumb_url", url(s(u, "thumb_url")), "img_url", url(s(u, "img_url")),
                "face_status", s(u, "face_status").isEmpty() ? "0" : s(u, "face_status"),
                "send_message", s(u, "send_message"), "send_email", s(u, "send_email"));
    }

    /** MyDataBean (login's info) of a user. */
    JsonObject myData(JsonObject u) {
        JsonObject o = userView(u);
        JsonObject c = companyOf(u);
        Json.put(o, "company_id", s(u, "company_id"));
        Json.put(o, "company_name", s(c, "company_name"));
        Json.put(o, "company_logo", url(s(c, "company_logo")));
        Json.put(o, "address", s(u, "remark")); // the remark my profile shows and saves (Staff/profileUpdate remark)
        Json.put(o, "confirm_passw", s(u, "confirm_passw"));
        Json.put(o, "status", s(u, "status").isEmpty() ? "1" : s(u, "status"));
        Json.put(o, "last_login", s(u, "last_login"));
        Json.put(o, "login_type", s(u, "login_type"));
        Json.put(o, "reg_time", s(u, "reg_time"));
        return o;
    }

    /** Short person info used inside other records: id, name, sex, thumb_url, department. */
    JsonObject person(String userId) {
        JsonObject u = user(userId);
        return Json.obj("id", userId, "name", s(u, "name"), "sex", s(u, "sex"), "thumb_url", url(s(u, "thumb_url")),
                "department_id", s(u, "department_id"), "department_name", deptName(s(u, "department_id")),
                "role_id", s(u, "role_id"), "role_name", s(role(s(u, "role_id")), "en_value"));
    }

    static JsonPrimitive jint(String v) {
        return new JsonPrimitive(toInt(v));
    }
}
