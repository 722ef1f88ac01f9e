// Stand-in for the company web service (webservices_v4): sign-in and the account-state check.
package garnotia.stub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SignIn {

    static void register(WebService ws) {
        ws.on("UserLogin", p -> {
            Map<String, String> u = ws.find("users", "username", p.get("username"), "password", p.get("password"));
            if (u == null) return WebService.FAILURE;
            u.put("fcm_id", p.getOrDefault("fcm_id", "-"));
            u.put("device_type", p.getOrDefault("device_type", "android"));
            Map<String, String> r = new LinkedHashMap<>(u);
            List<Map<String, String>> att = ws.all("attendance", "user_id", u.get("user_id"));
            Map<String, String> latest = att.isEmpty() ? null : att.get(att.size() - 1);
            r.put("attendance_flag", Attendance.flag(ws, u.get("user_id")));
            r.put("check_in_date", latest == null ? "" : latest.get("in_date"));
            return List.of(r);
        });
        // expiry::disable::safe; the expiry flag is always "1", so the app's account check stays in force
        ws.on("GetUserState", p -> {
            Map<String, String> u = ws.user(p.get("user_id"));
            return "1::" + (u == null ? "0" : u.get("disable_flag")) + "::" + (u == null ? "0" : u.get("safe_flag"));
        });
    }
}
