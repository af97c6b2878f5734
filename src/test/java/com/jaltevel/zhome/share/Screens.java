package com.jaltevel.zhome.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.utils.PreferUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the share and message tests do as a user: log in, start, wait for the cloud, tap, follow. */
final class Screens {

    private Screens() {
    }

    /** Stores the session as a login does, then starts the app; returns MainActivity. */
    static Activity startAs(Map<String, Object> user) {
        PreferUtil.getInstance().setUid((String) user.get("uid"));
        PreferUtil.getInstance().setLoginToken((String) user.get("token"));
        PreferUtil.getInstance().setLoginAccount((String) user.get("account"));
        Activity main = AppStart.launch();
        idle();
        return main;
    }

    /** Runs the main looper until done holds (the cloud answers on a worker thread). */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps a view inside a row of a list, once the list shows that row. */
    static void clickRow(RecyclerView list, int position, int viewId) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        click(viewId == 0 ? row : row.findViewById(viewId));
    }

    /** Checks the app started the given screen and runs it; returns it, shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return screen;
    }
}
