/*
 * Drives start-up and the home screens under Robolectric against the test backend. It covers the
 * first launch with its storage prompt, version check and guide pages, later launches that log in
 * with a stored account, the two home tabs, banners and services, the update download, crash
 * logging and failing HTTP calls. Tests that change static backend state (Home.latestVersion,
 * Home.minVersion, Home.CATEGORIES, Backend.httpError, Backend.down) restore it in finally blocks,
 * because later tests share it. Started activities and services are taken one at a time from the
 * application shadow, so tests clear that queue before the step they check. Screens are read
 * through texts(), which walks only visible views.
 */
package com.qualarel.smjs.client;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.qualarel.smjs.client.base.CommonWebViewServer;
import com.qualarel.smjs.client.base.CrashHandler;
import com.qualarel.smjs.client.download.NewVersionService;
import com.qualarel.smjs.client.http.test.TestHttpActivity;
import com.qualarel.smjs.client.index.IndexActivity;
import com.qualarel.smjs.client.index.MineActivity;
import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.login.SecondLoginActivity;
import com.qualarel.smjs.client.login.VerificationActivity;
import com.qualarel.smjs.client.order.OrderActivity;
import com.qualarel.smjs.client.personal.PersonalInfoActivity;
import com.qualarel.smjs.client.purse.MyPurseActivity;
import com.qualarel.smjs.client.setting.SettingAbout;
import com.qualarel.smjs.client.setting.SettingActivity;
import com.qualarel.smjs.client.tabhome.WelcomeActivity;
import com.qualarel.smjs.client.tabhome.WelcomeGuideActivity;
import com.qualarel.smjs.client.utils.PasswordEncoder;
import com.qualarel.smjs.client.views.ConfirmRemindDialog;
import com.qualarel.smjs.client.views.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import backend.Backend;
import backend.Home;
import backend.Store;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends JobTest {

    @Test
    public void firstLaunchAsksForStorageChecksTheVersionAndShowsTheGuide() {
        // versionInfo is static and would otherwise still hold a reply from an earlier test, so it
        // is cleared to make the check run again.
        WelcomeActivity.versionInfo = null;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launchIntent()).setup().get();
        // The welcome screen asks for storage as soon as it starts; the result call below must
        // repeat the same request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(9, asked.requestCode);
        // Anything started so far is dropped, so next() sees only what follows the permission
        // result.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Both requested permissions are reported as 0, which is PERMISSION_GRANTED.
        welcome.onRequestPermissionsResult(9, asked.requestedPermissions, new int[]{0, 0});

        waitFor("the version reply", () -> WelcomeActivity.getVersionInfo() != null);
        assertEquals(Home.latestVersion, WelcomeActivity.getVersionInfo().getFirstText());
        // Idling runs the main looper long enough for the splash to move on to the next screen.
        idle(3100);
        WelcomeGuideActivity guide = next(WelcomeGuideActivity.class);
        assertTrue(welcome.isFinishing());
        // After a first launch the stored version number equals the version name, the same state
        // laterLaunchLogsInWithTheStoredAccount sets by hand to skip the guide.
        assertEquals(app.getVersionName(), app.getVersionNumber());
        // The top bar is hidden on a first launch; opened from About it is visible.
        assertEquals(View.GONE, guide.findViewById(R.id.topView).getVisibility());
        ViewPager pager = guide.findViewById(R.id.business_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle(600);
        // The join text is visible only on the last of the three pages.
        assertTrue(texts(guide).contains("立即体验"));
        click(guide, R.id.flJoin);
        next(TabHomeActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void launchWithStorageRefusedShowsWhyAndCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launchIntent()).setup().get();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).clearNextStartedActivities();
        // The second permission is reported as -1, PERMISSION_DENIED, and that alone is enough for
        // a refusal.
        welcome.onRequestPermissionsResult(9, asked, new int[]{0, -1});
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.welcome_no_sd_permission), shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(welcome.isFinishing());
        // Confirming the explanation closes the welcome screen without starting any other
        // activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void guideOpenedFromAboutOnlyShowsItsPages() {
        SettingAbout about = Robolectric.buildActivity(SettingAbout.class).setup().get();
        click(about, R.id.flFunctionIntroduce);
        WelcomeGuideActivity guide = next(WelcomeGuideActivity.class);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.topView).getVisibility());
        assertTrue(texts(guide).contains(app.getString(R.string.didi_setting_about_welcom)));
        ViewPager pager = guide.findViewById(R.id.business_viewpager);
        pager.setCurrentItem(2);
        idle(600);
        // Opened from About, the last page has no join button.
        assertEquals(View.GONE, guide.findViewById(R.id.flJoin).getVisibility());
        // Back on the first page, the page left behind is gone from the pager.
        pager.setCurrentItem(0);
        idle(600);
        // With ViewPager's default offscreen limit of one, page 0 keeps only itself and page 1, so
        // the third page's view has been removed.
        assertEquals(2, pager.getChildCount());
        ((ViewGroup) guide.findViewById(R.id.layout_left)).getChildAt(0).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterLaunchLogsInWithTheStoredAccount() {
        User user = Store.createUser(newPhone(), PasswordEncoder.encode("123456"));
        // A seen version equal to the current one skips the guide, so the launch goes straight to
        // home.
        app.setVersionNumber(app.getVersionName());
        app.setMobile(user.mobile);
        app.setPassword(user.password);
        WelcomeActivity welcome = launch();
        waitForNext(TabHomeActivity.class);
        assertTrue(welcome.isFinishing());
        assertEquals(user.id, app.getLoginInfo().getUserId());
        assertEquals(user.loginToken, app.getLoginToken());

        // A refused password: home opens all the same, logged out, with the stored password dropped.
        app.setLoginInfo(null);
        // Changing the backend's password means the stored one no longer matches.
        user.password = PasswordEncoder.encode("654321");
        welcome = launch();
        waitForNext(TabHomeActivity.class);
        assertTrue(welcome.isFinishing());
        assertEquals(null, app.getLoginInfo());
        assertEquals("", app.getPassword());
        // The mobile number is kept but the password is cleared, so the third launch has no
        // password to try.
        assertEquals(user.mobile, app.getMobile());

        // An account without a password opens home with no log-in.
        String token = user.loginToken;
        launch();
        waitForNext(TabHomeActivity.class);
        // An unchanged token shows that no login reached the server on this launch.
        assertEquals(token, user.loginToken);
    }

    @Test
    public void homeHasTwoTabsAndTheSecondBackExits() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        assertEquals("首页", tabTitle(home, "index"));
        assertEquals("我的", tabTitle(home, "mine"));
        // Opening the second tab first makes both tab activities exist, so both can be checked for
        // finishing.
        MineActivity mine = tab(home, 1, MineActivity.class);
        IndexActivity index = tab(home, 0, IndexActivity.class);

        // The first back press only shows a warning toast.
        index.onBackPressed();
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(index.isFinishing());
        // The second press ends the process; exitStatusOf traps System.exit and returns status 0.
        assertEquals(Integer.valueOf(0), exitStatusOf(index::onBackPressed));
        assertTrue(index.isFinishing());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void homePageShowsBannersAndServicesAndRefreshesOnPull() {
        IndexActivity index = homePage();
        ViewPager banners = index.findViewById(R.id.autoViewPager);
        assertNotNull(banners.getAdapter());
        int page = banners.getCurrentItem();
        idle(3000);
        // The banner pager advances by one page on its own within 3 seconds.
        assertEquals(page + 1, banners.getCurrentItem());
        List<String> shown = texts(index);
        for (String[] service : Home.SERVICES) {
            assertTrue(service[2], shown.contains(service[2]));
        }
        // The name appears exactly once; a second copy would mean the list had been filled twice.
        assertEquals(1, Collections.frequency(shown, "家政保洁"));

        String name = Home.CATEGORIES[2][1];
        // The backend category is renamed so the reloaded list can be told apart from the first
        // one; CATEGORIES is static, so finally restores it.
        Home.CATEGORIES[2][1] = "搬家运输";
        try {
            XListView list = index.findViewById(R.id.content_list);
            long t = SystemClock.uptimeMillis();
            // A down at y 5, a move to y 400 and an up within 100 ms form the downward drag that
            // triggers the XListView pull-to-refresh.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
            waitFor("the reloaded categories", () -> texts(index).contains("搬家运输"));
            shown = texts(index);
            // The old name is gone and the repeated name still appears once, so a refresh replaces
            // the categories rather than appending to them.
            assertFalse(shown.contains(name));
            assertEquals(1, Collections.frequency(shown, "家政保洁"));
        } finally {
            Home.CATEGORIES[2][1] = name;
        }
    }

    @Test
    public void bannerAndAgreementOpenTheirPages() {
        IndexActivity index = homePage();
        ViewPager banners = index.findViewById(R.id.autoViewPager);
        for (int i = 0; i < banners.getChildCount(); i++) {
            // The banner on screen is the child whose left edge equals the pager's scroll offset.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
        CommonWebViewServer page = next(CommonWebViewServer.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        String title = text(page, R.id.title_text);
        boolean matched = false;
        for (String[] banner : Home.BANNERS) {
            // Any banner may be on screen, so title and URL are matched as a pair against each
            // configured banner.
            matched |= banner[0].equals(title) && url.equals("http://www.service.example/home/config/preview?code=" + banner[1]);
        }
        assertTrue(title + " " + url, matched);

        // The agreement is named by a path on the server.
        VerificationActivity login = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        click(login, R.id.read_serve);
        page = next(CommonWebViewServer.class);
        assertEquals("示例平台服务协议", text(page, R.id.title_text));
        assertEquals("http://www.service.example/home/config/preview?code=agreementU",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void newVersionIsOfferedAndDownloaded() throws Exception {
        // External storage is reported as mounted, since the download writes to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A newer latest version makes the version reply offer an update; finally resets it.
        Home.latestVersion = "2.0";
        try {
            // The static reply is cleared so launch() fetches the version again.
            WelcomeActivity.versionInfo = null;
            launch();
            waitFor("the version reply", () -> WelcomeActivity.getVersionInfo() != null);
            shadowOf(app).clearNextStartedActivities();
            homePage();
            // The update prompt appears over the home page and is read from the last
            // ConfirmRemindDialog shown.
            AlertDialogLike prompt = new AlertDialogLike(ConfirmRemindDialog.class);
            assertTrue(prompt.texts.contains(app.getString(R.string.personal_setting_update_title)));
            prompt.click(app.getString(R.string.setting_update_now));
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(NewVersionService.class.getName(), download.getComponent().getClassName());
            // Robolectric doesn't run a started service by itself, so building it and calling
            // startCommand performs the download.
            Robolectric.buildService(NewVersionService.class, download).create().startCommand(0, 1);
            Intent[] install = new Intent[1];
            // The assignment inside the predicate keeps the intent that ended the wait.
            waitFor("the installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File apk = new File(install[0].getData().getPath());
            // The installer gets the file at the path named in the download intent, and the file
            // is a real zip archive containing version.txt.
            assertEquals(download.getStringExtra("path"), apk.getPath());
            try (ZipFile zip = new ZipFile(apk)) {
                assertNotNull(zip.getEntry("version.txt"));
            }
            assertFalse(app.isDownloading());
        } finally {
            Home.latestVersion = "1.0";
            WelcomeActivity.versionInfo = null;
        }

        // A reply with status "-2" (this version is no longer served) starts the download itself.
        Home.minVersion = "1.5";
        try {
            // With a status other than 1, homePage waits for a queued service instead of the
            // service list, and no prompt is involved.
            homePage("-2");
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(NewVersionService.class.getName(), download.getComponent().getClassName());
            assertEquals("http://www.service.example/download/smjs.apk", download.getStringExtra("url"));
            assertTrue(download.getStringExtra("path").endsWith("/didiServeCache/VersionCache/1smjs.apk"));
            // The download intent carries the URL, a path under the cache folder and a thread
            // count of 4.
            assertEquals("4", download.getStringExtra("threadCound"));
        } finally {
            Home.minVersion = "";
        }
    }

    @Test
    public void minePageShowsTheUserAndOpensItsEntries() {
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        MineActivity mine = tab(home, 1, MineActivity.class);
        assertEquals("未登录", text(mine, R.id.mine_user_name));
        // While logged out, the order entry opens the verification login screen instead of the
        // order list.
        click(mine, R.id.mine_order_ll);
        assertStarted(VerificationActivity.class);
        click(mine, R.id.mine_setting_ll);
        assertStarted(SettingActivity.class);

        User user = logIn();
        // The backend profile is changed after login; the next tab load reads these fields.
        user.nickname = "小林";
        user.photo = "http://www.service.example/img?c=9B5DE5";
        // The tab is opened again so it loads the updated profile.
        MineActivity mine2 = tab(home, 1, MineActivity.class);
        waitFor("the nickname", () -> "小林".equals(text(mine2, R.id.mine_user_name)));
        // Glide loads the avatar asynchronously, so the test waits until a GlideDrawable is set on
        // the view.
        waitForImage("the avatar", mine2, R.id.mine_img, GlideDrawable.class);
        click(mine2, R.id.mine_ll);
        Intent profile = assertStarted(PersonalInfoActivity.class);
        assertEquals("小林", profile.getStringExtra("nickname"));
        assertEquals(user.photo, profile.getStringExtra("photo"));
        click(mine2, R.id.mine_money_ll);
        assertStarted(MyPurseActivity.class);
        click(mine2, R.id.mine_order_ll);
        assertStarted(OrderActivity.class);
    }

    @Test
    public void httpTestScreenShowsTheRawReply() {
        // The test screen's request uses this mobile number, and the account is created only if an
        // earlier test hasn't already made it.
        if (Store.userByMobile("13800000000") == null) {
            Store.createUser("13800000000", PasswordEncoder.encode("123456"));
        }
        TestHttpActivity test = Robolectric.buildActivity(TestHttpActivity.class).setup().get();
        // A server error (HTTP 500) shows as a failed request.
        Backend.httpError = 500;
        try {
            click(test, R.id.test);
            // A server error shows the same network timeout toast as an unreachable server.
            waitFor("the failure", () -> app.getString(R.string.network_time_out).equals(latestToast()));
        } finally {
            Backend.httpError = 0;
        }
        click(test, R.id.test);
        waitFor("the reply", () -> latestToast() != null && latestToast().contains("登录成功"));
        // The toast shows the raw JSON reply, including its status field.
        assertTrue(latestToast().contains("\"status\":\"1\""));
    }

    @Test
    public void crashIsWrittenToAFileAndEndsTheApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The application has installed the CrashHandler singleton as its handler.
        assertEquals(CrashHandler.getInstance(), appCrashHandler);
        WelcomeActivity welcome = launch();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        // The handler is set on the thread itself, so the uncaught exception goes to the app's
        // handler.
        crashing.setUncaughtExceptionHandler(appCrashHandler);
        Integer status = exitStatusOf(() -> {
            crashing.start();
            try {
                crashing.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // The handler ends the process with status 1, which exitStatusOf catches instead of
        // letting the JVM stop.
        assertEquals(Integer.valueOf(1), status);
        File[] logs = new File(Environment.getExternalStorageDirectory(), "didiServeCache/crash").listFiles();
        assertEquals(1, logs.length);
        // Exactly one log file is written under the crash folder, named crash-, fourteen digits, a
        // dash, more digits and .txt.
        assertTrue(logs[0].getName().matches("crash-\\d{14}-\\d+\\.txt"));
        String log = new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), "UTF-8");
        // The log records the version name and the exception with its message.
        assertTrue(log.contains("versionName=1.0"));
        assertTrue(log.contains("IllegalStateException: crash for the log"));
        // The handler also finishes open activities, so the welcome screen ends.
        waitFor("the app to close", welcome::isFinishing);
    }

    @Test
    public void failedCallShowsItsMessageAndARefusedSessionLogsOut() {
        User user = logIn();
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        // A server error (HTTP 500) is a failed call too.
        Backend.httpError = 500;
        try {
            tab(home, 1, MineActivity.class);
            waitFor("the failure", () -> app.getString(R.string.network_time_out).equals(latestToast()));
        } finally {
            Backend.httpError = 0;
        }
        // Toasts are reset so the second wait can't pass on the first failure's toast.
        ShadowToast.reset();
        // down makes the backend unreachable, a different failure path from an HTTP error status.
        Backend.down = true;
        try {
            tab(home, 1, MineActivity.class);
            waitFor("the failure", () -> app.getString(R.string.network_time_out).equals(latestToast()));
        } finally {
            Backend.down = false;
        }
        // Neither failure logs the user out.
        assertNotNull(app.getLoginInfo());

        // The server no longer knows the token: it ends the session.
        user.loginToken = "ended";
        MineActivity mine = tab(home, 1, MineActivity.class);
        waitForNext(SecondLoginActivity.class);
        assertEquals("登录已失效，请重新登录", latestToast());
        assertTrue(mine.isFinishing());
        assertEquals(null, app.getLoginInfo());
        // The password is dropped as well, so a later launch won't log in on its own.
        assertEquals("", app.getPassword());
    }

    private static String tabTitle(TabHomeActivity home, String tag) {
        // The indicator view is reached through shadows of the TabHost and of its spec, found by
        // tag.
        View indicator = shadowOf(shadowOf(home.tabHost).getSpecByTag(tag)).getIndicatorAsView();
        return ((TextView) indicator.findViewById(R.id.tab_title)).getText().toString();
    }

    /** The launcher's intent, as Android starts the app. */
    private Intent launchIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The app launched with storage allowed, past its splash. */
    private WelcomeActivity launch() {
        // Storage is granted beforehand, so the welcome screen skips its prompt and goes on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launchIntent()).setup().get();
        idle(3100);
        return welcome;
    }

    private IndexActivity homePage() {
        return homePage("1");
    }

    /** The home tab, once its reply (of the given status) is in. */
    private IndexActivity homePage(String status) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class).setup().get();
        IndexActivity index = tab(home, 0, IndexActivity.class);
        // Status 1 means the home reply loaded, shown by the first service name appearing; any
        // other status makes the reply start a download instead.
        if ("1".equals(status)) {
            waitFor("the home page", () -> texts(index).contains(Home.SERVICES[0][2]));
        } else {
            // peek leaves the service intent in the queue for the caller to take.
            waitFor("the download", () -> shadowOf(app).peekNextStartedService() != null);
        }
        return index;
    }

    private Intent assertStarted(Class<? extends Activity> type) {
        // The next started activity is taken off the queue and its intent returned, so callers can
        // check its extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " expected", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The texts shown on the screen. */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden subtrees and empty texts are skipped, so the list holds only what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts and buttons of the last dialog of a type shown. */
    private static final class AlertDialogLike {
        View root;
        final List<String> texts = new ArrayList<>();

        AlertDialogLike(Class<? extends Dialog> type) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The last shown dialog of the type is kept, so a later prompt wins over an
                // earlier one.
                if (type.isInstance(dialog)) {
                    root = dialog.getWindow().getDecorView();
                }
            }
            assertNotNull(type.getSimpleName() + " shown", root);
            // Texts are collected once, when the object is built; later changes to the dialog
            // aren't seen.
            collect(root, texts);
        }

        void click(String label) {
            ArrayList<View> buttons = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any text containing the label, ignoring case; the
            // assertion then requires exactly one match, so an ambiguous label fails the test.
            root.findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, buttons.size());
            ((Button) buttons.get(0)).performClick();
            idle(100);
        }
    }

    /** Runs the action with System.exit trapped; returns the status the app exited with, or null. */
    private static Integer exitStatusOf(Runnable action) {
        final Integer[] status = new Integer[1];
        SecurityManager before = System.getSecurityManager();
        // The replacement manager allows every other permission and only intercepts exit,
        // recording the code and throwing so the call unwinds back here instead of stopping the
        // JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the exit, trapped
        } finally {
            // The previous manager is restored in finally, so later tests run with it.
            System.setSecurityManager(before);
        }
        // The result is null when the action returned without calling exit.
        return status[0];
    }
}
