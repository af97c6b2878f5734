/*
 * Robolectric tests drive the doorbell flow end to end: live viewing, a refused password, speaker
 * and microphone, snapshot, unlock, hang-up, incoming JPush calls, event history with saved
 * pictures, and a picture screen opened without its extras. StandIns start once for the class,
 * with their cloud kept in a static field, and each test's services are stopped afterwards. Most
 * tests begin with openDoorbell, which creates a user owning "Front door", binds a CameraDevice
 * with that row's tutk id and opens the tile. watching() also waits until the device streams and
 * listens before any button is tapped.
 */
package com.jaltevel.zhome.camera;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.CallActivity;
import com.jaltevel.zhome.activity.CallInfoActivity;
import com.jaltevel.zhome.activity.DoorbellLiveActivity;
import com.jaltevel.zhome.activity.DoorbellPictureActivity;
import com.jaltevel.zhome.activity.PushSoundService;
import com.jaltevel.zhome.activity.WifiManageActivity;
import com.jaltevel.zhome.stub.CloudServer;
import com.jaltevel.zhome.stub.DeviceStandIn;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.widget.SingleChooseDialog;
import com.tutk.IOTC.CameraDevice;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A doorbell's live screen, its calls and its history. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellTest {

    /**
     * Shared by every test in the class; start() creates it and stop() tears it down.
     */
    private static StandIns standIns;
    private static CloudServer cloud;

    @BeforeClass
    public static void start() throws Exception {
        standIns = StandIns.start();
        cloud = standIns.cloud;
    }

    @AfterClass
    public static void stop() {
        standIns.stop();
    }

    @After
    public void stopServices() {
        StandIns.stopServices();
    }

    /**
     * Set by openDoorbell or by the call test, and read by the steps and assertions that follow
     * within the same test.
     */
    private CameraDevice doorbell;
    private Dev dev;
    private Map<String, Object> row;

    /** A doorbell bound with the cloud's password or another, opened from its tile. */
    private DoorbellLiveActivity openDoorbell(boolean cloudsPassword) throws Exception {
        dev = CamSteps.userWithDevice(standIns, "1", "Front door");
        row = dev.row;
        // With cloudsPassword false the device is bound with "other1", which differs from the
        // row's tutk_password, so the app's connection is refused.
        doorbell = CameraDevice.bind((String) row.get("tutk_id"), cloudsPassword ? (String) row.get("tutk_password") : "other1");
        return CamSteps.openTile("Front door", DoorbellLiveActivity.class).get();
    }

    private DoorbellLiveActivity watching() throws Exception {
        DoorbellLiveActivity live = openDoorbell(true);
        // Both streams must be up before a test taps controls, so the buttons act on an open
        // connection.
        StandIns.waitFor(() -> doorbell.isStreaming() && doorbell.isListening());
        return live;
    }

    @Test
    public void watchLive() throws Exception {
        DoorbellLiveActivity live = watching();
        // The connected status text and a clickable picture button together show the connection
        // succeeded; the wrong-password test checks the opposite.
        assertEquals(live.getString(R.string.conected_doorbell), ((TextView) live.findViewById(R.id.conect_state)).getText().toString());
        assertTrue(live.findViewById(R.id.btnpicture).isClickable());
    }

    @Test
    public void wrongPasswordShowsConnectionFailed() throws Exception {
        DoorbellLiveActivity live = openDoorbell(false);
        // The failure is reported asynchronously, so the test polls until the latest dialog is a
        // SingleChooseDialog before reading it.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleChooseDialog);
        SingleChooseDialog dialog = (SingleChooseDialog) ShadowDialog.getLatestDialog();
        assertEquals(live.getString(R.string.conect_fail), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(live.findViewById(R.id.btnpicture).isClickable());
        // Confirming the failure dialog closes the live screen.
        CamSteps.tap(dialog.findViewById(R.id.tv_confirm));
        assertTrue(live.isFinishing());
    }

    @Test
    public void speakerAndMicrophone() throws Exception {
        DoorbellLiveActivity live = watching();
        // btnsound drives the device's voice flag and btnsound_off its sound flag; a second tap on
        // each turns both off again, which the last assertion checks together.
        CamSteps.tap(live.findViewById(R.id.btnsound));
        assertTrue(doorbell.isVoiceOn());
        CamSteps.tap(live.findViewById(R.id.btnsound_off));
        assertTrue(doorbell.isSoundOn());
        CamSteps.tap(live.findViewById(R.id.btnsound));
        CamSteps.tap(live.findViewById(R.id.btnsound_off));
        assertFalse(doorbell.isVoiceOn() || doorbell.isSoundOn());
    }

    @Test
    public void snapshot() throws Exception {
        DoorbellLiveActivity live = watching();
        CamSteps.tap(live.findViewById(R.id.btnpicture));
        assertEquals(live.getString(R.string.pic_suc), ShadowToast.getTextOfLatestToast());
        // The first saved file must be a non-empty .jpg, so an empty or wrongly named capture
        // fails the test.
        File picture = doorbell.getSavedFiles().get(0);
        assertTrue(picture.getName().endsWith(".jpg") && picture.length() > 0);
    }

    @Test
    public void openTheDoor() throws Exception {
        DoorbellLiveActivity live = watching();
        CamSteps.subscribed(dev);
        View lock = live.findViewById(R.id.btnhangup);
        CamSteps.tap(lock);
        // Right after the tap the button shows btn_hangup_off; it changes to btn_hangup_on only
        // later, so the test waits for that instead of asserting it at once.
        assertEquals(R.mipmap.btn_hangup_off, shadowOf(lock.getBackground()).getCreatedFromResId());
        StandIns.waitFor(() -> shadowOf(lock.getBackground()).getCreatedFromResId() == R.mipmap.btn_hangup_on);
        // The first message the device received must be exactly this JSON unlock command.
        assertEquals("{\"openlock\":\"open\"}", DeviceStandIn.text(dev.received.get(0)));
    }

    @Test
    public void hangUp() throws Exception {
        DoorbellLiveActivity live = watching();
        // btncall ends the call: the screen finishes and the device reports no connection.
        CamSteps.tap(live.findViewById(R.id.btncall));
        assertTrue(live.isFinishing());
        assertFalse(doorbell.isConnected());
    }

    @Test
    public void incomingCallRingsAndIsAnsweredOrDeclined() throws Exception {
        // No live screen is opened here; the call arrives by broadcast while only the tile has
        // been opened.
        Application app = RuntimeEnvironment.getApplication();
        dev = CamSteps.userWithDevice(standIns, "1", "Front door");
        row = dev.row;
        CamSteps.tile("Front door");
        // the host's part: the phone has a ringtone, and it runs the service CallActivity binds
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on; the first one is expected to be the
        // ringtone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Routes binds to PushSoundService to a created instance's binder, so CallActivity's
        // bindService reaches a real service object.
        ServiceController<PushSoundService> ringer = Robolectric.buildService(PushSoundService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushSoundService.class),
                ringer.get().onBind(null));

        // JPush delivers the doorbell's call
        String deviceId = (String) row.get("device_id");
        ring(app, deviceId);
        // The call screen shows the name of the device whose device_id came in the push payload,
        // and the ringtone is already playing.
        CallActivity call = CamSteps.next(CallActivity.class).get();
        assertEquals("Front door", ((TextView) call.findViewById(R.id.call_doolbell_name)).getText().toString());
        assertTrue(players.get(0).isPlaying());
        CamSteps.tap(call.findViewById(R.id.btn_call));
        assertTrue(call.isFinishing());
        // Answering starts DoorbellLiveActivity carrying the same device_id and the device's name.
        Intent answered = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorbellLiveActivity.class.getName(), answered.getComponent().getClassName());
        assertEquals(deviceId, answered.getStringExtra("device_id"));
        assertEquals("Front door", answered.getStringExtra("device_name"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());   // one live screen, not two

        // Empties the started-activity queue so the decline check below sees only what the second
        // call starts.
        shadowOf(app).clearNextStartedActivities();
        ring(app, deviceId);
        CallActivity declined = CamSteps.next(CallActivity.class).get();
        // Declining closes the call screen without starting another activity.
        CamSteps.tap(declined.findViewById(R.id.btn_call_no));
        assertTrue(declined.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private static void ring(Application app, String deviceId) {
        // The broadcast is limited to this app's package and carries the JSON payload in JPush's
        // extra field.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"message_type\":\"1\",\"event_type\":\"1\",\"device_id\":\""
                        + deviceId + "\",\"event\":\"Someone at the door\",\"time\":\"12:00\"}"));
        // Runs queued main-thread work so the receiver has handled the broadcast before the caller
        // looks for CallActivity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void historyAndSnapshot() throws Exception {
        DoorbellLiveActivity live = watching();
        // Adds two events for this device; the pause between them keeps their times apart.
        cloud.addEvent((String) row.get("device_id"), "1", CamSteps.jpeg());
        Thread.sleep(1100);   // the second event a second later
        cloud.addEvent((String) row.get("device_id"), "1", CamSteps.jpeg());
        CamSteps.tap(live.findViewById(R.id.iv_seting));
        WifiManageActivity settings = CamSteps.next(WifiManageActivity.class).get();
        CamSteps.tap(settings.findViewById(R.id.iv_motion));
        CallInfoActivity history = CamSteps.next(CallInfoActivity.class).get();
        // Advances the main looper a second so the history screen's delayed loading can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = ((PullLoadMoreRecyclerView) history.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
        // Both events must be laid out as rows before the loop taps them by index.
        StandIns.waitFor(() -> list.getChildCount() == 2);

        // Each row opens its snapshot; tap, long-press, save to local, each under its own name
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures/savePic");
        for (int i = 0; i < 2; i++) {
            // Each pass opens one row's snapshot, taps the image, long-presses it for the context
            // menu and picks item 1.
            CamSteps.tap(list.getChildAt(i).findViewById(R.id.call_icon));
            DoorbellPictureActivity picture = CamSteps.next(DoorbellPictureActivity.class).get();
            assertTrue(((TextView) picture.findViewById(R.id.tv_title)).getText().toString().startsWith("ring"));
            CamSteps.tap(picture.findViewById(R.id.image));
            assertTrue(picture.findViewById(R.id.image).performLongClick());
            picture.onContextItemSelected(new RoboMenuItem(1));
        }
        // Two non-empty files in the folder show that the second save did not overwrite the first.
        StandIns.waitFor(() -> folder.listFiles().length == 2 && folder.listFiles()[0].length() > 0 && folder.listFiles()[1].length() > 0);

        // history left while its load fails (the doorbell gone from the cloud): the cloud's answer is shown, nothing else
        CamSteps.tap(settings.findViewById(R.id.iv_motion));
        ActivityController<CallInfoActivity> left = CamSteps.next(CallInfoActivity.class);
        // With the device removed, this history load fails with the cloud's "device not found"
        // answer.
        cloud.removeDevice((String) row.get("device_id"));
        synchronized (cloud) {   // holds the cloud's answer until the screen is gone
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The screen is destroyed while the answer is held, so the error arrives after the
            // activity is gone, and the cloud's message must still appear as a toast.
            left.pause().stop().destroy();
        }
        StandIns.waitFor(() -> "device not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void snapshotWithoutItsExtras() {
        // Only "url" is passed; without the other extras the screen shows its data error toast
        // instead of loading.
        Robolectric.buildActivity(DoorbellPictureActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DoorbellPictureActivity.class).putExtra("url", "x")).setup();
        assertEquals("data error ,please refresh device list!", ShadowToast.getTextOfLatestToast());
    }
}
