// Stand-in for the company web service (webservices_v4): notes (activities) and their photos.
package garnotia.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Notes {

    static void register(WebService ws) {
        ws.on("AddNoteActivity", p -> add(ws, p, WebService.today(), WebService.now("h:mm a").toUpperCase()));
        ws.on("AddAllNote", p -> {
            // a note made offline is uploaded again until a later GetAllNotes replaces the local table
            Map<String, String> n = ws.find("notes", "user_id", p.get("user_id"), "client_auto_id",
                    p.get("client_auto_id"), "note_title", p.get("note_title"), "note_date", p.get("note_date"),
                    "note_time", p.get("note_time"));
            return n != null ? n.get("note_id") : add(ws, p, p.get("note_date"), p.get("note_time"));
        });
        ws.on("GetAllNotes", p -> list(ws.all("notes", "user_id", p.get("user_id"))));
        ws.on("GetAllNoteClient", p -> list(ws.all("notes", "user_id", p.get("user_id"),
                "client_auto_id", p.get("client_auto_id"))));
        ws.on("AddActivityImages", p -> {
            String path = ws.saveImage(WebService.WS, "activity_images", p.get("imageString"));
            if (path == null) return WebService.FAILURE;
            // a repeated upload of the same photo replaces it
            for (Map<String, String> old : ws.all("note_images", "note_id", p.get("activity_id"),
                    "image_index", p.get("image_count"))) {
                ws.dropImage(WebService.WS, old.get("image_activity"));
                ws.table("note_images").remove(old);
            }
            ws.add("note_images", WebService.row("note_id", p.get("activity_id"), "image_index", p.get("image_count"),
                    "image_activity", path));
            return "success";
        });
        ws.on("GetAllNotesImages", p -> {
            List<Map<String, String>> images = ws.all("note_images", "note_id", p.get("track_id"));
            images.sort(Comparator.comparing(i -> Integer.parseInt(i.get("image_index"))));
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> i : images)
                out.add(WebService.row("image_id", i.get("image_id"), "image_activity", i.get("image_activity"),
                        "track_id", i.get("note_id"), "image_count", String.valueOf(images.size())));
            return out;
        });
    }

    static String add(WebService ws, Map<String, String> p, String day, String time) {
        Map<String, String> n = WebService.pick(WebService.row(), p, "user_id", "admin_id", "client_auto_id",
                "note_title", "note_details");
        n.put("note_date", day);
        n.put("note_time", time);
        return ws.add("notes", n).get("note_id");
    }

    /** The notes as the app reads them; none is "failure". */
    static Object list(List<Map<String, String>> notes) {
        if (notes.isEmpty()) return WebService.FAILURE;
        List<Map<String, String>> out = WebService.copies(notes);
        for (Map<String, String> n : out) {
            n.put("activity_track_id", n.get("note_id"));
            n.put("sink_flag", "1");
        }
        return out;
    }
}
