// Stand-in for the company web service (webservices_v4): clients, their categories and their next meeting.
package garnotia.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Clients {

    static final String[] FIELDS = {"company_name", "authority_name", "authority_contact_no", "email_id",
            "address_line", "pincode", "city", "state", "country", "contact_no1", "contact_no2", "ofc_email_id",
            "web_link", "company_description"};

    static void register(WebService ws) {
        ws.on("GetAllClients", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : ws.all("clients", "user_id", p.get("user_id"))) out.add(reply(ws, c));
            return out;
        });
        ws.on("GetAllCategory", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : ws.all("categories", "admin_id", p.get("admin_id")))
                out.add(WebService.row("company_category", c.get("company_category")));
            return out;
        });
        ws.on("AddClient", p -> {
            // an offline client is uploaded again until the local table is replaced: keep one copy
            if (ws.find("clients", "user_id", p.get("user_id"), "company_name", p.get("company_name"),
                    "contact_no1", p.get("contact_no1")) != null) return "success";
            Map<String, String> c = WebService.pick(WebService.row("user_id", p.get("user_id"),
                    "added_by", p.get("user_id")), p, FIELDS);
            c.put("company_category_name", p.getOrDefault("category", ""));
            c.put("favourite_flag", p.getOrDefault("favourite_flag", "0"));
            c.putAll(WebService.row("client_expiry_date", p.getOrDefault("expiry_date", ""),
                    "regi_date", WebService.today(), "disable", "0", "latitude", "0.0", "longitude", "0.0",
                    "last_check_in", "-", "last_check_in_time", "-"));
            ws.add("clients", c).put("client_id", c.get("client_auto_id"));
            return "success";
        });
        ws.on("updateSinkClient", p -> {
            Map<String, String> c = ws.find("clients", "client_auto_id", p.get("client_auto_id"));
            if (c == null) return WebService.FAILURE;
            for (String k : FIELDS) if (p.containsKey(k)) c.put(k, p.get(k));
            if (p.containsKey("category")) c.put("company_category_name", p.get("category"));
            if (p.containsKey("favourite_flag")) c.put("favourite_flag", p.get("favourite_flag"));
            return "success";
        });
    }

    /** The stored client plus sink_flag "1", last_cancel_flag and its next open meeting from today on. */
    static Map<String, String> reply(WebService ws, Map<String, String> c) {
        Map<String, String> r = new LinkedHashMap<>(c);
        Map<String, String> next = null, last = null;
        for (Map<String, String> t : ws.all("tracks", "client_auto_id", c.get("client_auto_id"))) {
            last = t;
            if (t.get("cancel_meeting_flag").equals("0") && t.get("meeting_done").equals("0")
                    && t.get("next_meeting_date").compareTo(WebService.today()) >= 0 && (next == null
                    || (t.get("next_meeting_date") + t.get("next_meeting_time"))
                    .compareTo(next.get("next_meeting_date") + next.get("next_meeting_time")) < 0)) next = t;
        }
        r.put("sink_flag", "1");
        r.put("last_cancel_flag", last == null ? "0" : last.get("cancel_meeting_flag"));
        r.put("next_meeting_track_id", next == null ? "-" : next.get("track_id"));
        String[][] names = {{"next_meeting_date", "next_meeting_date"}, {"next_meeting_time", "next_meeting_time"},
                {"next_meeting_title", "meeting_title"}, {"next_meeting_description", "meeting_description"},
                {"next_meeting_with", "meeting_with"}, {"next_meeting_contact", "meeting_contact_no"},
                {"next_meeting_action", "next_action"}};
        for (String[] n : names) {
            String v = next == null ? null : next.get(n[1]);
            r.put(n[0], v == null ? "" : v);
        }
        return r;
    }
}
