/*
 * Opens each legacy device screen directly with Screens.open, giving it the node map that
 * addLegacyNode returned, and checks both directions against the gateway. Taps must change the
 * values the gateway stores, read back through stored() and control.info(). Notifications and
 * readings pushed from the gateway must change what the screen shows. Each test uses its own
 * account, node() or bindingScreen() must run before gw() because they set home, and the binding
 * tests read the gateway's kept associations.
 */
package com.jaltevel.zhome.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.Steps;
import com.jaltevel.zhome.activity.AlarmActivity;
import com.jaltevel.zhome.activity.DoorLockActivity;
import com.jaltevel.zhome.activity.DoorSensorActivity;
import com.jaltevel.zhome.activity.FloodSensorActivity;
import com.jaltevel.zhome.activity.FourKeyMultiSwitchActivity;
import com.jaltevel.zhome.activity.FourKeySwitchActivity;
import com.jaltevel.zhome.activity.MultiSensorActivity;
import com.jaltevel.zhome.activity.PlugActivity;
import com.jaltevel.zhome.activity.RgbActivity;
import com.jaltevel.zhome.activity.SceneSwitchActivity;
import com.jaltevel.zhome.activity.SceneSwitchKeyActivity;
import com.jaltevel.zhome.activity.SingleSensorActivity;
import com.jaltevel.zhome.activity.TimerListActivity;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.stub.GatewayStandIn;
import com.jaltevel.zhome.stub.SceneStandIn;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.utils.DaoHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy per-type screens (no caller: started with the extras they read) against the gateway. */
@RunWith(RobolectricTestRunner.class)
public class LegacyDeviceTest {

    private static StandIns standIns;
    /**
     * Set by node() or bindingScreen(); JUnit creates a new instance for each test, so it is null
     * until one of them runs.
     */
    private StandIns.Home home;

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

    /** A home with one legacy node (info as key, value pairs), logged in with MainActivity open; returns the node. */
    private Map<String, Object> node(String account, String type, int nodeId, String... info) throws Exception {
        home = standIns.home(account);
        // The node is named after its id (10 gives "Node 10"), and info comes in key, value pairs
        // such as "swtich_binary", "0".
        Map<String, Object> node = standIns.control.addLegacyNode(home.gateway, type, "Node " + nodeId, nodeId, info);
        StandIns.openMain(home);
        return node;
    }

    private Dev gw() {
        return home.gateway;
    }

    /**
     * Returns the stored byte without its sign, or -1 when the key is absent. A stored 0xFF is the
     * signed byte -1, and masking makes it 255; since a masked byte is always 0 to 255, the -1 for
     * "absent" can never be mistaken for a byte.
     */
    private static int stored(Dev gw, String key, int index) {
        byte[] v = GatewayStandIn.legacyValues(gw).get(key);
        return v == null ? -1 : v[index] & 0xFF;
    }

    private String on(Activity screen) {
        // The status text a screen shows when on: label_state formatted with the "on" string.
        return screen.getString(R.string.label_state, screen.getString(R.string.on));
    }

