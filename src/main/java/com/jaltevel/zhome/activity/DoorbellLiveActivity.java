/*
 * Runs a live video and intercom session with a doorbell camera through the TUTK IOTC library, and
 * asks the doorbell over MQTT to open its lock. loadData reads the intent extras and looks up the
 * stored Device to get its TUTK credentials. Each onResume then starts a worker thread that builds
 * a MyCamera, registers this activity as its listener and connects. Camera callbacks arrive off
 * the main thread and post message codes to the handler, which starts channel 0, the call timer,
 * the buttons and talkback. The lock reply comes back as an EventBus MqttRxData event, and several
 * static flags are shared by all instances.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.utils.PermissionUtils;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.SingleChooseDialog;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.MyCamera;
import com.tutk.IOTC.VideoToFrames;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets session, channel and IO-control callbacks from the camera, and learns from the Monitor when
 * its drawing surface is ready; the frame-decode callbacks are left empty.
 */
public class DoorbellLiveActivity extends BaseActivity implements IRegisterIOTCListener,Monitor.surfaceCreatedChecker,VideoToFrames.Callback{
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_seting)
    ImageView mSet;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.doorbell_pressbar)
    ProgressBar doorbell_bar;
    @BindView(R.id.conect_state)
    TextView Conect_state;

    @BindView(R.id.camera_s)
    LinearLayout Layout_s;
    @BindView(R.id.layout_time)
    LinearLayout Layout_time;

    @BindView(R.id.surfaceView1)
    Monitor monitor;
    @BindView(R.id.play_time)
    Chronometer tvPlaytime;
    @BindView(R.id.btnpicture)
    Button btn_picture;
    @BindView(R.id.btnsound_off)
    Button btn_sound_off;
    @BindView(R.id.btnhangup)
    Button btn_hangup;
    @BindView(R.id.btncall)
    Button btn_call;
    @BindView(R.id.btnsound)
    Button btn_sound;
    @BindView(R.id.device_name)
    TextView doorbell_name;
    /**
     * Set on the CamerStartThread worker and set back to null by cameraStop; the handler and the
     * click cases read it, and cameraStart only acts while it is null.
     */
    private MyCamera camera;

    private Device device;
    private String mtype = "live";
    /**
     * Passed as the camera index to every SetCamIndex call; being static, it keeps its value from
     * one instance of the activity to the next.
     */
    private static int mRatio;
    /**
     * Stops cameraStart from launching a second thread while one is still running; the thread sets
     * this back to null when its run ends.
     */
    private CamerStartThread camerStartThread = null;
    static boolean audio;
    private byte[] packet;
    private VideoToFrames videoToFrames;
    /**
     * Set when channel info reports code 9 and cleared by cameraStop and onStop.
     */
    private static boolean CameraConnectSuccess;
    private static boolean CameraConnectOK;
    private static boolean CameraHangup = true;
    private static boolean pic;
    private static boolean WRITE_EXTERNAL_STORAGE_PERMISSION;
    private static final String OK ="0";
    /**
     * Message codes for the main-thread handler; callbacks on other threads use them to hand UI
     * work to the main thread.
     */
    private static final int MSG_CAMERA_SUCCESS = 2;
    private static final int MSG_START_CAMERA = 3;
    private static final int MSG_CAMERA_START_TIME_ERR = 4;
    private static final int MSG_OPEN_VOICE = 5;
    private static final int MSG_SOUND_OFF= 6;
    private static final int MSG_HANGUP_SUCCESS = 7;
    private boolean changeResolution = false;
    /**
     * Toggle state for the speaker button; it picks the next image and the value passed to
     * setVoice.
     */
    private boolean isVoice = false;
    /**
     * Toggle state for the mute button; it picks the next image and the value passed to setAduio.
     */
    private boolean isAduio = false;
    /**
     * True between onResume and onPause; onRxPacket drops MQTT events while it is false.
     */
    private boolean isResume =false;

    private String deviceId;
    private String devType;
    private String nodeId;
    private String tutkId;
    private String tutkPwd;
    private String devName,houeName,roomName;
    private SingleChooseDialog mSingleDialog;

    @Override
    public void initListener() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The monitor calls surfaceISCreatedOK once its surface exists, so playback can also start
        // from that side.
        monitor.setsurfaceCreatedCheckerListener(this);
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(devName)) {
            mTitle.setText(devName);
        } else{
            mTitle.setText(getString(R.string.doorbell));
        }
        Conect_state.setText(R.string.conecting_doorbell);
        // Asks for permissions with request codes 7 and 2; mPermissionGrant reacts only to code 0,
        // which is requested later, when talkback starts.
        PermissionUtils.requestPermission(this, 7, mPermissionGrant);
        PermissionUtils.requestPermission(this, 2, mPermissionGrant);
    }

    @Override
    public void loadData() {
        // Registered here and unregistered first thing in onDestroy, so both subscriber methods
        // only run while the activity exists.
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
        nodeId = getIntent().getStringExtra("node_id");
        devName = getIntent().getStringExtra("device_name");
        houeName = getIntent().getStringExtra("house_name");
        roomName = getIntent().getStringExtra("room_name");
        // The device found here supplies the TUTK id, TUTK password, device id and AES key and IV
        // used later.
        device = DaoHelper.getDevice(deviceId);
        // The four call buttons stay unclickable until MSG_CAMERA_SUCCESS enables them; btn_call
        // is not in the set, so the user can always leave.
        updata_btn(false);

        // These must be set before CamerStartThread runs, because it passes them to the MyCamera
        // constructor.
        tutkId = device.getTutk_id();
        tutkPwd = device.getTutk_password();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume =true;
        // Each resume makes a fresh connection. cameraStart does nothing while camera is non-null,
        // so an existing camera has to be torn down first.
        if (camera == null){
            cameraStart();
        } else {
            cameraStop();
            cameraStart();
        }
    }

    private void showNormalDialog(){
        // Reuses a single dialog and never shows it twice; confirming it closes the activity.
        if (mSingleDialog != null && mSingleDialog.isShowing()) {
            return;
        }

        if (mSingleDialog == null) {
            mSingleDialog = new SingleChooseDialog(this);
        }
        mSingleDialog.setContent(getString(R.string.conect_fail));
        mSingleDialog.setListener(new SingleChooseDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                DoorbellLiveActivity.this.finish();
            }
        });
        mSingleDialog.show();
    }

    /**
     * Enables or disables picture, mute, open-lock and speaker together.
     */
    private void updata_btn(boolean flag){
        if (flag) {
            btn_picture.setClickable(true);
            btn_sound_off.setClickable(true);
            btn_hangup.setClickable(true);
            btn_sound.setClickable(true);
        }else{
            btn_picture.setClickable(false);
            btn_sound_off.setClickable(false);
            btn_hangup.setClickable(false);
            btn_sound.setClickable(false);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        isResume =false;
        // Stops the frame decoder only when both it and the camera exist, and drops the reference.
        if (camera != null && videoToFrames != null){
            videoToFrames.stopDecode();
            videoToFrames = null;
        }
    }

    @Override
    protected void onStop() {
        CameraConnectSuccess = false;
        super.onStop();
    }

    /**
     * 开始计时
     */
    private void startChronometer() {

        // The base is set to now, so the difference on the next line is 0 and hour is 0; the
        // format becomes "00:%s", and 75 seconds later the timer reads 00:01:15.
        tvPlaytime.setBase(SystemClock.elapsedRealtime());
        int hour = (int) ((SystemClock.elapsedRealtime() - tvPlaytime.getBase()) / 1000 / 60);
        tvPlaytime.setFormat("0" + String.valueOf(hour) + ":%s");
        tvPlaytime.start();

    }

    /**
     * camera Start
     */
    private void cameraStart() {
        // Camera.init runs before the worker thread builds the camera; nothing happens while a
        // camera exists or a start thread is still running.
        if (camera == null) {
            Camera.init();
            if (camerStartThread == null) {
                camerStartThread = new CamerStartThread();
                camerStartThread.start();
            }
        }
    }

    /**
     * camera stop
     */
    private void cameraStop() {
        // Unregistering comes first, so a camera being torn down sends no more callbacks. Audio
        // and channel-0 video stop before the disconnect, and the monitor is detached before the
        // camera reference and the library are released.
        CameraConnectSuccess = false;
        if (camera != null){
            camera.unregisterIOTCListener(this);
            camera.StopPlayQueueG711();
            camera.stopShowHD(0);
            camera.disconnect();
            monitor.RemoveCamera();
            monitor.deattachCamera();
            camera = null;
            Camera.uninit();
        }
    }
    @OnClick({R.id.iv_back, R.id.iv_seting,R.id.btnpicture,R.id.btnhangup,R.id.btncall,R.id.btnsound,R.id.btnsound_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Going back opens MainActivity and closes this screen.
                start(MainActivity.class);
                finish();
                break;
            case R.id.iv_seting:
                // Passes the same device extras this screen received on to the Wi-Fi settings
                // screen.
                startActivity(new Intent(this, WifiManageActivity.class)
                        .putExtra("device_id", deviceId)
                        .putExtra("device_type", devType)
                        .putExtra("device_name", devName)
                        .putExtra("house_name", houeName)
                        .putExtra("room_name",roomName));
                break;
            case R.id.btnhangup:
                // Shows the off image at once; MSG_HANGUP_SUCCESS sets it back to on when the lock
                // replies "open".
                btn_hangup.setBackgroundResource(R.mipmap.btn_hangup_off);
                oPenDoor();
                break;
            case R.id.btnpicture:
                try {
                    // Waits one second on the main thread, then saves a still from channel 0. Any
                    // exception, including one from a null camera, is printed and the toast is
                    // skipped.
                    Thread.sleep(1000);
                    camera.saveImage(0);
                    Toast.makeText(this,getString(R.string.pic_suc),Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btncall:
                // cameraStop sets camera to null, then the activity finishes.
                cameraStop();
                if (camera == null){
                    finish();
                }else {
                    camera.disconnect();
                    finish();
                }
                break;
            case R.id.btnsound_off:
                handler.sendEmptyMessage(MSG_SOUND_OFF);
                break;
            case R.id.btnsound:
                handler.sendEmptyMessage(MSG_OPEN_VOICE);
                break;
        }
    }

    private void oPenDoor(){
        // Sends the open-lock command to this device's MQTT id, built from the user's uid and the
        // device's AES key and IV; the answer is handled in onRxPacket.
        HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.openLockWithIPC(
                PreferUtil.getInstance().getUid(),device.getAeskey(),device.getAesiv()));
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitrate,
                                 int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
    }
    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        this.camera.isSessionConnected();
        // Only code 9 is handled: it starts the G711 playback queue on channel 0 and draws the
        // video onto the monitor's surface in the mtype mode.
        switch (resultCode) {
            case 9: // 连接成功
                CameraConnectSuccess = true;
                CameraConnectOK = true;
                this.camera.startPlayQueueG711(0);
                this.camera.startShowHD(0, monitor.getHolder().getSurface(), mtype);
                break;
        }
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType,
                                  byte[] data) {
        // Skips callbacks from any camera instance other than the current one, such as one already
        // torn down.
        if (this.camera != camera)
            return;
        switch (avIOCtrlMsgType) {
            // For IO-control type 770, sets device type 2 and the current index, then lets the
            // handler start talkback on the main thread.
            case 770:
                this.camera.setDeviceType(2);
                this.camera.SetCamIndex(mRatio);
                handler.sendEmptyMessage(MSG_START_CAMERA);
                break;
        }
    }
    /**
     * 获取sd卡录像回调
     */
    @Override
    public void receiveSDcardResult(Camera camera, byte[] buf) {

    }

    /**
     * 发送文件回调
     */
    @Override
    public void receiveRDTSendFileResult(Camera camera, int avIndex, int FileSize, String FilePath, int Result) {
    }
    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        // The log strings give each code's meaning. Code 4 restarts the connection through a new
        // start thread, and codes 6 and 8 lead to the failure dialog that closes the activity.
        switch (resultCode){
            case 1:
                DebugLog.e("---Camera开始连接---");
                break;
            case 2:
                DebugLog.e("---Camera连接成功---");
                handler.sendEmptyMessage(MSG_CAMERA_SUCCESS);
                break;
            case 4:
                DebugLog.e("---Camera除了连接超时的其他错误---");
                cameraStop();
                cameraStart();
                break;
            case 6:
                 /*连接超时*/
                DebugLog.e("---Camera连接超时了---");
                handler.sendEmptyMessage(MSG_CAMERA_START_TIME_ERR);
                break;
            case 7:
                DebugLog.e("---Camera进入安全模式---");
                break;
            case 8:
                DebugLog.e("---Camera连续错误连接后进入安全模式下再次连接的返回值---");
                handler.sendEmptyMessage(MSG_CAMERA_START_TIME_ERR);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDecodeFrame(int frameNo) {

    }

    @Override
    public void onFinishDecode(Bitmap bitmap) {

    }


    /**
     * Only request code 0 sets the static audio flag; grants for any other code are ignored.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 0:
                    audio = true;
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so that PermissionUtils can call mPermissionGrant.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    public void surfaceISCreatedOK() {
        // The surface and the camera can become ready in either order; if the camera is not built
        // yet, playback starts from receiveChannelInfo instead.
        if(camera != null) {
            camera.SetCamIndex(mRatio);
            camera.startPlayQueueG711(0);
            camera.startShowHD(0, monitor.getHolder().getSurface(), mtype);
        }
    }

    /**
     * 摄像机 启动线程
     */
    private class CamerStartThread extends Thread {
        /**
         * Builds and connects the camera off the main thread; session results then come back
         * through receiveSessionInfo.
         */
        public void run() {
            super.run();
            camera = new MyCamera(devName, tutkId, tutkPwd, DoorbellLiveActivity.this);
            camera.registerIOTCListener(DoorbellLiveActivity.this);
            camera.connect(camera.getUID());
            camerStartThread = null;
        }
    }

    /**
     * Created on the main thread as a field, so it runs every case there; several cases sleep and
     * so block the UI for that time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CAMERA_START_TIME_ERR:
                    try {
                        // Waits two seconds on the main thread before showing the failure dialog.
                        Thread.sleep(2000);
                        showNormalDialog();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_CAMERA_SUCCESS:
                    // Starts channel 0 as user "admin" with the camera's password; the timer, the
                    // buttons and the connected label change only in that case.
                    if (camera != null && camera.getPassword() != null) {
                        camera.start(0, "admin", camera.getPassword());
                        startChronometer();
                        updata_btn(true);
                        Layout_s.setBackgroundResource(R.color.transparent_background1);
                        Layout_time.setBackgroundResource(R.color.transparent_background);
                        Conect_state.setText(R.string.conected_doorbell);
                    }
                    // In live mode, shows the monitor and binds it to the camera; both branches do
                    // the same, and the second also clears changeResolution.
                    if (camera != null && mtype.equals("live")) {
                        if (monitor.getVisibility() == View.INVISIBLE){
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
                case MSG_START_CAMERA:
                    // Hides the progress bar and requests permission code 0, then waits one second
                    // before starting G711 talkback on channel 0.
                    doorbell_bar.setVisibility(View.GONE);
                    PermissionUtils.requestPermission(DoorbellLiveActivity.this, 0, mPermissionGrant);
                    try {
                        Thread.sleep(1000);
                        camera.startSpeakingG711(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_OPEN_VOICE:
                    // Flips the speaker state and its image; the first press turns it on.
                    if (!isVoice){
                        btn_sound.setBackgroundResource(R.mipmap.btnspeakon);
                        camera.setVoice(true);
                        isVoice =true;
                    }else {
                        btn_sound.setBackgroundResource(R.mipmap.btnsound_off);
                        camera.setVoice(false);
                        isVoice =false;
                    }

                    break;
                case MSG_SOUND_OFF:
                    // Flips the mute state and its image; the first press passes true to setAduio.
                    if (!isAduio){
                        btn_sound_off.setBackgroundResource(R.mipmap.btn_aduio_on);
                        camera.setAduio(true);
                        isAduio =true;
                    }else {
                        btn_sound_off.setBackgroundResource(R.mipmap.btn_aduio_off);
                        camera.setAduio(false);
                        isAduio =false;
                    }
                    break;
                case MSG_HANGUP_SUCCESS:
                    btn_hangup.setBackgroundResource(R.mipmap.btn_hangup_on);
                    break;
            }
        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData rxEvent) {
        // Events that arrive while the activity is paused are dropped.
        if (!isResume) return;
        PacketRx prx = rxEvent.getPacketRx();
        switch (prx.getFunId()) {

            case 1:
                // Only function 1 from this same device id is handled, and within it only command
                // 3, whose body is JSON.
                if (!prx.devID.equals(device.getDevice_id())) return;
                switch (prx.getMsgBody().funCmd) {

                    case 3:
                        try {
                            byte[] body = prx.getMsgBody().getContent();
                            String res = new String(body);
                            JSONObject jb = new JSONObject(res);
                            // A body of {"openlock":"open"} brings the button back to its on
                            // image; any other value, or a missing key (optString gives ""), shows
                            // the failure toast, and a body that is not JSON is only printed.
                            String openlcok = jb.optString("openlock");
                            if ("open".equals(openlcok)) {
                                handler.sendEmptyMessage(MSG_HANGUP_SUCCESS);
                            }else {
                                Toast.makeText(this,"The lock failure!",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMsg event) {
        // A rename event carries the new name in its icon field; an empty name falls back to the
        // generic doorbell title.
        if ("update_device_name".equals(event.getMsg())) {
            devName = event.icon;
            if (!TextUtils.isEmpty(devName)) {
                mTitle.setText(devName);
            } else{
                mTitle.setText(getString(R.string.doorbell));
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Unsubscribes and closes the dialog before the superclass teardown, then stops the camera
        // if one is still connected.
        EventBus.getDefault().unregister(this);
        if (mSingleDialog != null) {
            mSingleDialog.dismiss();
        }
        super.onDestroy();
        if (camera != null){
            cameraStop();
        }
    }

    @Override
    public int getLayoutId() {
        // The layout that holds every view bound above.
        return R.layout.activity_doorbell_live;
    }
}
