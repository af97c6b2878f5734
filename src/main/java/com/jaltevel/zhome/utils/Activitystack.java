/*
 * Static registry of live activities that lets code finish screens by simple class name, or all of
 * them at once. Every method locks on the class. The finishing loops walk a copy of the list,
 * because finish removes entries during the loop. Names match exactly, so two activity classes
 * with the same simple name in different packages are treated alike.
 */
package com.jaltevel.zhome.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every BaseActivity from onCreate to onDestroy, so screens can be closed by class name.
 * Names are simple class names (XxxActivity.class.getSimpleName()).
 */
public class Activitystack {
    /**
     * Holds strong references, so an activity stays reachable until removeActivity or finish drops
     * it.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        // remove(Object) drops only the first equal entry. Removing an absent activity does
        // nothing.
        sActivities.remove(activity);
    }

    /**
     * Finishes every open activity whose simple class name is the given name.
     */
    public static synchronized void finishActvtity(String name) {
        // Iterates over a copy because finish removes from sActivities. Iterating the live list
        // would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity.getClass().getSimpleName().equals(name)) {
                finish(activity);
            }
        }
    }

    public static synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            finish(activity);
        }
    }

    public static synchronized void finishAllExceptMainActivity() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            // The check compares against the literal simple name. A main screen under any other
            // class name would be finished too.
            if (!"MainActivity".equals(activity.getClass().getSimpleName())) {
                finish(activity);
            }
        }
    }

    public static synchronized boolean containActivity(String name) {
        // No copy is needed, since nothing is removed during the scan. An empty stack returns
        // false.
        for (Activity activity : sActivities) {
            if (activity.getClass().getSimpleName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the activity from the stack at once, so it is not finished twice; onDestroy removes it
     * again, which is harmless.
     */
    private static void finish(Activity activity) {
        sActivities.remove(activity);
        // Skips activities that are already finishing, so finish is not requested twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
