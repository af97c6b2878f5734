/*
 * Supplies the steps that the camera and doorbell tests share. userWithDevice creates and signs in
 * a user and attaches a Wi-Fi device. tile and openTile launch MainActivity, find the device's
 * label and tap its list row. next then builds the started screen through an ActivityController.
 * find searches a view tree for shown text, tap performs a click and drains the main looper, and
 * jpeg makes snapshot bytes.
 */
package com.jaltevel.zhome.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.stub.MqttBroker;
import com.jaltevel.zhome.stub.StandIns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the camera and doorbell tests: a signed-in user with a device, its tile, waiting. */
final class CamSteps {

    private CamSteps() {
    }

    /** Logs a new user in and gives him a camera ("2") or doorbell ("1") that the device stand-in runs. */
    static Dev userWithDevice(StandIns standIns, String deviceType, String name) throws Exception {
        // The account is "138" followed by the last eight digits of nanoTime, zero-padded; for
        // example 1234567890123 gives "13867890123", so separate calls almost never collide.
        Map<String, Object> user = standIns.addUser(String.format("138%08d", System.nanoTime() % 100000000L), "secret1");
        // The user is logged in before the device is added, and the device is tied to the user's
        // uid.
        StandIns.logIn(user);
        return standIns.addWifiDevice((String) user.get("uid"), deviceType, name);
    }

    /** Waits until the app's MQTT client listens to the device's topic. */
    static void subscribed(Dev dev) {
        // Polls the MQTT broker until the app has subscribed to "HK/app/" followed by the device
        // id for this user.
        StandIns.waitFor(() -> MqttBroker.appSubscribed((String) dev.row.get("uid"), "HK/app/" + dev.id));
    }

    /** The start (MainActivity) once it shows the device's tile (its devices are then stored). */
    static View tile(String name) {
        Activity main = AppStart.launch();
        // The single-element array lets the lambda hand back the view it found.
        final View[] tile = new View[1];
        // Each poll searches the whole window again, because the tile appears only after the
        // device list loads.
        StandIns.waitFor(() -> (tile[0] = find(main.getWindow().getDecorView(), name)) != null);
        return tile[0];
    }

    /** From the start (MainActivity), taps the device's tile and runs the screen it opens. */
    static <T extends Activity> ActivityController<T> openTile(String name, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants everything the device screens ask for, so opening them never stops at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View item = tile(name);
        // Climbs from the label to the row that is the RecyclerView's direct child, since that row
        // takes the click.
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        tap(item);
        return next(screen);
    }

    /** Runs the screen just started, which must be of this class. */
    static <T extends Activity> ActivityController<T> next(Class<T> screen) {
        // Takes the started intent off the queue; the assertion also fails when nothing was
        // started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no " + screen.getSimpleName() + " opened", next != null && screen.getName().equals(next.getComponent().getClassName()));
        // setup runs create, start and resume before the screen is made visible, so its views are
        // laid out and attached.
        return Robolectric.buildActivity(screen, next).setup().visible();
    }

    /** A JPEG picture, as a camera's snapshot. */
    static byte[] jpeg() {
        // A 64 by 48 blank bitmap compressed at quality 90 gives a small but valid JPEG.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A tap, and the main looper run after it (ButterKnife takes the next tap only then). */
    static void tap(View view) {
        // performClick returns true only when a listener handled the tap, so a dead control fails
        // here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView with this text under view, or null. */
    static View find(View view, String text) {
        // contentEquals compares any CharSequence, including spanned text; hidden views never
        // match.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first, and the first match in child order is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
