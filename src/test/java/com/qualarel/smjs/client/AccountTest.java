/*
 * Drives the account screens end to end under Robolectric. It covers sign-up by code, password and
 * code login, logging out and back in with the remembered number, password reset and change,
 * changing the bound phone, the agreement page, cache clearing and the update check. Each test
 * clicks through real activities using helpers inherited from JobTest. It then checks results both
 * on screen and in the backend's Store, Accounts and Home state, which live in the same process. A
 * toast checked right after a click, without waitFor, comes from the app's own input checks; a
 * toast behind waitFor needs a server reply first.
 */
package com.qualarel.smjs.client;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.ihengtu.xmpp.core.manager.ConnectionManager;
import com.qualarel.smjs.client.base.CommonWebViewServer;
import com.qualarel.smjs.client.download.NewVersionService;
import com.qualarel.smjs.client.index.MineActivity;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.login.ForgetPasswordOne;
import com.qualarel.smjs.client.login.ForgetPasswordTwo;
import com.qualarel.smjs.client.login.LoginActivity;
import com.qualarel.smjs.client.login.SecondLoginActivity;
import com.qualarel.smjs.client.login.SettingPassword;
import com.qualarel.smjs.client.login.VerificationActivity;
import com.qualarel.smjs.client.login.VerifyNotReceive;
import com.qualarel.smjs.client.setting.PersonalSettingChagePhoneOne;
import com.qualarel.smjs.client.setting.PersonalSettingChagePhoneTwo;
import com.qualarel.smjs.client.setting.SettingAbout;
import com.qualarel.smjs.client.setting.SettingAccountManage;
import com.qualarel.smjs.client.setting.SettingActivity;
import com.qualarel.smjs.client.setting.SettingModifyPassword;
import com.qualarel.smjs.client.setting.SettingUpdate;
import com.qualarel.smjs.client.tabhome.WelcomeActivity;
import com.qualarel.smjs.client.tabhome.WelcomeGuideActivity;
import com.qualarel.smjs.client.utils.PasswordEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import backend.Accounts;
import backend.Home;
import backend.Store;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends JobTest {

    /**
     * Builds the home tab activity and returns its tab at index 1, the Mine screen.
     */
    private MineActivity mine() {
        return tab(Robolectric.buildActivity(TabHomeActivity.class).setup().get(), 1, MineActivity.class);
    }

    private SettingActivity settings() {
        // The settings screen is the activity this click on Mine's settings row starts.
        click(mine(), R.id.mine_setting_ll);
        return next(SettingActivity.class);
    }

    /** The code-login screen as a signed-out user reaches it: Mine's profile entry, no login token kept. */
    private VerificationActivity codeLogin() {
        click(mine(), R.id.mine_ll);
        return next(VerificationActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses the button of the dialog shown last whose text is given. */
    private void press(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Takes the first child of the dialog's content view, then that child's last child as the
        // button row. It clicks the first button whose text matches exactly; a dialog laid out any
        // other way fails the casts.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            if (button.getText().toString().equals(text)) {
                button.performClick();
                // Gives the main looper 600 ms of idle time, so the button's action has run before
                // the caller checks its result.
                idle(600);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private void startedNext(Class<?> type) {
        // Takes the next started activity not yet taken and compares its class name. If nothing
        // was started, this fails with a null dereference.
        assertEquals(type.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** J14 (voice code), J15: a new number signs up by code and sets its first password. */
    @Test
    public void newUserSignsUpByVoiceCodeAndSetsAPassword() {
        VerificationActivity verification = codeLogin();
        String phone = newPhone();
        type(verification, R.id.login_phone_check_phone_number_et, phone);
        click(verification, R.id.login_get_check_code_btn);
        // The get-code button is disabled while its countdown runs, which shows that the code
        // request went out.
        waitFor("the countdown", () -> !verification.findViewById(R.id.login_get_check_code_btn).isEnabled());
        // Moving the clock on 30 s lets the countdown end, after which the not-received link must
        // be showing.
        idle(30_000);
        assertEquals(View.VISIBLE, verification.findViewById(R.id.not_receive).getVisibility());
        click(verification, R.id.not_receive);
        VerifyNotReceive notice = waitForNext(VerifyNotReceive.class);
        // The not-received notice closes itself; 3.1 s of idle time is enough for it to be
        // finishing.
        idle(3100);
        assertTrue(notice.isFinishing());

        // This is the code the backend issued for this number under key "5", the key this login
        // flow reads its codes back under.
        type(verification, R.id.login_phone_check_code_et, Accounts.code(phone, "5"));
        click(verification, R.id.verify_login);
        SettingPassword setting = waitForNext(SettingPassword.class);
        assertEquals(phone, text(setting, R.id.tvPwdSettingMoble));
        type(setting, R.id.etLoginPwdFirst, "abc123");
        // Passwords that differ only in the last character are refused on the device, so the toast
        // is there at once.
        type(setting, R.id.etLoginPwdSecond, "abc124");
        click(setting, R.id.tvLoginOperate);
        assertEquals("两次密码不一致", latestToast());
        type(setting, R.id.etLoginPwdFirst, "abc123");
        type(setting, R.id.etLoginPwdSecond, "abc123");
        click(setting, R.id.tvLoginOperate);
        waitFor("the sign-up", () -> app.getLoginInfo() != null);
        // The server stores PasswordEncoder's form of the password, so the plain text is encoded
        // the same way for the comparison.
        assertEquals(PasswordEncoder.encode("abc123"), Store.userByMobile(phone).password);
        assertEquals(phone, app.getMobile());
        assertTrue(setting.isFinishing() && verification.isFinishing());
        // A chat login's user begins with the backend user id followed by "_1_sm@"; only this
        // prefix of the connection's user is checked.
        String chatUser = Store.userByMobile(phone).id + "_1_sm@";
        waitFor("the chat login", () -> ConnectionManager.getInstance().getConnection() != null
                && String.valueOf(ConnectionManager.getInstance().getConnection().getUser()).startsWith(chatUser));
    }

    /**
     * J14 (SMS code) after the server ends the session as the bound phone is saved: the
     * remembered-number screen, then code login, lands home.
     */
    @Test
    public void endedSessionLogsInAgainBySmsCodeAndReturnsHome() {
        User user = logIn();
        click(settings(), R.id.flMyAccount);
        click(next(SettingAccountManage.class), R.id.flPhoneNumber);
        PersonalSettingChagePhoneOne one = next(PersonalSettingChagePhoneOne.class);
        String phone = newPhone();
        type(one, R.id.etPhone, phone);
        click(one, R.id.tvNext);
        PersonalSettingChagePhoneTwo two = waitForNext(PersonalSettingChagePhoneTwo.class);
        // Changing the stored token ends the app's session on the server side. The next
        // authenticated request, the phone change, is then answered as a lapsed login.
        user.loginToken = "ended";
        type(two, R.id.etCode, Accounts.code(phone, "1"));
        click(two, R.id.tvOver);
        SecondLoginActivity second = waitForNext(SecondLoginActivity.class);
        assertEquals("登录已失效，请重新登录", latestToast());
        assertNull(app.getLoginInfo());
        // Drops starts left over from earlier steps, so the two pops below see only what the next
        // click starts: the code screen, then home.
        shadowOf(app).clearNextStartedActivities();
        click(second, R.id.login_phone_check_btn);
        VerificationActivity verification = next(VerificationActivity.class);
        startedNext(TabHomeActivity.class);

        // Seven digits are refused on the device with the mobile-error toast, which is checked at
        // once without waiting for a server reply.
        type(verification, R.id.login_phone_check_phone_number_et, "1380000");
        click(verification, R.id.login_get_check_code_btn);
        assertEquals(app.getString(R.string.login_mobile_error), latestToast());
        type(verification, R.id.login_phone_check_phone_number_et, user.mobile);
        click(verification, R.id.login_get_check_code_btn);
        waitFor("the code", () -> Accounts.code(user.mobile, "5") != null);
        // Picks a code that is certain to be wrong: "1111" when the real one is "0000", and "0000"
        // otherwise.
        type(verification, R.id.login_phone_check_code_et, "0000".equals(Accounts.code(user.mobile, "5")) ? "1111" : "0000");
        click(verification, R.id.verify_login);
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        type(verification, R.id.login_phone_check_code_et, Accounts.code(user.mobile, "5"));
        click(verification, R.id.verify_login);
        waitFor("the login", () -> app.getLoginInfo() != null);
        assertTrue(verification.isFinishing());
        assertEquals(user.id, app.getLoginInfo().getUserId());
    }

    /** J12: log in with another number and its password, from the code screen's password entry. */
    @Test
    public void logsInWithPhoneAndPassword() {
        // The user is created directly in the Store with an encoded password, so only password
        // login is tried on it.
        User user = Store.createUser(newPhone(), PasswordEncoder.encode("pass1234"));
        VerificationActivity verification = codeLogin();
        click(verification, R.id.login_change_upassword_btn);
        LoginActivity login = next(LoginActivity.class);
        // Leaving the code screen for the password screen finishes the code screen.
        assertTrue(verification.isFinishing());

        // A fresh number is not registered, so the server answers with the not-registered string.
        type(login, R.id.login_uname_et, newPhone());
        type(login, R.id.login_upassword_et, "pass1234");
        click(login, R.id.login_btn);
        waitFor("the unknown number", () -> app.getString(R.string.login_not_isreg).equals(latestToast()));
        type(login, R.id.login_uname_et, user.mobile);
        // Six characters pass the device's check and reach the server, which refuses them. Five
        // characters, below, are refused on the device at once.
        type(login, R.id.login_upassword_et, "pass12");
        click(login, R.id.login_btn);
        waitFor("the wrong password", () -> "密码错误".equals(latestToast()));
        type(login, R.id.login_upassword_et, "pass1");
        click(login, R.id.login_btn);
        assertEquals(app.getString(R.string.login_pwd_error), latestToast());

        type(login, R.id.login_upassword_et, "pass1234");
        click(login, R.id.login_btn);
        waitFor("the login", () -> app.getLoginInfo() != null);
        assertTrue(login.isFinishing());
        assertEquals(user.mobile, app.getMobile());
        // The app keeps the encoded form, the same string the Store holds.
        assertEquals(user.password, app.getPassword());
    }

    /** J18 (log out), J13: after logging out, the remembered number logs in by password alone. */
    @Test
    public void logsOutAndLogsInAgainWithTheRememberedNumber() {
        User user = logIn();
        SettingActivity settings = settings();
        click(settings, R.id.tvPSClogout);
        // Confirms the logout dialog by the text of its button, not by the button's position.
        press(app.getString(R.string.sure));
        assertNull(app.getLoginInfo());
        assertTrue(settings.isFinishing());
        SecondLoginActivity second = next(SecondLoginActivity.class);
        // Masks the fourth to seventh digits, so 13900001111 shows as 139****1111.
        assertEquals(user.mobile.substring(0, 3) + "****" + user.mobile.substring(7), text(second, R.id.tvLoginMobile));

        // First a wrong password, then 123456, the password this test expects logIn to have set.
        type(second, R.id.login_upassword_et, "654321");
        click(second, R.id.login_btn);
        waitFor("the wrong password", () -> "密码错误".equals(latestToast()));
        type(second, R.id.login_upassword_et, "123456");
        click(second, R.id.login_btn);
        waitFor("the login", () -> app.getLoginInfo() != null);
        assertTrue(second.isFinishing());
        assertEquals(user.id, app.getLoginInfo().getUserId());
    }

    /** J16: a forgotten password is reset by phone, code (here the voice code) and a new password. */
    @Test
    public void resetsAForgottenPassword() {
        User user = Store.createUser(newPhone(), PasswordEncoder.encode("old123"));
        VerificationActivity verification = codeLogin();
        click(verification, R.id.login_change_upassword_btn);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.login_forget_upassword_btn);
        ForgetPasswordOne one = next(ForgetPasswordOne.class);
        type(one, R.id.please_input_phone_number_et, newPhone());
        click(one, R.id.check_phone_number_next_btn);
        waitFor("the unknown number", () -> "该手机号尚未注册".equals(latestToast()));
        type(one, R.id.please_input_phone_number_et, user.mobile);
        click(one, R.id.check_phone_number_next_btn);
        ForgetPasswordTwo two = waitForNext(ForgetPasswordTwo.class);
        idle(30_000);
        click(two, R.id.noReceive);
        waitForNext(VerifyNotReceive.class);
        assertNull(Accounts.code(user.mobile, "5")); // the voice code is the reset's, not a login code

        // The reset reads its SMS code under key "2", kept apart from the login codes.
        type(two, R.id.receive_phone_number_et, Accounts.code(user.mobile, "2"));
        click(two, R.id.receive_phone_number_finish_btn);
        SettingPassword setting = waitForNext(SettingPassword.class);
        type(setting, R.id.etLoginPwdFirst, "new123");
        type(setting, R.id.etLoginPwdSecond, "new123");
        click(setting, R.id.tvLoginOperate);
        waitForNext(LoginActivity.class);
        assertEquals(PasswordEncoder.encode("new123"), user.password);
        // All three reset screens close once the new password is saved.
        assertTrue(setting.isFinishing() && two.isFinishing() && one.isFinishing());
    }

    /** J17: the code screen shows the service agreement's link and opens it at the server's address. */
    @Test
    public void readsTheServiceAgreement() {
        VerificationActivity verification = codeLogin();
        // isShown requires the link and all of its parents to be visible, not only the view
        // itself.
        assertTrue(verification.findViewById(R.id.read_serve).isShown());
        click(verification, R.id.read_serve);
        CommonWebViewServer page = next(CommonWebViewServer.class);
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals("http://www.service.example/home/config/preview?code=agreementU", shadowOf(web).getLastLoadedUrl());
    }

    /** J18 (cache): settings show the cache size and clear it; signed out, the account row asks for a login. */
    @Test
    public void showsAndClearsTheCache() throws Exception {
        // Writes a 3072-byte file under the image cache on external storage; the settings screen
        // should report it as 3072 / 1024 = 3KB.
        File cache = new File(Environment.getExternalStorageDirectory(), "didiServeCache/img");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a.jpg"))) {
            out.write(new byte[3072]);
        }
        SettingActivity settings = settings();
        waitFor("the cache size", () -> "3KB".equals(text(settings, R.id.tvPSCCache)));
        // The logout row is hidden because this test never logs in.
        assertEquals(View.GONE, settings.findViewById(R.id.tvPSClogout).getVisibility());
        click(settings, R.id.flClearCache);
        press(app.getString(R.string.dialog_ok));
        // Clearing deletes the file, and the label drops to 0B at once.
        assertEquals("0B", text(settings, R.id.tvPSCCache));
        assertFalse(new File(cache, "a.jpg").exists());
        click(settings, R.id.flMyAccount);
        // While signed out, the account row leads to code login instead of account management.
        next(VerificationActivity.class);
    }

    /** J19: About tells the versions apart, starts the update download and opens the guide. */
    @Test
    public void aboutShowsTheNewVersionDownloadsItAndOpensTheGuide() {
        // With the server offering 1.0, the version shown as current, About says the app is up to
        // date and the update row starts nothing.
        launchWithLatestVersion("1.0");
        SettingActivity settings = settings();
        click(settings, R.id.flAbout);
        SettingAbout about = next(SettingAbout.class);
        assertEquals("当前版本：1.0", text(about, R.id.tv_setting_abount_version));
        assertEquals(app.getString(R.string.setting_newed_version_name), text(about, R.id.tvVersionsNew));
        click(about, R.id.flVersionsUpdate);
        assertNull(shadowOf(app).getNextStartedActivity());

        launchWithLatestVersion("1.2");
        click(settings, R.id.flAbout);
        about = next(SettingAbout.class);
        assertEquals("最新版本：1.2", text(about, R.id.tvVersionsNew));
        click(about, R.id.flVersionsUpdate);
        SettingUpdate update = next(SettingUpdate.class);
        assertEquals("发现新版本1.2", text(update, R.id.tv_version_new_content));
        // Granted in advance, so the update button goes straight to the download instead of
        // prompting for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(update, R.id.btn_update);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(NewVersionService.class.getName(), download.getComponent().getClassName());
        // The download service gets its URL from the third text of the version reply.
        assertEquals(WelcomeActivity.getVersionInfo().getThirdText(), download.getStringExtra("url"));

        click(about, R.id.flFunctionIntroduce);
        WelcomeGuideActivity guide = next(WelcomeGuideActivity.class);
        // Opened from About, the guide is told it is not the first-run welcome; getting the
        // default true back here would mean the extra was missing.
        assertFalse(guide.getIntent().getBooleanExtra("isWelcom", true));
    }

    /** Starts the app from its launcher while the server offers the given version, until its version check is answered. */
    private void launchWithLatestVersion(String version) {
        // The backend reads this value for its version reply. The finally block puts back 1.0, so
        // later tests see the default even if the wait fails.
        Home.latestVersion = version;
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // A fresh welcome screen sends the version check, and its reply lands in
            // WelcomeActivity's static version info.
            Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
            waitFor("the version reply", () -> WelcomeActivity.getVersionInfo() != null
                    && version.equals(WelcomeActivity.getVersionInfo().getFirstText()));
            // Otherwise the welcome screen's own navigation is what the next call to next would
            // take.
            shadowOf(app).clearNextStartedActivities();
        } finally {
            Home.latestVersion = "1.0";
        }
    }

    /** J20: the account page masks the phone; the login password is changed, then used to log in again. */
    @Test
    public void changesTheLoginPassword() {
        User user = logIn();
        click(settings(), R.id.flMyAccount);
        SettingAccountManage account = next(SettingAccountManage.class);
        // The same mask as on the login screen: the first three and last four digits are shown.
        assertEquals(user.mobile.substring(0, 3) + "****" + user.mobile.substring(7), text(account, R.id.tv_unbind));
        click(account, R.id.flPasswork);
        SettingModifyPassword modify = next(SettingModifyPassword.class);
        type(modify, R.id.etPSACurrentPwd, "999999");
        type(modify, R.id.etPSANewPwd, "abcdef");
        type(modify, R.id.etPSANewPwdConfirm, "abcdeg");
        click(modify, R.id.tvPSAConfirm);
        // A confirmation that differs from the new password is refused on the device before any
        // request is sent.
        assertEquals(app.getString(R.string.didi_setting_cen_logout_toast11), latestToast());
        type(modify, R.id.etPSANewPwdConfirm, "abcdef");
        click(modify, R.id.tvPSAConfirm);
        // The wrong current password goes to the server, which refuses it.
        waitFor("the refusal", () -> "当前密码错误".equals(latestToast()));
        type(modify, R.id.etPSACurrentPwd, "123456");
        click(modify, R.id.tvPSAConfirm);
        // Changing the password ends the login: the app drops its login info and opens the
        // remembered-number screen.
        SecondLoginActivity second = waitForNext(SecondLoginActivity.class);
        assertEquals(PasswordEncoder.encode("abcdef"), user.password);
        assertNull(app.getLoginInfo());
        assertTrue(modify.isFinishing() && account.isFinishing());

        type(second, R.id.login_upassword_et, "abcdef");
        click(second, R.id.login_btn);
        waitForNext(TabHomeActivity.class);
        assertEquals(user.id, app.getLoginInfo().getUserId());
    }

    /** J21: the bound phone changes to a new number, with countdown, voice code, resend and SMS auto-fill. */
    @Test
    public void changesTheBoundPhone() {
        User user = logIn();
        click(settings(), R.id.flMyAccount);
        click(next(SettingAccountManage.class), R.id.flPhoneNumber);
        PersonalSettingChagePhoneOne one = next(PersonalSettingChagePhoneOne.class);
        // The number already bound to this user is refused by the server.
        type(one, R.id.etPhone, user.mobile);
        click(one, R.id.tvNext);
        waitFor("the refusal", () -> "该手机号已被绑定".equals(latestToast()));
        String phone = newPhone();
        type(one, R.id.etPhone, phone);
        click(one, R.id.tvNext);
        PersonalSettingChagePhoneTwo two = waitForNext(PersonalSettingChagePhoneTwo.class);
        // Step one finishes once step two opens.
        assertTrue(one.isFinishing());
        idle(30_000);
        assertEquals(View.VISIBLE, two.findViewById(R.id.not_receive).getVisibility());
        click(two, R.id.noReceive);
        waitForNext(VerifyNotReceive.class);
        idle(31_000);
        String voiceCode = Accounts.code(phone, "1");
        click(two, R.id.send_identifying_code);
        assertEquals(View.VISIBLE, two.findViewById(R.id.fram2).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.not_receive).getVisibility());

        // The resend is a new code (a new string, even should its digits repeat).
        waitFor("the new code", () -> Accounts.code(phone, "1") != voiceCode);
        String code = Accounts.code(phone, "1");
        // Built here but broadcast last, after the text that holds no code.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {smsPdu("10690000", "【示例应用】您的验证码是" + code + "，5分钟内有效")});
        // A text from the app without a whole code fills nothing.
        app.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {smsPdu("10690000", "【示例应用】请在12小时内完成验证")}), null);
        // Gives the main looper idle time so the ordered broadcast's receivers have run before the
        // code field is read.
        idle(100);
        assertEquals("", text(two, R.id.etCode));
        app.sendOrderedBroadcast(sms, null);
        idle(100);
        assertEquals(code, text(two, R.id.etCode));
        click(two, R.id.tvOver);
        SecondLoginActivity second = waitForNext(SecondLoginActivity.class);
        assertEquals(phone, user.mobile);
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(second, R.id.tvLoginMobile));
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body, as the phone hands it to SMS_RECEIVED receivers. */
    private static byte[] smsPdu(String from, String body) {
        // Writes the fixed leading bytes, then the sender's digit count and its digits packed two
        // to a byte.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The address length is the number of digits, not bytes: 8 for "10690000", which packs
        // into 4 bytes.
        pdu.write(from.length());
        pdu.write(0x81);
        for (int i = 0; i < from.length(); i += 2) {
            // The second digit of each pair goes in the high nibble, and an odd last digit is
            // padded with 0xF. So "10690000" packs as 0x01, 0x96, 0x00, 0x00.
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (from.charAt(i) - '0'));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.write(new byte[] {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // The body goes as UTF-16 big-endian, two bytes per character here, after a one-byte
        // length. It must therefore fit in 255 bytes, which is 127 characters.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }
}
