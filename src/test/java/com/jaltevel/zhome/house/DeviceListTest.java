package com.jaltevel.zhome.house;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.BTZWaveDeviceActivity;
import com.jaltevel.zhome.activity.CameraLiveActivity;
import com.jaltevel.zhome.activity.DeviceManagerActivity;
import com.jaltevel.zhome.activity.DoorbellLiveActivity;
import com.jaltevel.zhome.activity.ZwaveManageActivity;
import com.jaltevel.zhome.stub.CloudServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.jaltevel.zhome.Steps.next;
import static com.jaltevel.zhome.house.HomeSteps.await;
import static com.jaltevel.zhome.house.HomeSteps.awaitTiles;
import static com.jaltevel.zhome.house.HomeSteps.click;
import static com.jaltevel.zhome.house.HomeSteps.grid;
import static com.jaltevel.zhome.house.HomeSteps.rowTexts;
import static com.jaltevel.zhome.house.HomeSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The devices bound to the account, listed and opened, and the local cache. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * One server for the whole class, so tests keep apart by using separate accounts rather than a
     * reset.
     */
    private static final CloudServer cloud = new CloudServer();

    @BeforeClass
    public static void startCloud() throws Exception {
        System.setProperty("zhome.api.url", cloud.start());
    }

    @After
    public void dropScreens() {
        HomeSteps.dropScreens();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Test
    public void roomListsItsDevicesAndPullToRefreshFetchesNewOnes() {
        String uid = HomeSteps.logIn(cloud);
        Activity main = HomeSteps.startMain();
        // The empty view and the swipe layout are both reached through the grid's grandparent.
        View empty = ((View) grid(main).getParent().getParent()).findViewById(R.id.rl_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The gateway is added after the home page has loaded, so only a refresh can bring it in.
        cloud.addDevice(uid, "88", "0", "Gateway", "SN-GW-1", null);
        SwipeRefreshLayout swipe = ((View) grid(main).getParent().getParent()).findViewById(R.id.swipe_layout);
        // The refresh gesture is not replayed: the private mListener of SwipeRefreshLayout is
        // called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();

        awaitTiles(main, Arrays.asList("Gateway"));
        assertEquals(View.GONE, empty.getVisibility());
        // The gateway's status cell is expected to read the online string.
        assertEquals(main.getString(R.string.online), rowTexts(grid(main), R.id.tv_status).get(0));
    }

    @Test
    public void tilesOpenTheScreenTheirCategoryAndTypeRouteTo() {
        String uid = HomeSteps.logIn(cloud);
        List<Map<String, Object>> devices = new ArrayList<>();
        // Devices are added in the same order as the expected tiles and screens, so index i lines
        // up a tile, its screen and its device.
        devices.add(cloud.addDevice(uid, "88", "0", "Gateway", "SN-GW-2", null));
        devices.add(cloud.addDevice(uid, "100", "16", "Plug", "SN-GW-2", "2"));
        devices.add(cloud.addDevice(uid, "88", "2", "Camera", "SN-CAM-2", null));
        devices.add(cloud.addDevice(uid, "88", "1", "Doorbell", "SN-DB-2", null));
        // The permissions are granted before the app starts, so the camera and doorbell screens
        // find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Activity main = HomeSteps.startMain();
        awaitTiles(main, Arrays.asList("Gateway", "Plug", "Camera", "Doorbell"));

        Class<?>[] screens = {ZwaveManageActivity.class, BTZWaveDeviceActivity.class,
                CameraLiveActivity.class, DoorbellLiveActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(grid(main), i, 0);
            // Only the recorded intent is checked, and reading it consumes it, so the next tap's
            // intent comes up on the next pass.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(devices.get(i).get("device_id"), opened.getStringExtra("device_id"));
        }
    }

    @Test
    public void deviceManagerListsAllMyDevices() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addDevice(uid, "88", "0", "Gateway", "SN-GW-3", null);
        Activity main = HomeSteps.startMain();
        // The camera is added after the home page has loaded, so the manager lists it only if it
        // fetches devices itself.
        cloud.addDevice(uid, "88", "2", "Camera", "SN-CAM-3", null);

        click(main, R.id.rb_my);
        click(main, R.id.rl_devicemanager);
        DeviceManagerActivity manager = next(DeviceManagerActivity.class);

        awaitList(manager, Arrays.asList("Gateway", "Camera"));
        assertEquals(manager.getString(R.string.device_list), ((TextView) manager.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void gatewayListsOnlyItsZWaveNodes() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addDevice(uid, "88", "0", "Gateway", "SN-GW-4", null);
        cloud.addDevice(uid, "100", "16", "Plug", "SN-GW-4", "2");
        cloud.addDevice(uid, "100", "7", "Sensor", "SN-GW-4", "3");
        // The second gateway has its own plug with the same node id "2", so the list must tell
        // nodes apart by gateway, not by node id.
        cloud.addDevice(uid, "88", "0", "Other gateway", "SN-GW-5", null);
        cloud.addDevice(uid, "100", "16", "Other plug", "SN-GW-5", "2");
        Activity main = HomeSteps.startMain();
        awaitTiles(main, Arrays.asList("Gateway", "Plug", "Sensor", "Other gateway", "Other plug"));

        tapRow(grid(main), 0, 0);
        ZwaveManageActivity settings = next(ZwaveManageActivity.class);
        click(settings, R.id.iv_child);
        DeviceManagerActivity nodes = next(DeviceManagerActivity.class);

        // The list has neither gateway nor the other gateway's plug.
        awaitList(nodes, Arrays.asList("Plug", "Sensor"));
    }

    @Test
    public void associationModeReturnsThePickedNode() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addDevice(uid, "88", "0", "Gateway", "SN-GW-6", null);
        cloud.addDevice(uid, "100", "16", "Plug", "SN-GW-6", "5");
        Activity main = HomeSteps.startMain();
        awaitTiles(main, Arrays.asList("Gateway", "Plug"));

        // No screen in the tree opens the picker; it is started with the extra it reads.
        DeviceManagerActivity picker = Robolectric.buildActivity(DeviceManagerActivity.class,
                new Intent(main, DeviceManagerActivity.class).putExtra("association_mode", true)).setup().visible().get();
        assertEquals(picker.getString(R.string.label_choose_association_device),
                ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        awaitList(picker, Arrays.asList("Gateway", "Plug"));
        // Row 1 is the plug, whose node id "5" must come back as the result.
        tapRow(list(picker), 1, 0);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("5", shadowOf(picker).getResultIntent().getStringExtra("node_id"));
    }

    @Test
    public void housesRoomsAndDevicesAreReadFromTheCacheFirst() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addRoom(uid, "My Home", "Kitchen");
        cloud.addDevice(uid, "88", "0", "Gateway", "SN-GW-7", null);
        Activity first = HomeSteps.startMain();
        awaitTiles(first, Arrays.asList("Gateway"));
        // Requests before this point belong to the first start and are left out of the check
        // below.
        int before = cloud.requests().size();

        Activity main = HomeSteps.startMain();

        // The name and the rooms come from the local DB: only the device list is asked for again.
        assertEquals("My Home", ((TextView) main.findViewById(R.id.tv_room)).getText().toString());
        // The "Default" tab is expected before the added Kitchen room.
        assertEquals(Arrays.asList("Default", "Kitchen"), HomeSteps.tabNames(main));
        awaitTiles(main, Arrays.asList("Gateway"));
        for (CloudServer.Request r : cloud.requests().subList(before, cloud.requests().size())) {
            // The house-room and Room requests must not repeat; the request path is the failure
            // message.
            assertTrue(r.path, !r.path.startsWith("House/get_house_room") && !r.path.startsWith("Room/"));
        }
    }

    private static RecyclerView list(Activity manager) {
        return manager.findViewById(R.id.rv_device);
    }

    private static void awaitList(final Activity manager, final List<String> names) {
        // The laid-out rows must match the names in order, so the wait holds only once every row
        // is shown.
        await("devices " + names, () -> names.equals(rowTexts(list(manager), R.id.tv_name)));
    }
}
