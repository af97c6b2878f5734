/*
 * Holds the steps the account tests share: typing and tapping, then waiting for the result. until
 * is the only waiting primitive; it runs the main looper and polls a condition with a 30-second
 * limit. toast, nextIntent and next are built on top of it. login, my and person chain from the
 * login screen to the My tab and on to the profile screen. Each step consumes what it waited for,
 * such as a started intent or the latest toast, so steps must be called in the order the screens
 * appear.
 */
package com.jaltevel.zhome.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.Steps;
import com.jaltevel.zhome.activity.LoginActivity;
import com.jaltevel.zhome.activity.MainActivity;
import com.jaltevel.zhome.activity.PersonActivity;
import com.jaltevel.zhome.fragment.MyFragment;
import com.jaltevel.zhome.stub.AppStart;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static com.jaltevel.zhome.Steps.click;
import static com.jaltevel.zhome.Steps.type;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account and profile screens: type, tap, wait for the answer. */
public final class Ui {

    private Ui() {
    }

    /** Runs the main looper until the condition holds (the cloud answers on another thread). */
    public static void until(BooleanSupplier done) {
        // The limit is wall-clock time, because the cloud answers on a real thread.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The looper is idled before every check, including the first, so posted callbacks run
            // before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                // The latest toast goes into the failure message, since a refused request usually
                // shows up as a toast.
                throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                // The short sleep gives the cloud thread time between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view and returns the toast it brings. */
    public static String toast(Activity screen, int id) {
        // Idling before the reset flushes toasts from earlier steps, so they cannot be taken as
        // the answer to this tap.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        // Any toast ends the wait; if none appears within 30 seconds, the step fails.
        until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity screen, int res) {
        return screen.getString(res);
    }

    /** The intent of the next screen started, once one is. */
    public static Intent nextIntent() {
        // peek leaves the intent queued while polling; get then removes it, so each started screen
        // is returned only once.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next screen started; it must be of the given type. */
    public static <T extends Activity> T next(Class<T> type) {
        return Steps.next(nextIntent(), type);
    }

    /** From the start, logged out: types the account and password on LoginActivity and taps login. */
    public static MainActivity login(String account, String password) {
        // The cast fails if a session is still stored, so callers must sign out first.
        LoginActivity login = (LoginActivity) AppStart.launch();
        type(login, R.id.et_accout, account);
        type(login, R.id.et_psd, password);
        login.findViewById(R.id.btn_login).performClick();
        return next(MainActivity.class);
    }

    /** Taps the My tab and returns its page. */
    public static View my(MainActivity main) {
        click(main, R.id.rb_my);
        // Returns the view of the first MyFragment the manager holds after the tab tap.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no My tab");
    }

    /** The My tab's avatar opens PersonActivity, which shows what the cloud holds for the user. */
    public static PersonActivity person(MainActivity main) {
        my(main).findViewById(R.id.iv_icon).performClick();
        PersonActivity person = next(PersonActivity.class);
        // A non-empty nickname marks the profile as loaded from the cloud.
        until(() -> ((TextView) person.findViewById(R.id.tv_nickname)).length() > 0);
        return person;
    }
}
