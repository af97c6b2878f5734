/*
 * Shared steps for device-setup tests, kept as static methods over state that lasts for the whole
 * test JVM. startLoggedIn creates a fresh account through StandIns, launches the app, and blocks
 * until the house id is stored and the broker reports the app's topic subscription. onWifi
 * rewrites the shadow connectivity and Wi-Fi state and broadcasts the change. next and
 * clickThrough take the activity the app started, run it for real and record its controller, so
 * closeScreens can destroy all of them at the end of a test. showFrames advances the main looper's
 * clock one second at a time while drawing a popup.
 */
package com.jaltevel.zhome.setup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.MqttBroker;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.utils.PreferUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.jaltevel.zhome.Steps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the device-setup tests share: log in, the phone's Wi-Fi, follow started screens, play the display. */
final class SetupSteps {

    private SetupSteps() {
    }

    /**
     * Count of accounts created so far in this JVM. It is never reset, so each startLoggedIn call
     * gets a distinct account name.
     */
    private static int accounts;
    /**
     * Controllers that next opened, in opening order; closeScreens empties the list.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Logs a new account in (as a login leaves it) and starts the app; returns its main screen once
     * the house is loaded and MqttService listens on the account's topic.
     */
    static Activity startLoggedIn(StandIns standIns) {
        // The counter is zero-padded to four digits, so the third call logs in as "13800000003".
        Map<String, Object> user = standIns.addUser("1380000" + String.format("%04d", ++accounts), "secret1");
        StandIns.logIn(user);
        Activity main = AppStart.launch();
        // The uid is parsed as a long and zero-padded to 20 digits, so uid "42" gives
        // "HK/app/00000000000000000042". A uid that is not a decimal number throws
        // NumberFormatException here.
        String userTopic = String.format("HK/app/%020d", Long.parseLong((String) user.get("uid")));
        // Both must hold: the app has stored a house id, and the broker has seen the app subscribe
        // on exactly this topic for this uid.
        StandIns.waitFor(() -> !PreferUtil.getInstance().getHouseId().isEmpty()
                && MqttBroker.appSubscribed((String) user.get("uid"), userTopic));
        return main;
    }

    /** The phone is on the Wi-Fi network ssid (or on mobile data when ssid is null). */
    static void onWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi entry is CONNECTED when an ssid is given and DISCONNECTED otherwise; the
        // mobile entry is always reported as connected.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(ssid == null ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, ssid == null ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // The active network decides which of the two the app sees as its current connection.
        shadowOf(cm).setActiveNetworkInfo(ssid == null ? mobile : wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With no Wi-Fi, the SSID is set to "<unknown ssid>", the value Android reports when not
        // connected.
        shadowOf(info).setSSID(ssid == null ? "<unknown ssid>" : ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Idling the main looper after the broadcast delivers it to registered receivers before
        // onWifi returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks view, then opens the screen that click started, which must be of type. */
    static <T extends Activity> T clickThrough(View view, Class<T> type) {
        click(view);
        return next(type);
    }

    /** Runs the activity the app started last, which must be of type. */
    static <T extends Activity> T next(Class<T> type) {
        // Idling first runs a startActivity that a click may have posted, so its intent is queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the intent from the app's started-activity queue, so each call consumes exactly
        // one.
        Intent intent = app().getNextStartedActivity();
        if (intent == null) fail("no screen started, expected " + type.getSimpleName());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; visible() attaches its
        // window so its views are laid out and drawn.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().visible();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Destroys the screens {@link #next} opened, last first, so that none outlives its test (they
     * hold EventBus registrations and hanklink's UDP ports).
     */
    static void closeScreens() {
        // Closing from the newest down destroys screens opened on top of others first, as a back
        // stack would.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        screens.clear();
    }

    /**
     * Plays the display for a popup for the given seconds: the clock moves a second at a time and
     * the popup is drawn after each step, as the screen would redraw what the app invalidated.
     */
    static void showFrames(PopupWindow window, int seconds) {
        View root = window.getContentView();
        // Bitmap.createBitmap rejects a zero width or height, so a view not yet measured still
        // gets a 1×1 frame.
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // The loop ends early once the popup is dismissed, so a popup closed during the third
        // second gets three steps, not the full count.
        for (int i = 0; i < seconds && window.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            root.draw(new Canvas(frame));
        }
        // Runs whatever the last clock step or draw posted, without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shadow of the running Application, whose started-activity queue next reads.
     */
    static org.robolectric.shadows.ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }
}
