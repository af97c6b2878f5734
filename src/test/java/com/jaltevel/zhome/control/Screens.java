package com.jaltevel.zhome.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.MqttBroker;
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

    /** A new account (password "secret1") with StandIns.addHome bound, not logged in yet. */
    static StandIns.Home home(StandIns standIns, String account) throws Exception {
        Map<String, Object> user = standIns.addUser(account, "secret1");
        StandIns.Home home = standIns.addHome((String) user.get("uid"));
        home.user = user;
        return home;
    }

    /** Logged in as home.user (home bound beforehand), MainActivity open, subscribed to the gateway and settled. */
    static Activity openMain(StandIns.Home home) {
        StandIns.logIn(home.user);
        Activity main = AppStart.launch();
        StandIns.waitFor(() -> MqttBroker.appSubscribed((String) home.user.get("uid"), "HK/app/" + home.gateway.id));
        StandIns.settle();
        return main;
    }

    /** Taps the device tile named name on MainActivity's room page and returns the screen it opens. */
    static Activity tapTile(Activity main, String name) {
        View[] tile = new View[1];
        StandIns.waitFor(() -> (tile[0] = tile(main.findViewById(R.id.rv_device), name)) != null);
        tile[0].performClick();
        return next();
    }

    private static View tile(RecyclerView grid, String name) {
        for (int p = 0; grid.getAdapter() != null && p < grid.getAdapter().getItemCount(); p++) {
            grid.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView label = grid.getChildAt(i).findViewById(R.id.tv_name);
                if (name.equals(label.getText().toString())) return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** Starts the activity the app started last, as Android would, shown. */
    static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a started activity", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A screen no code starts, with the extras it reads (device_id, device_type, node_id, device_name of a node). */
    static <T extends Activity> T open(Class<T> type, Map<String, Object> node) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String k : new String[]{"device_id", "device_type", "node_id", "device_name"}) {
            intent.putExtra(k, (String) node.get(k));
        }
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        StandIns.waitFor(() -> true);
        return screen;
    }

    /** The user drags a seek bar to progress and lets go. */
    static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        l.onStopTrackingTouch(bar);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
