/*
 * Shows an incoming doorbell call screen over the lock screen for the device whose id arrives in
 * the "device_id" extra. loadData looks up that device and its house and room through DaoHelper.
 * initView binds PushSoundService, disables the keyguard, schedules a two-minute timeout and fills
 * in the texts. The video and answer buttons post REQUEST_SUCCESS, whose handler opens
 * DoorbellLiveActivity with the device, house and room details and closes this screen; the decline
 * button just finishes.
 */
package com.jaltevel.zhome.activity;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.db.House;
import com.jaltevel.zhome.db.Room;
import com.jaltevel.zhome.utils.DaoHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallActivity extends BaseActivity {

    /**
     * STOP_MUSIC marks the timeout for an unanswered call; REQUEST_SUCCESS moves on to the live
     * view.
     */
    private static final int STOP_MUSIC = 0;
    private static final int REQUEST_SUCCESS = 1;
    @BindView(R.id.call_time)
    TextView call_time;
    @BindView(R.id.call_user_name)
    TextView tv_user;
    @BindView(R.id.call_doolbell_name)
    TextView tv_dellbell;
    @BindView(R.id.btn_call)
    Button btn_call;
    @BindView(R.id.btn_call_no)
    Button btn_call_no;
    @BindView(R.id.btn_vedio)
    Button btn_vedio;
    @BindView(R.id.iv_icon)
    CircleImageView mIvIcon;

    private PushSoundService msgService;
    /**
     * Starts as empty text and is replaced in loadData, which stores null when the extra is
     * absent.
     */
    private String event = "";
    private String time = "";
    private String devId;
    private String callTime;
    private String pushType;
    private Device device;
    private House house;
    private Room room;
    private KeyguardManager.KeyguardLock keyguardLock;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_MUSIC:
                    // On timeout the app returns to MainActivity instead of only closing this
                    // screen.
                    Intent intent = new Intent(CallActivity.this, MainActivity.class);
                    startActivity(intent);
                    CallActivity.this.finish();
                    break;
                case REQUEST_SUCCESS:
                    // Reads device, house and room, so loadData must have filled them before a
                    // button is pressed.
                    startActivity(new Intent(CallActivity.this, DoorbellLiveActivity.class)
                            .putExtra("device_id", devId)
                            .putExtra("device_name", device.getDevice_name())
                            .putExtra("device_type", device.getDevice_type())
                            .putExtra("node_id", device.getNode_id())
                            .putExtra("house_name", house.getHouse_name())
                            .putExtra("room_name", room.getRoom_name())
                    );
                    CallActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        //后台服务
        Intent intent = new Intent(CallActivity.this,PushSoundService.class);
        bindService(intent, conn, BIND_AUTO_CREATE);
        //锁屏
        KeyguardManager keyguardManager = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard stays disabled for this activity's lifetime and is re-enabled in onDestroy.
        keyguardLock  = keyguardManager.newKeyguardLock("");
        keyguardLock.disableKeyguard();
        // 2 * 60 * 1000 = 120000 ms, which is two minutes.
        handler.sendEmptyMessageDelayed(STOP_MUSIC, 2 * 60 * 1000);
        if (time != null) {
            call_time.setText(time);
        }
        // Without a non-empty device name, the layout's default doorbell label stays.
        if (null != device.getDevice_name() && !device.getDevice_name().equals("")) {
            tv_dellbell.setText(device.getDevice_name());
        }
        tv_user.setText(event);
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            devId = intent.getStringExtra("device_id");
            event = getIntent().getStringExtra("event");
            time = getIntent().getStringExtra("time");
            // The device lookup comes first because its house and room ids feed the other two
            // lookups.
            device = DaoHelper.getDevice(devId);
            String houseId = device.getHouse_id();
            String roomId = device.getRoom_id();
            house = DaoHelper.getHouse(houseId);
            room = DaoHelper.getRoom(roomId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call;
    }

    @OnClick({R.id.btn_vedio, R.id.btn_call, R.id.btn_call_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vedio://实时视频
                pushType = "live";
                // Sent through the handler, so the live screen opens on a later pass of the main
                // looper and not inside the click.
                handler.sendEmptyMessage(REQUEST_SUCCESS);
                break;
            case R.id.btn_call://接听回话
                pushType = "call";
                handler.sendEmptyMessage(REQUEST_SUCCESS);
                break;
            case R.id.btn_call_no:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen cancels the timeout, so it will not reopen MainActivity later.
        handler.removeMessages(STOP_MUSIC);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unbindService(conn);
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDestroy();
    }

    /**
     * Only stores the service instance when connected; a disconnection is ignored.
     */
    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            msgService = ((PushSoundService.MyBinder)service).getService();

        }
    };
}
