package com.jaltevel.zhome.service;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.BTZWaveDeviceActivity;
import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.stub.GatewayStandIn;
import com.jaltevel.zhome.stub.MqttBroker;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.utils.DaoHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

/** BG-1..BG-13: the app's MQTT side (MqttService) against the broker and the device stand-in. */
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

    @After
    public void stopServices() {
        StandIns.stopServices();
    }

    private static String appClient(Map<String, Object> user) {
        return MqttBroker.appClient((String) user.get("uid"));
    }

    /** BG-1: the login starts MqttService, which connects; when the connection drops it connects again. */
    @Test
    public void connectsAfterLoginAndReconnects() throws Exception {
        Map<String, Object> user = standIns.addUser("13800000001", "secret1");
        Activity login = AppStart.launch();
        ((EditText) login.findViewById(R.id.et_accout)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_psd)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        StandIns.waitFor(() -> appClient(user) != null);

        MqttBroker.disconnect(appClient(user));
        StandIns.waitFor(() -> appClient(user) == null);
        StandIns.waitFor(() -> appClient(user) != null);
    }

    /** BG-2: after the house's devices load, the app listens on each Wi-Fi device's topic and the user's. */
    @Test
    public void subscribesDeviceAndUserTopics() throws Exception {
        Map<String, Object> user = standIns.addUser("13800000002", "secret1");
        StandIns.Home home = standIns.addHome((String) user.get("uid"));
        StandIns.logIn(user);
        AppStart.launch();
        String padded = String.format("%020d", Long.parseLong((String) user.get("uid")));
        Set<String> expected = new TreeSet<>(Arrays.asList("HK/app/" + home.gateway.id,
                "HK/app/" + home.camera.id, "HK/app/" + home.doorbell.id, "HK/app/" + padded));
        StandIns.waitFor(() -> appClient(user) != null && MqttBroker.subscriptions(appClient(user)).equals(expected));
    }

    /** BG-4: a device going offline and online again is stored for it and the gateway's nodes. */
    @Test
    public void tracksOnlineOffline() throws Exception {
        StandIns.Home home = standIns.openMain("13800000004");
        Dev gw = home.gateway;
        String node = (String) home.dimmer.get("device_id");

        standIns.devices.setOnline(gw, false);
        StandIns.waitFor(() -> "0".equals(DaoHelper.getDevice(node).getOnline_status()));
        assertEquals("0", DaoHelper.getDevice(gw.id).getOnline_status());
        // the status makes the app reload its list and renew its subscriptions; the gateway comes back after that
        long offline = System.currentTimeMillis();
        StandIns.waitFor(() -> System.currentTimeMillis() - offline > 1000);

        standIns.devices.setOnline(gw, true);
        StandIns.waitFor(() -> "1".equals(DaoHelper.getDevice(gw.id).getOnline_status()));
    }

    /** BG-3: a screen's command goes out on HK/<gateway id> and the gateway carries it out. */
    @Test
    public void publishesCommands() throws Exception {
        StandIns.Home home = standIns.openMain("13800000003");
        BTZWaveDeviceActivity screen = StandIns.openNode(home.binarySwitch);

        ((LinearLayout) screen.findViewById(R.id.ll_container)).getChildAt(0).findViewById(R.id.btn_switch).performClick();

        StandIns.waitFor(() -> Integer.valueOf(255).equals(GatewayStandIn.value(home.gateway, "2.1")));
        assertEquals(1, home.gateway.received.size());
    }
}
