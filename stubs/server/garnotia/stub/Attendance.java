// Stand-in for the company web service (webservices_v4): punch-in, punch-out, attendance list, fake-app list.
package garnotia.stub;

import java.util.Map;

final class Attendance {

    /** Today's state for the login reply: 2 not yet marked, 1 present, 0 absent, 3 punched out. */
    static String flag(WebService ws, String userId) {
        Map<String, String> a = ws.find("attendance", "user_id", userId, "in_date", WebService.today());
        if (a == null) return "2";
        if (a.get("present_flag").equals("0")) return "0";
        return a.get("out_date").isEmpty() ? "1" : "3";
    }

    static void register(WebService ws) {
        ws.on("MarkAttendance", p -> {
            Map<String, String> a = ws.find("attendance", "user_id", p.get("user_id"), "in_date", WebService.today());
            if (a != null) return "already@" + a.get("in_date") + " " + a.get("in_time");
            a = ws.add("attendance", WebService.row("user_id", p.get("user_id"), "admin_id", p.get("admin_id"),
                    "in_date", WebService.today(), "in_time", WebService.now("HH:mm:ss"), "out_date", "",
                    "out_time", "", "present_flag", p.getOrDefault("present_flag", "1")));
            return "success@" + a.get("in_date") + " " + a.get("in_time");
        });
        ws.on("MarkAttendanceCheckout", p -> {
            Map<String, String> a = ws.find("attendance", "user_id", p.get("user_id"), "in_date", WebService.today(),
                    "present_flag", "1");
            if (a == null) return WebService.FAILURE;
            if (!a.get("out_date").isEmpty()) return "already";
            a.put("out_date", WebService.today());
            a.put("out_time", WebService.now("HH:mm:ss"));
            return "success";
        });
        ws.on("GetAllAttendance", p -> WebService.copies(ws.all("attendance", "user_id", p.get("user_id"))));
        ws.on("GetAllFakeApps", p -> WebService.copies(ws.table("fake_apps")));
    }
}
