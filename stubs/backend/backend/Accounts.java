/* Part of the backend stand-in (see Backend): log-in, SMS codes, sign-up, passwords and the bound phone. */
package backend;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Accounts {
    /** SMS types the app sends: 1 change the bound phone, 2 reset the password, 5 log in or sign up. */
    static final String BIND = "1", RESET = "2", LOGIN = "5";
    /** The last code issued, by number and type ("mobile/type"); it stays valid until the next one. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    /** The code last sent (by SMS or voice) to a number for a type, or null: what the phone receives. */
    public static String code(String mobile, String type) {
        return CODES.get(mobile + "/" + type);
    }

    static void register() {
        Backend.route("/tech/index/login", Accounts::login);
        Backend.route("/api4/public/sms", request -> {
            String mobile = request.param("mobile");
            String type = request.param("type");
            if (!mobile.matches("1[0-9]{10}")) {
                return Backend.fail("手机号码格式不正确");
            }
            User user = Store.userByMobile(mobile);
            if (RESET.equals(type) && user == null) {
                return Backend.fail("该手机号尚未注册");
            }
            if (BIND.equals(type) && user != null) {
                return Backend.fail("该手机号已被绑定");
            }
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            CODES.put(mobile + "/" + type, code);
            String message = "1".equals(request.param("isvoice")) ? "语音验证码已发送，请注意接听来电" : "验证码已发送";
            return Backend.ok(message, Integer.parseInt(code));
        });
        Backend.route("/api4/user/checkverify", request -> {
            String mobile = request.param("mobile");
            String verify = request.param("verify");
            if (verify.isEmpty() || !(verify.equals(code(mobile, BIND)) || verify.equals(code(mobile, RESET))
                    || verify.equals(code(mobile, LOGIN)))) {
                return Backend.fail("验证码错误");
            }
            return Backend.ok("验证成功", "");
        });
        Backend.route("/api4/user/reg", request -> {
            String mobile = request.param("mobile");
            if (!checkCode(mobile, LOGIN, request.param("verify"))) {
                return Backend.fail("验证码错误");
            }
            if (Store.userByMobile(mobile) != null) {
                return Backend.fail("该手机号已注册");
            }
            if (request.param("password").isEmpty()) {
                return Backend.fail("请设置密码");
            }
            CODES.remove(mobile + "/" + LOGIN);
            return Backend.ok("注册成功", loginData(Store.createUser(mobile, request.param("password"))));
        });
        Backend.route("/api4/user/setpwd", request -> {
            String mobile = request.param("mobile");
            if (!checkCode(mobile, RESET, request.param("verify"))) {
                return Backend.fail("验证码错误");
            }
            User user = Store.userByMobile(mobile);
            if (user == null) {
                return Backend.fail("该手机号尚未注册");
            }
            if (request.param("password").isEmpty()) {
                return Backend.fail("请设置密码");
            }
            CODES.remove(mobile + "/" + RESET);
            user.password = request.param("password");
            return Backend.ok("密码设置成功，请重新登录", "");
        });
        Backend.route("/api4/user/editpwd", request -> {
            User user = request.user();
            if (!user.password.equals(request.param("oldpwd"))) {
                return Backend.fail("当前密码错误");
            }
            if (request.param("password").isEmpty()) {
                return Backend.fail("请输入新密码");
            }
            user.password = request.param("password");
            return Backend.ok("密码修改成功", "");
        });
        Backend.route("/api4/user/editmobile", request -> {
            User user = request.user();
            String mobile = request.param("mobile");
            if (!checkCode(mobile, BIND, request.param("verify"))) {
                return Backend.fail("验证码错误");
            }
            synchronized (Store.class) {
                if (Store.userByMobile(mobile) != null) {
                    return Backend.fail("该手机号已被绑定");
                }
                user.mobile = mobile;
            }
            CODES.remove(mobile + "/" + BIND);
            return Backend.ok("绑定手机修改成功，请重新登录", "");
        });
    }

    /**
     * Password log-in ({mobile, password}) or code log-in ({mobile, verify}). An unknown number is
     * answered with isreg 0 (the app then offers sign-up); a disabled account with status "0".
     */
    private static Object login(Request request) throws Exception {
        String mobile = request.param("mobile");
        User user = Store.userByMobile(mobile);
        if (request.params.containsKey("verify")) {
            if (!checkCode(mobile, LOGIN, request.param("verify"))) {
                return Backend.fail("验证码错误");
            }
            if (user == null) {
                return Backend.ok("该手机号尚未注册", new JSONObject().put("isreg", 0));
            }
            CODES.remove(mobile + "/" + LOGIN);
        } else {
            if (user == null) {
                return Backend.ok("该手机号尚未注册", new JSONObject().put("isreg", 0));
            }
            if (!user.password.equals(request.param("password"))) {
                return Backend.fail("密码错误");
            }
        }
        return Backend.ok("登录成功", loginData(user));
    }

    /** What the app keeps after a log-in or sign-up (LoginInfo.parse), with a new login token. */
    private static JSONObject loginData(User user) throws Exception {
        return new JSONObject().put("id", user.id).put("status", user.disabled ? "0" : "1").put("isreg", 1)
                .put("logintoken", user.disabled ? "" : Store.newToken(user))
                .put("qid", user.securityQuestion)
                .put("paymentpwd", user.payPassword.isEmpty() ? "0" : "1")
                .put("binding", user.cards.isEmpty() ? "0" : "1")
                .put("photo", user.photo);
    }

    private static boolean checkCode(String mobile, String type, String verify) {
        return !verify.isEmpty() && verify.equals(code(mobile, type));
    }
}
