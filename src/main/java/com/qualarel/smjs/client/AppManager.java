/*
 * Keeps one process-wide list of live activities in the order they were added, so code can find
 * the newest or finish some or all of them. Callers add and remove each activity around its
 * lifetime. Only getInstance is synchronized; the list itself is not.
 */
package com.qualarel.smjs.client;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理，BaseActivity创建时加入，销毁时移除
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> activityStack = new ArrayList<>();

    /**
     * Creates the single instance on first use; synchronized so two first calls cannot create two
     * instances.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public boolean containsActivity(Activity activity) {
        return activityStack.contains(activity);
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前Activity（最后加入的），栈为空时为null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * 结束指定类的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy because the loop removes from the list. Every instance of the exact
        // class is finished; subclasses do not match.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    public void finishAllActivity() {
        // Iterates a copy so removals made during finish cannot disturb the loop; the list is then
        // emptied at once.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void exitApp() {
        finishAllActivity();
    }

    /**
     * 崩溃时退出应用
     */
    public static void exitApp(Context context) {
        getInstance().finishAllActivity();
    }
}
