/* Part of the backend stand-in (see Backend): avatar upload and profile updates. */
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Profile {
    /** Uploaded images by their number, served back at /uploads?f=number. */
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_UPLOAD = new AtomicInteger(1);

    private Profile() {
    }

    static void register() {
        // Multipart: a "type" field and one image part; the reply's data is the image's URL.
        Backend.route("/api4/public/uploadimage", request -> {
            if (request.files.isEmpty()) {
                return Backend.fail("请选择图片");
            }
            String number = String.valueOf(NEXT_UPLOAD.getAndIncrement());
            UPLOADS.put(number, request.files.values().iterator().next());
            return Backend.ok("上传成功", "http://" + request.host + "/uploads?f=" + number);
        });
        Backend.route("/uploads", request -> {
            byte[] image = UPLOADS.get(request.param("f"));
            return image == null ? Backend.fail("图片不存在") : image;
        });
        Backend.route("/api4/user/update", request -> {
            User user = request.user();
            if (request.params.containsKey("photo")) {
                user.photo = request.param("photo");
            }
            if (request.params.containsKey("nickname")) {
                user.nickname = request.param("nickname");
            }
            return Backend.ok("修改成功", "");
        });
    }
}
