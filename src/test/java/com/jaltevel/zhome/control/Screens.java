/*
 * Helpers the control tests share for reaching screens. tapTile and next reach a screen the way
 * the app starts it: a tap queues an intent, and next builds and shows the activity it names. open
 * builds a screen from a node's extras directly. drag feeds a seek bar's own listener the calls a
 * real drag makes.
 */
package com.jaltevel.zhome.control;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.jaltevel.zhome.Steps;
import com.jaltevel.zhome.stub.StandIns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the control tests share: opening screens as their callers do, and a user's drag. */
final class Screens {

    private Screens() {
    }

    /** Taps the device tile named name on MainActivity's room page and returns the screen it opens. */
    static Activity tapTile(Activity main, String name) {
        View[] tile = new View[1];
        // A lambda can only capture effectively final locals, so the found tile goes through a
        // one-slot array. The wait repeats until the room page has laid out a tile with this name.
        StandIns.waitFor(() -> (tile[0] = Steps.tile(main, name)) != null);
        tile[0].performClick();
        // The click only records an intent, and next turns that intent into a running screen.
        return next();
    }

    /** Starts the activity the app started last, as Android would, shown. */
    static Activity next() {
        // Robolectric's shadow consumes the started intent, so a later call sees only intents
        // started after this one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a started activity", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The class named in the intent is built with that same intent, so the screen reads
            // the extras the caller put there.
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A screen no code starts, with the extras it reads (device_id, device_type, node_id, device_name of a node). */
    static <T extends Activity> T open(Class<T> type, Map<String, Object> node) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String k : new String[]{"device_id", "device_type", "node_id", "device_name"}) {
            // Each value is cast to String, so a node map whose value under one of these keys is
            // not a String fails here with a ClassCastException.
            intent.putExtra(k, (String) node.get(k));
        }
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        StandIns.waitFor(() -> true);
        return screen;
    }

    /** The user drags a seek bar to progress and lets go. */
    static void drag(SeekBar bar, int progress) {
        // The progress is set before the tracking calls, so the listener sees the new value when
        // the drag ends.
        bar.setProgress(progress);
        // The listener comes from Robolectric's shadow, and the user's touch-down and release are
        // replayed on it in that order.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        l.onStopTrackingTouch(bar);
    }
}
