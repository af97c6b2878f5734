/*
 * Checks a device's management screens against the StandIns servers: a cloud holding accounts,
 * devices and firmware, an MQTT broker, and simulated devices whose version, reboot count, state
 * and online flag the tests read and set. Each test calls logIn to make a fresh account and home,
 * opens a screen through ManageSteps, and acts on it. It then waits with StandIns.waitFor for a
 * toast, dialog text or finishing screen before asserting on both the screen and the servers'
 * records. The servers run for the whole class, services stop after each test, and accounts pile
 * up, kept apart by a counter.
 */
package com.jaltevel.zhome.manage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar.BTChannelType;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.Steps;
import com.jaltevel.zhome.activity.GatewayAdvancedSettingsActivity;
import com.jaltevel.zhome.activity.ModifyDeviceNameActivity;
import com.jaltevel.zhome.activity.WiFiDeviceManageActivity;
import com.jaltevel.zhome.activity.WifiDeviceInfoActivity;
import com.jaltevel.zhome.activity.WifiDeviceUpgradeActivity;
import com.jaltevel.zhome.activity.ZwaveManageActivity;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.stub.SystemStandIn;
import com.jaltevel.zhome.widget.FirmwareUpgradeDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.jaltevel.zhome.Steps.click;
import static com.jaltevel.zhome.Steps.dialogText;
import static com.jaltevel.zhome.Steps.text;
import static com.jaltevel.zhome.manage.ManageSteps.clickDialog;
import static com.jaltevel.zhome.manage.ManageSteps.settingsOf;
import static com.jaltevel.zhome.manage.ManageSteps.tap;
import static com.jaltevel.zhome.manage.ManageSteps.toastIs;
import static com.jaltevel.zhome.stub.StandIns.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A device's settings, rename, delete, firmware, info, reboot and factory reset. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageTest {

    /**
     * Started once for the class. Every test's account and devices live in these same servers.
     */
    private static StandIns standIns;
    /**
     * Counts accounts made so far so each logIn registers a new number. It is static because JUnit
     * makes a new instance for each test, and an instance field would restart at zero.
     */
    private static int accounts;
    /**
     * Set by logIn, so every test must call logIn before touching home.
     */
    private StandIns.Home home;

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.stop();
    }

    @After
    public void stopServices() {
        // Runs after each test so services from one test do not answer the next. The servers
        // themselves keep running.
        StandIns.stopServices();
    }

    /** A new account with a gateway and its nodes, a camera and a doorbell, logged in. */
    private void logIn() throws Exception {
        // The pre-increment makes the first number 13910000001 (1 padded to 0001) and the tenth
        // 13910000010. Past 9999 accounts the number simply grows longer.
        Map<String, Object> user = standIns.addUser(String.format("1391000%04d", ++accounts), "secret1");
        home = standIns.addHome((String) user.get("uid"));
        // Logs in with the map addUser returned, so the app starts as this new user.
        StandIns.logIn(user);
    }

    private String cloudName(String deviceId) {
        // Reads the name from the cloud's record, not the screen, so it proves the rename was
        // saved.
        return (String) standIns.cloud.device(deviceId).get("device_name");
    }

    /** The gateway's tile opens its settings, with its name and house/room. */
    @Test
    public void gatewayTileOpensItsSettings() throws Exception {
        logIn();
        Activity settings = settingsOf(home, "Gateway");
        // The gateway's tile leads straight to ZwaveManageActivity, with no extra step.
        assertEquals(ZwaveManageActivity.class, settings.getClass());
        assertEquals("Gateway", text(settings, R.id.tv_name));
        // House and room are shown joined by a slash; a new home places devices in My Home, room
        // Default.
        assertEquals("My Home/Default", text(settings, R.id.hous_room));
    }

    /** A blank name is refused; a new one is saved and shown on the settings screen. */
    @Test
    public void renameRefusesABlankNameAndSavesANewOne() throws Exception {
        logIn();
        Activity settings = settingsOf(home, "Gateway");
        click(settings, R.id.iv_name);
        // Read right after the click. The intent is kept so returnResult can later hand the rename
        // screen's result back to settings.
        Intent started = ManageSteps.nextStarted(settings);
        Activity rename = open(started);
        assertEquals(ModifyDeviceNameActivity.class, rename.getClass());

        ((EditText) rename.findViewById(R.id.edit_txt)).setText("  ");
        click(rename, R.id.iv_done);
        assertEquals(rename.getString(R.string.please_input_device_name), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        ((EditText) rename.findViewById(R.id.edit_txt)).setText("Hall gateway");
        click(rename, R.id.iv_done);
        // Saving goes through the cloud, so the test waits for the rename screen to finish before
        // reading the cloud record.
        StandIns.waitFor(rename::isFinishing);
        assertEquals("Hall gateway", cloudName(home.gateway.id));
        // The settings screen shows the new name only once the rename result has been passed back
        // to it.
        Steps.returnResult(settings, started, rename);
        assertEquals("Hall gateway", text(settings, R.id.tv_name));
    }

    /** Deleting the gateway removes it and its nodes; deleting it again fails. */
    @Test
    public void deleteGatewayAndAgainFails() throws Exception {
        logIn();
        Activity settings = settingsOf(home, "Gateway");
        Activity stale = open(ManageSteps.intentOf(settings));   // a second copy of the screen
        click(settings, R.id.del_device);
        StandIns.waitFor(settings::isFinishing);
        // The success toast comes from the screen that closed.
        assertEquals(settings.getString(R.string.device_del_suc), ShadowToast.getTextOfLatestToast());
        assertNull(standIns.cloud.device(home.gateway.id));
        // The dimmer is one of the gateway's nodes; its record is gone too.
        assertNull(standIns.cloud.device((String) home.dimmer.get("device_id")));

        // The stale copy still shows the deleted gateway. Its delete fails with the app's own
        // device_del_fail text, and the screen stays open.
        click(stale, R.id.del_device);
        StandIns.waitFor(toastIs(stale.getString(R.string.device_del_fail)));
        assertFalse(stale.isFinishing());
    }

    /** Deleting the camera closes its settings; a second delete only gets the cloud's error. */
    @Test
    public void deleteCameraAndAgainFails() throws Exception {
        logIn();
        Activity settings = settingsOf(home, "Camera");
        Activity stale = open(ManageSteps.intentOf(settings));
        click(settings, R.id.del_device);
        StandIns.waitFor(settings::isFinishing);
        assertNull(standIns.cloud.device(home.camera.id));

        click(stale, R.id.del_device);
        // For the camera, the second delete shows the cloud's raw message instead of an app
        // string.
        StandIns.waitFor(toastIs("device not found"));
        assertFalse(stale.isFinishing());
    }

    /** The gateway is offered the newest firmware and upgrades to it over MQTT. */
    @Test
    public void gatewayUpgradesToTheNewestFirmware() throws Exception {
        logIn();
        // Adds firmware 1.1.0 under "0", which the gateway is offered. That is newer than the
        // 1.0.0 it reports.
        standIns.cloud.addFirmware("0", "1.1.0");
        Activity settings = settingsOf(home, "Gateway");
        click(settings, R.id.iv_update);
        // Formatted with the current version first and the newest second, so the dialog must name
        // both.
        String offer = settings.getString(R.string.tip_firmware_version_compare, "1.0.0", "1.1.0");
        StandIns.waitFor(() -> offer.equals(dialogText(R.id.tv_content)));
        clickDialog(R.id.tv_ok);
        StandIns.waitFor(() -> settings.getString(R.string.wifi_device_upgrading).equals(dialogText(R.id.tv_content)));
        // Checked right after the upgrading text shows, so both the device and the cloud record
        // already hold 1.1.0.
        assertEquals("1.1.0", SystemStandIn.version(home.gateway));
        assertEquals("1.1.0", standIns.cloud.device(home.gateway.id).get("version"));
        StandIns.waitFor(toastIs(settings.getString(R.string.gateway_firmware_upgrade_success, "Gateway")));

        // A second check finds nothing newer than 1.1.0 and says the device is up to date.
        click(settings, R.id.iv_update);
        StandIns.waitFor(() -> settings.getString(R.string.tip_latest_version).equals(dialogText(R.id.tv_content)));
    }

    /** On WifiDeviceUpgradeActivity: a damaged download fails, an offline device never answers. */
    @Test
    public void upgradeScreenReportsAFailedDownloadAndWaitsOnAnOfflineDevice() throws Exception {
        logIn();
        standIns.cloud.addFirmware("1", "1.2.0");
        // The offer still names 1.2.0, but the download cannot be used.
        standIns.cloud.damageFirmware("1", "1.2.0");
        Activity upgrade = open(tap(settingsOf(home, "Doorbell"), R.id.iv_updata));
        assertEquals(WifiDeviceUpgradeActivity.class, upgrade.getClass());
        StandIns.waitFor(() -> dialogText(R.id.tv_content).contains("1.2.0"));
        clickDialog(R.id.tv_ok);
        StandIns.waitFor(toastIs(upgrade.getString(R.string.firmware_upgrade_failed)));
        // The failed upgrade leaves the doorbell at 1.0.0.
        assertEquals("1.0.0", SystemStandIn.version(home.doorbell));

        standIns.cloud.addFirmware("2", "1.3.0");
        // The camera is offline when its upgrade is confirmed.
        standIns.devices.setOnline(home.camera, false);
        open(tap(settingsOf(home, "Camera"), R.id.iv_updata));
        StandIns.waitFor(() -> dialogText(R.id.tv_content).contains("1.3.0"));
        clickDialog(R.id.tv_ok);
        // Three seconds pass with no answer from the camera.
        ManageSteps.runFor(3000);
        // still waiting (the camera screen behind may show its connection failure over it)
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof FirmwareUpgradeDialog && d.isShowing()));
        assertEquals("1.0.0", SystemStandIn.version(home.camera));
    }

    /** The camera's info shows its serial and what it told the cloud. */
    @Test
    public void cameraInfoShowsWhatTheDeviceReported() throws Exception {
        logIn();
        Activity info = open(tap(settingsOf(home, "Camera"), R.id.iv_info));
        assertEquals(WifiDeviceInfoActivity.class, info.getClass());
        // The info loads after the screen opens, so the version is awaited before the other fields
        // are read.
        StandIns.waitFor(() -> "1.0.0".equals(text(info, R.id.tv_version)));
        // The serial comes from the cloud row, while SSID and address are what the device
        // reported.
        assertEquals(home.camera.row.get("sn"), text(info, R.id.tv_sn));
        assertEquals(SystemStandIn.SSID, text(info, R.id.tv_ssid));
        assertEquals(SystemStandIn.ADDRESS, text(info, R.id.tv_internet_ip));
    }

    /** The doorbell reports its reboot; offline, it stays silent and does not reboot. */
    @Test
    public void rebootIsReportedAndAnOfflineDeviceStaysSilent() throws Exception {
        logIn();
        Activity info = open(tap(settingsOf(home, "Doorbell"), R.id.iv_info));
        click(info, R.id.iv_reboot);
        // The confirmation dialog shows at once on the click, before any wait.
        assertEquals(info.getString(R.string.tip_reboot), dialogText(R.id.tv_content));
        clickDialog(R.id.tv_ok);
        StandIns.waitFor(() -> info.getString(R.string.tip_rebooting).equals(dialogText(R.id.tv_content)));
        // Exactly one reboot reached the doorbell.
        assertEquals(1, SystemStandIn.reboots(home.doorbell));

        // Closes the rebooting dialog before the offline attempt.
        clickDialog(R.id.tv_confirm);
        standIns.devices.setOnline(home.doorbell, false);
        click(info, R.id.iv_reboot);
        clickDialog(R.id.tv_ok);
        ManageSteps.runFor(3000);
        // After three seconds offline, the dialog still shows tip_to_be_reboot, and the reboot
        // count stays at 1.
        assertEquals(info.getString(R.string.tip_to_be_reboot), dialogText(R.id.tv_content));
        assertEquals(1, SystemStandIn.reboots(home.doorbell));
    }

    /** A factory reset clears the camera's state; an offline doorbell cannot be reset. */
    @Test
    public void factoryResetClearsTheDeviceAndFailsWhenItIsOffline() throws Exception {
        logIn();
        Activity info = open(tap(settingsOf(home, "Camera"), R.id.iv_info));
        click(info, R.id.iv_factory_reset);
        assertEquals(info.getString(R.string.tip_factory_reset), dialogText(R.id.tv_content));
        clickDialog(R.id.tv_ok);
        StandIns.waitFor(toastIs(info.getString(R.string.tip_factory_reset_success)));
        // The reset clears the camera's SSID and leaves it offline.
        assertNull(home.camera.state.get("ssid"));
        assertFalse(home.camera.online);

        standIns.devices.setOnline(home.doorbell, false);
        Activity bellInfo = open(tap(settingsOf(home, "Doorbell"), R.id.iv_info));
        click(bellInfo, R.id.iv_factory_reset);
        clickDialog(R.id.tv_ok);
        // Offline, the doorbell reset ends in this message. No dialog is left showing, and its
        // SSID is kept.
        StandIns.waitFor(toastIs("the device is offline"));
        assertNull(ManageSteps.showingDialog());
        assertEquals(SystemStandIn.SSID, home.doorbell.state.get("ssid"));
    }

    /** The gateway's advanced settings show the gateway. */
    @Test
    public void gatewayAdvancedSettingsShowTheGateway() throws Exception {
        logIn();
        Activity advanced = open(tap(settingsOf(home, "Gateway"), R.id.iv_settings));
        assertEquals(GatewayAdvancedSettingsActivity.class, advanced.getClass());
        // The version is awaited as on the info screens, then the serial and SSID are read.
        StandIns.waitFor(() -> "1.0.0".equals(text(advanced, R.id.tv_version)));
        assertEquals(home.gateway.row.get("sn"), text(advanced, R.id.tv_sn));
        assertEquals(SystemStandIn.SSID, text(advanced, R.id.tv_ssid));
    }

    /** A node's settings list its configuration and rename it; force removal through an offline gateway gives up. */
    @Test
    public void nodeSettingsRenameTheNodeAndGiveUpOnAnOfflineGateway() throws Exception {
        logIn();
        // The plug is added as a node of the home's gateway. Its two channel types are what make
        // the configuration and power-level items appear below.
        Map<String, Object> plug = standIns.gateway.addNode(home.gateway, "4097", "Plug", 8, 2424832,
                BTChannelType.CHN_CONFIGURATION, BTChannelType.CHN_POWER_LEVEL);
        Activity node = ManageSteps.openTile(home, "Plug");
        Activity manage = open(tap(node, R.id.iv_setting));
        assertEquals(WiFiDeviceManageActivity.class, manage.getClass());
        // Only the first item is awaited; once it shows, the power-level item is expected to be
        // visible too.
        StandIns.waitFor(() -> manage.findViewById(R.id.item_configuration).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.item_power_level).getVisibility());

        click(manage, R.id.item_name);
        Intent started = ManageSteps.nextStarted(manage);
        Activity rename = open(started);
        ((EditText) rename.findViewById(R.id.edit_txt)).setText("Desk plug");
        click(rename, R.id.iv_done);
        StandIns.waitFor(rename::isFinishing);
        // Passing the result back updates the manage screen.
        Steps.returnResult(manage, started, rename);
        assertEquals("Desk plug", cloudName((String) plug.get("device_id")));
        // The node's own screen, still open behind, shows the new name as well.
        assertEquals("Desk plug", text(node, R.id.iv_title));

        // The gateway is offline before force removal is confirmed.
        standIns.devices.setOnline(home.gateway, false);
        click(manage, R.id.item_force_remove);
        clickDialog(R.id.tv_ok);
        ManageSteps.runFor(6000);   // the wait gives up after 5 s
        // After the wait gives up, the screen's progress dialog is closed, no success toast
        // appeared, and the screen stays open.
        assertFalse(((BaseActivity) manage).dialog.isShowing());
        assertFalse(ShadowToast.showedToast(manage.getString(R.string.tip_force_remove_success)));
        assertFalse(manage.isFinishing());
    }
}
