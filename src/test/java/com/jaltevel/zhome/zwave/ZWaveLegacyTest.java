/*
 * Robolectric tests of the Z-Wave raw command tool and of legacy inclusion and exclusion. StandIns
 * start once for the class, and services are stopped after each test. Each test opens Main with
 * its own phone number, which gives a Home whose gateway the screens address by device_id. The
 * network or gateway objects then act, and the test checks their recorded state: received frames,
 * legacy values or nodes. open() starts a screen directly with that device_id instead of
 * navigating to it.
 */
package com.jaltevel.zhome.zwave;

import android.content.Intent;
import android.widget.EditText;

import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.DeviceAccessNetworkActivity;
import com.jaltevel.zhome.activity.GatewayExclusionActivity;
import com.jaltevel.zhome.activity.MainActivity;
import com.jaltevel.zhome.activity.ZwaveAddActivity;
import com.jaltevel.zhome.activity.ZwaveTestActivity;
import com.jaltevel.zhome.stub.GatewayStandIn;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.stub.ZWaveNetworkStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.jaltevel.zhome.Steps.text;
import static com.jaltevel.zhome.stub.StandIns.next;
import static com.jaltevel.zhome.zwave.ZWaveSteps.click;
import static com.jaltevel.zhome.zwave.ZWaveSteps.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The raw command tool and the legacy gateway inclusion and exclusion (funId 0x61). */
@RunWith(RobolectricTestRunner.class)
public class ZWaveLegacyTest {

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

    /**
     * Builds, sets up and shows the screen with the gateway's id as its "device_id" extra.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, StandIns.Home home) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("device_id", home.gateway.id);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** My › Z-Wave test › the gateway: typed bytes go out as a raw frame; blank input sends nothing. */
    @Test
    public void rawCommandTool() throws Exception {
        // Each test uses a different number, so one test's home does not show up in another.
        StandIns.Home home = standIns.openMain("13900000301");
        android.app.Activity main = MyApplication.getInstance().getTopActivity();
        click(main.findViewById(R.id.rb_my));
        click(main.findViewById(R.id.rl_zwave_test));
        ZwaveAddActivity gateways = next(ZwaveAddActivity.class);
        android.support.v7.widget.RecyclerView list = gateways.findViewById(R.id.recycler);
        StandIns.waitFor(() -> list.getChildCount() > 0);
        // iv_re on the first gateway row opens the tool for that gateway.
        click(list.getChildAt(0).findViewById(R.id.iv_re));
        ZwaveTestActivity tool = next(ZwaveTestActivity.class);

        ((EditText) tool.findViewById(R.id.et_zwave_cmd)).setText("  ");
        // Blank input is sent first; the single 0x61 frame counted at the end shows it produced no
        // frame.
        click(tool.findViewById(R.id.btn_send));
        ((EditText) tool.findViewById(R.id.et_zwave_cmd)).setText("02 03 25 01 FF");
        click(tool.findViewById(R.id.btn_send));
        // The test waits for the "2#37" key to appear, then checks its value is FF, the last typed
        // byte.
        StandIns.waitFor(() -> GatewayStandIn.legacyValues(home.gateway).containsKey("2#37"));
        assertArrayEquals(new byte[]{(byte) 0xFF}, GatewayStandIn.legacyValues(home.gateway).get("2#37"));
        assertEquals(1, home.gateway.received.stream().filter(r -> r.funId == 0x61).count());
    }

    /** Legacy inclusion starts, the device that joins is included, and the app returns to Main. */
    @Test
    public void legacyInclusion() throws Exception {
        StandIns.Home home = standIns.openMain("13900000302");
        DeviceAccessNetworkActivity screen = open(DeviceAccessNetworkActivity.class, home);
        // Inclusion is under way once the network reports the "legacy" operation for this gateway.
        StandIns.waitFor(() -> "legacy".equals(ZWaveNetworkStandIn.operation(home.gateway)));

        standIns.network.pressToInclude(home.gateway, "2", "Plug", null, 2424832);
        // A successful inclusion closes the screen and returns to MainActivity.
        StandIns.waitFor(() -> screen.isFinishing());
        next(MainActivity.class);
        assertTrue(GatewayStandIn.nodes(home.gateway).containsKey(9));
    }

    /** Legacy exclusion removes the node whose button is pressed. */
    @Test
    public void legacyExclusion() throws Exception {
        StandIns.Home home = standIns.openMain("13900000303");
        GatewayExclusionActivity screen = open(GatewayExclusionActivity.class, home);
        // The tip shows the start-network text once exclusion is under way.
        StandIns.waitFor(() -> screen.getString(R.string.gatway_start_network).equals(text(screen.findViewById(R.id.tv_tip))));

        standIns.network.pressToExclude(home.gateway, 2);
        StandIns.waitFor(() -> screen.isFinishing());
        // After success the tip shows device_drop_suc and node 2 is gone from the gateway.
        assertEquals(screen.getString(R.string.device_drop_suc), text(screen.findViewById(R.id.tv_tip)));
        assertFalse(GatewayStandIn.nodes(home.gateway).containsKey(2));
    }

    /** With no node leaving within 30 s the exclusion fails, however often the gateway reports its start. */
    @Test
    public void legacyExclusionTimesOut() throws Exception {
        StandIns.Home home = standIns.openMain("13900000304");
        ZWaveSteps.Reports reports = new ZWaveSteps.Reports();
        GatewayExclusionActivity screen = open(GatewayExclusionActivity.class, home);
        StandIns.waitFor(() -> screen.getString(R.string.gatway_start_network).equals(text(screen.findViewById(R.id.tv_tip))));

        // Keeps repeating the gateway's start report, so the test checks that repeats do not
        // restart the 30 s limit.
        reports.repeat();
        // After 20 s the screen is still waiting; 11 s more brings the clock to 31 s, past the
        // limit, so the failure toast appears and the screen finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(screen.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(screen.getString(R.string.device_drop_fail), toast());
        assertTrue(screen.isFinishing());
    }
}
