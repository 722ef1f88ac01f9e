// Stand-in for the company web service (webservices_v4): notices from the office.
package garnotia.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Notices {

    static void register(WebService ws) {
        // "user" notices for the requester, "department" ones for their emp_dept, "all" for the whole admin
        ws.on("GetAllNotice", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> n : ws.all("notices", "admin_id", p.get("admin_id"))) {
                String type = n.get("notice_type");
                if (type.equals("all") || type.equals("user") && n.get("target").equals(p.get("user_id"))
                        || type.equals("department") && n.get("target").equals(p.get("emp_dept"))) {
                    Map<String, String> r = WebService.copies(List.of(n)).get(0);
                    r.put("user_id", p.get("user_id"));
                    out.add(r);
                }
            }
            return out;
        });
    }
}
