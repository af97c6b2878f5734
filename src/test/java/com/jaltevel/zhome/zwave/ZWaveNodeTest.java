package com.jaltevel.zhome.zwave;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.BTZwaveInclusionActivity;
import com.jaltevel.zhome.activity.WiFiDeviceManageActivity;
import com.jaltevel.zhome.activity.ZWaveConfigurationSettings;
import com.jaltevel.zhome.activity.ZWaveFirmwareInfoActivity;
import com.jaltevel.zhome.activity.ZWavePowerLevelActivity;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.stub.GatewayStandIn;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.stub.ZWaveNetworkStandIn;
import com.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.jaltevel.zhome.Steps.dialogText;
import static com.jaltevel.zhome.Steps.text;
import static com.jaltevel.zhome.stub.StandIns.next;
import static com.jaltevel.zhome.zwave.ZWaveSteps.click;
import static com.jaltevel.zhome.zwave.ZWaveSteps.openMainWithPlug;
import static com.jaltevel.zhome.zwave.ZWaveSteps.openNodeSettings;
import static com.jaltevel.zhome.zwave.ZWaveSteps.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A node's settings (WiFiDeviceManageActivity, from the node's screen) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ZWaveNodeTest {

    /**
     * Started once before the class and stopped after it; every test shares it.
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

    private static Dev gatewayOf(Map<String, Object> node) {
        return standIns.devices.get(com.jaltevel.zhome.utils.DaoHelper.getGateway((String) node.get("device_id")).getDevice_id());
    }

    /** A failed node is replaced by the device that joins, under the same node id. */
    @Test
    public void replaceFailedNode() throws Exception {
        StandIns.Home home = standIns.openMain("13900000101");
        ZWaveNetworkStandIn.failed(home.gateway).put(2, true);
        click(openNodeSettings(home.binarySwitch).findViewById(R.id.item_replace));
        BTZwaveInclusionActivity replace = next(BTZwaveInclusionActivity.class);
        StandIns.waitFor(() -> text(replace.findViewById(R.id.tv_tip)).contains(replace.getString(R.string.tip_in_including_mode)));

        standIns.network.pressToInclude(home.gateway, "4097", "New switch", null, 2424832);
        StandIns.waitFor(() -> replace.isFinishing());
        assertEquals(replace.getString(R.string.tip_inclusion_success), toast());
        // Node 2 keeps its id, but its name now comes from the device that joined.
        assertEquals("New switch", GatewayStandIn.nodes(home.gateway).get(2).get("device_name"));
    }

    /** A node that still answers cannot be replaced (ZW.ReplaceFailed code 255). */
    @Test
    public void replaceWorkingNodeFails() throws Exception {
        StandIns.Home home = standIns.openMain("13900000102");
        click(openNodeSettings(home.binarySwitch).findViewById(R.id.item_replace));
        BTZwaveInclusionActivity replace = next(BTZwaveInclusionActivity.class);
        // No button is pressed; the screen is expected to finish on its own because node 2 still
        // works.
        StandIns.waitFor(() -> replace.isFinishing());
        assertEquals(replace.getString(R.string.label_replace_failed), toast());
    }

    /** After the warning the node is force-removed, the user is told so, and the screens close back to Main. */
    @Test
    public void forceRemoveNode() throws Exception {
        StandIns.Home home = standIns.openMain("13900000103");
        WiFiDeviceManageActivity settings = openNodeSettings(home.binarySwitch);
        click(settings.findViewById(R.id.item_force_remove));
        // The warning is checked before it is confirmed through tv_ok on the latest dialog.
        assertEquals(settings.getString(R.string.tip_force_remove), dialogText(R.id.tv_content));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));

        StandIns.waitFor(() -> settings.isFinishing());
        // Checks that this toast was shown at some point, not only that it was the last one.
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.tip_force_remove_success)));
        assertFalse(GatewayStandIn.nodes(home.gateway).containsKey(2));
    }

    /** A parameter written in decimal reads back, shown in hex; a bad index is refused. */
    @Test
    public void configurationParameter() throws Exception {
        Map<String, Object> plug = openMainWithPlug(standIns, "13900000104");
        WiFiDeviceManageActivity settings = openNodeSettings(plug);
        // The item is clicked only once it is shown.
        StandIns.waitFor(() -> settings.findViewById(R.id.item_configuration).isShown());
        click(settings.findViewById(R.id.item_configuration));
        ZWaveConfigurationSettings screen = next(ZWaveConfigurationSettings.class);
        EditText index = screen.findViewById(R.id.et_index);
        EditText size = screen.findViewById(R.id.et_size);
        EditText value = screen.findViewById(R.id.et_value);

        // With every field empty, set is refused for the missing index.
        click(screen.findViewById(R.id.btn_set_configuration));
        assertEquals(screen.getString(R.string.tip_index_not_null), toast());
        // x1 is refused by get as neither decimal nor hex.
        index.setText("x1");
        click(screen.findViewById(R.id.btn_get_configuration));
        assertEquals(screen.getString(R.string.tip_index_must_be_dec_hex), toast());

        index.setText("3");
        size.setText("1");
        value.setText("200");
        click(screen.findViewById(R.id.btn_set_configuration));
        StandIns.waitFor(() -> "200".equals(value.getText().toString()));
        assertArrayEquals(new int[]{1, 200}, GatewayStandIn.config(gatewayOf(plug)).get("9.2#3"));

        click(screen.findViewById(R.id.radioBtn_hex));
        // Switching to hex shows 200 as c8, since 0xc8 = 12 × 16 + 8 = 200.
        assertEquals("c8", value.getText().toString());
        // The value is cleared so that get must refill it, in hex, from the stored parameter, and
        // size must come back as 1.
        value.setText("");
        click(screen.findViewById(R.id.btn_get_configuration));
        StandIns.waitFor(() -> "c8".equals(value.getText().toString()));
        assertEquals("1", size.getText().toString());
    }

    /** The power level set reads back, and a power-level test to node 2 succeeds. */
    @Test
    public void powerLevelAndTest() throws Exception {
        Map<String, Object> plug = openMainWithPlug(standIns, "13900000105");
        WiFiDeviceManageActivity settings = openNodeSettings(plug);
        StandIns.waitFor(() -> settings.findViewById(R.id.item_power_level).isShown());
        click(settings.findViewById(R.id.item_power_level));
        ZWavePowerLevelActivity screen = next(ZWavePowerLevelActivity.class);
        Spinner level = screen.findViewById(R.id.spinner_power_level);
        // The level the screen asks for on opening is reported before the user chooses one.
        StandIns.waitFor(() -> "0".equals(text(screen.findViewById(R.id.tv_power_level))) && !screen.dialog.isShowing());

        level.setSelection(3, true);
        StandIns.waitFor(() -> true);
        click(screen.findViewById(R.id.btn_set_power_level));
        StandIns.waitFor(() -> !screen.dialog.isShowing());
        // The spinner is moved to 0 so that only the reply to get can bring it back to 3.
        level.setSelection(0, true);
        click(screen.findViewById(R.id.btn_get_power_level));
        StandIns.waitFor(() -> level.getSelectedItemPosition() == 3);
        // After the set, the reported level reads 1 instead of the 0 seen on opening.
        assertEquals("1", text(screen.findViewById(R.id.tv_power_level)));

        click(screen.findViewById(R.id.btn_set_power_level_testing));
        // The test is started first, and only its acknowledgement is awaited before the result is
        // asked for.
        StandIns.waitFor(() -> text(screen.findViewById(R.id.tv_current_status)).contains(screen.getString(R.string.label_set_ok)));
        click(screen.findViewById(R.id.btn_get_power_level_testing));
        // label_current_status is formatted with success as its argument.
        StandIns.waitFor(() -> screen.getString(R.string.label_current_status, "success").equals(text(screen.findViewById(R.id.tv_current_status))));
    }

    /**
     * The node's firmware targets are listed; a target opens the scanner, whose firmware
     * code the gateway downloads from the cloud and upgrades the node with; a code that names no
     * file fails and leaves the node as it was.
     */
    @Test
    public void firmwareUpgrade() throws Exception {
        StandIns.Home home = standIns.openMain("13900000106");
        standIns.cloud.addFirmware("4097", "2");
        ZWaveFirmwareInfoActivity screen = scanFirmwareCode(home.binarySwitch, "4097/2");
        assertEquals(screen.getString(R.string.firmware_upgrade_success), toast());
        click(screen.findViewById(R.id.tv_save));
        RecyclerView rows = screen.findViewById(R.id.rv_firmware);
        // Only the third format argument differs from the failed case below: it is 2 after the
        // upgrade and 1 where the node stays as it was.
        StandIns.waitFor(() -> text(rows.getChildAt(1).findViewById(R.id.tv_firmware_info)).equals(screen.getString(R.string.zwave_firmware_info, 1, 0x86, 2, 1)));

        ZWaveFirmwareInfoActivity other = scanFirmwareCode(home.dimmer, "4353/2");
        assertEquals(other.getString(R.string.firmware_upgrade_failed), toast());
        RecyclerView otherRows = other.findViewById(R.id.rv_firmware);
        // Checked at once, with no wait, against the unchanged values.
        assertEquals(other.getString(R.string.zwave_firmware_info, 1, 0x86, 1, 1), text(otherRows.getChildAt(1).findViewById(R.id.tv_firmware_info)));
    }

    /** The node's settings › Firmware › its second target › the scanner reads code; waits until the scanner closes. */
    private static ZWaveFirmwareInfoActivity scanFirmwareCode(Map<String, Object> node, String code) {
        click(openNodeSettings(node).findViewById(R.id.item_firmware));
        ZWaveFirmwareInfoActivity screen = next(ZWaveFirmwareInfoActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rv_firmware);
        // Two rows are expected; the click below goes to the second, at index 1.
        StandIns.waitFor(() -> rows.getChildCount() == 2);

        // Camera and storage permissions are granted before the click, which is then expected to
        // start the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(rows.getChildAt(1));
        // peekNextStartedActivity reads the started intent without consuming it.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(2, scan.getIntExtra("scan_mode", 0));
        // The target row passes the node's node_id on as a string extra.
        assertEquals(node.get("node_id"), scan.getStringExtra("node_id"));
        // The scanned text is set before the scanner is created, so the scanner built by next
        // reads this code.
        CaptureActivity.setScannedText(code);
        CaptureActivity scanner = next(CaptureActivity.class);
        // Waits only for the scanner to close; the caller then checks the toast for success or
        // failure.
        StandIns.waitFor(scanner::isFinishing);
        return screen;
    }

    /** A failed node's firmware cannot be upgraded. */
    @Test
    public void firmwareOfFailedNodeCannotBeUpgraded() throws Exception {
        StandIns.Home home = standIns.openMain("13900000107");
        // Node 2 is marked failed before the firmware screen opens; nothing is scanned, and only
        // the dialog is checked.
        ZWaveNetworkStandIn.failed(home.gateway).put(2, true);
        click(openNodeSettings(home.binarySwitch).findViewById(R.id.item_firmware));
        ZWaveFirmwareInfoActivity screen = next(ZWaveFirmwareInfoActivity.class);
        StandIns.waitFor(() -> screen.getString(R.string.tip_cannot_upgrade).equals(dialogText(R.id.tv_content)));
    }
}
