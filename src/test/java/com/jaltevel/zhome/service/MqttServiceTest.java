/*
 * Robolectric tests of the app's MQTT session: logging in starts MqttService, which connects to
 * MqttBroker, subscribes to device and user topics, publishes commands from screens and reacts to
 * messages that devices send. Each test logs in its own user, then either drives a screen or has
 * standIns.devices publish a status or user message, and waits on the visible effect: the broker
 * client and its subscriptions, tile texts, the local device database, preferences, toasts or the
 * activity started. StandIns runs for the whole class; services are stopped after each test, so
 * each test begins with no live connection.
 */
package com.jaltevel.zhome.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.ConfirmDialogActivity;
import com.jaltevel.zhome.activity.LoginActivity;
import com.jaltevel.zhome.activity.MainActivity;
import com.jaltevel.zhome.activity.WiFiDeviceManageActivity;
import com.jaltevel.zhome.mqtt.MqttService;
import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.stub.GatewayStandIn;
import com.jaltevel.zhome.stub.MqttBroker;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's MQTT side (MqttService) against the broker and the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {

    private static StandIns standIns;

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.stop();
    }

    /**
     * Stopping services ends MqttService's connection, so the next test's appClient checks start
     * from no client.
     */
    @After
    public void stopServices() {
        StandIns.stopServices();
    }

    /**
     * The broker's client for this uid, or null while the app is not connected; tests poll it to
     * see connects and drops.
     */
    private static String appClient(Map<String, Object> user) {
        return MqttBroker.appClient((String) user.get("uid"));
    }

    /** The login starts MqttService, which connects; when the connection drops it connects again. */
    @Test
    public void connectsAfterLoginAndReconnects() throws Exception {
        Map<String, Object> user = standIns.addUser("13800000001", "secret1");
        Activity login = AppStart.launch();
        ((EditText) login.findViewById(R.id.et_accout)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_psd)).setText("secret1");
        // Nothing is awaited between the click and the broker check but the client itself, so the
        // wait covers the login request and the service start.
        login.findViewById(R.id.btn_login).performClick();
        StandIns.waitFor(() -> appClient(user) != null);

        // The broker cuts the client; waiting first for null and then for a client again proves a
        // new connection rather than the old one still standing.
        MqttBroker.disconnect(appClient(user));
        StandIns.waitFor(() -> appClient(user) == null);
        StandIns.waitFor(() -> appClient(user) != null);
    }

    /** After the house's devices load, the app listens on each Wi-Fi device's topic and the user's. */
    @Test
    public void subscribesDeviceAndUserTopics() throws Exception {
        Map<String, Object> user = standIns.addUser("13800000002", "secret1");
        StandIns.Home home = standIns.addHome((String) user.get("uid"));
        StandIns.logIn(user);
        AppStart.launch();
        // The user topic ends in the uid zero-padded to 20 digits, e.g. uid 42 becomes
        // 00000000000000000042; Long.parseLong needs a numeric uid.
        String padded = String.format("%020d", Long.parseLong((String) user.get("uid")));
        // Comparing with equals demands exactly these four topics, so one extra or missing
        // subscription keeps the wait going; nodes behind the gateway get no topic of their own.
        Set<String> expected = new TreeSet<>(Arrays.asList("HK/app/" + home.gateway.id,
                "HK/app/" + home.camera.id, "HK/app/" + home.doorbell.id, "HK/app/" + padded));
        StandIns.waitFor(() -> appClient(user) != null && MqttBroker.subscriptions(appClient(user)).equals(expected));
    }

    /** The status a device's tile in MainActivity's room page shows (the text before its name). */
    private static String tileStatus(StandIns.Home home, String name) {
        // Reads the visible texts of MainActivity's whole window in order, so a tile's status is
        // the text just before its name.
        java.util.List<String> texts = AppStart.visibleTexts(home.main.getWindow().getDecorView());
        int i = texts.indexOf(name);
        // i > 0 rather than i >= 0: a name that is missing, or first with nothing before it, gives
        // null.
        return i > 0 ? texts.get(i - 1) : null;
    }

    /** A gateway going offline and online again shows so on its tile and its nodes'. */
    @Test
    public void tracksOnlineOffline() throws Exception {
        StandIns.Home home = standIns.openMain("13800000004");
        String offline = string(R.string.offline);
        String online = string(R.string.online);
        // Before any change, the node behind the gateway shows online.
        assertEquals(online, tileStatus(home, "Dimmer"));

        // Only the gateway's state is changed; expecting the Dimmer to go offline too checks that
        // the app carries a gateway's state over to its nodes.
        standIns.devices.setOnline(home.gateway, false);
        StandIns.waitFor(() -> offline.equals(tileStatus(home, "Gateway")) && offline.equals(tileStatus(home, "Dimmer")));
        StandIns.settle();   // the list is fetched again and the topics subscribed again

        standIns.devices.setOnline(home.gateway, true);
        StandIns.waitFor(() -> online.equals(tileStatus(home, "Gateway")) && online.equals(tileStatus(home, "Dimmer")));
    }

    /** A screen's command goes out on HK/<gateway id> and the gateway carries it out. */
    @Test
    public void publishesCommands() throws Exception {
        StandIns.Home home = standIns.openMain("13800000003");
        // openNode opens the switch's device screen; the first child of ll_container holds the
        // switch button clicked below.
        Activity screen = StandIns.openNode(home.binarySwitch);

        ((LinearLayout) screen.findViewById(R.id.ll_container)).getChildAt(0).findViewById(R.id.btn_switch).performClick();

        // The gateway keeping 255 under "2.1" shows the command was delivered and carried out.
        StandIns.waitFor(() -> Integer.valueOf(255).equals(GatewayStandIn.value(home.gateway, "2.1")));
        // Exactly one message reached the gateway, so the click published once and nothing else
        // was sent since the screen opened.
        assertEquals(1, home.gateway.received.size());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A REST answer of errcode 400006 ends the session: toast, logged out, MQTT stopped, LoginActivity. */
    @Test
    public void invalidTokenFromCloudLogsOut() throws Exception {
        // A copy, so putting the wrong token into it leaves the map addUser returned unchanged.
        Map<String, Object> user = new LinkedHashMap<>(standIns.addUser("13800000005", "secret1"));
        standIns.addHome((String) user.get("uid"));
        user.put("token", "0123456789abcdef");   // a token the cloud never gave (or took back)
        // logIn stores this user and token as the session, so the first REST call after launch
        // carries the refused token.
        StandIns.logIn(user);

        AppStart.launch();

        // The logout ends on LoginActivity, so that start is awaited before the toast and
        // preferences are checked.
        StandIns.waitForActivity(LoginActivity.class);
        assertEquals(string(R.string.invalid_token), ShadowToast.getTextOfLatestToast());
        // An empty uid in preferences is the logged-out state.
        assertEquals("", PreferUtil.getInstance().getUid());
        // runServices first lets pending service requests run, so the null check sees their
        // outcome.
        StandIns.runServices();
        assertNull(StandIns.service(MqttService.class));
    }

    /** The MQTT status 0x02/0x05 for this session logs out; one for another token is ignored. */
    @Test
    public void invalidTokenOverMqttLogsOut() throws Exception {
        StandIns.Home home = standIns.openMain("13800000006");
        Map<String, Object> user = home.user;
        String uid = (String) user.get("uid");

        // A message naming another token comes first and must leave the session alone.
        standIns.devices.toUser(user, 0x05, "{\"uid\":\"" + uid + "\",\"token\":\"an-older-token\"}");
        // The camera going offline is sent after the first 0x05, so once the database shows it
        // offline the app has handled the message before it and the uid check is not made too
        // early.
        standIns.devices.setOnline(home.camera, false);
        StandIns.waitFor(() -> "0".equals(DaoHelper.getDevice(home.camera.id).getOnline_status()));
        assertEquals(uid, PreferUtil.getInstance().getUid());

        // The same kind of message with the session's own token logs out.
        standIns.devices.toUser(user, 0x05, "{\"uid\":\"" + uid + "\",\"token\":\"" + user.get("token") + "\"}");
        StandIns.waitForActivity(LoginActivity.class);
        StandIns.waitFor(() -> "".equals(PreferUtil.getInstance().getUid()));
        // showedToast looks through every toast shown, so a later toast does not hide this one.
        assertTrue(ShadowToast.showedToast(string(R.string.login_invalid_token)));
    }

    /** When the gateway reports its sync done (0x02/0x06), the device list is fetched again. */
    @Test
    public void refreshesListOnGatewayReport() throws Exception {
        StandIns.Home home = standIns.openMain("13800000007");
        // The node is added only on the gateway; the assert confirms the local database does not
        // know it yet.
        Map<String, Object> plug = standIns.gateway.addNode(home.gateway, "4097", "Plug", 8, 2424832);
        assertNull(DaoHelper.getDevice((String) plug.get("device_id")));

        // Status 0x06 with an empty body is enough to make the app fetch the list again.
        standIns.devices.status(home.gateway, 0x06, "{}");

        StandIns.waitFor(() -> DaoHelper.getDevice((String) plug.get("device_id")) != null);
    }

    /** The device's OTA ends with status 0x02/0x07, which MainActivity shows as a toast. */
    @Test
    public void reportsOtaSuccess() throws Exception {
        StandIns.Home home = standIns.openMain("13800000008");
        Dev gw = home.gateway;

        standIns.devices.status(gw, 0x07, "{\"device_type\":0,\"device_name\":\"Gateway\"}");

        // The expected text is the resource's format filled with the device_name from the message
        // body.
        String expected = String.format(string(R.string.gateway_firmware_upgrade_success), "Gateway");
        StandIns.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The node's settings screen, reached from its device screen's settings icon. (An unrecognised
     * node's screen, UnknowActivity, for a success: with BTZWaveDeviceActivity open, MqttService
     * posts zw_device_excluded, HouseFragment's reload closes the screens at once, and the
     * settings screen then reads the event as another's.)
     */
    private static WiFiDeviceManageActivity openNodeSettings(Map<String, Object> node) {
        // The settings icon only records an intent for WiFiDeviceManageActivity, so the screen is
        // then built by hand from that intent.
        StandIns.openNode(node).findViewById(R.id.iv_setting).performClick();
        Intent settings = StandIns.waitForActivity(WiFiDeviceManageActivity.class);
        return Robolectric.buildActivity(WiFiDeviceManageActivity.class, settings).setup().visible().get();
    }

    /**
     * Clicks force remove, then confirms in the latest dialog, which that click must have shown.
     */
    private static void forceRemove(WiFiDeviceManageActivity settings) {
        settings.findViewById(R.id.item_force_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    }

    /** A forced removal's reply (0x02/0x0B) tells success, or failure for a node the gateway lacks. */
    @Test
    public void handlesForceDeleteReply() throws Exception {
        StandIns.Home home = standIns.openMain("13800000009");
        String unknown = (String) home.unknown.get("device_id");

        // Removing the unknown node succeeds and drops it from the local database.
        forceRemove(openNodeSettings(home.unknown));
        StandIns.waitFor(() -> ShadowToast.showedToast(string(R.string.tip_force_remove_success)));
        StandIns.waitFor(() -> DaoHelper.getDevice(unknown) == null);

        // Key 2 is the switch's node, so after removing it from the gateway's nodes the next
        // forced removal gets the failure reply.
        GatewayStandIn.nodes(home.gateway).remove(2);   // the gateway lost the switch (e.g. reset)
        forceRemove(openNodeSettings(home.binarySwitch));
        StandIns.waitFor(() -> ShadowToast.showedToast(string(R.string.tip_force_remove_failed)));
    }

    /** The notice 0x02/0x0C that a device was reset or activated again opens ConfirmDialogActivity. */
    @Test
    public void showsDeviceReactivatedNotice() throws Exception {
        StandIns.Home home = standIns.openMain("13800000010");

        // Sent on the user's topic rather than as a device status, with only the camera's
        // device_id in the body.
        standIns.devices.toUser(home.user, 0x0C, "{\"device_id\":\"" + home.camera.id + "\"}");

        Intent notice = StandIns.waitForActivity(ConfirmDialogActivity.class);
        // Robolectric only records the started intent, so the dialog activity is built from it to
        // read its text.
        Activity dialog = Robolectric.buildActivity(ConfirmDialogActivity.class, notice).setup().visible().get();
        assertEquals(string(R.string.tip_device_reactive), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Back in the foreground, MainActivity starts MqttService again, which connects. */
    @Test
    public void restartsMqttInForeground() throws Exception {
        Map<String, Object> user = standIns.addUser("13800000011", "secret1");
        StandIns.logIn(user);
        // MainActivity is built directly, without LoginActivity, and relies on the session logIn
        // stored.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIns.waitFor(() -> appClient(user) != null);

        // pause and stop put the app in the background before the service is stopped; restart,
        // start and resume then bring it back, and that alone must start MqttService and
        // reconnect.
        main.pause().stop();
        StandIns.stopServices();   // the system ended the service while the app was in the background
        StandIns.waitFor(() -> appClient(user) == null);
        main.restart().start().resume();

        StandIns.waitFor(() -> appClient(user) != null);
    }
}