    private static int imageOf(Activity screen, int id) {
        // The resource id the image view's drawable was made from; the motion screen shows its
        // state this way rather than as text.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The plug shows its power use and switches on. */
    @Test
    public void plugSwitchesOn() throws Exception {
        PlugActivity plug = Screens.open(PlugActivity.class, node("13800002001", "2", 10, "swtich_binary", "0", "energy", "1.5W"));
        // The power use comes from the node's "energy" info, so the screen must show "1.5W" before
        // the switch is tapped.
        StandIns.waitFor(() -> Steps.text(plug, R.id.tv_num).contains("1.5W"));

        plug.findViewById(R.id.iv_status).performClick();
        // All three must hold in the same poll: byte 0 under "10#37" is 255, the gateway's
        // swtich_binary info is "255", and the screen shows the on label.
        StandIns.waitFor(() -> stored(gw(), "10#37", 0) == 0xFF && "255".equals(standIns.control.info(gw(), 10, "swtich_binary"))
                && on(plug).equals(Steps.text(plug, R.id.tv_status)));
    }

    /** With the gateway offline: the plug gets nothing. */
    @Test
    public void offlinePlugGetsNothing() throws Exception {
        PlugActivity plug = Screens.open(PlugActivity.class, node("13800002002", "2", 10, "swtich_binary", "0"));
        standIns.devices.setOnline(gw(), false);
        // Waits until the app's local record shows the gateway offline ("0") before clicking, so
        // the click is made while the app knows it is offline.
        StandIns.waitFor(() -> "0".equals(DaoHelper.getDevice(gw().id).getOnline_status()));

        plug.findViewById(R.id.iv_status).performClick();
        // After the app settles, -1 means nothing was ever stored under "10#37", and the info is
        // still the "0" it started with.
        StandIns.settle();
        assertEquals(-1, stored(gw(), "10#37", 0));
        assertEquals("0", standIns.control.info(gw(), 10, "swtich_binary"));
    }

    /** The RGB light switches on at full level and takes the colour under the finger. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the picker reads the colour from its own drawing
    public void rgbLightSwitchesOnAndTakesAColour() throws Exception {
        RgbActivity rgb = Screens.open(RgbActivity.class, node("13800002003", "3", 11, "swtich_binary", "0"));
        SeekBar level = rgb.findViewById(R.id.seekBar);
        rgb.findViewById(R.id.tv_switch).performClick();
        // Switching the light on stores the seek bar's maximum as the level, so the test compares
        // the stored byte with getMax() rather than a fixed number.
        StandIns.waitFor(() -> stored(gw(), "11#38", 0) == level.getMax());

        View picker = rgb.findViewById(R.id.colorpv);
        // The touch lands 10 px right of the picker's centre; the panel is one colour, so the
        // pixel read from the bitmap's centre is the colour expected there.
        float x = picker.getWidth() / 2f + 10;
        float y = picker.getHeight() / 2f;
        Bitmap panel = BitmapFactory.decodeResource(rgb.getResources(), R.mipmap.color_panel_bg);   // one colour
        int pixel = panel.getPixel(panel.getWidth() / 2, panel.getHeight() / 2);
        // A down and an up at the same point, 10 ms apart, make one tap on the picker.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // colour set arguments: 5 header bytes, then 02 red 03 green 04 blue
        StandIns.waitFor(() -> stored(gw(), "11#51", 6) == Color.red(pixel));
        // Following the layout above: index 5 holds 02 and 6 red, 7 holds 03 and 8 green, 9 holds
        // 04 and 10 blue. The test waits only for red, then reads green and blue from the same
        // stored value.
        assertEquals(Color.green(pixel), stored(gw(), "11#51", 8));
        assertEquals(Color.blue(pixel), stored(gw(), "11#51", 10));
    }

    /** The door lock locks. */
    @Test
    public void doorLockLocks() throws Exception {
        DoorLockActivity lock = Screens.open(DoorLockActivity.class, node("13800002004", "4", 12, "swtich_binary", "0"));

        lock.findViewById(R.id.iv_status).performClick();
        StandIns.waitFor(() -> stored(gw(), "12#98", 0) == 0xFF && on(lock).equals(Steps.text(lock, R.id.tv_status)));

        // the switch text unlocks it, the timer text opens its timers
        String off = lock.getString(R.string.label_state, lock.getString(R.string.off));
        lock.findViewById(R.id.tv_switch).performClick();
        StandIns.waitFor(() -> stored(gw(), "12#98", 0) == 0 && off.equals(Steps.text(lock, R.id.tv_status)));
        lock.findViewById(R.id.tv_timer).performClick();
        assertEquals(TimerListActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    /** The door sensor shows the door opening and its alarm notification turns on. */
    @Test
    public void doorSensorShowsOpenAndTurnsAlarmOn() throws Exception {
        DoorSensorActivity door = Screens.open(DoorSensorActivity.class,
                node("13800002005", "5", 13, "sensor_door", "0", "battery_level", "90", "alarm_enable", "0"));
        // The battery info "90" is shown with a percent sign.
        StandIns.waitFor(() -> "90%".equals(Steps.text(door, R.id.tv_num)));

        // A notification for node 13 pushed from the gateway must change the status to the on
        // label; tapping tv_notifications then turns alarm_enable on the gateway from "0" to "1".
        standIns.control.notification(standIns.devices, gw(), 13, 6, 0x16);
        StandIns.waitFor(() -> on(door).equals(Steps.text(door, R.id.tv_status)));
        door.findViewById(R.id.tv_notifications).performClick();
        StandIns.waitFor(() -> "1".equals(standIns.control.info(gw(), 13, "alarm_enable")));
    }

    /** The flood sensor shows water and its alarm notification turns on. */
    @Test
    public void floodSensorShowsWaterAndTurnsAlarmOn() throws Exception {
        FloodSensorActivity flood = Screens.open(FloodSensorActivity.class,
                node("13800002006", "6", 14, "sense_water", "0", "battery_level", "85", "alarm_enable", "0"));
        StandIns.waitFor(() -> "85%".equals(Steps.text(flood, R.id.tv_num)));

        // The same pattern as the door sensor, for node 14 with battery "85".
        standIns.control.notification(standIns.devices, gw(), 14, 5, 2);
        StandIns.waitFor(() -> on(flood).equals(Steps.text(flood, R.id.tv_status)));
        flood.findViewById(R.id.tv_notifications).performClick();
        StandIns.waitFor(() -> "1".equals(standIns.control.info(gw(), 14, "alarm_enable")));
    }

    /** The motion sensor shows motion and its alarm notification turns on. */
    @Test
    public void motionSensorShowsMotionAndTurnsAlarmOn() throws Exception {
        SingleSensorActivity motion = Screens.open(SingleSensorActivity.class,
                node("13800002007", "7", 15, "home_security", "0", "battery_level", "70", "alarm_enable", "0"));
        StandIns.waitFor(() -> "70%".equals(Steps.text(motion, R.id.tv_num)));

        standIns.control.notification(standIns.devices, gw(), 15, 7, 8);
        // The motion sensor shows its state only as the on image.
        StandIns.waitFor(() -> imageOf(motion, R.id.iv_status) == R.mipmap.icon_single_mobile_sensor_on);
        motion.findViewById(R.id.tv_notifications).performClick();
        StandIns.waitFor(() -> "1".equals(standIns.control.info(gw(), 15, "alarm_enable")));
    }

    /** The multi-sensor shows a temperature reading and motion; its alarm notification turns on. */
    @Test
    public void multiSensorShowsReadingsAndTurnsAlarmOn() throws Exception {
        MultiSensorActivity multi = Screens.open(MultiSensorActivity.class,
                node("13800002008", "8", 16, "temperature", "20.0C", "battery_level", "60", "alarm_enable", "0"));
        StandIns.waitFor(() -> "20.0C".equals(Steps.text(multi, R.id.tv_temp)));

        // Both pushes are sent before one combined wait: the reading 215 must show as "21.5C", and
        // the notification must show the motion-detection text.
        standIns.control.reading(standIns.devices, gw(), 16, 1, 1, 0, 215);
        standIns.control.notification(standIns.devices, gw(), 16, 7, 8);
        StandIns.waitFor(() -> "21.5C".equals(Steps.text(multi, R.id.tv_temp))
                && multi.getString(R.string.motion_detection).equals(Steps.text(multi, R.id.tv_motion)));
        multi.findViewById(R.id.tv_notifications).performClick();
        StandIns.waitFor(() -> "1".equals(standIns.control.info(gw(), 16, "alarm_enable")));
    }

    /** The siren switches on, and its sliders set volume (65 of 100 as 22) and tune. */
    @Test
    public void sirenSwitchesOnAndSetsVolumeAndTune() throws Exception {
        AlarmActivity siren = Screens.open(AlarmActivity.class, node("13800002009", "9", 17, "swtich_binary", "0"));

        siren.findViewById(R.id.iv_status).performClick();
        // The volume bar is dragged to 65 and the tune bar to 3. The poll needs the switch byte at
        // 255, byte 2 under "17#112#12" at 22 for the volume, and byte 2 under "17#112#11" at 3
        // for the tune.
        Screens.drag(siren.findViewById(R.id.seek_bar_voice), 65);
        Screens.drag(siren.findViewById(R.id.seek_bar_music), 3);
        StandIns.waitFor(() -> stored(gw(), "17#37", 0) == 0xFF
                && stored(gw(), "17#112#12", 2) == 22 && stored(gw(), "17#112#11", 2) == 3);
        // The on label is checked only after the stored values, so the status text has been
        // updated by then.
        assertEquals(on(siren), Steps.text(siren, R.id.tv_status));
    }

    /** A key of the four-key switch turns its channel on. */
    @Test
    public void fourKeySwitchTurnsAChannelOn() throws Exception {
        FourKeySwitchActivity keys = Screens.open(FourKeySwitchActivity.class, node("13800002010", "10", 18,
                "swtich_binary_1", "0", "swtich_binary_2", "0", "swtich_binary_3", "0", "swtich_binary_4", "0"));

        // Only the third channel changes: it is stored as 255 and its info becomes "255", while
        // channel one still shows off.
        keys.findViewById(R.id.tv_status_three).performClick();
        StandIns.waitFor(() -> stored(gw(), "18#96#3", 0) == 0xFF && "255".equals(standIns.control.info(gw(), 18, "swtich_binary_3"))
                && keys.getString(R.string.status_on).equals(Steps.text(keys, R.id.tv_status_three)));
        assertEquals(keys.getString(R.string.status_off), Steps.text(keys, R.id.tv_status_one));
    }

    /** A key switched on at the four-key multi switch shows; its first scene row opens that key's binding. */
    @Test
    public void fourKeyMultiSwitchShowsAKeyAndOpensItsScene() throws Exception {
        FourKeyMultiSwitchActivity keys = Screens.open(FourKeyMultiSwitchActivity.class,
                node("13800002011", "11", 19, "swtich_binary_1", "0", "swtich_binary_2", "0"));
        // The screen shows key one as off before the gateway switches it on, so the later wait
        // shows a real change.
        StandIns.waitFor(() -> keys.getString(R.string.status_off).equals(Steps.text(keys, R.id.tv_status_one)));

        standIns.control.switchKey(standIns.devices, gw(), 19, 1, true);
        StandIns.waitFor(() -> keys.getString(R.string.status_on).equals(Steps.text(keys, R.id.tv_status_one)));
        ((RecyclerView) keys.findViewById(R.id.rv_scene_switch)).getChildAt(0).performClick();
        // The index extra counts from 1: the first row (child 0) gives 1, as the second row gives
        // 2 in sceneSwitchListsKeysAndBattery.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SceneSwitchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", 0));
    }

    /** The scene switch lists its four keys with its battery; a key opens its binding. */
    @Test
    public void sceneSwitchListsKeysAndBattery() throws Exception {
        SceneSwitchKeyActivity keys = Screens.open(SceneSwitchKeyActivity.class, node("13800002012", "12", 20, "battery_level", "80"));
        RecyclerView list = keys.findViewById(R.id.rv_scene);
        StandIns.waitFor(() -> "80%".equals(Steps.text(keys, R.id.tv_battery)));
        // Four rows, one per key; the node's info holds only its battery.
        assertEquals(4, list.getChildCount());

        list.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SceneSwitchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("index", 0));
    }

    /** The binding screen of key 2 of a scene switch, as SceneSwitchKeyActivity opens it, with the gateway's scenes listed. */
    private SceneSwitchActivity bindingScreen(String account) throws Exception {
        home = standIns.home(account);
        // The scene is added before the node and before MainActivity opens, so the binding screen
        // lists exactly this one scene.
        standIns.scenes.addScene(home.gateway, "Away", "2.1", 255);
        Map<String, Object> node = standIns.control.addLegacyNode(home.gateway, "12", "Scene switch", 21, "battery_level", "80");
        StandIns.openMain(home);
        SceneSwitchKeyActivity keys = Screens.open(SceneSwitchKeyActivity.class, node);
        ((RecyclerView) keys.findViewById(R.id.rv_scene)).getChildAt(1).performClick();
        // The screen that the click on key 2's row (child 1) started.
        SceneSwitchActivity bind = (SceneSwitchActivity) Screens.next();
        // One row, for the single scene added above.
        StandIns.waitFor(() -> ((RecyclerView) bind.findViewById(R.id.rv_scene)).getChildCount() == 1);
        StandIns.settle(); // the key's stored association, asked for once the scenes are listed
        return bind;
    }

    /** Key 2 is bound to the chosen scene on the gateway. */
    @Test
    public void sceneSwitchKeyIsBoundToAScene() throws Exception {
        SceneSwitchActivity bind = bindingScreen("13800002013");

        ((RecyclerView) bind.findViewById(R.id.rv_scene)).getChildAt(0).performClick();
        bind.findViewById(R.id.tv_sure).performClick();
        StandIns.waitFor(() -> bind.isFinishing());
        assertEquals(bind.getString(R.string.operator_success), ShadowToast.getTextOfLatestToast());
        // The association stored under "021+002.00" must point at the only scene kept on the
        // gateway.
        JsonObject association = SceneStandIn.kept(gw(), "associations").get("021+002.00");
        assertEquals(SceneStandIn.kept(gw(), "scenes").keySet().iterator().next(), association.get("sid").getAsString());
    }

    /** With no scene chosen: asks for one and binds nothing. */
    @Test
    public void sceneSwitchKeyNeedsAScene() throws Exception {
        SceneSwitchActivity bind = bindingScreen("13800002014");

        // Confirming with no row chosen shows the please-select toast, leaves the screen open and
        // stores no association.
        bind.findViewById(R.id.tv_sure).performClick();
        assertEquals(bind.getString(R.string.please_select_the_scene), ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertTrue(SceneStandIn.kept(gw(), "associations").isEmpty());
    }
}
