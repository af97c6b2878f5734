/*
 * Helpers the share and message tests use to act as a user. They seed a session and start the app,
 * poll until a condition holds while pumping the main looper, and tap inside list rows once those
 * rows are bound. waitFor is the shared way to wait for server replies, which arrive on worker
 * threads and post their results back to the main looper.
 */
package com.jaltevel.zhome.share;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.utils.PreferUtil;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static com.jaltevel.zhome.Steps.click;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the share and message tests do as a user: log in, start, wait for the cloud, tap a row. */
final class Screens {

    private Screens() {
    }

    /** Stores the session as a login does, then starts the app; returns MainActivity. */
    static Activity startAs(Map<String, Object> user) {
        // Uid, token and account are written before launch, so the session is already stored when
        // the app starts.
        PreferUtil.getInstance().setUid((String) user.get("uid"));
        PreferUtil.getInstance().setLoginToken((String) user.get("token"));
        PreferUtil.getInstance().setLoginAccount((String) user.get("account"));
        Activity main = AppStart.launch();
        idle();
        return main;
    }

    /** Runs the main looper until done holds (the cloud answers on a worker thread). */
    static void waitFor(BooleanSupplier done) {
        // A ten-second deadline measured on the wall clock, not the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check runs the results that worker threads posted to the main
            // looper.
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Reached only after the condition fails, so a condition that holds at the deadline
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The sleep lets worker threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view inside a row of a list, once the list shows that row. */
    static void clickRow(RecyclerView list, int position, int viewId) {
        // A null holder means the row is not yet bound and laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // A viewId of 0 taps the whole row instead of a view inside it.
        click(viewId == 0 ? row : row.findViewById(viewId));
    }
}
