// Stand-in for the company web service (webservices_v4): product catalogue and order lines.
package garnotia.stub;

import java.util.List;
import java.util.Map;

final class Orders {

    static void register(WebService ws) {
        ws.on("GetAllProducts", p -> {
            List<Map<String, String>> l = ws.all("products", "admin_id", p.get("admin_id"),
                    "department_id", p.get("department_id"));
            return l.isEmpty() ? WebService.FAILURE : WebService.copies(l);
        });
        ws.on("AddOrder", p -> {
            // every TpPageOrder instance uploads every pending line: keep one copy of each
            if (ws.find("orders", "user_id", p.get("user_id"), "order_no", p.get("order_no"),
                    "product_id", p.get("product_id")) == null) {
                Map<String, String> o = WebService.pick(WebService.row(), p, "user_id", "admin_id", "order_no",
                        "client_auto_id", "product_id", "product_name", "product_cost", "unit", "payment_type");
                o.putAll(WebService.row("required_quantity", p.getOrDefault("product_quantitiy", ""),
                        "order_status", "Pending", "order_date", WebService.today(), "order_time",
                        WebService.now("HH:mm"), "fullname", ws.fullname(p.get("user_id")), "sink_flag", "1"));
                ws.add("orders", o);
            }
            return p.get("order_sqlite_id");
        });
        ws.on("GetAllOrderDetailsUser", p -> {
            List<Map<String, String>> l = ws.all("orders", "user_id", p.get("user_id"));
            return l.isEmpty() ? WebService.FAILURE : WebService.copies(l);
        });
        ws.on("GetOrderDetails", p -> WebService.copies(ws.all("orders", "user_id", p.get("user_id"),
                "client_auto_id", p.get("client_auto_id"))));
    }
}
