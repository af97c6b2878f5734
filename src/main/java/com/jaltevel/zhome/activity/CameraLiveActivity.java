/*
 * Shows one camera's live video and lets the user browse and play its recordings, in a two-tab
 * pager with a live tab and a playback tab. loadData reads the device from the intent and
 * database. cameraStart then connects on a background thread. Connection callbacks are posted to a
 * Handler that logs in and attaches the Monitor surface. Channel state 9 and surface creation
 * start the audio queue and the video. The playback tab asks the device for a day's recorded
 * minutes, draws them on a ruler, and sends a debounced start request for the chosen minute.
 * onResume rebuilds the connection and onStop tears it down; the camera field is shared under the
 * activity's monitor.
 */
package com.jaltevel.zhome.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.util.ByteDataConvertUtil;
import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.utils.PermissionUtils;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.LivePagerAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.fragment.LiveViewFragment;
import com.jaltevel.zhome.fragment.PlayBackFragment;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.DateUtil;
import com.jaltevel.zhome.utils.DecimalScaleRulerView;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.LiveViewCallBackListener;
import com.jaltevel.zhome.widget.CalendarDialog;
import com.jaltevel.zhome.widget.LocateTimeDialog;
import com.jaltevel.zhome.widget.SingleChooseDialog;
import com.othershe.calendarview.utils.CalendarUtil;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.MyCamera;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.VideoToFrames;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 摄像头直播界面
 */

