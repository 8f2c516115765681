/*
 * README's start command: launches the app from its launcher intent under Robolectric, with the
 * backend stand-in up (the XMPP server is brought up by stubs/run.sh), lets its start-up flow run
 * and prints each screen as it opens: the activity's name and the texts it shows. Where the flow
 * waits for the user (a permission prompt, the guide's last page), it answers as a user would.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs as a single JUnit test under Robolectric, so the app's activities, resources and main
 * looper are available without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Holds the text last printed for each activity, so a screen is printed again only when it
     * changes. The null key is a flag, set once the first permission prompt has been answered.
     */
    private final Map<Activity, String> shown = new HashMap<>();

    @Test
    public void start() throws Exception {
        Backend.start();
        // A device's external storage is mounted; Robolectric's starts out removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> screens = new ArrayList<>();
        screens.add(open(launch));
        // Runs at most 200 ticks. Each tick runs 100 ms of main-looper time and sleeps 50 ms of
        // real time, so work on other threads can finish and post back.
        for (int tick = 0; tick < 200; tick++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Activity current = screens.get(screens.size() - 1);
            answerPermissionPrompt(current);
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent with no component, such as an implicit one meant for another app, cannot
            // be opened here, so it is only reported.
            if (next != null && next.getComponent() == null) {
                System.out.println("  (an intent for outside the app: " + next + ")");
            } else if (next != null) {
                screens.add(open(next));
                // A TabActivity shows its content through the current tab's activity. That
                // activity is opened and pushed as well, so it becomes the screen being watched.
                if (screens.get(screens.size() - 1) instanceof TabActivity) {
                    screens.add(openTab((TabActivity) screens.get(screens.size() - 1)));
                }
                // Skips printing and the guide step, so the new screen gets a full tick before
                // anything is done to it.
                continue;
            }
            print(current);
            // Every 20th tick (19, 39, ...) tries to finish the guide. On any other screen,
            // finishGuide finds no pager and returns.
            if (tick % 20 == 19) {
                finishGuide(current);
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and visible, as a
        // real launch would.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(activity);
        return activity;
    }

    /**
     * Robolectric's TabHost keeps its tabs apart and starts no tab activity: print the tabs and
     * start the current one's activity with its intent, as TabHost would.
     */
    private Activity openTab(TabActivity home) throws Exception {
        TabHost tabs = home.getTabHost();
        List<String> titles = new ArrayList<>();
        // ReflectionHelpers reads the shadow's tabSpecs field by its name, so renaming that field
        // breaks this only at run time.
        List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(tabs), "tabSpecs");
        for (TabHost.TabSpec spec : specs) {
            collect(shadowOf(spec).getIndicatorAsView(), titles);
        }
        System.out.println("   tabs: " + String.join(" | ", titles));
        return open(shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent());
    }

    /** Grants what the screen asked for, as a user tapping "allow" would. */
    private void answerPermissionPrompt(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the first request of the whole run is answered; the null key in shown records that
        // it already was.
        if (request == null || shown.containsKey(null)) {
            return;
        }
        shown.put(null, "");
        // Granting on the application makes later permission checks pass. The results array then
        // reports every requested permission as granted to the activity's callback.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("  (permissions granted: " + String.join(", ", request.requestedPermissions) + ")");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** On the guide, pages to its last page and taps its button, as a first-time user would. */
    private void finishGuide(Activity activity) {
        // getIdentifier returns 0 when no id of that name exists, so on other screens the lookups
        // below find nothing.
        int buttonId = activity.getResources().getIdentifier("flJoin", "id", activity.getPackageName());
        int pagerId = activity.getResources().getIdentifier("business_viewpager", "id", activity.getPackageName());
        ViewPager pager = activity.findViewById(pagerId);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        print(activity);
        View button = activity.findViewById(buttonId);
        // A missing or hidden button is not clicked, and the next 20-tick pass tries again.
        if (button != null && button.getVisibility() == View.VISIBLE) {
            button.performClick();
        }
    }

    private void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        String screen = activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "")
                + "\n    " + String.join(" | ", texts);
        // Printing is skipped when the text matches what was last printed for this activity, which
        // stops each tick from repeating an unchanged screen.
        if (!screen.equals(shown.get(activity))) {
            shown.put(activity, screen);
            System.out.println("== " + screen);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is gone or invisible hides its whole subtree, so none of the texts inside it
        // are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, including buttons, since Button extends TextView. Those
        // with text add it in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
