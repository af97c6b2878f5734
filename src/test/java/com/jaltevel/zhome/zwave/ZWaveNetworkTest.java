/*
 * Robolectric tests that drive the Z-Wave network screen the way a user would. Each test opens the
 * main screen for its own account through the shared StandIns, reaches ZWaveNetworkManageActivity
 * with ZWaveSteps.openNetwork and taps an item. It then polls with StandIns.waitFor until a view,
 * a dialog's tv_content, a toast or the gateway's node map shows the outcome. Device button
 * presses come from standIns.network, and the results are read back through GatewayStandIn.nodes
 * and ZWaveNetworkStandIn.operation. Countdowns are tested by advancing the main Looper's clock
 * with idleFor instead of waiting in real time.
 */
package com.jaltevel.zhome.zwave;

import android.view.KeyEvent;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.BTZwaveExclusionActivity;
import com.jaltevel.zhome.activity.BTZwaveInclusionActivity;
import com.jaltevel.zhome.activity.BTZwaveNWInclusionActivity;
import com.jaltevel.zhome.activity.MainActivity;
import com.jaltevel.zhome.activity.ZWaveNetworkManageActivity;
import com.jaltevel.zhome.stub.GatewayStandIn;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.stub.ZWaveNetworkStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.jaltevel.zhome.Steps.dialogText;
import static com.jaltevel.zhome.Steps.text;
import static com.jaltevel.zhome.stub.StandIns.next;
import static com.jaltevel.zhome.zwave.ZWaveSteps.click;
import static com.jaltevel.zhome.zwave.ZWaveSteps.openNetwork;
import static com.jaltevel.zhome.zwave.ZWaveSteps.showsLast;
import static com.jaltevel.zhome.zwave.ZWaveSteps.toast;
import static com.jaltevel.zhome.zwave.ZWaveSteps.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gateway's Z-Wave network screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ZWaveNetworkTest {

    /**
     * Shared by every test in the class. It is set in start and released in stop, so it is usable
     * only between them.
     */
    private static StandIns standIns;

    @BeforeClass
    public static void start() throws Exception {
        // Runs once, before the first test.
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stop() {
        standIns.stop();
    }

    @After
    public void after() {
        // Runs after every test, so services started by one test are stopped before the next one
        // begins.
        StandIns.stopServices();
    }

    /**
     * Takes a string resource id, not text. It passes when tv_tip contains the resolved string, so
     * a tip with more text around it still matches.
     */
    private static boolean tipHas(android.app.Activity screen, int text) {
        return text(screen.findViewById(R.id.tv_tip)).contains(screen.getString(text));
    }

    /** The screen shows the gateway's node id and its network's home id. */
    @Test
    public void networkScreenShowsNodeAndHomeId() throws Exception {
        // Each test passes an account number that no other test in the class uses.
        StandIns.Home home = standIns.openMain("13900000001");
        // The home id is read from the gateway before the screen opens, so the wait below compares
        // the screen against the gateway's own value.
        String homeId = standIns.network.homeId(home.gateway);
        ZWaveNetworkManageActivity screen = openNetwork();
        // The home id fills in asynchronously, so it is polled. Once it shows, the node id is
        // expected to read "1".
        StandIns.waitFor(() -> homeId.equals(value(screen.findViewById(R.id.item_home_id))));
        assertEquals("1", value(screen.findViewById(R.id.item_node_id)));
    }

    /** Classic inclusion adds the device whose button is pressed; the list then shows it. */
    @Test
    public void classicInclusionAddsTheNode() throws Exception {
        StandIns.Home home = standIns.openMain("13900000002");
        click(openNetwork().findViewById(R.id.item_classic_inclusion));
        BTZwaveInclusionActivity inclusion = next(BTZwaveInclusionActivity.class);
        // Waits for the including-mode tip before the press, so the screen is already in inclusion
        // when the device reports.
        StandIns.waitFor(() -> tipHas(inclusion, R.string.tip_in_including_mode));

        // Passes null where the S2 test passes a DSK string.
        standIns.network.pressToInclude(home.gateway, "4097", "Plug", null, 2424832);
        StandIns.waitFor(() -> inclusion.isFinishing());
        assertEquals(inclusion.getString(R.string.tip_inclusion_success), toast());
        // The included device is expected to get node id 9.
        assertTrue(GatewayStandIn.nodes(home.gateway).containsKey(9));
        MainActivity main = next(MainActivity.class);
        // showsLast scrolls to the last row before reading names, so the new device is found even
        // in a long list.
        StandIns.waitFor(() -> showsLast(main.findViewById(R.id.rv_device), "Plug"));
    }

    /** When no device joins within 60 s the inclusion fails and is aborted. */
    @Test
    public void classicInclusionTimesOut() throws Exception {
        StandIns.Home home = standIns.openMain("13900000003");
        click(openNetwork().findViewById(R.id.item_classic_inclusion));
        BTZwaveInclusionActivity inclusion = next(BTZwaveInclusionActivity.class);
        StandIns.waitFor(() -> tipHas(inclusion, R.string.tip_in_including_mode));

        // Advances the clock by 61 s, just past the 60 s in the test's doc, so the screen's
        // pending timeout runs without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(inclusion.getString(R.string.tip_inclusion_failed), toast());
        assertTrue(inclusion.isFinishing());
    }

    /** Network-wide inclusion starts again after each device; the back key aborts it. */
    @Test
    public void networkWideInclusionIncludesOneAfterAnother() throws Exception {
        StandIns.Home home = standIns.openMain("13900000004");
        click(openNetwork().findViewById(R.id.item_nwi_inclusion));
        BTZwaveNWInclusionActivity inclusion = next(BTZwaveNWInclusionActivity.class);
        StandIns.waitFor(() -> tipHas(inclusion, R.string.tip_in_including_mode));

        standIns.network.pressToInclude(home.gateway, "4097", "Plug", null, 2424832);
        // Both conditions must hold at once: node 9 has joined and the gateway is still
        // "including". This shows that inclusion restarted rather than ended.
        StandIns.waitFor(() -> "including".equals(ZWaveNetworkStandIn.operation(home.gateway))
                && GatewayStandIn.nodes(home.gateway).containsKey(9));
        // The second device is expected to get the next id, 10.
        standIns.network.pressToInclude(home.gateway, "4353", "Lamp", null, 203816960);
        StandIns.waitFor(() -> GatewayStandIn.nodes(home.gateway).containsKey(10));

        // Sends a back key-down straight to onKeyDown. A null operation afterwards means the
        // gateway left inclusion.
        inclusion.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StandIns.waitFor(() -> ZWaveNetworkStandIn.operation(home.gateway) == null);
    }

    /** Exclusion removes the node whose button is pressed; a repeated excluding report keeps one 60 s countdown. */
    @Test
    public void exclusionRemovesTheNode() throws Exception {
        StandIns.Home home = standIns.openMain("13900000005");
        ZWaveNetworkManageActivity network = openNetwork();
        // Reports registers with EventBus in its constructor, so it captures every packet posted
        // from this point on, including the exclusion-mode report.
        ZWaveSteps.Reports reports = new ZWaveSteps.Reports();
        click(network.findViewById(R.id.item_exclusion));
        BTZwaveExclusionActivity exclusion = next(BTZwaveExclusionActivity.class);
        StandIns.waitFor(() -> tipHas(exclusion, R.string.tip_in_exclusion_mode));
        // Unregisters, then posts each captured packet once more, so the screen sees the exclusion
        // report twice.
        reports.repeat();
        // 40 s is still under the 60 s countdown, so the screen must stay open even after the
        // repeated report.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertFalse(exclusion.isFinishing());

        // Node 2 exists before the press. The last assertion checks that it is gone.
        standIns.network.pressToExclude(home.gateway, 2);
        StandIns.waitFor(() -> exclusion.isFinishing());
        assertEquals(exclusion.getString(R.string.tip_exclusion_success), toast());
        assertFalse(GatewayStandIn.nodes(home.gateway).containsKey(2));
    }

    /** Updating the network reports updating, node information requested, completed. */
    @Test
    public void updateNetworkCompletes() throws Exception {
        standIns.openMain("13900000006");
        ZWaveNetworkManageActivity screen = openNetwork();
        click(screen.findViewById(R.id.item_update_network));
        // Only the final dialog text is awaited, so the intermediate texts can pass unseen.
        StandIns.waitFor(() -> screen.getString(R.string.tip_update_network_completed).equals(dialogText(R.id.tv_content)));
    }

    /** Learn mode fails on a gateway whose network holds nodes, and waits on an empty one. */
    @Test
    public void learnMode() throws Exception {
        StandIns.Home home = standIns.openMain("13900000007");
        ZWaveNetworkManageActivity screen = openNetwork();
        click(screen.findViewById(R.id.item_learn_mode));
        // At this point the gateway's network still holds its nodes, so learn mode is expected to
        // fail.
        StandIns.waitFor(() -> screen.getString(R.string.tip_zwave_study_failed).equals(dialogText(R.id.tv_content)));

        // Clearing the node map directly empties the network, so the second attempt is expected to
        // enter learn mode and set the operation to "learning".
        GatewayStandIn.nodes(home.gateway).clear();
        click(screen.findViewById(R.id.item_learn_mode));
        StandIns.waitFor(() -> screen.getString(R.string.tip_in_learn_mode).equals(dialogText(R.id.tv_content)));
        assertEquals("learning", ZWaveNetworkStandIn.operation(home.gateway));
    }

    /** After the warning, the reset removes every node and the network gets a new home id. */
    @Test
    public void resetEmptiesTheNetwork() throws Exception {
        StandIns.Home home = standIns.openMain("13900000008");
        String homeId = standIns.network.homeId(home.gateway);
        ZWaveNetworkManageActivity screen = openNetwork();
        click(screen.findViewById(R.id.item_reset));
        // The warning is asserted without waiting, so it must be showing as soon as the click
        // returns.
        assertEquals(screen.getString(R.string.tip_reset_network_warning), dialogText(R.id.tv_content));
        // Confirms the warning through tv_ok on the latest dialog.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));

        StandIns.waitFor(() -> screen.getString(R.string.tip_network_is_resetted).equals(dialogText(R.id.tv_content)));
        assertTrue(GatewayStandIn.nodes(home.gateway).isEmpty());
        // Compares against the home id captured before the reset, so the reset must change it.
        assertNotEquals(homeId, standIns.network.homeId(home.gateway));
    }

    /** A sync reports synchronizing, then complete. */
    @Test
    public void syncDataCompletes() throws Exception {
        standIns.openMain("13900000009");
        ZWaveNetworkManageActivity screen = openNetwork();
        click(screen.findViewById(R.id.item_sync_data));
        StandIns.waitFor(() -> screen.getString(R.string.tip_synchronous_data_complete).equals(dialogText(R.id.tv_content)));
    }

    /** While the gateway is in learn mode a sync is refused as busy. */
    @Test
    public void syncWhileBusy() throws Exception {
        StandIns.Home home = standIns.openMain("13900000011");
        // The nodes are cleared before the screen opens, so learn mode succeeds and leaves the
        // gateway busy for the sync below.
        GatewayStandIn.nodes(home.gateway).clear();
        ZWaveNetworkManageActivity screen = openNetwork();
        click(screen.findViewById(R.id.item_learn_mode));
        StandIns.waitFor(() -> screen.getString(R.string.tip_in_learn_mode).equals(dialogText(R.id.tv_content)));
        click(screen.findViewById(R.id.item_sync_data));
        StandIns.waitFor(() -> screen.getString(R.string.tip_gateway_busy).equals(dialogText(R.id.tv_content)));
    }

    /** An S2 device asks for keys; the screen selects them for s2://sn and shows the DSK. */
    @Test
    public void s2InclusionShowsTheDsk() throws Exception {
        StandIns.Home home = standIns.openMain("13900000010");
        ZWaveNetworkManageActivity screen = openNetwork();
        click(screen.findViewById(R.id.item_classic_inclusion));
        BTZwaveInclusionActivity inclusion = next(BTZwaveInclusionActivity.class);
        StandIns.waitFor(() -> tipHas(inclusion, R.string.tip_in_including_mode));

        // The DSK is passed as-is. The dialog must show tip_completed, a newline, then this exact
        // string.
        String dsk = "12345-23456-34567-45678-56789-01234-12345-23456";
        standIns.network.pressToInclude(home.gateway, "16385", "Lock", dsk, 24184320);
        StandIns.waitFor(() -> (screen.getString(R.string.tip_completed) + "\n" + dsk).equals(dialogText(R.id.tv_content)));
        // The lock is expected to get node id 9, checked once the DSK dialog has shown.
        StandIns.waitFor(() -> GatewayStandIn.nodes(home.gateway).containsKey(9));
    }
}
