/* Part of the backend stand-in (see Backend): start-up and home: version check, home page, the Mine page's photo, the HTTP test screen's login, the update file. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Home {
    /** The latest app version; the version check and the update file serve it. */
    public static volatile String latestVersion = "1.0";
    /** Requests from an app older than this get status "-2" (update required) on the home page; "" for none. */
    public static volatile String minVersion = "";
    static final String DOWNLOAD_PATH = "/download/smjs.apk";

    /** Service categories: id, name. */
    public static final String[][] CATEGORIES = {{"1", "家政保洁"}, {"2", "家电维修"}, {"3", "搬家服务"}};
    /** Services: id, category id, name, icon colour. Their ids are what the demand form is opened with. */
    public static final String[][] SERVICES = {
            {"101", "1", "日常保洁", "44AF69"}, {"102", "1", "深度保洁", "2E86AB"}, {"103", "1", "擦玻璃", "F6AE2D"},
            {"201", "2", "空调清洗", "F26419"}, {"202", "2", "洗衣机维修", "86BBD8"},
            {"301", "3", "小型搬家", "9B5DE5"}};
    /** Banners: title, page code (see /home/config/preview), colour. */
    public static final String[][] BANNERS = {
            {"新用户专享", "banner_new", "3F88C5"}, {"保洁季优惠", "banner_clean", "44AF69"}, {"家电清洗节", "banner_repair", "F26419"}};
    /** Web pages by code: title, text. */
    public static final String[][] PAGES = {
            {"agreementU", "示例平台服务协议", "使用本平台即表示您同意本协议的全部条款。"},
            {"mtservice", "兑换须知", "MT可按平台规则兑换为零钱，兑换后不可撤销。"},
            {"banner_new", "新用户专享", "新用户首单立减。"},
            {"banner_clean", "保洁季优惠", "保洁服务限时优惠。"},
            {"banner_repair", "家电清洗节", "家电清洗服务限时优惠。"}};

    private Home() {
    }

    static void register() {
        Backend.route("/api4/Public/version", request -> {
            String message = newer(latestVersion, request.param("version")) ? "发现新版本" + latestVersion : "已是最新版本";
            return Backend.ok(message, versionData(request));
        });
        Backend.route(DOWNLOAD_PATH, request -> apk());
        Backend.route("/Tech/User/index", Home::index);
        Backend.route("/Tech/serve/photo", request -> {
            User user = request.user();
            return Backend.ok("获取成功", new JSONArray().put(
                    new JSONObject().put("nickname", user.nickname).put("photo", user.photo)));
        });
        Backend.route("/home/config/preview", request -> page(request.param("code")));
        // The HTTP test screen (test.service.example): checks the number and the plain password it sends
        // against the digest the app stores.
        Backend.route("/api4/user/login", request -> {
            User user = Store.userByMobile(request.param("mobile"));
            if (user == null) {
                return Backend.fail("该手机号未注册");
            }
            if (!md5(request.param("password")).equals(user.password)) {
                return Backend.fail("密码错误");
            }
            return Backend.ok("登录成功", new JSONObject().put("id", user.id).put("mobile", user.mobile));
        });
    }

    private static Object index(Request request) throws Exception {
        if (newer(minVersion, request.param("version"))) {
            return Backend.reply("-2", "当前版本过低，请更新到" + latestVersion, versionData(request));
        }
        JSONArray ads = new JSONArray();
        for (String[] banner : BANNERS) {
            ads.put(new JSONObject().put("url", Images.url(request.host, banner[2])).put("content", banner[0])
                    .put("href", "http://" + request.host + "/home/config/preview?code=" + banner[1]));
        }
        JSONArray serve = new JSONArray();
        for (String[] category : CATEGORIES) {
            JSONArray child = new JSONArray();
            for (String[] service : SERVICES) {
                if (service[1].equals(category[0])) {
                    child.put(new JSONObject().put("id", service[0]).put("name", service[2])
                            .put("image", Images.url(request.host, service[3])));
                }
            }
            serve.put(new JSONObject().put("id", category[0]).put("name", category[1]).put("child", child));
        }
        return Backend.ok("获取成功", new JSONObject().put("ad", ads).put("serve", serve));
    }

    private static JSONObject versionData(Request request) throws Exception {
        return new JSONObject().put("version", latestVersion).put("url", "http://" + request.host + DOWNLOAD_PATH);
    }

    /** The update file: a zip (as an APK is) naming the version it carries. */
    private static byte[] apk() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("versionName=" + latestVersion + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String page(String code) {
        for (String[] page : PAGES) {
            if (page[0].equals(code)) {
                return "<html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head><body><h3>"
                        + page[1] + "</h3><p>" + page[2] + "</p></body></html>";
            }
        }
        return Backend.fail("页面不存在: " + code);
    }

    /** True when version a is later than version b (dotted numbers; "" is the earliest). */
    static boolean newer(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
