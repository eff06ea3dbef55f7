package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubserver.Store.s;

/** The few HTML pages the app opens in WebViews: agreement, privacy policy, help, and the application form. */
final class WebPages {

    private WebPages() {
    }

    static byte[] page(Store st, String name, Map<String, String> q) {
        String body;
        synchronized (st) {
            switch (name) {
                case "agreement":
                    body = "<h1>Service agreement</h1><p>This office app is provided to the staff of your company for office work: "
                            + "attendance, applications, announcements, mail and reports. Your company administers your account.</p>";
                    break;
                case "privacy":
                    body = "<h1>Privacy policy</h1><p>The office app keeps your profile, attendance punches, face image (if you enrol one), "
                            + "location at clock-in and visits, and the documents you write, for your company only.</p>";
                    break;
                case "help":
                    body = "<h1>Help</h1><ul><li>Clock in from the Attendance page or at the kiosk.</li>"
                            + "<li>Applications are approved in the order shown on their detail page.</li>"
                            + "<li>Forgot your password? Use \"Forgot password\" on the login screen.</li></ul>";
                    break;
                case "apply":
                    body = applyForm(st, q);
                    break;
                default:
                    return null;
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Office</title></head><body>" + body + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain form posting to Apply/addApply for the type (query type, token), or one application (query id). */
    private static String applyForm(Store st, Map<String, String> q) {
        JsonObject user = st.userByToken(q.getOrDefault("token", ""));
        if (q.containsKey("id")) {
            JsonObject a = st.byId("applies", q.get("id"));
            if (a == null) return "<p>No such application.</p>";
            return "<h1>Application " + esc(s(a, "id")) + "</h1><p>" + esc(st.userName(s(a, "sender"))) + ", " + esc(s(a, "create_time"))
                    + "</p><p>" + esc(s(a, "s_time")) + " – " + esc(s(a, "e_time")) + "</p><p>" + esc(s(a, "content")) + "</p>";
        }
        String type = q.getOrDefault("type", "");
        String name = type;
        for (JsonObject t : st.t("apply_types")) {
            if (type.equals(s(t, "type")) && (user == null || s(user, "company_id").equals(s(t, "company_id")))) name = s(t, "apply_name");
        }
        boolean editable = "1".equals(q.get("editable"));
        return "<h1>" + esc(name) + "</h1><form method=\"post\" action=\"" + st.baseUrl + "/application.php/Home/Apply/addApply\">"
                + "<input type=\"hidden\" name=\"type\" value=\"" + esc(type) + "\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + esc(q.getOrDefault("token", "")) + "\">"
                + "<p>From <input name=\"s_time\" placeholder=\"yyyy-MM-dd HH:mm\"> to <input name=\"e_time\" placeholder=\"yyyy-MM-dd HH:mm\"></p>"
                + "<p><textarea name=\"content\" placeholder=\"Reason\"></textarea></p>"
                + (editable ? "<p><button type=\"submit\">Submit</button></p>" : "") + "</form>";
    }
}
