package com.jaltevel.zhome.control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.Steps;
import com.jaltevel.zhome.activity.BTLogActivity;
import com.jaltevel.zhome.activity.BTZWaveDeviceActivity;
import com.jaltevel.zhome.activity.UnknowActivity;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.stub.GatewayStandIn;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.widget.BTNotificationStatusLayout;
import com.jaltevel.zhome.widget.BTSwitchOnOffLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A Z-Wave node's screen (BTZWaveDeviceActivity, its log, UnknowActivity) against the gateway. */
@RunWith(RobolectricTestRunner.class)
public class ZWaveControlTest {

    /**
     * Shared by all tests in the class and set once in start, so each test uses a separate account
     * rather than a fresh instance.
     */
    private static StandIns standIns;

    @BeforeClass
    public static void start() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stop() {
        standIns.stop();
    }

    @After
    public void after() {
        StandIns.stopServices();
    }

    /** The row of the channel at address. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T row(Activity screen, String address) {
        // Rows are found by asking each child for its address, not by position, so the order of
        // the rows does not matter.
        LinearLayout rows = screen.findViewById(R.id.ll_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View r = rows.getChildAt(i);
            try {
                // The row classes share no type visible here, so getAddress is called
                // reflectively. A child without that method ends the search with an
                // IllegalStateException, so every child in ll_container must have getAddress.
                if (address.equals(r.getClass().getMethod("getAddress").invoke(r))) return (T) r;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // A missing address fails the test at once, not after a wait.
        throw new AssertionError("no row for " + address);
    }

    private static JsonObject channel(Dev gw, String address) {
        return GatewayStandIn.channels(gw).get(address);
    }

    /** Tapping the sensor's tile opens its rows; a new reading shows as it is reported. */
    @Test
    public void showsLiveValues() throws Exception {
        StandIns.Home home = standIns.openMain("13800001001");
        Activity screen = Screens.tapTile(home.main, "Multi sensor");
        assertTrue(screen instanceof BTZWaveDeviceActivity);
        // The wait holds until the screen has built all five channel rows, so the lookup of row
        // 7.2 below cannot run against a half-built list.
        StandIns.waitFor(() -> ((LinearLayout) screen.findViewById(R.id.ll_container)).getChildCount() == 5);
        assertEquals("Multi sensor", Steps.text(screen, R.id.iv_title));

        // The reading is reported from the gateway side, so the screen can only show it by
        // receiving an update.
        standIns.control.sense(standIns.devices, home.gateway, "7.2", 21.5);
        // The wait passes only once 21.5 shows with the unit appended, as "21.5℃".
        StandIns.waitFor(() -> Steps.text(row(screen, "7.2"), R.id.tv_value).equals("21.5℃"));
    }

    /** The switch row turns the switch on, then off. */
    @Test
    public void switchesOnAndOff() throws Exception {
        StandIns.Home home = standIns.openMain("13800001002");
        Activity screen = StandIns.openNode(home.binarySwitch);
        BTSwitchOnOffLayout row = row(screen, "2.1");

        row.findViewById(R.id.btn_switch).performClick();
        // The test treats 255 as on and 0 as off for this channel.
        StandIns.waitFor(() -> GatewayStandIn.value(home.gateway, "2.1") == 255);
        row.findViewById(R.id.btn_switch).performClick();
        // The second wait checks the gateway value and the row's own status together, so the
        // screen must reflect the off state too.
        StandIns.waitFor(() -> GatewayStandIn.value(home.gateway, "2.1") == 0 && !row.isStatus());
    }

    /** With the gateway offline: the command reaches nothing and the switch stays off. */
    @Test
    public void offlineGatewaySwitchesNothing() throws Exception {
        StandIns.Home home = standIns.openMain("13800001003");
        Activity screen = StandIns.openNode(home.binarySwitch);
        standIns.devices.setOnline(home.gateway, false);
        // The click must wait until the local cache records the gateway as offline, or it could
        // still go out under the online state.
        StandIns.waitFor(() -> "0".equals(DaoHelper.getDevice(home.gateway.id).getOnline_status()));

        ((BTSwitchOnOffLayout) row(screen, "2.1")).findViewById(R.id.btn_switch).performClick();
        // The test cannot poll for something that never happens, so it lets pending work settle
        // and then checks that nothing was sent.
        StandIns.settle();
        assertEquals(0, (int) GatewayStandIn.value(home.gateway, "2.1"));
        assertTrue(home.gateway.received.isEmpty());
    }

