/*
 * Tests a camera's live screen and the settings and event screens reached from it, using devices
 * run by StandIns. The StandIns start once for the class and their services stop after every test,
 * so no stream carries over to the next test. Each test creates a new user with a camera, binds a
 * CameraDevice using the tutk id and password from the device row, and opens it from its tile. The
 * CameraDevice records what the app does (streaming, listening, sound, voice, saved files,
 * resolution, playback), and the tests assert on that. Shared steps come from CamSteps, and waits
 * use StandIns.waitFor.
 */
package com.jaltevel.zhome.camera;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.jaltevel.zhome.R;
import android.support.v7.widget.RecyclerView;

import android.widget.ImageView;

import com.jaltevel.zhome.activity.AlarmSettingActivity;
import com.jaltevel.zhome.activity.CameraLiveActivity;
import com.jaltevel.zhome.activity.MotionSettingActivity;
import com.jaltevel.zhome.activity.SDSettingActivity;
import com.jaltevel.zhome.activity.CameraManageActivity;
import com.jaltevel.zhome.activity.CamerasAllActivity;
import com.jaltevel.zhome.stub.CloudServer;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.widget.CalendarDialog;
import com.tutk.IOTC.CameraDevice;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A camera's live screen, reached from its tile on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Kept for the whole class; cloud is its CloudServer, so tests can add events.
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
        // Runs after every test so one test's streams and connections are gone before the next
        // opens a device.
        StandIns.stopServices();
    }

    /**
     * Set by openCamera or playBackFromSdCard; JUnit creates a new instance for each test, so
     * these never carry over.
     */
    private CameraDevice camera;
    private Dev dev;
    private Map<String, Object> row;

    /** A camera bound with password (the cloud's or another), opened from its tile. */
    private ActivityController<CameraLiveActivity> openCamera(boolean cloudsPassword) throws Exception {
        dev = CamSteps.userWithDevice(standIns, "2", "Porch camera");
        row = dev.row;
        // "other1" differs from the row's password, so the connection is refused.
        camera = CameraDevice.bind((String) row.get("tutk_id"), cloudsPassword ? (String) row.get("tutk_password") : "other1");
        return CamSteps.openTile("Porch camera", CameraLiveActivity.class);
    }

    @Test
    public void watchLive() throws Exception {
        CameraLiveActivity live = openCamera(true).get();
        StandIns.waitFor(() -> camera.isStreaming());
        // The connecting overlay hides once the picture arrives.
        StandIns.waitFor(() -> live.findViewById(R.id.connect_information).getVisibility() == View.GONE);
        assertEquals(View.GONE, live.findViewById(R.id.pressbar).getVisibility());
        // Waits separately because the talk channel starts about a second after the picture.
        StandIns.waitFor(() -> camera.isListening());   // talk starts a second later
    }

    @Test
    public void wrongPasswordShowsConnectionFailed() throws Exception {
        CameraLiveActivity live = openCamera(false).get();
        // Waits for the AlertDialog specifically, since other dialogs may be shown first.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog must contain the conect_fail text.
        assertNotNull(CamSteps.find(dialog.getWindow().getDecorView(), live.getString(R.string.conect_fail)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.waitFor(live::isFinishing);
        // After confirming the dialog and the screen closing, the camera must no longer stream.
        assertFalse(camera.isStreaming());
    }

    /** Opens the camera and waits until its picture and talk channel run. */
    private ActivityController<CameraLiveActivity> watching() throws Exception {
        ActivityController<CameraLiveActivity> controller = openCamera(true);
        // Both channels are running before any control is tapped.
        StandIns.waitFor(() -> camera.isStreaming() && camera.isListening());
        return controller;
    }

    @Test
    public void audioOnOff() throws Exception {
        CameraLiveActivity live = watching().get();
        CamSteps.tap(live.findViewById(R.id.iv_voice));
        // The first tap turns sound on and the second turns it off.
        assertTrue(camera.isSoundOn());
        CamSteps.tap(live.findViewById(R.id.iv_voice));
        assertFalse(camera.isSoundOn());
    }

    @Test
    public void talk() throws Exception {
        CameraLiveActivity live = watching().get();
        CamSteps.tap(live.findViewById(R.id.iv_speak));
        assertTrue(camera.isVoiceOn());
        CamSteps.tap(live.findViewById(R.id.iv_speak));
        assertFalse(camera.isVoiceOn());
    }

    @Test
    public void recordToPhone() throws Exception {
        CameraLiveActivity live = watching().get();
        CamSteps.tap(live.findViewById(R.id.iv_video));
        assertEquals(View.VISIBLE, live.findViewById(R.id.play_time).getVisibility());
        // Starting a recording creates exactly one file at once.
        assertEquals(1, camera.getSavedFiles().size());
        File video = camera.getSavedFiles().get(0);
        long started = video.length();
        CamSteps.tap(live.findViewById(R.id.iv_video));
        assertEquals(View.GONE, live.findViewById(R.id.play_time).getVisibility());
        // The file grows between start and stop, so data was written while recording, and it is
        // saved as .mjpeg.
        assertTrue(video.getName().endsWith(".mjpeg") && video.length() > started && started > 0);
    }

    @Test
    public void snapshot() throws Exception {
        CameraLiveActivity live = watching().get();
        CamSteps.tap(live.findViewById(R.id.iv_photo));
        // tap drains the looper, so the success toast is already there.
        assertEquals(live.getString(R.string.pic_suc), ShadowToast.getTextOfLatestToast());
        File picture = camera.getSavedFiles().get(0);
        assertTrue(picture.getName().endsWith(".jpg") && picture.length() > 0);
    }

    @Test
    public void clarityTakesEffectOnReconnect() throws Exception {
        CameraLiveActivity live = watching().get();
        // The camera starts at resolution 1.
        assertEquals(1, camera.getResolution());
        View clarity = live.findViewById(R.id.iv_clarity);
        CamSteps.tap(clarity);
        CamSteps.tap(clarity);
        // Two taps leave the 720 icon selected, but the resolution stays unchanged until a
        // reconnect.
        assertEquals(R.mipmap.clarity_live720, shadowOf(clarity.getBackground()).getCreatedFromResId());
        // back from the playback tab to live reconnects
        TabLayout tabs = live.findViewById(R.id.tab_layout);
        // Leaving the live tab and coming back reconnects, and only then is the new clarity sent,
        // as 0.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        StandIns.waitFor(() -> camera.isStreaming());
        assertEquals(0, camera.getResolution());
    }

    @Test
    public void fullScreen() throws Exception {
        ActivityController<CameraLiveActivity> controller = watching();
        CameraLiveActivity live = controller.get();
        CamSteps.tap(live.findViewById(R.id.iv_screen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // Requesting an orientation does not change the configuration here, so the landscape
        // qualifier is set and the change is applied by hand.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, live.findViewById(R.id.title_bar).getVisibility());
        CamSteps.tap(live.findViewById(R.id.iv_screen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
    }

    @Test
    public void playBackFromSdCard() throws Exception {
        Calendar now = Calendar.getInstance();
        // The recorded hour is twelve hours away from now, so the current minute never falls in
        // it; for example, 09 gives 21.
        int hour = (now.get(Calendar.HOUR_OF_DAY) + 12) % 24;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime());
        dev = CamSteps.userWithDevice(standIns, "2", "Porch camera");
        row = dev.row;
        camera = CameraDevice.bind((String) row.get("tutk_id"), (String) row.get("tutk_password"));
        // Minutes are counted from midnight; for hour 21 the recording covers 1285 to 1295, which
        // is 21:25 to 21:35.
        camera.addRecording(today, hour * 60 + 25, hour * 60 + 35);
        CameraLiveActivity live = CamSteps.openTile("Porch camera", CameraLiveActivity.class).get();
        StandIns.waitFor(() -> camera.isStreaming() && camera.isListening());

        // the playback tab stops the live picture and plays the current minute, which has no recording
        ((TabLayout) live.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Switching to playback stops the live stream at once.
        assertFalse(camera.isStreaming());
        // One second lets the delayed playback request run and report that the current minute has
        // no video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(live.getString(R.string.video_not_exist), ShadowToast.getTextOfLatestToast());

        // the calendar marks the recorded day; choosing it reloads the minute ruler
        CamSteps.tap(live.findViewById(R.id.iv_calendar));
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar instanceof CalendarDialog && calendar.isShowing());
        // Today's cell must carry the chosen background, since it has a recording.
        View day = chosenDay(calendar.getWindow().getDecorView(), String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
        CamSteps.tap(day);
        assertFalse(calendar.isShowing());

        // jump to a time: an hour over 23 is refused, a recorded minute plays
        CamSteps.tap(live.findViewById(R.id.iv_locate));
        Dialog locate = ShadowDialog.getLatestDialog();
        EditText hourField = locate.findViewById(R.id.et_hour);
        ((EditText) locate.findViewById(R.id.et_minute)).setText("30");
        hourField.setText("24");
        CamSteps.tap(locate.findViewById(R.id.tv_confirm));
        // The dialog stays open when the hour is 24.
        assertTrue(locate.isShowing());
        hourField.setText(String.valueOf(hour));
        CamSteps.tap(locate.findViewById(R.id.tv_confirm));
        assertFalse(locate.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The camera plays today at the chosen hour and minute 30, for example hour 21 gives
        // "21:30" after the date.
        assertEquals(String.format(Locale.US, "%s %02d:30", today, hour), camera.getPlaying());
    }

    @Test
    public void eventList() throws Exception {
        CameraLiveActivity live = watching().get();
        // Two events for this device, each with a JPEG picture.
        cloud.addEvent((String) row.get("device_id"), "2", CamSteps.jpeg());
        cloud.addEvent((String) row.get("device_id"), "2", CamSteps.jpeg());
        CamSteps.tap(live.findViewById(R.id.iv_seting));
        CameraManageActivity settings = CamSteps.next(CameraManageActivity.class).get();
        CamSteps.tap(settings.findViewById(R.id.iv_motion));
        CamerasAllActivity events = CamSteps.next(CamerasAllActivity.class).get();
        RecyclerView list = ((PullLoadMoreRecyclerView) events.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
        // one day's group and its two events
        StandIns.waitFor(() -> list.getAdapter().getItemCount() == 3);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertNotNull(CamSteps.find(list, today));
    }

    @Test
    public void motionDetectionSettings() throws Exception {
        CameraLiveActivity live = watching().get();
        // The app must be subscribed first, or the camera's settings report would not reach the
        // alarm screen.
        CamSteps.subscribed(dev);
        CamSteps.tap(live.findViewById(R.id.iv_arl));
        AlarmSettingActivity alarm = CamSteps.next(AlarmSettingActivity.class).get();
        // the camera reports its settings: detection off
        StandIns.waitFor(() -> !alarm.findViewById(R.id.iv_re).isShown());
        CamSteps.tap(alarm.findViewById(R.id.alarm_swich));
        CamSteps.tap(alarm.findViewById(R.id.high));
        CamSteps.tap(alarm.findViewById(R.id.ten_minutes));
        CamSteps.tap(alarm.findViewById(R.id.Schedule));
        MotionSettingActivity schedule = CamSteps.next(MotionSettingActivity.class).get();
        CamSteps.tap(schedule.findViewById(R.id.iv_close));
        // the picker's first hour and minute: closes at 00:00
        CamSteps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure));
        CamSteps.tap(schedule.findViewById(R.id.tv_save));
        // Hands the schedule screen's result back to the alarm screen by hand, using the intent
        // the alarm screen started for result.
        shadowOf(alarm).receiveResult(shadowOf(alarm).getNextStartedActivityForResult().intent,
                shadowOf(schedule).getResultCode(), shadowOf(schedule).getResultIntent());
        CamSteps.tap(alarm.findViewById(R.id.tv_save));
        // The alarm screen closes only after saving.
        StandIns.waitFor(alarm::isFinishing);

        // opened again, the screen reads back what was saved
        CamSteps.tap(live.findViewById(R.id.iv_arl));
        AlarmSettingActivity again = CamSteps.next(AlarmSettingActivity.class).get();
        StandIns.waitFor(() -> again.findViewById(R.id.high_check).getVisibility() == View.VISIBLE);
        assertTrue(again.findViewById(R.id.iv_re).isShown());
        // The ten-minute and schedule choices are read back as checked.
        for (int id : new int[]{R.id.ten_check, R.id.schedule_check}) {
            assertEquals(View.VISIBLE, again.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, again.findViewById(R.id.day_check).getVisibility());
        // detection was reported on, so the first tap switches it off
        CamSteps.tap(again.findViewById(R.id.alarm_swich));
        assertFalse(again.findViewById(R.id.iv_re).isShown());
    }

    /** The SD-card screen, reached through the camera's settings, its first report shown. */
    private SDSettingActivity sdCard(CameraLiveActivity live) {
        // The app must be subscribed, or the card report would never arrive.
        CamSteps.subscribed(dev);
        CamSteps.tap(live.findViewById(R.id.iv_seting));
        CameraManageActivity settings = CamSteps.next(CameraManageActivity.class).get();
        CamSteps.tap(settings.findViewById(R.id.iv_card));
        SDSettingActivity sd = CamSteps.next(SDSettingActivity.class).get();
        // A non-empty total capacity marks that the first card report has been shown.
        StandIns.waitFor(() -> ((TextView) sd.findViewById(R.id.total_capacity)).length() > 0);
        return sd;
    }

    @Test
    public void sdCardStatusAndMotionRecording() throws Exception {
        CameraLiveActivity live = watching().get();
        // The recorded minutes give the card used space to report.
        camera.addRecording("2026-01-02", 600, 629);
        SDSettingActivity sd = sdCard(live);
        assertEquals("300.00MB", ((TextView) sd.findViewById(R.id.has_used)).getText().toString());
        assertEquals(View.VISIBLE, sd.findViewById(R.id.sd_le).getVisibility());
        ImageView recording = sd.findViewById(R.id.iv_record_switch);
        assertEquals(R.mipmap.btn_switch_on, shadowOf(recording.getDrawable()).getCreatedFromResId());
        CamSteps.tap(recording);
        // Waits until the device state holds the switch as off.
        StandIns.waitFor(() -> "off".equals(dev.state.get("ipc.motion_video")));
        // Finishing this screen lets sdCard open a new one that asks the camera again.
        sd.finish();

        SDSettingActivity again = sdCard(live);
        ImageView reread = again.findViewById(R.id.iv_record_switch);
        StandIns.waitFor(() -> shadowOf(reread.getDrawable()).getCreatedFromResId() == R.mipmap.btn_switch_off);
    }

    @Test
    public void sdCardUnmountAndFormat() throws Exception {
        CameraLiveActivity live = watching().get();
        camera.addRecording("2026-01-02", 600, 629);
        SDSettingActivity sd = sdCard(live);
        CamSteps.tap(sd.findViewById(R.id.sd_release));
        // The unmount success toast comes back from the device asynchronously.
        StandIns.waitFor(() -> sd.getString(R.string.sd_launch_suc).equals(ShadowToast.getTextOfLatestToast()));
        // asked again, the card is not found
        StandIns.waitFor(() -> sd.findViewById(R.id.sd_le).getVisibility() == View.GONE);
        // a card that is not mounted cannot be unmounted
        CamSteps.tap(sd.findViewById(R.id.sd_release));
        // A second unmount must fail, since the card is no longer mounted.
        StandIns.waitFor(() -> sd.getString(R.string.sd_launch_error).equals(ShadowToast.getTextOfLatestToast()));

        CamSteps.tap(sd.findViewById(R.id.sd_formatting));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Formatting runs only after the confirm dialog's positive button.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.waitFor(() -> sd.getString(R.string.sd_fomate_suc).equals(ShadowToast.getTextOfLatestToast()));
        // asked again, the card is back and empty
        StandIns.waitFor(() -> sd.findViewById(R.id.sd_le).getVisibility() == View.VISIBLE);
        // The freshly formatted card reports 0KB used.
        assertEquals("0KB", ((TextView) sd.findViewById(R.id.has_used)).getText().toString());
        // Formatting also erased the camera's recorded minutes.
        assertEquals(0, camera.recordedMinutes());
    }

    /** The calendar cell of this day that is marked as chosen (has a background). */
    private static View chosenDay(View view, String text) {
        // Unlike CamSteps.find, visibility is not checked; the cell must have a background.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getBackground() != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = chosenDay(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
