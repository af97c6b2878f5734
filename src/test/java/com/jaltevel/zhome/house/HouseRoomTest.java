/*
 * Drives the app under Robolectric against one CloudServer shared by every test. Each test logs in
 * a user, seeds houses, rooms or devices on that server, starts MainActivity, and walks the house
 * and room screens with the HomeSteps helpers. Results are checked in two places. On screen, tabs,
 * house rows and device tiles are polled with await until they match. On the server's request log,
 * sent shows that a refused name never reached the network. The server starts once before the
 * class and its URL goes into the zhome.api.url property; after each test only the screens are
 * dropped, so server data and its log remain.
 */
package com.jaltevel.zhome.house;

import android.Manifest;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.DoorbellLiveActivity;
import com.jaltevel.zhome.activity.GatewayManagerActivity;
import com.jaltevel.zhome.activity.GatewayMoveActivity;
import com.jaltevel.zhome.activity.HouseAddActivity;
import com.jaltevel.zhome.activity.HouseChangeActivity;
import com.jaltevel.zhome.activity.HouseEditActivity;
import com.jaltevel.zhome.activity.RoomAddActivity;
import com.jaltevel.zhome.activity.RoomEditActivity;
import com.jaltevel.zhome.activity.WifiDeviceMoveActivity;
import com.jaltevel.zhome.activity.WifiManageActivity;
import com.jaltevel.zhome.activity.ZwaveManageActivity;
import com.jaltevel.zhome.stub.CloudServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jaltevel.zhome.Steps.next;
import static com.jaltevel.zhome.Steps.text;
import static com.jaltevel.zhome.Steps.type;
import static com.jaltevel.zhome.house.HomeSteps.await;
import static com.jaltevel.zhome.house.HomeSteps.awaitTiles;
import static com.jaltevel.zhome.house.HomeSteps.awaitToast;
import static com.jaltevel.zhome.house.HomeSteps.backToMain;
import static com.jaltevel.zhome.house.HomeSteps.click;
import static com.jaltevel.zhome.house.HomeSteps.grid;
import static com.jaltevel.zhome.house.HomeSteps.rowTexts;
import static com.jaltevel.zhome.house.HomeSteps.tabNames;
import static com.jaltevel.zhome.house.HomeSteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The current house and its rooms, kept on the cloud stand-in, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HouseRoomTest {

    /**
     * Static, so one server and its request log serve the whole class. Tests stay apart by the uid
     * each login returns, which sent filters on.
     */
    private static final CloudServer cloud = new CloudServer();

    @BeforeClass
    public static void startCloud() throws Exception {
        // start returns the base URL the app is pointed at through this property. Setting it in
        // @BeforeClass puts it in place before any test starts a screen.
        System.setProperty("zhome.api.url", cloud.start());
    }

    @After
    public void dropScreens() {
        // Runs after every test, passing or not, so open screens do not carry into the next test.
        // The server is not reset here.
        HomeSteps.dropScreens();
    }

    @AfterClass
    public static void stopCloud() {
        // Stopped once, after the last test of the class.
        cloud.stop();
    }

    @Test
    public void homeShowsTheCurrentHouseWithItsRoomTabs() {
        String uid = HomeSteps.logIn(cloud);
        // My Home is the house the later house lists show first for a freshly logged-in user, so
        // Kitchen lands in the house shown at start.
        cloud.addRoom(uid, "My Home", "Kitchen");

        Activity main = HomeSteps.startMain();

        // First start: nothing cached yet, so the house is fetched and shown under the default title.
        assertEquals(main.getString(R.string.default_house), text(main, R.id.tv_room));
        // A Default tab always comes before the user's own rooms, which puts Kitchen at index 1.
        assertEquals(Arrays.asList("Default", "Kitchen"), tabNames(main));
    }

    @Test
    public void switchingHouseShowsTheOtherHouseAndItsRooms() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addHouse(uid, "Beach House");
        cloud.addRoom(uid, "Beach House", "Porch");
        Activity main = HomeSteps.startMain();

        // Tapping the title opens the house list. Row 0 is My Home and row 1 is Beach House.
        // Tapping a row's house_iv selects that house, while house_tv opens the editor in the
        // other tests.
        click(main, R.id.tv_room);
        HouseChangeActivity change = next(HouseChangeActivity.class);
        tapRow(houses(change), 1, R.id.house_iv);
        // Back on MainActivity, the rooms of the chosen house arrive asynchronously.
        backToMain(main);

        // Polled rather than read once. Porch takes index 1 after Default, just as Kitchen did in
        // My Home.
        awaitTabs(main, Arrays.asList("Default", "Porch"));
        assertEquals("Beach House", text(main, R.id.tv_room));
    }

    @Test
    public void addedHouseIsListed() {
        HomeSteps.logIn(cloud);
        Activity main = HomeSteps.startMain();
        click(main, R.id.tv_room);
        HouseChangeActivity change = next(HouseChangeActivity.class);

        click(change, R.id.add_house);
        HouseAddActivity add = next(HouseAddActivity.class);
        type(add, R.id.iv_editex, "Beach House");
        click(add, R.id.iv_done);

        // The toast is awaited on the add screen. The house list on the change screen underneath
        // is then polled until the new row appears after My Home.
        awaitToast(add, R.string.add_house_suc);
        awaitHouses(change, Arrays.asList("My Home", "Beach House"));
    }

    @Test
    public void renamedHouseReadsBackRenamed() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addHouse(uid, "Beach House");
        HouseChangeActivity change = openHouses();

        // house_tv opens the editor already filled with the row's name, as the next assertion
        // checks.
        tapRow(houses(change), 1, R.id.house_tv);
        HouseEditActivity edit = next(HouseEditActivity.class);
        assertEquals("Beach House", text(edit, R.id.iv_editex));
        type(edit, R.id.iv_editex, "Lake House");
        click(edit, R.id.iv_done);

        // Success is confirmed by the toast, then by the list re-read from the change screen.
        awaitToast(edit, R.string.update_house_name_suc);
        awaitHouses(change, Arrays.asList("My Home", "Lake House"));
    }

    @Test
    public void deletedHouseIsNoLongerListed() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addHouse(uid, "Beach House");
        HouseChangeActivity change = openHouses();

        tapRow(houses(change), 1, R.id.house_tv);
        HouseEditActivity edit = next(HouseEditActivity.class);
        click(edit, R.id.iv_del);

        awaitToast(edit, R.string.del_house_suc);
        awaitHouses(change, Collections.singletonList("My Home"));
    }

    @Test
    public void defaultHouseIsNotEditedAndCurrentHouseIsNotDeleted() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addHouse(uid, "Beach House");
        HouseChangeActivity change = openHouses();

        // Row 0 is the default house, and tapping it only shows the default_not_set toast. The
        // assertNull proves no editor was started.
        tapRow(houses(change), 0, R.id.house_tv);
        awaitToast(change, R.string.default_not_set);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tapRow(houses(change), 1, R.id.house_iv);   // Beach House becomes the current house
        // Selecting a house may start an activity. That intent is taken off Robolectric's
        // started-activity queue here so it is not mistaken for the editor opened next.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        tapRow(houses(change), 1, R.id.house_tv);
        HouseEditActivity edit = next(HouseEditActivity.class);
        click(edit, R.id.iv_del);

        // The house just made current cannot be deleted from its own editor.
        awaitToast(edit, R.string.tip_current_house_delete);
        // The refusal happens in the app: no delete_house request with this uid reached the
        // server.
        assertTrue(sent(uid, "House/delete_house").isEmpty());
    }

    @Test
    public void blankHouseNamesAreRefused() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addHouse(uid, "Beach House");
        HouseChangeActivity change = openHouses();

        click(change, R.id.add_house);
        HouseAddActivity add = next(HouseAddActivity.class);
        // Whitespace only counts as blank, so three spaces get the same refusal as an empty name
        // would.
        type(add, R.id.iv_editex, "   ");
        click(add, R.id.iv_done);
        awaitToast(add, R.string.please_enter_name);

        tapRow(houses(change), 1, R.id.house_tv);
        HouseEditActivity edit = next(HouseEditActivity.class);
        // The house editor refuses an empty name with please_input_house, a different text from
        // the add screen's please_enter_name.
        type(edit, R.id.iv_editex, "");
        click(edit, R.id.iv_done);
        awaitToast(edit, R.string.please_input_house);

        // Neither blank name produced a request, which shows both checks happen before any network
        // call.
        assertTrue(sent(uid, "House/add_house").isEmpty());
        assertTrue(sent(uid, "House/update_house").isEmpty());
    }

    @Test
    public void addedRoomGetsItsTab() {
        HomeSteps.logIn(cloud);
        Activity main = HomeSteps.startMain();

        // Rooms are added straight from MainActivity, without a separate list screen as houses
        // have.
        click(main, R.id.add_room);
        RoomAddActivity add = next(RoomAddActivity.class);
        type(add, R.id.room_edit, "Kitchen");
        click(add, R.id.tv_add);

        awaitToast(add, R.string.add_room_suc);
        awaitTabs(main, Arrays.asList("Default", "Kitchen"));
    }

    @Test
    public void renamedRoomReadsBackRenamed() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addRoom(uid, "My Home", "Kitchen");
        Activity main = HomeSteps.startMain();

        // Tab 1 is Kitchen. Its editor opens filled with the room's current name.
        RoomEditActivity edit = editRoom(main, 1);
        assertEquals("Kitchen", text(edit, R.id.room_edit));
        type(edit, R.id.room_edit, "Pantry");
        click(edit, R.id.tv_save);

        awaitToast(edit, R.string.set_room_name_suc);
        awaitTabs(main, Arrays.asList("Default", "Pantry"));
    }

    @Test
    public void deletedRoomLosesItsTab() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addRoom(uid, "My Home", "Kitchen");
        Activity main = HomeSteps.startMain();

        RoomEditActivity edit = editRoom(main, 1);
        click(edit, R.id.del_room);

        awaitToast(edit, R.string.del_room_suc);
        awaitTabs(main, Collections.singletonList("Default"));
    }

    @Test
    public void blankRoomNamesAreRefused() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addRoom(uid, "My Home", "Kitchen");
        Activity main = HomeSteps.startMain();

        click(main, R.id.add_room);
        RoomAddActivity add = next(RoomAddActivity.class);
        // One space is refused like the three spaces for houses.
        type(add, R.id.room_edit, " ");
        click(add, R.id.tv_add);
        awaitToast(add, R.string.please_enter_name);

        // Unlike houses, the room editor uses the same please_enter_name text as the add screen.
        RoomEditActivity edit = editRoom(main, 1);
        type(edit, R.id.room_edit, "");
        click(edit, R.id.tv_save);
        awaitToast(edit, R.string.please_enter_name);

        assertTrue(sent(uid, "Room/add_room").isEmpty());
        assertTrue(sent(uid, "Room/update_room").isEmpty());
    }

    @Test
    public void movedGatewayShowsWithItsNodesInTheOtherHouse() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addHouse(uid, "Beach House");
        // The gateway and the plug share the serial SN-GW-9, and only the plug has a value in the
        // last field. Both show as tiles of My Home, in this order.
        cloud.addDevice(uid, "88", "0", "Gateway", "SN-GW-9", null);
        cloud.addDevice(uid, "100", "16", "Plug", "SN-GW-9", "2");
        Activity main = HomeSteps.startMain();
        awaitTiles(main, Arrays.asList("Gateway", "Plug"));

        // Tile 0 is the Gateway, first in the order just awaited.
        tapRow(grid(main), 0, 0);
        ZwaveManageActivity settings = next(ZwaveManageActivity.class);
        click(settings, R.id.iv_home_setting);
        GatewayMoveActivity move = next(GatewayMoveActivity.class);
        // Row 1 of the gateway-move list is Beach House, after My Home.
        tapRow((RecyclerView) move.findViewById(R.id.rv_gate_list), 1, R.id.iv_re);
        // The move counts as done once the app starts another activity. peek leaves that intent
        // queued rather than taking it.
        await("the move", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        backToMain(main);

        // The app switches the current house to Beach House by itself after the move.
        await("Beach House", () -> "Beach House".equals(text(main, R.id.tv_room)));
        awaitTiles(main, Arrays.asList("Gateway", "Plug"));
        // Both tiles show in Beach House after one move_room_device request, so the plug moved
        // along with its gateway.
        assertEquals(1, sent(uid, "Room/move_room_device").size());
    }

    @Test
    public void movedDoorbellShowsInTheOtherHouseAndRoom() {
        String uid = HomeSteps.logIn(cloud);
        cloud.addHouse(uid, "Beach House");
        cloud.addRoom(uid, "Beach House", "Porch");
        cloud.addDevice(uid, "88", "1", "Doorbell", "SN-DB-9", null);
        // Granted up front, before the doorbell's live screen is reached through its tile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Activity main = HomeSteps.startMain();
        awaitTiles(main, Collections.singletonList("Doorbell"));

        tapRow(grid(main), 0, 0);
        DoorbellLiveActivity live = next(DoorbellLiveActivity.class);
        click(live, R.id.iv_seting);
        WifiManageActivity settings = next(WifiManageActivity.class);
        click(settings, R.id.set_house);
        GatewayManagerActivity houses = next(GatewayManagerActivity.class);
        // Row 1 of the house list is Beach House.
        tapRow((RecyclerView) houses.findViewById(R.id.rv_gate_list), 1, R.id.iv_re);
        WifiDeviceMoveActivity rooms = next(WifiDeviceMoveActivity.class);
        // Row 1 of the room list is Porch.
        tapRow((RecyclerView) rooms.findViewById(R.id.rv_gate_list), 1, R.id.iv_re);
        await("the move", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        backToMain(main);

        awaitTabs(main, Arrays.asList("Default", "Porch"));
        assertEquals("Beach House", text(main, R.id.tv_room));
        // The doorbell went to Porch, so the Default tab shown after the switch has no tiles.
        // Paging to tab 1 brings it into view.
        awaitTiles(main, Collections.<String>emptyList());
        ((ViewPager) main.findViewById(R.id.vp_room)).setCurrentItem(1);
        awaitTiles(main, Collections.singletonList("Doorbell"));
    }

    // ---- steps of these screens

    private static HouseChangeActivity openHouses() {
        // Starts MainActivity itself, so callers seed the server before calling this.
        Activity main = HomeSteps.startMain();
        click(main, R.id.tv_room);
        return next(HouseChangeActivity.class);
    }

    /** Shows the room tab at position and taps its edit button, visible for rooms the user added. */
    private static RoomEditActivity editRoom(Activity main, int position) {
        ((ViewPager) main.findViewById(R.id.vp_room)).setCurrentItem(position);
        // The edit button's visibility follows the page change, so it is polled instead of read
        // right after setCurrentItem.
        await("edit button", () -> main.findViewById(R.id.txe_room).getVisibility() == View.VISIBLE);
        click(main, R.id.txe_room);
        return next(RoomEditActivity.class);
    }

    private static RecyclerView houses(Activity change) {
        return change.findViewById(R.id.house_list);
    }

    private static void awaitHouses(final Activity change, final List<String> names) {
        // Compares the whole ordered list of row names, so an extra, missing or reordered row
        // keeps the wait going.
        await("houses " + names, () -> names.equals(rowTexts(houses(change), R.id.iv_name)));
    }

    private static void awaitTabs(final Activity main, final List<String> names) {
        // Same whole-list comparison over the tab titles, Default included.
        await("tabs " + names, () -> names.equals(tabNames(main)));
    }

    /** The calls of this path the user's app made to the stand-in. */
    private static List<CloudServer.Request> sent(String uid, String path) {
        // Scans every request the server logged since the class started, across all tests. Keeping
        // only this path and this uid limits it to the current test's user.
        List<CloudServer.Request> found = new ArrayList<>();
        for (CloudServer.Request r : cloud.requests()) {
            // A request with no uid field never matches, since uid.equals(null) is false.
            if (r.path.equals(path) && uid.equals(r.fields.get("uid"))) found.add(r);
        }
        return found;
    }
}