    /** The dimmer's slider sets its level. */
    @Test
    public void dimsToALevel() throws Exception {
        StandIns.Home home = standIns.openMain("13800001004");
        Activity screen = StandIns.openNode(home.dimmer);

        Screens.drag(row(screen, "3.1").findViewById(R.id.seekBar), 40);
        StandIns.waitFor(() -> GatewayStandIn.value(home.gateway, "3.1") == 40);
    }

    /** A touch on the colour wheel sets the light to the colour under the finger. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the picker reads the colour from its own drawing
    public void setsTheColour() throws Exception {
        StandIns.Home home = standIns.openMain("13800001005");
        Activity screen = StandIns.openNode(home.colourLight);
        View picker = row(screen, "4.1").findViewById(R.id.color_picker);
        // The touch lands 20 px to the right of the picker's centre.
        float x = picker.getWidth() / 2f + 20;
        float y = picker.getHeight() / 2f;

        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // The panel is a single colour, so its centre pixel equals the pixel under the finger at
        // any point on it.
        Bitmap panel = BitmapFactory.decodeResource(screen.getResources(), R.mipmap.ic_bt_rgb_panel);   // one colour
        int pixel = panel.getPixel(panel.getWidth() / 2, panel.getHeight() / 2);
        // The light's fields are read only once "red" exists, so the three asserts see one
        // complete write.
        StandIns.waitFor(() -> channel(home.gateway, "4.1").has("red"));
        JsonObject light = channel(home.gateway, "4.1");
        assertEquals(Color.red(pixel), light.get("red").getAsInt());
        assertEquals(Color.green(pixel), light.get("green").getAsInt());
        assertEquals(Color.blue(pixel), light.get("blue").getAsInt());
    }

    /** The siren's tune slider writes its tune parameter (0x0B), step 3 of 5 as tune 3. */
    @Test
    public void choosesTheSirenTune() throws Exception {
        StandIns.Home home = standIns.openMain("13800001006");
        Activity screen = StandIns.openNode(home.siren);

        // Progress 2 is the third step counting from 0, and the test expects tune 3 for it.
        Screens.drag(row(screen, "5.2").findViewById(R.id.seekBar), 2);
        // The config key is the channel address, "#", then the parameter number: 11 is the 0x0B of
        // the test's comment.
        StandIns.waitFor(() -> GatewayStandIn.config(home.gateway).containsKey("5.2#11"));
        // Element 1 of the stored entry holds the value written.
        assertEquals(3, GatewayStandIn.config(home.gateway).get("5.2#11")[1]);
    }

    /** The siren's volume slider writes its volume parameter (0x0C), step 4 of 5 as 26. */
    @Test
    public void setsTheSirenVolume() throws Exception {
        StandIns.Home home = standIns.openMain("13800001007");
        Activity screen = StandIns.openNode(home.siren);

        // Progress 3 is the fourth step counting from 0, and the test expects 26 for it under
        // parameter 12 (0x0C).
        Screens.drag(row(screen, "5.3").findViewById(R.id.seekBar), 3);
        StandIns.waitFor(() -> GatewayStandIn.config(home.gateway).containsKey("5.3#12"));
        assertEquals(26, GatewayStandIn.config(home.gateway).get("5.3#12")[1]);
    }

