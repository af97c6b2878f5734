/*
 * Helpers that take DeviceManageTest from a logged-in start to a device's screens and read what
 * those screens show. openTile launches the app and waits until the app's MQTT client has
 * subscribed to all three device topics and the tile exists, then opens the tile's screen.
 * settingsOf goes one screen further for tiles other than the gateway. tap, nextStarted and
 * intentOf work with Robolectric's queue of started activities. The dialog and toast helpers and
 * runFor let tests wait on what the app does on its main looper and in the services.
 */
package com.jaltevel.zhome.manage;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.stub.MqttBroker;
import com.jaltevel.zhome.stub.StandIns;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.jaltevel.zhome.Steps.click;
import static com.jaltevel.zhome.Steps.showing;
import static com.jaltevel.zhome.Steps.tile;
import static com.jaltevel.zhome.stub.StandIns.open;
import static org.robolectric.Shadows.shadowOf;

/** A user's steps to a device's screens, and what those screens show. */
final class ManageSteps {

    /**
     * Only static helpers, so no instances.
     */
    private ManageSteps() {
    }

    /**
     * Starts the app logged in (MainActivity), waits until its MQTT client listens to the home's
     * Wi-Fi devices, taps the room tile named name and returns the screen it opens.
     */
    static Activity openTile(StandIns.Home home, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        Activity main = AppStart.launch();
        // Waits for the subscriptions as well as the tile, so the screen opened next starts with
        // the app already listening to the gateway, camera and doorbell.
        StandIns.waitFor(() -> listens(home) && tile(main, name) != null);
        tile(main, name).performClick();
        StandIns.waitFor(() -> true);
        // Takes the intent the tile's click started off the queue and opens it as an activity.
        return open(shadowOf(app).getNextStartedActivity());
    }

    /** GW-SET (the gateway's tile), or CAM-SET / BELL-SET (the camera's or doorbell's tile, then its settings). */
    static Activity settingsOf(StandIns.Home home, String name) throws Exception {
        Activity screen = openTile(home, name);
        // A tile whose name equals the gateway's device_name is itself the settings screen. Any
        // other tile needs a tap on iv_seting. With the gateway named Gateway, "Gateway" returns
        // the first screen and "Camera" a second one.
        return home.gateway.row.get("device_name").equals(name) ? screen : open(tap(screen, R.id.iv_seting));
    }

    private static boolean listens(StandIns.Home home) {
        try {
            for (String client : MqttBroker.connectedClients()) {
                // The app's client id starts with HA3-, the user's uid and a dash. Only the first
                // matching client is checked, and it needs a subscription to HK/app/ plus each
                // device's id.
                if (client.startsWith("HA3-" + home.gateway.row.get("uid") + "-")) {
                    for (Dev d : new Dev[]{home.gateway, home.camera, home.doorbell}) {
                        if (!MqttBroker.subscriptions(client).contains("HK/app/" + d.id)) return false;
                    }
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Checked exceptions are wrapped because this runs inside a BooleanSupplier, which
            // cannot throw them.
            throw new IllegalStateException(e);
        }
    }

    /** Clicks a view and returns the intent of the activity the click started. */
    static Intent tap(Activity activity, int id) {
        click(activity, id);
        // Must follow the click directly, before anything else starts an activity.
        return nextStarted(activity);
    }

    static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each started intent is
        // returned once and a second call gets the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent an activity was started with, to open a second copy of the screen. */
    static Intent intentOf(Activity activity) {
        // Returns a copy, so the second screen does not share the Intent object with the first.
        return new Intent(activity.getIntent());
    }

    /** The latest dialog still showing, or null. */
    static Dialog showingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Looks only at the latest dialog. An older dialog still showing behind a closed newer one
        // gives null.
        return d != null && d.isShowing() ? d : null;
    }

    static void clickDialog(int id) {
        // Clicks the view with this id inside the dialog that showing(id) returns.
        click(showing(id).findViewById(id));
    }

    /** Whether a toast with this text has been shown. */
    static BooleanSupplier toastIs(String text) {
        // ShadowToast.showedToast matches any toast shown so far, not just the latest, so an
        // earlier toast with the same text also satisfies it.
        return () -> ShadowToast.showedToast(text);
    }

    /** Runs the services and the main looper for ms of the looper's time (at least that long in real time). */
    static void runFor(long ms) throws InterruptedException {
        // Runs in 100 ms rounds: runFor(3000) does 30 rounds, each running the services once and
        // moving the looper clock 100 ms. An ms that is not a multiple of 100 rounds up, so 250
        // gives 3 rounds and 300 ms.
        for (long t = 0; t < ms; t += 100) {
            StandIns.runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real-time pause lets service threads outside the looper make progress between
            // rounds.
            Thread.sleep(20);
        }
    }
}
