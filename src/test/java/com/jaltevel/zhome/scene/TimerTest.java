/*
 * Robolectric tests of a node's timer list and timer editor, checked against the timers
 * SceneStandIn keeps for the home's gateway. Each test opens a new phone number's home through
 * StandIns.openMain, seeds timers with scenes.addTimer or creates them through the screens, opens
 * TimerListActivity for the switch through openTimers, then checks list rows or the kept JSON
 * objects. StandIns runs once for the whole class, while services are stopped after every test so
 * no session carries over.
 */
package com.jaltevel.zhome.scene;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.Steps;
import com.jaltevel.zhome.activity.TimerActivity;
import com.jaltevel.zhome.activity.TimerListActivity;
import com.jaltevel.zhome.stub.SceneStandIn;
import com.jaltevel.zhome.stub.StandIns;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A node's timers, kept on its gateway (0x71). */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /**
     * Shared by every test of the class; each test logs in its own phone number so the homes and
     * their timers stay apart.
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

    /**
     * Runs after every test so services one test started do not keep running into the next, which
     * uses the same class-wide StandIns.
     */
    @After
    public void after() {
        StandIns.stopServices();
    }

    /**
     * The gateway's kept timers under "timers"; tests use only values(), never the keys.
     */
    private static Map<String, JsonObject> timers(StandIns.Home home) {
        return SceneStandIn.kept(home.gateway, "timers");
    }

    /**
     * TimerListActivity of the switch (node 2), opened with the extras its callers (PlugActivity,
     * RgbActivity, DoorLockActivity tv_timer; none of them started by any screen) give.
     */
    private static ActivityController<TimerListActivity> openTimers(StandIns.Home home) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimerListActivity.class);
        // The three extras are copied straight from the switch's record as Strings; a value of
        // another type would fail the cast.
        for (String k : new String[]{"node_id", "device_type", "device_id"}) {
            intent.putExtra(k, (String) home.binarySwitch.get(k));
        }
        // setup() drives create, start and resume, and visible() attaches the window so clicks
        // reach views and rows get view holders.
        ActivityController<TimerListActivity> list = Robolectric.buildActivity(TimerListActivity.class, intent).setup().visible();
        // The list loads asynchronously, so this waits until either the empty placeholder shows or
        // at least one row exists; tests that need a given row still wait on it through
        // Screens.row.
        StandIns.waitFor(() -> list.get().findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                || Screens.rows(list.get(), R.id.rv_timer) > 0);
        return list;
    }

    /** The node's timers, read from its gateway (another node's are not listed). */
    @Test
    public void listsTimers() throws Exception {
        StandIns.Home home = standIns.openMain("13840000001");
        // Node 2 is the switch the list is opened for; the node 3 timer added next must not show,
        // which is why the count below is 1, not 2.
        standIns.scenes.addTimer(home.gateway, 2, "07:30", 0x3E, "2501FF");
        standIns.scenes.addTimer(home.gateway, 3, "08:00", 0x80, "260100");
        TimerListActivity list = openTimers(home).get();
        assertEquals("07:30", Steps.text(Screens.row(list, R.id.rv_timer, 0), R.id.tv_time));
        assertEquals(list.getString(R.string.on), Steps.text(Screens.row(list, R.id.rv_timer, 0), R.id.tv_status));
        assertEquals(1, Screens.rows(list, R.id.rv_timer));
    }

    /** iv_switch turns the timer off on the gateway; the list read again shows it off. */
    @Test
    public void disablesTimer() throws Exception {
        StandIns.Home home = standIns.openMain("13840000002");
        // addTimer returns the object the gateway keeps, so the test can poll its enable field
        // after the click.
        JsonObject timer = standIns.scenes.addTimer(home.gateway, 2, "07:30", 0x3E, "2501FF");
        TimerListActivity list = openTimers(home).get();
        Screens.row(list, R.id.rv_timer, 0).findViewById(R.id.iv_switch).performClick();
        // enable becomes 0 only once the gateway has applied the change the switch icon sent.
        StandIns.waitFor(() -> timer.get("enable").getAsInt() == 0);
        // Waiting for the second 0x71 request with funCmd 4 before checking the icon makes the
        // icon be judged after that request, not straight after the click.
        StandIns.waitFor(() -> home.gateway.received.stream().filter(c -> c.funId == 0x71 && c.msgBody.funCmd == 4).count() == 2);
        ImageView sw = Screens.row(list, R.id.rv_timer, 0).findViewById(R.id.iv_switch);
        // The row shows the state by image, so the drawable's resource id is compared with the off
        // switch image.
        StandIns.waitFor(() -> shadowOf(sw.getDrawable()).getCreatedFromResId() == R.mipmap.btn_switch_off);
    }

    /** iv_add › TimerActivity: off at 00:00 on Mondays; the gateway keeps it and the list shows it. */
    @Test
    public void addsTimer() throws Exception {
        StandIns.Home home = standIns.openMain("13840000003");
        ActivityController<TimerListActivity> list = openTimers(home);
        list.get().findViewById(R.id.iv_add).performClick();
        // StandIns.next gives the activity the click started, so the editor can be driven
        // directly.
        TimerActivity add = StandIns.next(TimerActivity.class);
        add.findViewById(R.id.iv_off).performClick();
        add.findViewById(R.id.tv_1).performClick();
        // The save is sent asynchronously, so the success toast is awaited before the kept timers
        // are read.
        add.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.operator_success);
        // Takes the first kept timer, which relies on this fresh home having no other timer.
        JsonObject timer = timers(home).values().iterator().next();
        assertEquals("250100", timer.get("cmdhex").getAsString());
        assertEquals(2, timer.get("node").getAsInt());
        assertTrue(add.isFinishing());

        // Pausing and resuming the list makes it show the new timer, without reopening the screen.
        list.pause().resume();
        assertEquals(list.get().getString(R.string.off), Steps.text(Screens.row(list.get(), R.id.rv_timer, 0), R.id.tv_status));
    }

    /** Check: with four timers, iv_add refuses a fifth. */
    @Test
    public void refusesFifthTimer() throws Exception {
        StandIns.Home home = standIns.openMain("13840000004");
        // Times 00:00 to 03:00 give four distinct timers for node 2; for i = 3 the time is
        // "03:00".
        for (int i = 0; i < 4; i++) {
            standIns.scenes.addTimer(home.gateway, 2, "0" + i + ":00", 0x80, "2501FF");
        }
        TimerListActivity list = openTimers(home).get();
        // All four rows are awaited so the add button is pressed against the full list, not one
        // still loading.
        StandIns.waitFor(() -> Screens.rows(list, R.id.rv_timer) == 4);
        list.findViewById(R.id.iv_add).performClick();
        Screens.toast(R.string.max_timer_number);
        // No activity was started, so the refusal happens before TimerActivity would open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A row opens TimerActivity; switching it off is saved on the gateway. */
    @Test
    public void editsTimer() throws Exception {
        StandIns.Home home = standIns.openMain("13840000005");
        JsonObject timer = standIns.scenes.addTimer(home.gateway, 2, "07:30", 0x3E, "2501FF");
        TimerListActivity list = openTimers(home).get();
        // Clicking the row itself, not its iv_switch, opens the editor for that timer.
        Screens.row(list, R.id.rv_timer, 0).performClick();
        TimerActivity edit = StandIns.next(TimerActivity.class);
        edit.findViewById(R.id.iv_off).performClick();
        edit.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.operator_success);
        // The same kept object is changed in place: cmdhex is replaced while timstr stays as
        // seeded, so editing keeps the time.
        assertEquals("250100", timer.get("cmdhex").getAsString());
        assertEquals("07:30", timer.get("timstr").getAsString());
    }

    /** btn_delete removes the timer from the gateway. */
    @Test
    public void deletesTimer() throws Exception {
        StandIns.Home home = standIns.openMain("13840000006");
        standIns.scenes.addTimer(home.gateway, 2, "07:30", 0x3E, "2501FF");
        TimerListActivity list = openTimers(home).get();
        Screens.row(list, R.id.rv_timer, 0).performClick();
        StandIns.next(TimerActivity.class).findViewById(R.id.btn_delete).performClick();
        Screens.toast(R.string.operator_success);
        // An empty kept map shows the gateway dropped the only seeded timer, not just the row on
        // screen.
        assertTrue(timers(home).isEmpty());
    }
}
