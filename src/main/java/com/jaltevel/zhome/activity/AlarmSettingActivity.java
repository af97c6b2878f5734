/*
 * Edits a device's motion-detect alarm settings (on/off mode, time frame, sensitivity and
 * interval) and exchanges them with the device over MQTT. initView resets the switch and calls
 * getAlarm, which sends a query and shows a waiting dialog. The reply handled in onRxPacket copies
 * mode, time frame, sensitivity and interval into the fields and refreshes every check mark.
 * Clicks change only local fields and views until save, when saveAlarm sends all four values at
 * once; the set reply then either closes the screen or shows a failure toast. The schedule row
 * opens MotionSettingActivity for a time frame that comes back in onActivityResult.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.MotionDetect;
import com.jaltevel.hkiot.net.mqtt.model.MotionDetectVO;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.alarm_swich)
    ImageView mAlarm;
    @BindView(R.id.tv_save)
    LinearLayout mDone;
    @BindView(R.id.schedule_check)
    ImageView mScheduleCheck;
    @BindView(R.id.day_check)
    ImageView mDayCheck;
    @BindView(R.id.all_day)
    RelativeLayout mAllDay;
    @BindView(R.id.Schedule)
    RelativeLayout mSchedule;
    @BindView(R.id.one_check)
    ImageView mOneCheck;
    @BindView(R.id.one_minute)
    RelativeLayout mOne_minute;
    @BindView(R.id.five_check)
    ImageView mFiveCheck;
    @BindView(R.id.five_minutes)
    RelativeLayout mFive_minutes;
    @BindView(R.id.ten_check)
    ImageView mTenCheck;
    @BindView(R.id.ten_minutes)
    RelativeLayout mTen_minutes;
    @BindView(R.id.thirty_check)
    ImageView mThirtyCheck;
    @BindView(R.id.thirty_minutes)
    RelativeLayout mThirty_minutes;
    @BindView(R.id.sixty_check)
    ImageView mSixtyCheck;
    @BindView(R.id.sixty_minutes)
    RelativeLayout mSixty_minutes;
    @BindView(R.id.iv_re)
    LinearLayout iv_re;

    @BindView(R.id.low)
    RelativeLayout mLow;
    @BindView(R.id.medium)
    RelativeLayout mMedium;
    @BindView(R.id.high)
    RelativeLayout mHigh;
    @BindView(R.id.low_check)
    ImageView mLowCheck;
    @BindView(R.id.medium_check)
    ImageView mMediumCheck;
    @BindView(R.id.high_check)
    ImageView mHighCheck;

    /**
     * Interval in minutes as last chosen or reported; the rows offer 1, 5, 10, 30 and 60, but a
     * device reply can store any value.
     */
    private int mIntervalTime;
    /**
     * Sensitivity level: 0 low, 1 medium, 2 high, matching the three rows.
     */
    private int mSensitivity;
    /**
     * Set by saveAlarm so that a successful set reply closes the screen only after a save made
     * here; reset when a set fails.
     */
    private boolean isLocalSave = false;
    //设备
    private Device mDevice;

    /**
     * Request code for the schedule picker, matched in onActivityResult.
     */
    private static final int SET_TIME = 101;
    /**
     * "off" or "on"; setAllChecked and updateSwitch treat any value other than "off" as on.
     */
    private String mMode = "off";
    /**
     * Time frames are "start|end" strings, and only this exact string is shown as all day by
     * updateMode.
     */
    private static final String INTERVAL_ALL_DAY = "00:00|23:59";
    private String mTimeFrame = INTERVAL_ALL_DAY;

    @Override
    public int getLayoutId() {
        return R.layout.alarm_setting_activity;
    }

    @Override
    public void initView() {
        // The switch shows off until the device's reply sets the real mode.
        mAlarm.setImageResource(R.mipmap.btn_switch_off);
        getAlarm();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
        EventBus.getDefault().register(this);
        String deviceID = getIntent().getStringExtra("device_id");
        // The device record is looked up only when the Intent carries device_id.
        if (deviceID != null)
            mDevice = DaoHelper.getDevice(deviceID);

    }

    @OnClick({R.id.iv_back, R.id.Schedule, R.id.all_day, R.id.one_minute, R.id.five_minutes,
            R.id.ten_minutes, R.id.sixty_minutes, R.id.tv_save, R.id.alarm_swich, R.id.low, R.id.medium, R.id.high, R.id.thirty_minutes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.Schedule:
                // The check mark moves to Schedule at once, before the picker returns; the current
                // mTimeFrame is passed so the picker starts from it, and only an OK result changes
                // mTimeFrame.
                mDayCheck.setVisibility(View.GONE);
                mScheduleCheck.setVisibility(View.VISIBLE);
                Intent intent = new Intent(this,MotionSettingActivity.class);
                intent.putExtra("motion_time",mTimeFrame);
                startActivityForResult(intent,SET_TIME);
                break;
            case R.id.all_day:
                // Choosing all day also forces the mode on and resets the time frame to the
                // full-day string.
                setAllChecked("on");
                mDayCheck.setVisibility(View.VISIBLE);
                mScheduleCheck.setVisibility(View.GONE);
                mTimeFrame = INTERVAL_ALL_DAY;
                break;
            case R.id.one_minute:
                setIntervalTime(1);
                break;
            case R.id.five_minutes:
                setIntervalTime(5);
                break;
            case R.id.ten_minutes:
                setIntervalTime(10);
                break;
            case R.id.thirty_minutes:
                setIntervalTime(30);
                break;
            case R.id.sixty_minutes:
                setIntervalTime(60);
                break;
            case R.id.alarm_swich:
                updateSwitch();
                break;
            case R.id.low:
                setSensitivity(0);
                break;
            case R.id.medium:
                setSensitivity(1);
                break;
            case R.id.high:
                setSensitivity(2);
                break;
            case R.id.tv_save:
                saveAlarm();
                dialog.show();
                break;
        }
    }

    private void saveAlarm() {
        // The flag is set before sending so the set reply can be recognised as this screen's own.
        // The command carries whatever the fields hold. Example: all day, medium and 10 minutes
        // send mode "on", time_frame "00:00|23:59", sensitivity 1 and interval_time 10.
        isLocalSave = true;
        MotionDetectVO motionDetectVO = new MotionDetectVO();
        MotionDetect motionDetect = new MotionDetect();
        motionDetect.setMode(mMode);
        motionDetect.setTime_frame(mTimeFrame);
        motionDetect.setSensitivity(mSensitivity);
        motionDetect.setInterval_time(mIntervalTime);
        motionDetectVO.setMotion_detect(motionDetect);
        HKMQTTAPIs.sendMessage(mDevice.getDevice_id(), MqttProtocol.setMotionDetectWithIPC(motionDetectVO, PreferUtil.getInstance().getUid(), mDevice.getAeskey(), mDevice.getAesiv()));
        dialog.show();
        // Queues DISMISSDIALOG on mHandler 5000 ms later; onDestroy removes all pending messages
        // so it cannot fire afterwards.
        mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
    }

    private void getAlarm() {
        // An empty MotionDetect is sent as a query; the current values come back in a reply with
        // funCmd 0x03.
        MotionDetectVO motionDetectVO = new MotionDetectVO();
        MotionDetect motionDetect = new MotionDetect();
        motionDetectVO.setMotion_detect(motionDetect);
        HKMQTTAPIs.sendMessage(mDevice.getDevice_id(), MqttProtocol.getMotionDetectWithIPC(motionDetectVO, PreferUtil.getInstance().getUid(), mDevice.getAeskey(), mDevice.getAesiv()));
        dialog.show();
        mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
    }

    /**
     * Shows exactly one of the five interval checks for 1, 5, 10, 30 or 60. Any other value
     * changes no check mark but is still stored. Example: a reported 15 leaves the previous marks
     * as they were and sets mIntervalTime to 15.
     */
    private void setIntervalTime(int intervalTime) {
        switch (intervalTime) {
            case 1:
                mOneCheck.setVisibility(View.VISIBLE);
                mFiveCheck.setVisibility(View.GONE);
                mTenCheck.setVisibility(View.GONE);
                mThirtyCheck.setVisibility(View.GONE);
                mSixtyCheck.setVisibility(View.GONE);
                break;
            case 5:
                mOneCheck.setVisibility(View.GONE);
                mFiveCheck.setVisibility(View.VISIBLE);
                mTenCheck.setVisibility(View.GONE);
                mThirtyCheck.setVisibility(View.GONE);
                mSixtyCheck.setVisibility(View.GONE);
                break;
            case 10:
                mOneCheck.setVisibility(View.GONE);
                mFiveCheck.setVisibility(View.GONE);
                mTenCheck.setVisibility(View.VISIBLE);
                mThirtyCheck.setVisibility(View.GONE);
                mSixtyCheck.setVisibility(View.GONE);
                break;
            case 30:
                mOneCheck.setVisibility(View.GONE);
                mFiveCheck.setVisibility(View.GONE);
                mTenCheck.setVisibility(View.GONE);
                mThirtyCheck.setVisibility(View.VISIBLE);
                mSixtyCheck.setVisibility(View.GONE);
                break;
            case 60:
                mOneCheck.setVisibility(View.GONE);
                mFiveCheck.setVisibility(View.GONE);
                mTenCheck.setVisibility(View.GONE);
                mThirtyCheck.setVisibility(View.GONE);
                mSixtyCheck.setVisibility(View.VISIBLE);
                break;
        }
        mIntervalTime = intervalTime;
    }

    /**
     * Same pattern for sensitivity: 0 to 2 show one check each, and any other value is stored
     * without touching the marks.
     */
    private void setSensitivity(int sensitivity) {
        switch (sensitivity) {
            case 0:
                mLowCheck.setVisibility(View.VISIBLE);
                mMediumCheck.setVisibility(View.GONE);
                mHighCheck.setVisibility(View.GONE);
                break;
            case 1:
                mLowCheck.setVisibility(View.GONE);
                mMediumCheck.setVisibility(View.VISIBLE);
                mHighCheck.setVisibility(View.GONE);
                break;
            case 2:
                mLowCheck.setVisibility(View.GONE);
                mMediumCheck.setVisibility(View.GONE);
                mHighCheck.setVisibility(View.VISIBLE);
                break;
        }
        mSensitivity = sensitivity;
    }

    /**
     * The switch image and the visibility of iv_re both follow the mode, and iv_re is shown only
     * when the mode is not "off".
     */
    private void setAllChecked(String mode) {
        if ("off".equals(mode)) {
            mAlarm.setImageResource(R.mipmap.btn_switch_off);
            iv_re.setVisibility(View.GONE);
        } else {
            mAlarm.setImageResource(R.mipmap.btn_switch_on);
            iv_re.setVisibility(View.VISIBLE);
        }
        mMode = mode;
    }

    private void updateSwitch() {
        // The tap toggles from mMode, which setAllChecked keeps in step with device replies and
        // the all-day choice.
        if ("off".equals(mMode)) {
            mAlarm.setImageResource(R.mipmap.btn_switch_on);
            iv_re.setVisibility(View.VISIBLE);
            setAllChecked("on");
        } else {
            mAlarm.setImageResource(R.mipmap.btn_switch_off);
            iv_re.setVisibility(View.GONE);
            setAllChecked("off");
        }

    }

    /**
     * Stores the time frame; exact equality with the all-day string selects the all-day check, and
     * any other value, null included, selects Schedule. Example: "08:00|18:00" shows the Schedule
     * check.
     */
    private void updateMode(String mode){
        mTimeFrame = mode;
        if(INTERVAL_ALL_DAY.equals(mode)){
            mDayCheck.setVisibility(View.VISIBLE);
            mScheduleCheck.setVisibility(View.GONE);
        }else{
            mDayCheck.setVisibility(View.GONE);
            mScheduleCheck.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData data) {
        PacketRx packetRx = data.getPacketRx();
        // Only function id 0x01 packets from this activity's device are handled; funCmd 0x03
        // carries the queried settings and 0x01 the set result.
        if (packetRx.getFunId() == 0x01) {
            if (!packetRx.devID.equals(mDevice.getDevice_id()))
                return;
            if (packetRx.getMsgBody().funCmd == 0x03) {
                try {
                    String jsonStr = null;
                    byte[] body = packetRx.getMsgBody().getContent();
                    // The body is decoded with the platform default charset and then parsed with
                    // org.json.
                    jsonStr = new String(body);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String motion_detect = jsonObject.optString("motion_detect");
                    // A reply with an empty or missing motion_detect is ignored, and the dialog
                    // then waits for the delayed message.
                    if (!TextUtils.isEmpty(motion_detect)) {
                        dialog.dismiss();
                        // iv_re is shown here, but setAllChecked below hides it again when the
                        // reported mode is "off".
                        iv_re.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        MotionDetect motionDetect = gson.fromJson(motion_detect, MotionDetect.class);
                        // The fields are assigned and then the setters re-apply them to the views;
                        // setAllChecked runs before updateMode, and neither depends on the other.
                        mMode = motionDetect.getMode();
                        mTimeFrame = motionDetect.getTime_frame();
                        mSensitivity = motionDetect.getSensitivity();
                        mIntervalTime = motionDetect.getInterval_time();
                        setSensitivity(mSensitivity);
                        setIntervalTime(mIntervalTime);
                        setAllChecked(mMode);
                        updateMode(mTimeFrame);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (packetRx.getMsgBody().funCmd == 0x01) {
                try {
                    String jsonStr = null;
                    byte[] body = packetRx.getMsgBody().getContent();
                    jsonStr = new String(body);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Set replies without motion_detect are skipped, so other 0x01 replies for
                    // this device neither dismiss the dialog nor close the screen.
                    if (TextUtils.isEmpty(jsonObject.optString("motion_detect"))) {
                        return;
                    }
                    // optInt returns 0 when "result" is absent, which this code counts as success.
                    int result = jsonObject.optInt("result");
                    dialog.dismiss();
                    if (result == 0) {
                        // Success closes the screen only after a save from here, and the flag is
                        // not reset on this path.
                        if (isLocalSave) {
                            finish();
                        }

                    } else {
                        Toast.makeText(this, getString(R.string.set_fail), Toast.LENGTH_SHORT).show();
                        // Clearing the flag after a failure keeps a later success reply from
                        // closing the screen unless the user saves again.
                        isLocalSave = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves mTimeFrame unchanged, even though the Schedule check was
        // already shown on click.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case SET_TIME:
                String time  = data.getStringExtra("motion_time");
                updateMode(time);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing dialog before the window goes away, clears pending handler messages
        // and unregisters from EventBus, all before super.onDestroy.
        if (dialog.isShowing())
            dialog.dismiss();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
