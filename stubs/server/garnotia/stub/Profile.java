// Stand-in for the company web service (webservices_v4): the profile photo, read and uploaded.
package garnotia.stub;

import java.util.List;
import java.util.Map;

final class Profile {

    static void register(WebService ws) {
        ws.on("GetProfileImage", p -> {
            Map<String, String> u = ws.user(p.get("user_id"));
            return u == null ? WebService.FAILURE
                    : List.of(WebService.row("user_id", u.get("user_id"), "profile_image", u.get("profile_image")));
        });
        // served under "/" (URL.ip_images), not under /webservices_v4/
        ws.on("UpdateProfileImage", p -> {
            Map<String, String> u = ws.user(p.get("user_id"));
            if (u == null) return WebService.FAILURE;
            String path = ws.saveImage("/", "profile_images", p.get("image"));
            if (path == null) return WebService.FAILURE;
            for (Map<String, String> old : ws.all("profile_images", "user_id", u.get("user_id"))) {
                ws.dropImage("/", old.get("profile_image"));
                ws.table("profile_images").remove(old);
            }
            ws.add("profile_images", WebService.row("user_id", u.get("user_id"), "profile_image", path));
            u.put("profile_image", path);
            return path;
        });
    }
}