    /** The bell of the motion row turns its alarm notification on; the screen reads it back. */
    @Test
    public void turnsAlarmNotificationOn() throws Exception {
        StandIns.Home home = standIns.openMain("13800001008");
        Activity screen = StandIns.openNode(home.multiSensor);
        BTNotificationStatusLayout motion = row(screen, "7.1");
        assertFalse(motion.isAlarm());

        motion.findViewById(R.id.iv_status).performClick();
        StandIns.waitFor(() -> motion.isAlarm());
        // The success toast shows that the screen received a reply, not only that it changed the
        // icon.
        assertEquals(screen.getString(R.string.operator_success), ShadowToast.getTextOfLatestToast());
        // Opening the node again builds fresh rows, so the alarm state must come from stored data
        // rather than from the old view.
        assertTrue(((BTNotificationStatusLayout) row(StandIns.openNode(home.multiSensor), "7.1")).isAlarm());
    }

    /** When the cloud no longer lists the channel: "operation failed" and the bell stays off. */
    @Test
    public void alarmNotificationFailsForAGoneChannel() throws Exception {
        StandIns.Home home = standIns.openMain("13800001009");
        Activity screen = StandIns.openNode(home.multiSensor);
        BTNotificationStatusLayout motion = row(screen, "7.1");
        // An empty device-info list on the cloud means the channel is no longer listed, so the
        // request is expected to fail.
        standIns.cloud.setDeviceInfo((String) home.multiSensor.get("device_id"), "[]");

        motion.findViewById(R.id.iv_status).performClick();
        StandIns.waitFor(() -> screen.getString(R.string.operator_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(motion.isAlarm());
    }

    /** After the switch went on, its log icon opens the history with that entry. */
    @Test
    public void showsChannelHistory() throws Exception {
        StandIns.Home home = standIns.openMain("13800001010");
        Activity screen = StandIns.openNode(home.binarySwitch);
        BTSwitchOnOffLayout row = row(screen, "2.1");
        row.findViewById(R.id.btn_switch).performClick();
        // The history entry exists only after the gateway has applied the switch-on, so the log
        // opens after this wait.
        StandIns.waitFor(() -> GatewayStandIn.value(home.gateway, "2.1") == 255);

        row.findViewById(R.id.inc_bt_log).performClick();
        BTLogActivity log = (BTLogActivity) Screens.next();
        // tv_msg is looked up only after the log has laid out a row, so findViewById returns null
        // until then.
        StandIns.waitFor(() -> log.findViewById(R.id.tv_msg) != null);
        assertEquals(screen.getString(R.string.on), Steps.text(log, R.id.tv_msg));
    }

    /** For a channel that never changed: the empty view. */
    @Test
    public void showsEmptyHistory() throws Exception {
        StandIns.Home home = standIns.openMain("13800001011");
        Activity screen = StandIns.openNode(home.dimmer);

        row(screen, "3.1").findViewById(R.id.inc_bt_log).performClick();
        BTLogActivity log = (BTLogActivity) Screens.next();
        StandIns.waitFor(() -> log.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // With no entries no row is built, so tv_msg is absent while the empty view shows.
        assertNull(log.findViewById(R.id.tv_msg));
    }

    /** An unrecognised node's tile opens UnknowActivity, whose switch rows each work their own switch. */
    @Test
    public void controlsAnUnrecognisedDevice() throws Exception {
        StandIns.Home home = standIns.openMain("13800001012");
        Activity screen = Screens.tapTile(home.main, "Unknown device");
        assertTrue(screen instanceof UnknowActivity);
        // The unrecognised node builds two switch rows, one per channel: 8.1 and 8.2.
        StandIns.waitFor(() -> ((LinearLayout) screen.findViewById(R.id.ll_container)).getChildCount() == 2);
        assertEquals(screen.getString(R.string.unknow), Steps.text(screen, R.id.iv_title));

        BTSwitchOnOffLayout first = row(screen, "8.1");
        first.findViewById(R.id.btn_switch).performClick();
        StandIns.waitFor(() -> GatewayStandIn.value(home.gateway, "8.1") == 255);
        // 8.2 still being 0 shows that the tap reached only its own channel.
        assertEquals(0, (int) GatewayStandIn.value(home.gateway, "8.2"));
        // The value is reported from the gateway side, so the row turning off shows it follows
        // reported state, not only its own taps.
        standIns.control.sense(standIns.devices, home.gateway, "8.1", 0);
        StandIns.waitFor(() -> !first.isStatus());
    }
}
