/*
 * Shared base for the app's Robolectric tests. Each test class starts the backend, and each test
 * gets the running application with mounted storage and no default crash handler. Tests log in
 * through the app's own login helper, then drive screens by clicking views and running the main
 * looper through waitFor and idle. Those two methods also give OkHttp's background threads real
 * time to post their answers. Started activities are read from the application's shadow queue:
 * next consumes one start request per call, and logIn empties the queue first.
 */
package com.qualarel.smjs.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualarel.smjs.client.index.tab.TabHomeActivity;
import com.qualarel.smjs.client.utils.PasswordEncoder;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import backend.Backend;
import backend.Store;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app under Robolectric against the backend stand-in (started once per
 * JVM) and the XMPP server that README's test command brings up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * Source of unique 11-digit phone numbers, shared by every test in the JVM. The start is
     * offset by the clock so separate runs rarely reuse numbers: with nanoTime % 90_000_000 =
     * 1234, the first number handed out is 13900001235, and every start lies between 13900000000
     * and 13989999999.
     */
    private static final AtomicLong PHONES = new AtomicLong(13_900_000_000L + System.nanoTime() % 90_000_000L);

    /**
     * Robolectric builds a fresh application for each test, and setUpApp stores it here.
     */
    protected ClientApplication app;
    /** What the app's start set for uncaught exceptions (its CrashHandler), taken out for the tests. */
    protected Thread.UncaughtExceptionHandler appCrashHandler;

    @BeforeClass
    public static void startBackend() throws Exception {
        // A @BeforeClass method runs before the tests of each subclass, so this call is made once
        // per test class.
        Backend.start();
    }

    @Before
    public void setUpApp() {
        // Robolectric creates the application class the manifest names, so this cast depends on
        // the manifest naming ClientApplication.
        app = (ClientApplication) RuntimeEnvironment.getApplication();
        // A device's external storage is mounted; Robolectric's starts out removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's CrashHandler ends the process on an uncaught exception: here it would end the test JVM.
        appCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is read before it is cleared, so a test can still reach it through
        // appCrashHandler. With no default handler, an uncaught exception ends only its own
        // thread.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        // The counter increments before it is read, so the clock-based seed itself is never handed
        // out.
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** A new user on the backend, logged in by the app's own start-up auto-login. */
    protected User logIn() {
        // Each call uses a fresh phone number, which keeps the users of different tests apart on
        // the shared backend.
        return logIn(Store.createUser(newPhone(), PasswordEncoder.encode("123456")));
    }

    /** A user made on the backend (with what it already holds there), logged in as above. */
    protected User logIn(User user) {
        // From an activity, as the start-up screens call it: its callback starts the home and finishes it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Login returns at once. The stored login info appears only after the looper has run the
        // HTTP answer, which is why the wait follows.
        com.qualarel.smjs.client.tabhome.LoginHelper.login(host, user.mobile, user.password);
        waitFor("the login to be saved", () -> app.getLoginInfo() != null);
        // The login callback queued a start of the home screen. Clearing the queue means a test's
        // first next or waitForNext sees only what the test itself caused.
        shadowOf(app).clearNextStartedActivities();
        return user;
    }

    /** Runs the main looper, letting OkHttp's threads answer, until the condition holds; fails after 15 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        waitFor(what, condition, 15_000);
    }

    private static void waitFor(String what, Callable<Boolean> condition, long millis) {
        // The deadline is in wall-clock time, not looper time, because each round moves the looper
        // clock 50 ms but sleeps only about 20 ms.
        long end = System.currentTimeMillis() + millis;
        try {
            // The condition is checked before any idling, so a condition that already holds
            // returns at once.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is not an Exception, so it passes the
                    // catch below unchanged.
                    fail("timed out waiting for " + what);
                }
                idle(50);
            }
        } catch (Exception e) {
            // An exception thrown by the condition itself, such as a ClassCastException while
            // reading a view, fails the test at once instead of being retried.
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the page's image view shows a drawable of the type Glide loads. Glide fetches an
     * image once and gives up when the JVM stalls past its timeout; so, as a user would, the page is
     * left and shown again (the page loads its images on resume) each 5 s, failing after 15 s.
     */
    protected static void waitForImage(String what, Activity page, int id, Class<? extends Drawable> type) {
        ImageView view = page.findViewById(id);
        for (int tries = 1; ; tries++) {
            try {
                // Each try gives up after 5 s with an AssertionError, so three tries make the 15 s
                // limit.
                waitFor(what, () -> type.isInstance(view.getDrawable()), 5_000);
                return;
            } catch (AssertionError e) {
                // The third failed try ends the wait with its own timeout message.
                if (tries == 3) {
                    throw e;
                }
            }
            // Pausing and then resuming the page makes it load its images again before the next
            // try.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        }
    }

    /** Moves the main looper's clock on by the given milliseconds, running what falls due. */
    protected static void idle(long millis) {
        // There are three steps here. First the looper clock moves on and tasks that fall due run.
        // Then background threads get 20 ms of real time to post their answers. Finally whatever
        // they posted runs without the clock moving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can still see the interrupt.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app asked to start last, started as Android would; fails on another class. */
    protected <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // start request. Building the activity with that intent passes its extras on.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started (" + type.getSimpleName() + " expected)", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app asks to start the given activity, then starts it. */
    protected <T extends Activity> T waitForNext(Class<T> type) {
        final Intent[] started = new Intent[1];
        // This peeks without removing, so the call to next below still finds the same intent.
        waitFor(type.getSimpleName() + " to be started", () -> (started[0] = shadowOf(app).peekNextStartedActivity()) != null);
        return next(type);
    }

    /** A tab's activity, started with the tab's intent as TabHost does (Robolectric's TabHost starts none). */
    protected static <T extends Activity> T tab(TabHomeActivity home, int index, Class<T> type) {
        // selectTab only changes the current tab spec; the activity is then built here from that
        // spec's intent.
        home.selectTab(index);
        TabHost.TabSpec spec = shadowOf(home.tabHost).getCurrentTabSpec();
        Intent intent = shadowOf(spec).getContentAsIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The message uses the id's resource name, so a missing view can be traced.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        // The 600 ms of looper time lets work the click posts with a delay run before the test
        // goes on.
        idle(600);
    }

    /** The first view under root that shows exactly this text, or null. */
    protected static View withText(View root, String text) {
        // The search is depth-first in child order and checks the root before its children, so an
        // outer match wins over nested ones.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // A root that is not a ViewGroup ends the loop at once and falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle(600);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
