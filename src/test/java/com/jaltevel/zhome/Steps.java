/*
 * Static helpers the UI tests share to act as a user under Robolectric. Most steps end by idling
 * the main looper, so work posted by a click, a started screen or a scroll is done before the test
 * reads the screen. next turns the intent the app recorded into a running, visible activity, and
 * returnResult delivers a child's result to its parent. showing, dialogText, popup and tile find
 * what is currently displayed.
 */
package com.jaltevel.zhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of every area do as a user: type, tap, follow a started screen, read what it shows. */
public final class Steps {

    /**
     * No instances; every member is static.
     */
    private Steps() {
    }

    /**
     * Throws ClassCastException if id is not a TextView. An id missing from the screen gives a
     * NullPointerException at setText.
     */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks view, then lets the main looper run (ButterKnife takes one click per looper pass). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Runs the activity the app started last, which must be of type; shown, the main looper idled. */
    public static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's record, so a later call
        // does not return the same screen again.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return next(intent, type);
    }

    /** Runs the screen the given intent starts; it must be of the given type. */
    public static <T extends Activity> T next(Intent intent, Class<T> type) {
        // Compares by class name, so starting the wrong screen fails with both names shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing the intent to buildActivity gives the screen its extras. visible() attaches the
        // screen to a window, which isShown checks rely on.
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Lets work posted during create and resume run before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Hands a finished child's result back to the parent that started it for one with the intent started. */
    public static void returnResult(Activity parent, Intent started, Activity child) {
        // receiveResult matches the intent to the request the parent made and calls its
        // onActivityResult with the child's result code and data.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The same, for the activity parent started last for a result. */
    public static void returnResult(Activity parent, Activity child) {
        // getNextStartedActivityForResult takes that record off Robolectric's list, and its intent
        // identifies which request to answer.
        returnResult(parent, shadowOf(parent).getNextStartedActivityForResult().intent, child);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** The latest dialog showing that holds the view id, or null. */
    public static Dialog showing(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the list newest first and skips dismissed dialogs. An older dialog with the same
        // id is returned only when no later showing one has it.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** A text of the latest dialog showing that has it, "" when none does. */
    public static String dialogText(int id) {
        Dialog d = showing(id);
        return d == null ? "" : text(d.findViewById(id));
    }

    /** The popup shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The home page's device tile named name (rv_device), scrolled to as a user would; null when there is none. */
    public static View tile(Activity main, String name) {
        RecyclerView list = main.findViewById(R.id.rv_device);
        // A missing list or adapter ends the loop at once, and the method returns null.
        for (int p = 0; list != null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            // Each position is scrolled to and the looper idled so its row is laid out. Only rows
            // currently attached are searched, and their tv_name text must match exactly.
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                // The first match wins. A row without tv_name would make text throw a
                // NullPointerException.
                if (name.equals(text(item, R.id.tv_name))) return item;
            }
        }
        return null;
    }
}
