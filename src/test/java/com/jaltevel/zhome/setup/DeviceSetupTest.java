package com.jaltevel.zhome.setup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.DeviceSharedActivity;
import com.jaltevel.zhome.activity.NetworkModeActivity;
import com.jaltevel.zhome.activity.SmartConfigChooseActivity;
import com.jaltevel.zhome.activity.WifiConfigSccessActivity;
import com.jaltevel.zhome.activity.WifiDeviceAddActivity;
import com.jaltevel.zhome.activity.ZwaveAddActivity;
import com.jaltevel.zhome.activity.ZwaveDeviceActivity;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.MqttBroker;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.stub.LanDeviceStandIn;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.APLinkDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.jaltevel.zhome.Steps.click;
import static com.jaltevel.zhome.Steps.popup;
import static com.jaltevel.zhome.setup.SetupSteps.app;
import static com.jaltevel.zhome.setup.SetupSteps.clickThrough;
import static com.jaltevel.zhome.setup.SetupSteps.next;
import static com.jaltevel.zhome.setup.SetupSteps.onWifi;
import static com.jaltevel.zhome.setup.SetupSteps.showFrames;
import static com.jaltevel.zhome.setup.SetupSteps.startLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a Wi-Fi device from the main screen, against the cloud
 * stand-in and LAN device stand-ins on 127.0.0.1 (hanklink's UDP ports 9001 and 52930).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {

    private static final String HOME_SSID = "home";
    private static final String HOME_PASSWORD = "pw123456";
    /**
     * Positions in ZwaveDeviceActivity's zwave_list; row 1 is the Z-Wave entry, which opens
     * ZwaveAddActivity instead of the mode screen.
     */
    private static final int GATEWAY = 0, DOORBELL = 2, CAMERA = 3;   // rows of the category list

    private static StandIns standIns;
    /**
     * JUnit makes a new instance for each test, so this list holds only the devices the current
     * test started.
     */
    private final List<LanDeviceStandIn> devices = new ArrayList<>();

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start();
        // Both hosts are set once for the class so hanklink's broadcasts and binding stay on
        // loopback, where the LanDeviceStandIn devices listen.
        System.setProperty("hanklink.broadcast.host", "127.0.0.1");
        System.setProperty("hanklink.bind.host", "127.0.0.1");
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.stop();
    }

    @After
    public void powerOff() {
        // Idling the main looper first runs any work the test left posted, before the screens are
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        SetupSteps.closeScreens();
        // Stops every device this test started, so none answers in a later test.
        for (LanDeviceStandIn d : devices) d.stop();
        StandIns.stopServices();
    }

    private LanDeviceStandIn device(String type, String name, String sn, boolean wired) throws Exception {
        // start() is chained, so the device is running before it is recorded; HOME_SSID and
        // HOME_PASSWORD are the network it accepts.
        LanDeviceStandIn d = new LanDeviceStandIn(standIns.cloud, standIns.devices, type, name, sn, wired, HOME_SSID, HOME_PASSWORD).start();
        devices.add(d);
        return d;
    }

    /** Main screen › add › category row › config mode button › tip confirmed: the add screen. */
    private static WifiDeviceAddActivity openAddScreen(Activity main, int category, int modeButton) {
        ZwaveDeviceActivity categories = clickThrough(main.findViewById(R.id.iv_add), ZwaveDeviceActivity.class);
        RecyclerView list = categories.findViewById(R.id.zwave_list);
        SmartConfigChooseActivity choose = clickThrough(list.getChildAt(category), SmartConfigChooseActivity.class);
        // Both permissions are granted before the mode button, since without them the button only
        // toasts the location refusal.
        app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        click(choose.findViewById(modeButton));
        // Confirming the location tip is what starts the add screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        return next(WifiDeviceAddActivity.class);
    }

    /** btn_secure, then the Wi-Fi popup (its SSID filled from the phone's Wi-Fi) confirmed with password. */
    private static PopupWindow enterWifi(WifiDeviceAddActivity add, String password) {
        click(add.findViewById(R.id.btn_secure));
        // popup() gives the popup now showing; its SSID field must already hold the Wi-Fi set
        // through onWifi.
        PopupWindow wifi = popup();
        assertEquals(HOME_SSID, ((EditText) wifi.getContentView().findViewById(R.id.et_ssid)).getText().toString());
        ((EditText) wifi.getContentView().findViewById(R.id.et_password)).setText(password);
        click(wifi.getContentView().findViewById(R.id.btn_confirm));
        // Returned so callers can tell this popup apart from the progress popup that follows it.
        return wifi;
    }

    private static List<String> texts(Activity a) {
        return AppStart.visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void addDeviceOffersTheCategories() {
        Activity main = startLoggedIn(standIns);
        ZwaveDeviceActivity categories = clickThrough(main.findViewById(R.id.iv_add), ZwaveDeviceActivity.class);
        // The four category names are checked by text, in any order.
        assertTrue(texts(categories).containsAll(java.util.Arrays.asList(categories.getString(R.string.gateway_device),
                categories.getString(R.string.zwave_device), categories.getString(R.string.doorbell), categories.getString(R.string.camera))));
        RecyclerView list = categories.findViewById(R.id.zwave_list);
        click(list.getChildAt(DOORBELL));
        // getNextStartedActivity consumes the recorded intent, so the intent read after the next
        // click is that click's own.
        Intent choose = app().getNextStartedActivity();
        assertEquals(SmartConfigChooseActivity.class.getName(), choose.getComponent().getClassName());
        // The doorbell row passes HOTSPOT_DOORBELL as extra_device_type to the mode screen.
        assertEquals(WifiDeviceAddActivity.HOTSPOT_DOORBELL, choose.getStringExtra("extra_device_type"));
        click(list.getChildAt(1));
        assertEquals(ZwaveAddActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configModeNeedsWifiAndLocation() {
        Activity main = startLoggedIn(standIns);
        ZwaveDeviceActivity categories = clickThrough(main.findViewById(R.id.iv_add), ZwaveDeviceActivity.class);
        RecyclerView list = categories.findViewById(R.id.zwave_list);
        SmartConfigChooseActivity choose = clickThrough(list.getChildAt(CAMERA), SmartConfigChooseActivity.class);

        // The checks run in order: with no Wi-Fi the mode button only toasts, and on Wi-Fi but
        // without permissions it toasts the location refusal.
        onWifi(null);
        click(choose.findViewById(R.id.btn_ap));
        assertEquals(choose.getString(R.string.must_be_wifi_network), ShadowToast.getTextOfLatestToast());
        onWifi(HOME_SSID);
        click(choose.findViewById(R.id.btn_ap));
        assertEquals(choose.getString(R.string.refuse_access_location), ShadowToast.getTextOfLatestToast());

        app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE);
        click(choose.findViewById(R.id.btn_ap));
        // With Wi-Fi and both permissions the button shows the location tip, and only its confirm
        // starts the add screen.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(choose.getString(R.string.need_location_permission), ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        click(tip.findViewById(R.id.tv_confirm));
        WifiDeviceAddActivity add = next(WifiDeviceAddActivity.class);
        // btn_ap chooses MODE_CONFIG_AP; 0 is only the fallback if the extra were missing.
        assertEquals(WifiDeviceAddActivity.MODE_CONFIG_AP, add.getIntent().getIntExtra(WifiDeviceAddActivity.EXTRA_MODE_CONFIG, 0));
        assertEquals(WifiDeviceAddActivity.HOTSPOT_CAMERA, add.getIntent().getStringExtra(WifiDeviceAddActivity.EXTRA_DEVICE_TYPE));
        assertEquals(add.getString(R.string.light_flash_ap), ((TextView) add.findViewById(R.id.tv_flash_tip)).getText().toString());
    }

    @Test
    public void smartConfigBindsAWifiCamera() throws Exception {
        // The camera is not wired, so it can join only with the Wi-Fi details that smart config
        // sends.
        LanDeviceStandIn camera = device("2", "Camera", "CAM0001", false);
        onWifi(HOME_SSID);
        WifiDeviceAddActivity add = openAddScreen(startLoggedIn(standIns), CAMERA, R.id.btn_wifi);
        enterWifi(add, HOME_PASSWORD);
        // peek waits without consuming the intent, so next can still take the success screen.
        StandIns.waitFor(() -> app().peekNextStartedActivity() != null);
        WifiConfigSccessActivity done = next(WifiConfigSccessActivity.class);
        // The device records the uid it was bound to, which must be the logged-in user's.
        assertEquals(PreferUtil.getInstance().getUid(), camera.bound().get("uid"));
        assertTrue(texts(done).contains("Camera"));
    }

    // A wrong (here empty) password keeps the camera off the Wi-Fi; nothing answers
    @Test
    public void smartConfigTimesOutWhenNoDeviceAnswers() throws Exception {
        LanDeviceStandIn camera = device("2", "Camera", "CAM0002", false);
        onWifi(HOME_SSID);
        WifiDeviceAddActivity add = openAddScreen(startLoggedIn(standIns), CAMERA, R.id.btn_wifi);
        // An empty password is sent; enterWifi returns its popup so the wait can notice the
        // progress popup replacing it.
        PopupWindow wifi = enterWifi(add, "");
        StandIns.waitFor(() -> popup() != wifi);
        PopupWindow progress = popup();
        // Running one frame past the full ring ends the progress, and the failure popup takes
        // over.
        showFrames(progress, 101);   // the ring fills in 100 s
        assertFalse(progress.isShowing());
        // The failure shows add_fail as the title of a popup left open, nothing is bound and no
        // success screen starts.
        assertEquals(add.getString(R.string.add_fail), ((TextView) popup().getContentView().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(popup().isShowing());
        assertNull(camera.bound());
        assertNull(app().getNextStartedActivity());
    }

    // The new device is in the device list too
    @Test
    public void wiredGatewayIsBoundAndListed() throws Exception {
        LanDeviceStandIn gateway = device("0", "Gateway", "GW0001", true);
        Activity main = startLoggedIn(standIns);
        // The wired gateway uses btn_lan and no Wi-Fi popup: btn_secure alone starts the search.
        WifiDeviceAddActivity add = openAddScreen(main, GATEWAY, R.id.btn_lan);
        click(add.findViewById(R.id.btn_secure));
        StandIns.waitFor(() -> app().peekNextStartedActivity() != null);
        WifiConfigSccessActivity done = next(WifiConfigSccessActivity.class);
        assertEquals(PreferUtil.getInstance().getUid(), gateway.bound().get("uid"));
        // Done closes the success screen, and the main screen then lists the gateway by name.
        click(done.findViewById(R.id.btn_done));
        assertTrue(done.isFinishing());
        StandIns.waitFor(() -> texts(main).contains("Gateway"));
        // get(0) relies on the new gateway being the only Wi-Fi device of this fresh user.
        DeviceVO listed = DaoHelper.listWifiDevice().get(0);
        assertEquals("GW0001", listed.getSn());
        assertEquals(gateway.bound().get("device_id"), listed.getDevice_id());
        // The app also subscribes to HK/app/ plus the new device_id, as for devices loaded at
        // login.
        StandIns.waitFor(() -> MqttBroker.appSubscribed(PreferUtil.getInstance().getUid(), "HK/app/" + listed.getDevice_id()));
    }

    // The phone joins the gateway's hotspot, the bind is reported over MQTT
    @Test
    public void apModeBindsThroughTheHotspot() throws Exception {
        LanDeviceStandIn gateway = device("0", "Gateway", "GW0005", false);
        onWifi(HOME_SSID);
        WifiDeviceAddActivity add = openAddScreen(startLoggedIn(standIns), GATEWAY, R.id.btn_ap);
        APLinkDialog tip = askForHotspot(add, HOME_PASSWORD);
        click(tip.findViewById(R.id.tv_confirm));
        // Confirming the tip opens the system Wi-Fi settings so the user can join the hotspot.
        assertEquals("android.settings.WIFI_SETTINGS", app().getNextStartedActivity().getAction());
        // The phone now reports an SSID made of HOTSPOT_GATEWAY and a suffix, which the app takes
        // as the gateway's hotspot.
        onWifi(WifiDeviceAddActivity.HOTSPOT_GATEWAY + "_5A3C");
        StandIns.waitFor(() -> !tip.isShowing());   // the gateway acked: the progress ring shows
        assertTrue(popup().isShowing());
        StandIns.waitFor(() -> app().peekNextStartedActivity() != null);
        WifiConfigSccessActivity done = next(WifiConfigSccessActivity.class);
        // The add screen finishes once the success screen starts.
        assertTrue(add.isFinishing());
        assertTrue(texts(done).contains("Gateway"));
        assertEquals(PreferUtil.getInstance().getUid(), gateway.bound().get("uid"));
    }

    // Without a password nothing is sent to the hotspot
    @Test
    public void apModeNeedsThePassword() throws Exception {
        LanDeviceStandIn gateway = device("0", "Gateway", "GW0006", false);
        onWifi(HOME_SSID);
        WifiDeviceAddActivity add = openAddScreen(startLoggedIn(standIns), GATEWAY, R.id.btn_ap);
        APLinkDialog tip = askForHotspot(add, "");
        onWifi(WifiDeviceAddActivity.HOTSPOT_GATEWAY + "_5A3C");
        long later = System.currentTimeMillis() + 2000;   // the gateway acks within a second of hearing
        // A fixed two-second wait, longer than the gateway's ack takes, so a tip still showing
        // afterwards means no ack came.
        StandIns.waitFor(() -> System.currentTimeMillis() > later);
        assertTrue(tip.isShowing());
        assertNull(gateway.bound());
    }

    /** AP mode: Wi-Fi popup confirmed, init_bind answered: the tip to join the device's hotspot. */
    private static APLinkDialog askForHotspot(WifiDeviceAddActivity add, String password) {
        enterWifi(add, password);
        // The tip shows only after init_bind is answered, so the latest dialog is polled until it
        // is an APLinkDialog.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof APLinkDialog);
        APLinkDialog tip = (APLinkDialog) ShadowDialog.getLatestDialog();
        // The tip's text is the resource format filled with HOTSPOT_GATEWAY, the hotspot name the
        // phone must join.
        assertEquals(String.format(add.getString(R.string.tip_connect_specified_hotspot), WifiDeviceAddActivity.HOTSPOT_GATEWAY),
                ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        return tip;
    }

    // Two devices bound in one run, one renamed, then on to sharing
    @Test
    public void boundDevicesAreRenamedAndShared() throws Exception {
        // One camera on Wi-Fi and one wired gateway run together, and a single smart config from
        // the gateway row binds both.
        device("2", "Camera", "CAM0003", false);
        device("0", "Gateway", "GW0003", true);
        onWifi(HOME_SSID);
        WifiDeviceAddActivity add = openAddScreen(startLoggedIn(standIns), GATEWAY, R.id.btn_wifi);
        enterWifi(add, HOME_PASSWORD);
        StandIns.waitFor(() -> app().peekNextStartedActivity() != null);
        WifiConfigSccessActivity done = next(WifiConfigSccessActivity.class);
        // The count text for two bound devices is awaited, since the devices report in turn.
        String two = String.format(done.getString(R.string.tip_bind_device_count), 2);
        StandIns.waitFor(() -> texts(done).contains(two));
        RecyclerView rows = done.findViewById(R.id.rv_device_list);
        click(rows.getChildAt(0).findViewById(R.id.iv_modify_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename dialog opens holding the current name, kept to check that it disappears from
        // the screen.
        String first = ((EditText) rename.findViewById(R.id.et_content)).getText().toString();
        ((EditText) rename.findViewById(R.id.et_content)).setText("Hall");
        click(rename.findViewById(R.id.tv_ok));
        StandIns.waitFor(() -> texts(done).contains("Hall"));
        assertFalse(texts(done).contains(first));
        // The new name must also reach the device database, not only the row on screen.
        StandIns.waitFor(() -> {
            for (DeviceVO d : DaoHelper.listWifiDevice()) if ("Hall".equals(d.getDevice_name())) return true;
            return false;
        });
        click(done.findViewById(R.id.btn_share_device));
        assertEquals(DeviceSharedActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    // No screen starts it; its confirm button does nothing, back closes it
    @Test
    public void networkModeScreenShowsAndCloses() {
        NetworkModeActivity screen = Robolectric.buildActivity(NetworkModeActivity.class).setup().visible().get();
        assertTrue(texts(screen).contains(screen.getString(R.string.network_mode)));
        // The confirm click leaves the screen open and starts nothing; only iv_back finishes it.
        click(screen.findViewById(R.id.btn_confirm));
        assertFalse(screen.isFinishing());
        assertNull(app().getNextStartedActivity());
        click(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());
    }
}
