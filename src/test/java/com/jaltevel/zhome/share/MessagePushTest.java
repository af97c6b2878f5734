/*
 * Robolectric tests of the message list, JPush push handling and push-token upload, all run
 * against one CloudServer per class. Each test gets a fresh account with a gateway, a door node
 * and a doorbell, seeds messages or devices on the server, and starts the app as that account
 * through Screens.startAs. It then drives screens or sends the broadcasts JPush would send.
 * Results are read back from the screen, the started-activity queue, DaoHelper's local store or
 * the server. Waits go through Screens.waitFor, because the app talks to the server off the main
 * thread.
 */
package com.jaltevel.zhome.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.BTZWaveDeviceActivity;
import com.jaltevel.zhome.activity.CallActivity;
import com.jaltevel.zhome.activity.CallInfoActivity;
import com.jaltevel.zhome.activity.DoorSensorActivity;
import com.jaltevel.zhome.activity.MessgeActivity;
import com.jaltevel.zhome.stub.CloudServer;
import com.jaltevel.zhome.utils.DaoHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.jaltevel.zhome.Steps.click;
import static com.jaltevel.zhome.Steps.next;
import static com.jaltevel.zhome.share.Screens.startAs;
import static com.jaltevel.zhome.share.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Messages the devices raised, pushes JPush delivers, push tokens. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    /**
     * One server for every test in the class; the fresh account each test makes keeps the tests
     * apart.
     */
    private static final CloudServer cloud = new CloudServer();
    private Map<String, Object> user;
    private String gatewayId;
    private String doorId;
    private String bellId;

    @BeforeClass
    public static void startCloud() throws Exception {
        // The server's address is published in the zhome.api.url system property before any test
        // starts the app.
        System.setProperty("zhome.api.url", cloud.start());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Before
    public void account() {
        // nanoTime makes the account unique, so data left by earlier tests never shows up in this
        // one.
        user = cloud.addUser("owner" + System.nanoTime() + "@example.com", "secret1");
        String uid = (String) user.get("uid");
        gatewayId = (String) cloud.addDevice(uid, "88", "0", "Hall gateway", "GW" + uid, null).get("device_id");
        // The door node uses the same "GW" + uid value as the gateway and node "5", the node id
        // openDoorHistory passes to the door screen.
        doorId = (String) cloud.addDevice(uid, "100", "3", "Front door", "GW" + uid, "5").get("device_id");
        bellId = (String) cloud.addDevice(uid, "88", "1", "Doorbell", "DB" + uid, null).get("device_id");
    }

    @Test
    public void msg1_myNotificationsShowWhatEveryDeviceRaised() {
        cloud.addMessage(doorId, "1", "Front door opened");
        cloud.addMessage(bellId, "2", "Someone rang");
        Activity main = startAs(user);
        click(main.findViewById(R.id.rb_my));
        click(main.findViewById(R.id.rl_notifcation));

        MessgeActivity messages = next(MessgeActivity.class);
        waitFor(() -> shown(messages).size() == 2);
        // The list shows the newest first: the bell message, added second, comes first.
        assertEquals(Arrays.asList("Someone rang", "Front door opened"), shown(messages));
        assertEquals(View.GONE, messages.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void msg2_aSensorsHistoryShowsItsEventsOrSaysThereAreNone() {
        cloud.addMessage(doorId, "1", "Front door opened");
        cloud.addMessage(doorId, "2", "Front door battery low");
        cloud.addMessage(bellId, "1", "Someone rang");
        MessgeActivity history = openDoorHistory();
        waitFor(() -> shown(history).size() == 1);
        // Only the door's message added with "1" appears; its "2" message and the bell's message
        // are left out.
        assertEquals(Arrays.asList("Front door opened"), shown(history));

        // a sensor that raised nothing
        doorId = (String) cloud.addDevice((String) user.get("uid"), "100", "3", "Back door", "GW" + user.get("uid"), "6").get("device_id");
        MessgeActivity empty = openDoorHistory();
        waitFor(() -> empty.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void msg3_aTappedPushOpensTheMatchingScreen() {
        startAs(user);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"message_type\":\"1\",\"device_id\":\"" + bellId + "\",\"device_type\":\"1\"}");
        assertEquals(bellId, next(CallInfoActivity.class).getIntent().getStringExtra("device_id"));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"message_type\":\"4\",\"device_id\":\"" + gatewayId
                + "\",\"device_type\":\"3\",\"node_id\":\"5\",\"device_name\":\"Front door\"}");
        // Read straight from the queue, which also removes it, so the final check sees only what
        // the third push starts.
        Intent node = shadowOf(app()).getNextStartedActivity();
        assertEquals(BTZWaveDeviceActivity.class.getName(), node.getComponent().getClassName());
        assertEquals("5", node.getStringExtra("node_id"));

        // a push without device_type opens nothing
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"message_type\":\"1\",\"device_id\":\"" + bellId + "\"}");
        // Null means the push without device_type started no screen at all.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void bg11_aCallPushRingsAndAListChangeRefreshesTheRooms() {
        Activity main = startAs(user);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"message_type\":\"1\",\"event_type\":\"1\",\"device_id\":\""
                + bellId + "\",\"event\":\"ring\",\"time\":\"1700000000\"}");
        // Receiving a ring message starts CallActivity by itself, without any tap.
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(bellId, call.getStringExtra("device_id"));

        // Waiting for the first device list keeps the plug out of the initial load, so it can only
        // arrive through the refresh this push triggers.
        waitFor(() -> DaoHelper.getDevice(doorId) != null);
        String plugId = (String) cloud.addDevice((String) user.get("uid"), "100", "1", "Plug", "GW" + user.get("uid"), "7").get("device_id");
        // The list-change message carries no device data, so the plug reaching DaoHelper shows
        // that the app fetched the list again.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"message_type\":\"2\"}");
        waitFor(() -> DaoHelper.getDevice(plugId) != null);
    }

    @Test
    public void bg12_theJPushTokenIsUploadedAfterLogin() {
        startAs(user);
        // Moving the clock half a second lets delayed start-up posts run before polling the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> cloud.pushToken((String) user.get("uid"), "jpush_token") != null);
        // The server must hold the same registration ID that the JPush SDK reports in the app.
        assertEquals(JPushInterface.getRegistrationID(app()), cloud.pushToken((String) user.get("uid"), "jpush_token"));
    }

    /** The door sensor's screen (nothing in the app opens it, so it starts with the extras it reads) › tv_history. */
    private MessgeActivity openDoorHistory() {
        startAs(user);
        waitFor(() -> DaoHelper.getDevice(doorId) != null);
        // Built directly with the extras the screen reads. node_id and device_name stay those of
        // the first door even after msg2 re-points doorId.
        Activity door = Robolectric.buildActivity(DoorSensorActivity.class, new Intent(app(), DoorSensorActivity.class)
                .putExtra("device_id", doorId).putExtra("device_type", "3")
                .putExtra("node_id", "5").putExtra("device_name", "Front door")).setup().visible().get();
        click(door.findViewById(R.id.tv_history));
        return next(MessgeActivity.class);
    }

    /** Sends MyReceiver what JPush broadcasts for a push with these extras. */
    private static void push(String action, String extras) {
        // With the category and package set to the app's own, only the app's receivers get the
        // broadcast. Screens.idle then runs the receiver's work on the main looper.
        app().sendBroadcast(new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        Screens.idle();
    }

    private static List<String> shown(MessgeActivity screen) {
        // Reads the attached row views, not the adapter, so only rows already laid out are listed;
        // callers wait on the size to cover rows still loading.
        RecyclerView list = ((com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView)
                screen.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_msg)).getText().toString());
        }
        return texts;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