public class CameraLiveActivity extends BaseActivity implements IRegisterIOTCListener,
        Monitor.surfaceCreatedChecker,
        VideoToFrames.Callback, LiveViewCallBackListener, Camera.CameraPlayBackListener {

    /**
     * What codes 1 to 4 mean to handler: receiveSessionInfo and receiveIOCtrlData post them from
     * camera callbacks so that view work runs on the main thread.
     */
    private static final int MSG_CAMERA_START = 1;
    private static final int MSG_CAMERA_SUCCESS = 2;
    private static final int MSG_START_CAMERA = 3;
    private static final int MSG_CAMERA_START_TIME_ERR = 4;
    private static final int MSG_RULE_OK = 5;

    @BindView(R.id.surfaceView1)
    Monitor monitor;//设置摄像头监听视频图像数据
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.iv_screen)
    Button mTabscreen;//全屏按钮
    @BindView(R.id.iv_record)
    ImageView record;//录像时闪动的小红点
    @BindView(R.id.pointer)
    ImageView pointer;//指示回放时间位置的红点
    @BindView(R.id.title_bar)
    RelativeLayout fullScreen;//全屏布局对象
    @BindView(R.id.play_time)
    Chronometer chronometer;//录像时间
    @BindView(R.id.mvp)
    ViewPager mViewPager;//开放回放和回放view对象
    @BindView(R.id.tab_layout)
    TabLayout mTb;//实况和回放切换栏对象
    @BindView(R.id.live_tab)
    RelativeLayout mTabLive;
    @BindView(R.id.scale_ruler)
    DecimalScaleRulerView mScaleRulerView;//回放分钟时间轴
    @BindView(R.id.iv_voice)
    TextView mTabVoice;//麦克风按钮
    @BindView(R.id.iv_clarity)
    TextView mTabclarity;//清晰度切换按钮
    @BindView(R.id.iv_title)
    TextView mTitle;//标题
    @BindView(R.id.connect_information)
    TextView mConnect;//连接情况
    @BindView(R.id.pressbar)
    ProgressBar progressBar;
    @BindView(R.id.full)
    LinearLayout mFull;//屏幕底部全屏返回按钮界面
    /**
     * The live connection. CamerStartThread creates it and cameraStop clears it; null means no
     * connection exists or one is still being opened.
     */
    private MyCamera camera;
    /**
     * The pending connect thread, or null. cameraStop clears it, so a thread that has not yet
     * taken the lock sees it is no longer current and quits without connecting.
     */
    private CamerStartThread camerStartThread = null;
    /**
     * Set to true when the channel reports state 9; static, so the value outlives this activity
     * instance.
     */
    private static boolean CameraConnectOK;
    private VideoToFrames videoToFrames;
    private boolean changeResolution = false;

    private AlertDialog dialog;
    private boolean isAduio = false;
    /**
     * Stream index passed to SetCamIndex: 1 for 1080p and 0 for 720p. It is static, so the last
     * choice carries over to a new instance of the activity.
     */
    private static int mRatio = 1;
    private boolean isRatio = false;
    /**
     * Passed to startShowHD; the connection-success branch only attaches the camera to the Monitor
     * while this equals "live".
     */
    private String mtype = "live";
    private SingleChooseDialog mTipDialog;
    private CalendarDialog mCalendarDialog;
    /**
     * Playback day and minute from DateUtil; mSendStreamStartRunnable joins them into a single
     * request string.
     */
    private String mSpecifyDate, mSpecifyTime;
    private PlayBackFragment mPlaybackFragment;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    @BindView(R.id.iv_seting)
    ImageView mSave;//设置按钮
    /**
     * Copied from the intent in loadData and passed on unchanged to the fragments and to
     * CameraManageActivity.
     */
    private String deviceId = "";
    private String devType = "";
    private String devName = "";
    private String houeName = "";
    private String roomName = "";
    /**
     * Camera login id and password, taken from the database Device record and used when MyCamera
     * is built.
     */
    private String tutkId = "";
    private String tutkPsw = "";
    private LocateTimeDialog mLocateTimeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initListener() {
        // Changing the page swaps between the live stream and playback mode.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switchTabFragment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void initView() {

        // With no device name, the generic camera string is shown as the title.
        if (!TextUtils.isEmpty(devName)) {
            mTitle.setText(devName);
        } else {
            mTitle.setText(getString(R.string.camera));
        }
        mTitleList = new ArrayList<String>();
        mTitleList.add(this.getString(R.string.live));
        mTitleList.add(this.getString(R.string.playback));
        mTb.setTabMode(TabLayout.MODE_FIXED);
        mTb.addTab(mTb.newTab().setText(mTitleList.get(0)));
        mTb.addTab(mTb.newTab().setText(mTitleList.get(1)));
        mFragmentList = new ArrayList<>();
        // The order of the list must match the tabs, because switchTabFragment treats position 0
        // as live and any other position as playback.
        mFragmentList.add(LiveViewFragment.newInstance(deviceId));

        mPlaybackFragment = PlayBackFragment.newInstance(deviceId);
        mFragmentList.add(mPlaybackFragment);
        mViewPager.setAdapter(new LivePagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList));
        mTb.setupWithViewPager(mViewPager);

        mTabVoice.setBackgroundResource(R.mipmap.voice_live_off);
        mTabclarity.setBackgroundResource(R.mipmap.clarity_live1080);

        // The Monitor calls surfaceISCreatedOK once its surface exists, and that is where live
        // video is started.
        monitor.setsurfaceCreatedCheckerListener(this);
        PermissionUtils.requestPermission(this, 7, mPermissionGrant);

        PermissionUtils.requestPermission(this, 2, mPermissionGrant);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Playback starts on today's date and the current minute, until the calendar or the ruler
        // changes them.
        refreshPlayBackDay(CalendarUtil.getCurrentDate());
        mSpecifyTime = DateUtil.getCurrMinuteTime();
    }

    private void refreshPlayBackDay(int[] checkedDate) {
        // Turns the three-element date from the calendar into the string format used in the IO
        // control requests.
        mSpecifyDate = DateUtil.getSpecifyDate(checkedDate[0], checkedDate[1], checkedDate[2]);
    }

    @Override
	protected void onResume() {
		super.onResume();
        // A camera that still exists from an earlier session is torn down first, so each resume
        // starts from a fresh connection.
        if (camera == null) {
            cameraStart();
        } else {
            cameraStop();
            cameraStart();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.getLayoutId();
        // Landscape hides the title bar and the bottom bar so the video fills the screen, and sets
        // device type 4 on the camera; portrait shows both bars again.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.camera.setDeviceType(4);
            fullScreen.setVisibility(View.GONE);
            mFull.setVisibility(View.GONE);
        } else {
            fullScreen.setVisibility(View.VISIBLE);
            mFull.setVisibility(View.VISIBLE);
        }
    }

    private void switchTabFragment(int fragment) {

        // Position 0 reconnects from scratch for live view. Any other position enters playback
        // mode.
        if (fragment == 0) {
            mScaleRulerView.setVisibility(View.GONE);
            pointer.setVisibility(View.GONE);
            cameraStop();
            cameraStart();
        } else {
            mScaleRulerView.setVisibility(View.VISIBLE);
            pointer.setVisibility(View.VISIBLE);

            // In playback mode this activity stops getting IOTC listener callbacks. Playback
            // replies arrive through the CameraPlayBackListener methods registered after login.
            camera.unregisterIOTCListener(this);
            stopPlayAV();
            DebugLog.e("--- 获取" + mSpecifyDate + "的回放分钟数 ---");
            // Asks for the recorded minutes of mSpecifyDate as a NUL-terminated string; the reply
            // comes back through onGetMinutes.
            camera.sendIOCtrl(0, 12432, (mSpecifyDate + "\0").getBytes());
            this.showMinutesRule();
            this.showTipDialog(getString(R.string.receive_stream));

            // 切换界面时，更新Fragment日期显示状态
            if (mPlaybackFragment != null) {
                mPlaybackFragment.updateCheckedDate(mSpecifyDate);
            }
        }
    }

    /**
     * Shows the spinner, stops the G.711 audio queue and sends IO control 767 with the
     * little-endian int 2.
     */
    private void stopPlayAV() {
        progressBar.setVisibility(View.VISIBLE);
        this.camera.StopPlayQueueG711();
        camera.sendIOCtrl(0, 767,
                Packet.intToByteArray_Little(2));
    }

    /**
     * Hides the spinner, restarts audio, sends IO control 511 with the current camera index, and
     * renders video to the Monitor surface in mtype mode.
     */
    private void resumePlayAV() {
        progressBar.setVisibility(View.GONE);
        this.camera.startPlayQueueG711(0);
        this.camera.sendIOCtrl(0, 511,
                Packet.intToByteArray_Little(Camera.mCamIndex));
        this.camera.startShowHD(0, monitor.getHolder().getSurface(), mtype);
    }

    @Override
    public void loadData() {

        // Paired with the unregister call in onDestroy; handleEvent gets events on the main thread
        // while the activity is alive.
        EventBus.getDefault().register(this);

        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
        devName = getIntent().getStringExtra("device_name");
        houeName = getIntent().getStringExtra("house_name");
        roomName = getIntent().getStringExtra("room_name");

        // The device id must be in the database, because its login id and password are read from
        // the record that comes back.
        Device device = DaoHelper.getDevice(deviceId);
        tutkId = device.getTutk_id();
        tutkPsw = device.getTutk_password();
    }

    private void showNormalDialog() {
        // Any earlier failure dialog is dismissed, so only one shows at a time; confirming it
        // finishes the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.conect_fail))
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        finish();
                    }
                })
                .create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 设置语音
     *
     * @param isChecked
     */
    @Override
    public void setSpeak(boolean isChecked) {
        // Passes the checkbox state straight to the camera's voice setting.
        if (isChecked) {
            camera.setVoice(true);
        } else {
            camera.setVoice(false);
        }
    }

    /**
     * 视频录制
     *
     * @param isChecked
     */
    @Override
    public void setVedio(boolean isChecked) {
        // Recording shows a blinking red dot and a chronometer counting from zero and turns on
        // camera writing; stopping reverses all of these.
        if (isChecked) {

            startLed();
            startChronometer();
            camera.setWrite(true);
        } else {
            record.clearAnimation();
            chronometer.stop();
            chronometer.setVisibility(View.GONE);
            record.setVisibility(View.GONE);
            camera.setWrite(false);

        }
    }

    /**
     * 拍照
     */
    @Override
    public void setPhoto() {

        try {
            // Waits one second on the calling thread before saving a snapshot from channel 0.
            Thread.sleep(1000);
            camera.saveImage(0);
            Toast.makeText(this, this.getString(R.string.pic_suc), Toast.LENGTH_SHORT).show();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取回放视频日期
     */
    @Override
    public void setData() {
        DebugLog.e("--- 获取回放视频日期 ---");
        // The reply, a list of dates, comes back through onGetDates and opens the calendar dialog.
        camera.sendIOCtrl(0, 12426, Packet.intToByteArray_Little(2));
    }

    @Override
    public void refreshMinutes() {
        // Sends the same minutes request for mSpecifyDate again, with the waiting dialog shown.
        this.showTipDialog(getString(R.string.receive_stream));
        DebugLog.e("--- 刷新获取" + mSpecifyDate + "的回放分钟数 ---");
        camera.sendIOCtrl(0, 12432, (mSpecifyDate + "\0").getBytes());
    }

    @Override
    public void locateTime() {
        showLocateTimeDialog();
    }

    private void showLocateTimeDialog() {
        // Returns if the dialog is already open. The instance is reused, but its listener is set
        // again on each call.
        if (mLocateTimeDialog != null && mLocateTimeDialog.isShowing()) {
            return;
        }
        if (mLocateTimeDialog == null) {
            mLocateTimeDialog = new LocateTimeDialog(this);
        }
        mLocateTimeDialog.setListener(new LocateTimeDialog.OnConfirmListener() {
            @Override
            public void confirm(int hour, int min) {
                mSpecifyTime = DateUtil.getFormatMinuteTime(hour, min);
                // Converts the chosen time to minute of day for the ruler; for example 13:30 gives
                // 13*60+30 = 810.
                int value = hour * 60 + min;
                mScaleRulerView.initViewParam(value, 0.0F, 1440.0F, 1);
                showTipDialog(getString(R.string.receive_stream));
                // Removing and re-posting makes the start request debounced: only the last choice
                // made within one second is sent.
                mHandler.removeCallbacks(mSendStreamStartRunnable);
                mHandler.postDelayed(mSendStreamStartRunnable, 1000);
            }

            @Override
            public void cancel() {

            }
        });
        mLocateTimeDialog.show();

        // The 200 ms delay gives the dialog time to show before its keyboard is opened.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLocateTimeDialog.showKeyboard();
            }
        }, 200);
    }

    @Override
    public void onGetDates(final ArrayList<String> dates) {
        // Playback callbacks can arrive off the main thread, so all dialog and view work is posted
        // to the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCalendarDialog(dates);
            }
        });
    }

    @Override
    public void onGetMinutes(final byte[] buff) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePlayBackMinutes(buff);
            }
        });
    }

    @Override
    public void startPlayByMinute(final byte[] buff) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
                // A first byte of 1 means the device accepted the minute request, so audio starts.
                // Any other value shows a toast and puts the view back into the stopped state with
                // the spinner.
                if (buff[0] == 1) {
                    progressBar.setVisibility(View.GONE);
                    camera.startPlayQueueG711(0);
                } else {
                    Toast.makeText(CameraLiveActivity.this, getString(R.string.video_not_exist), Toast.LENGTH_SHORT).show();
                    stopPlayAV();
                }
            }
        });
    }

    private void showCalendarDialog(ArrayList<String> dates) {
        // Any open calendar is dismissed and a new one is built, so the dates shown are always
        // those from the latest reply.
        if (mCalendarDialog != null) {
            if (mCalendarDialog.isShowing()) {
                mCalendarDialog.dismiss();
            }
            mCalendarDialog = null;
        }
        mCalendarDialog = new CalendarDialog(this);
        mCalendarDialog.setMultiDate(dates);
        mCalendarDialog.setListener(new CalendarDialog.OnChooseListener() {
            @Override
            public void onCheckedDay(int[] checkedDate) {
                // Choosing a day updates mSpecifyDate and the fragment, then asks for that day's
                // minutes; the ruler redraws when onGetMinutes replies.
                refreshPlayBackDay(checkedDate);
                showTipDialog(getString(R.string.receive_stream));

                // 选择日期后，更新Fragment日期显示状态
                if (mPlaybackFragment != null) {
                    mPlaybackFragment.updateCheckedDate(mSpecifyDate);
                }
                DebugLog.e("--- 选择获取" + mSpecifyDate + "的回放分钟数 ---");
                camera.sendIOCtrl(0, 12432, (mSpecifyDate + "\0").getBytes());
            }
        });
        mCalendarDialog.show();
    }

    /**
     * Run through mHandler after a one-second delay. It stops the current playback and then asks
     * for playback from the date string joined with the minute string, ending in NUL.
     */
    private Runnable mSendStreamStartRunnable = new Runnable() {
        @Override
        public void run() {
            // 发送开始播放,并传递当前的时间段
            stopPlayAV();
            String minuteParam = mSpecifyDate + mSpecifyTime;
            DebugLog.e("发送定位分钟播放#minuteParam：" + minuteParam);
            camera.sendIOCtrl(0, 12419, (minuteParam + '\0').getBytes());
        }
    };

    /**
     * @param buff 解析分钟数，将分钟数换算成时间区间来显示
     */
    private void updatePlayBackMinutes(byte[] buff) {
        // The reply needs 3 header bytes plus 180 bitmap bytes: 180*8 = 1440 bits, one for each
        // minute of the day.
        if (buff == null || buff.length < 183) {
            return;
        }
        // Header bytes are read unsigned: year minus 2000, month and day. A reply for a date other
        // than the one now selected is dropped.
        if (!DateUtil.getSpecifyDate((buff[0] & 0x000000FF) + 2000, buff[1] & 0x000000FF, buff[2] & 0x000000FF)
                .equals(mSpecifyDate)) {
            return;
        }
        byte[] buffer = new byte[180];
        System.arraycopy(buff, 3, buffer, 0, buffer.length);
        byte b;
        List<DecimalScaleRulerView.TimePart> list = new ArrayList<>();
        int start = -1, end;
        // Bit j of byte i stands for minute i*8+j, least significant bit first. Each run of set
        // bits becomes one TimePart; for example, byte 0 = 0x06 sets minutes 1 and 2, which gives
        // 0:01 to 0:02.
        for (int i = 0; i < buffer.length; i++) {
            b = buffer[i];
            for (int j = 0; j < 8; j++) {
                int index = i * 8 + j;
                int flag = b >> j & 0x1;
                if (flag == 1) {
                    if (start == -1) {
                        start = index;
                    }
                } else {
                    // A clear bit ends the open run at the minute before it, and start goes back
                    // to -1 to wait for the next run.
                    if (start != -1) {
                        end = index - 1;
                        DecimalScaleRulerView.TimePart part = new DecimalScaleRulerView.TimePart(start / 60, start % 60, 0,
                                end / 60, end % 60, 0);
                        list.add(part);
                        DebugLog.e("start :" + start / 60 + ":" + start % 60 + "---end :" + end / 60 + ":" + end % 60);
                        start = -1;
                    }
                }
            }
        }
        // A run still open after the last bit ends at minute 1439, which is 23:59.
        if (start != -1) {
            end = buffer.length * 8 - 1;
            DecimalScaleRulerView.TimePart part = new DecimalScaleRulerView.TimePart(start / 60, start % 60, 0,
                    end / 60, end % 60, 0);
            list.add(part);
        }
        DebugLog.e("分钟数区间#list:" + list.toString());
        mScaleRulerView.setTimeParts(list);
        // After the ruler redraws, a playback start request for the current mSpecifyTime is
        // scheduled with the same one-second debounce.
        mHandler.removeCallbacks(mSendStreamStartRunnable);
        mHandler.postDelayed(mSendStreamStartRunnable, 1000);
    }

    /**
     * 显示分钟时间区域
     */
    private void showMinutesRule() {
        Calendar calendar = Calendar.getInstance();
        // The ruler covers 1440 minutes with a step of 1. It starts at the current time; for
        // example, 09:15 gives 555.
        int maxW = 1440;
        int value = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        mScaleRulerView.initViewParam(value, 0.0F, maxW, 1);
        mScaleRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(String time, float value) {
                // The ruler gives the time already formatted; each move restarts the one-second
                // debounce before the stream request is sent.
                mSpecifyTime = time;
                showTipDialog(getString(R.string.receive_stream));
                mHandler.removeCallbacks(mSendStreamStartRunnable);
                mHandler.postDelayed(mSendStreamStartRunnable, 1000);
            }
        });
    }

    /**
     * 显示提示弹框
     */
    private void showTipDialog(String message) {
        // A dialog that is already showing only has its text changed, so repeated requests never
        // stack dialogs.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.setContent(message);
            return;
        }
        if (mTipDialog == null) {
            mTipDialog = new SingleChooseDialog(this);
        }
        mTipDialog.setContent(message);
        mTipDialog.setConfirm(getString(R.string.label_close));
        mTipDialog.show();
    }

    private void startChronometer() {
        chronometer.setVisibility(View.VISIBLE);
        // The base is set to now, so the elapsed minutes just after are 0 and the format prefix
        // becomes "00:".
        chronometer.setBase(SystemClock.elapsedRealtime());
        int hour = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000 / 60);
        chronometer.setFormat("0" + String.valueOf(hour) + ":%s");
        chronometer.start();
    }

    private void startLed() {
        record.setVisibility(View.VISIBLE);
        // Loads the blinking alpha animation for the recording dot.
        AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation
                (this, R.anim.alpha);
        record.startAnimation(alphaAnimation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera == null) {
            return;
        }
        // Only stops a frame decoder if one exists, then drops it; the camera connection itself is
        // closed in onStop.
        if (videoToFrames == null) {
            return;
        }
        videoToFrames.stopDecode();
        videoToFrames = null;
    }

    private class CamerStartThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Holds the same monitor as the synchronized cameraStop, so creating the camera and
            // tearing it down never overlap.
            synchronized (CameraLiveActivity.this) {
                if (camerStartThread != this) {
                    return;
                }
                camera = new MyCamera(devName, tutkId, tutkPsw, CameraLiveActivity.this);
                camera.registerIOTCListener(CameraLiveActivity.this);
                // Connects using the UID that was given to the constructor. Session progress then
                // arrives in receiveSessionInfo.
                camera.connect(camera.getUID());
                camerStartThread = null;
            }


        }
    }

    private void cameraStart() {
        // Does nothing while a camera exists or a connect thread is pending, so repeated calls
        // start at most one connection.
        if (camera == null) {
            Camera.init();
            if (camerStartThread == null) {
                camerStartThread = new CamerStartThread();
                camerStartThread.start();
            }

        }
    }

    private synchronized void cameraStop() {
        // Clearing the thread reference first makes a connect thread that has not yet run give up.
        camerStartThread = null;
        if (camera != null) {
            // Teardown order: stop callbacks, audio and video, disconnect, detach the Monitor,
            // then release the library with Camera.uninit, which matches Camera.init in
            // cameraStart.
            camera.unregisterIOTCListener(this);
            camera.StopPlayQueueG711();
            camera.stopShowHD(0);
            camera.disconnect();
            monitor.RemoveCamera();
            monitor.deattachCamera();
            if (camera != null) {
                camera.disconnect();
                camera = null;
            }
            Camera.uninit();
        }
    }

    @Override
    public void receiveChannelInfo(Camera paramCamera, int paramInt1, int paramInt2) {

        // paramInt1为通道 paramInt2为通道状态
        camera.isSessionConnected();
        // The second int is the channel state. States 3 and 5 are ignored, and state 9 starts
        // audio and video on the Monitor surface.
        switch (paramInt2) {
            case 3:
            case 5:
                break;
            case 9:
                CameraConnectOK = true;
                this.camera.startPlayQueueG711(0);
                this.camera.startShowHD(0, monitor.getHolder().getSurface(), mtype);
                break;

        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message paramAnonymousMessage) {

            switch (paramAnonymousMessage.what) {
                case MSG_CAMERA_START:
                    mConnect.setVisibility(View.VISIBLE);
                    mConnect.setText(CameraLiveActivity.this.getString(R.string.camera_connection));
                    break;
                // Connection succeeded: log in on channel 0 as admin with the camera's password,
                // then register for playback callbacks. In live mode the stream index is applied
                // and the camera is attached to the Monitor.
                case 2:
                    if (camera != null && camera.getPassword() != null) {
                        camera.start(0,
                                "admin", camera.getPassword());
                        mConnect.setText(CameraLiveActivity.this.getString(R.string.camera_connection_suc));
                        camera.setPlayBackListener(CameraLiveActivity.this);
                    }
                    if (camera != null && (mtype.equals("live"))) {
                        if (monitor.getVisibility() == View.INVISIBLE) {
                            monitor.setVisibility(View.VISIBLE);
                        }
                        if (!changeResolution) {
                            camera.SetCamIndex(mRatio);
                            monitor.SetCamera(camera);
                        } else {
                            changeResolution = false;
                            camera.SetCamIndex(mRatio);
                            monitor.SetCamera(camera);
                        }
                    }
                    break;
                // Sent after IO control reply 770. It hides the connecting UI, requests permission
                // code 0, and one second later starts two-way audio if the camera still exists.
                case 3:
                    progressBar.setVisibility(View.GONE);
                    mConnect.setVisibility(View.GONE);
                    PermissionUtils.requestPermission(CameraLiveActivity.this, 0, mPermissionGrant);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (camera != null) {
                                camera.startSpeakingG711(0);
                            }
                        }
                    }, 1000);
                    break;
                // A timeout or a failed retry shows the connection-failure dialog after two
                // seconds.
                case MSG_CAMERA_START_TIME_ERR:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNormalDialog();
                        }
                    }, 2000);
                    break;
            }
        }

    };

    @Override
    public void receiveFrameInfo(Camera camera, int paramInt1, long paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6) {
    }

    @Override
    public void receiveIOCtrlData(Camera paramCamera, int paramInt1, int paramInt2, byte[] paramArrayOfByte) {
        DebugLog.e("paramInt2：" + ByteDataConvertUtil.getStrBytes(ByteDataConvertUtil.intToBytes2(paramInt2), 2, 2));
        DebugLog.e("paramArrayOfByte：" + ByteDataConvertUtil.bytesToHexString(paramArrayOfByte));
        // Replies from a camera that is no longer current, such as one from before a reconnect,
        // are ignored.
        if (this.camera != paramCamera) {
            return;
        }
        switch (paramInt2) {

            // Reply 770 sets device type 3 and re-applies the stream index, then hands off to the
            // handler's code 3 branch.
            case 770:
                this.camera.setDeviceType(3);
                this.camera.SetCamIndex(mRatio);
                handler.sendEmptyMessage(MSG_START_CAMERA);
                break;
        }
    }

    @Override
    public void receiveSDcardResult(Camera camera, byte[] data) {
    }


    @Override
    public void receiveSessionInfo(Camera paramCamera, int paramInt) {
        // Session states map to handler messages: 1 means connecting, 2 means connected, and 6 and
        // 8 are failures that open the error dialog. State 4 restarts the connection at once, and
        // state 7 is only logged.
        switch (paramInt) {
            case 1:
                DebugLog.e("---Camera开始连接---");
                handler.sendEmptyMessage(MSG_CAMERA_START);
                break;
            case 2:
                DebugLog.e("---Camera连接成功---");
                handler.sendEmptyMessage(MSG_CAMERA_SUCCESS);
                break;
            case 6:
                DebugLog.e("---Camera连接超时了---");
                handler.sendEmptyMessage(MSG_CAMERA_START_TIME_ERR);
                break;
            case 4:
                DebugLog.e("---Camera除了连接超时的其他错误---");
                cameraStop();
                cameraStart();
                break;
            case 8:
                DebugLog.e("---Camera连续错误连接后进入安全模式下再次连接的返回值---");
                handler.sendEmptyMessage(MSG_CAMERA_START_TIME_ERR);
                break;
            case 7:
                DebugLog.e("---Camera进入安全模式---");
                break;
        }
    }

    @Override
    public void surfaceISCreatedOK() {
        // Video can only start once both the camera and the surface exist. This path covers a
        // surface that is created after the connection is up.
        if (camera != null) {
            camera.SetCamIndex(mRatio);
            camera.startPlayQueueG711(0);
            camera.startShowHD(0, monitor.getHolder().getSurface(), mtype);
        }

    }

    @Override
    public void onDecodeFrame(int paramInt) {
    }

    @Override
    public void onFinishDecode(Bitmap paramBitmap) {
    }
    @OnClick({R.id.iv_seting, R.id.iv_voice, R.id.iv_screen, R.id.iv_back, R.id.iv_clarity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back goes to MainActivity explicitly and then closes this screen.
            case R.id.iv_back:
                start(MainActivity.class);
                finish();
                break;
            case R.id.iv_clarity:
                setRatio();
                break;
            case R.id.iv_screen:
                // Toggles the requested orientation; the layout then changes in
                // onConfigurationChanged.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.iv_seting:

                startActivity(new Intent(this, CameraManageActivity.class).putExtra("device_id", deviceId)
                        .putExtra("device_type", devType).putExtra("device_name", devName).putExtra("house_name", houeName)
                        .putExtra("room_name", roomName));
                break;

            case R.id.iv_voice:
                setDataVoice();
                break;
        }
    }

    private void setRatio() {
        // isRatio starts false while mRatio starts at 1, so the first tap keeps 1080p (mRatio 1)
        // and the second switches to 720p (mRatio 0). The new index is applied the next time
        // SetCamIndex runs.
        if (!isRatio) {
            mTabclarity.setBackgroundResource(R.mipmap.clarity_live1080);
            isRatio = true;
            mRatio = 1;//修改相机分辨率1080p
        } else {
            isRatio = false;
            mTabclarity.setBackgroundResource(R.mipmap.clarity_live720);
            mRatio = 0;//修改相机分辨率720p
        }

    }


    private void setDataVoice() {

        // Toggles camera audio output and the matching icon together, keeping isAduio in step with
        // the camera.
        if (!isAduio) {
            mTabVoice.setBackgroundResource(R.mipmap.voice_live_on);
            camera.setAduio(true);
            isAduio = true;
        } else {
            mTabVoice.setBackgroundResource(R.mipmap.voice_live_off);
            camera.setAduio(false);
            isAduio = false;
        }

    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Sends permission results back to PermissionUtils, which calls mPermissionGrant; that
        // callback does nothing.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMsg msg) {
        if ("update_device_name".equals(msg.getMsg())) {
            devName = msg.icon;
            if (!TextUtils.isEmpty(devName)) {
                mTitle.setText(devName);
            } else {
                mTitle.setText(getString(R.string.camera));
            }
        } else if ("update_device_state".equals(msg.getMsg())) {
            // The payload is "state,deviceId". For example, "0,abc" on device abc shows the
            // offline toast, while any other state shows the online one.
            String[] str = msg.icon.split(",");

            if (!deviceId.equals(str[1])) {
                return;
            }

            if ("0".equals(str[0])) {
                Toast.makeText(this, getString(R.string.tip_device_offline), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.tip_device_online), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity always closes the connection, and onResume opens a new one.
        if (camera != null)
            cameraStop();
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);

        // Removes pending callbacks, including a debounced stream request, so none can run after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);

        if (dialog != null) {
            dialog.dismiss();
        }
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        if (mCalendarDialog != null) {
            mCalendarDialog.dismiss();
        }
        if (mLocateTimeDialog != null) {
            mLocateTimeDialog.dismiss();
        }
        super.onDestroy();
        if (camera != null) {
            camera = null;
            cameraStop();
        }

    }
}
