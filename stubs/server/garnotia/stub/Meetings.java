// Stand-in for the company web service (webservices_v4): client meetings (tracks) and their visiting cards.
package garnotia.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Meetings {

    static void register(WebService ws) {
        ws.on("GetAllClientTrackSqlite", p -> WebService.copies(ws.all("tracks", "user_id", p.get("user_id"))));
        ws.on("GetUpcomingTrackDetails", p -> {
            String day = p.getOrDefault("date", "-").equals("-") ? WebService.today() : p.get("date");
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> t : ws.all("tracks", "user_id", p.get("user_id"), "next_meeting_date", day)) {
                Map<String, String> c = ws.find("clients", "client_auto_id", t.get("client_auto_id"));
                if (c == null) continue;
                Map<String, String> r = new LinkedHashMap<>(c);
                r.putAll(t);
                r.putAll(WebService.row("client_name", c.get("company_name"), "assigned_flag", "0",
                        "next_meeting_employee", t.get("fullname"), "assigned_by", t.get("user_id"),
                        "next_meeting_date2", t.get("next_meeting_date")));
                out.add(r);
            }
            // the order of the app's local list: newest date, then time, first
            out.sort(Comparator.comparing((Map<String, String> r) -> r.get("next_meeting_date"))
                    .thenComparing(r -> r.get("next_meeting_time")).reversed());
            return out;
        });
        ws.on("ScheduleMeeting", p -> {
            ws.add("tracks", track(ws, p, pad(p.get("meeting_date"), "-"), pad(p.get("meeting_time"), ":"),
                    p.getOrDefault("meeting_title", ""), p.getOrDefault("meeting_description", ""),
                    p.getOrDefault("next_action", ""), p.getOrDefault("authority_name", ""),
                    p.getOrDefault("authority_contact_no", "")));
            return "success";
        });
        ws.on("ReScheduleMeeting", p -> {
            Map<String, String> t = ws.find("tracks", "track_id", p.get("track_id"));
            if (t == null) return WebService.FAILURE;
            String day = pad(p.get("meeting_date"), "-");
            t.putAll(WebService.row("meeting_date", day, "next_meeting_date", day,
                    "next_meeting_time", pad(p.get("meeting_time"), ":"), "cancel_meeting_flag", "0"));
            WebService.pick(t, p, "meeting_title", "next_action", "meeting_feedback", "meeting_description");
            return "success";
        });
        ws.on("CancelMeeting", p -> {
            Map<String, String> t = ws.find("tracks", "track_id", p.get("track_id"));
            if (t == null) return WebService.FAILURE;
            t.put("cancel_meeting_flag", "1");
            t.put("meeting_feedback", p.getOrDefault("meeting_feedback", ""));
            return "success";
        });
        ws.on("StartMeetingFlagUser", p -> {
            Map<String, String> t = ws.find("tracks", "track_id", p.get("track_id"));
            if (t == null) return WebService.FAILURE;
            start(ws, t);
            return "success";
        });
        ws.on("StartMeetingFlagUserDirect", p -> {
            Map<String, String> t = ws.add("tracks", track(ws, p, WebService.today(), WebService.now("HH:mm"),
                    "", "", "Meeting", "", ""));
            t.put("meeting_feedback", "");
            start(ws, t);
            return t.get("track_id");
        });
        ws.on("CloseMeetingFlagUser", p -> {
            Map<String, String> u = ws.user(p.get("user_id"));
            Map<String, String> t = u == null ? null : ws.find("tracks", "track_id", u.get("open_track_id"));
            if (t != null && (t.get("check_out_time") == null || t.get("check_out_time").isEmpty()))
                t.put("check_out_time", WebService.now("HH:mm:ss"));
            if (u != null) u.put("open_track_id", "");
            return "success";
        });
        ws.on("AddMeetingDetails", p -> details(ws, p));
        ws.on("AddMeetingDetailsDirectStartMeeting", p -> details(ws, p));
        ws.on("GetMeetingVisitingCard", p -> WebService.copies(ws.all("visiting_cards", "track_id", p.get("track_id"))));
    }

    /** A new open meeting of the requester with the client. */
    static Map<String, String> track(WebService ws, Map<String, String> p, String day, String time, String title,
                                     String description, String action, String with, String contact) {
        Map<String, String> t = WebService.row("client_auto_id", p.get("client_auto_id"), "user_id", p.get("user_id"),
                "admin_id", p.get("admin_id"), "meeting_title", title, "meeting_description", description,
                "meeting_feedback", null, "meeting_with", with, "meeting_contact_no", contact, "next_action", action,
                "meeting_date", day, "next_meeting_date", day, "next_meeting_time", time, "check_in_time", null,
                "check_out_time", null, "minutes", null, "sms_contact", null, "meeting_done", "0");
        t.put("cancel_meeting_flag", "0");
        t.put("fullname", ws.fullname(p.get("user_id")));
        return t;
    }

    /** Checks in: the meeting starts now, becomes the user's open meeting and the client's last check-in. */
    static void start(WebService ws, Map<String, String> t) {
        t.put("check_in_time", WebService.now("HH:mm:ss"));
        Map<String, String> u = ws.user(t.get("user_id"));
        if (u != null) u.put("open_track_id", t.get("track_id"));
        checkIn(ws, t, WebService.today(), t.get("check_in_time"));
    }

    static void checkIn(WebService ws, Map<String, String> t, String day, String time) {
        Map<String, String> c = ws.find("clients", "client_auto_id", t.get("client_auto_id"));
        if (c == null) return;
        c.put("last_check_in", day);
        c.put("last_check_in_time", time);
    }

    /** AddMeetingDetails(.DirectStartMeeting): the minutes of a held meeting, with an optional visiting card. */
    static Object details(WebService ws, Map<String, String> p) {
        Map<String, String> t = ws.find("tracks", "track_id", p.get("track_id"));
        if (t == null) return WebService.FAILURE;
        String card = ws.saveImage(WebService.WS, "visiting_cards", p.get("visiting_card"));
        String[][] names = {{"meeting_title", "meeting_topics"}, {"meeting_description", "meeting_details_item"},
                {"meeting_feedback", "meeting_feedback"}, {"meeting_with", "meeting_with"},
                {"meeting_contact_no", "meeting_contacts"}, {"check_in_time", "s_time"}, {"check_out_time", "e_time"},
                {"minutes", "mom"}, {"meeting_date", "meeting_date"}, {"sms_contact", "sms_contact"},
                {"next_action", "next_action"}};
        for (String[] n : names) if (p.containsKey(n[1])) t.put(n[0], p.get(n[1]));
        t.put("meeting_done", "1");
        checkIn(ws, t, t.get("meeting_date"), t.get("check_in_time"));
        if (card != null) {
            for (Map<String, String> old : ws.all("visiting_cards", "track_id", t.get("track_id"))) {
                ws.dropImage(WebService.WS, old.get("visiting_card"));
                ws.table("visiting_cards").remove(old);
            }
            ws.add("visiting_cards", WebService.row("track_id", t.get("track_id"), "visiting_card", card));
        }
        return "success";
    }

    /** "2024-5-2" to "2024-05-02", "9:5" to "09:05". */
    static String pad(String s, String sep) {
        String[] a = s.trim().split(sep);
        for (int i = 0; i < a.length; i++) if (a[i].length() < 2) a[i] = "0" + a[i];
        return String.join(sep, a);
    }
}
