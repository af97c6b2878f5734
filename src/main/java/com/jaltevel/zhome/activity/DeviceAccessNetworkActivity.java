/*
 * Runs the include step for one device, chosen by the device_id extra. loadData subscribes to the
 * event bus, then sends a start-include command over MQTT built from the user id and the device's
 * stored AES key and IV. Replies with command 0x4A arrive in onRxPacket on the main thread: 0x01
 * starts a once-per-second countdown shown in mTvSecond, 0x06 returns to MainActivity, and 0x17
 * shows a permission toast. When the countdown runs out, the start command is sent again.
 * onDestroy cancels pending ticks and sends the matching stop-include command, using the Device
 * record that startNetwork last loaded.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.data.MessageBody;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.ComAdapter;
import com.jaltevel.zhome.adapter.ComHolder;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//配網介面
public class DeviceAccessNetworkActivity extends BaseActivity {
    /**
     * The adapter is built over this same list object, so the rows shown follow its contents.
     */
    private List<DeviceVO> mList = new ArrayList<>();
    /**
     * Read from the device_id extra in loadData; used both to load the Device record and as the
     * MQTT target.
     */
    private String deviceId;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_gif)
    ImageView mIvGif;//旋轉標誌
    @BindView(R.id.tv_second)
    TextView mTvSecond;
    private ComAdapter<DeviceVO> mAdapter;
    @BindView(R.id.rv_device)
    RecyclerView mRvDevice;
    /**
     * Reassigned by startNetwork on each call; stopNetwork reads it, so startNetwork must have run
     * at least once before it.
     */
    private Device device;//選中設別
    /**
     * Seconds left, starting at 60 and decremented once per tick; nothing resets it, so a tick
     * after it reaches 0 takes it below zero.
     */
    private int mCaptchaTime = 60;
    public int netTime = 10;//連接次數
    /**
     * Message code for the second branch of mHandler; it must differ from WHAT_CAPTCHA_TIME
     * (0x100) or that branch would never be reached.
     */
    public int FINISH = 10000;

    /**
     * Message code for one countdown tick; each tick schedules the next until the counter reaches
     * zero.
     */
    private static final int WHAT_CAPTCHA_TIME = 0x100;
    /**
     * Delay between ticks in milliseconds, so 60 ticks take about 60 seconds.
     */
    private static final int DELAY_CAPTCHA_TIME = 1000;

    //定時處理聯網步驟
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Example: the first tick turns 60 into 59 and shows it; the tick that brings the
            // counter to 0 calls startNetwork instead of rescheduling, which ends the chain.
            if (msg.what == WHAT_CAPTCHA_TIME) {
                mCaptchaTime--;
                if (mCaptchaTime > 0) {
                    mTvSecond.setText("" + mCaptchaTime);
                    mHandler.sendEmptyMessageDelayed(WHAT_CAPTCHA_TIME,
                            DELAY_CAPTCHA_TIME);
                } else {//60s現在網絡失敗，發送聯網指令
                    startNetwork();
                }
            }else  if(msg.what==FINISH){
                // The start command is resent here only if the countdown already stands at exactly
                // 0, and dialog is dismissed first.
                netTime--;
                if(mCaptchaTime==0){
                    dialog.dismiss();
                    startNetwork();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup_access_network;
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id) {
                    case R.id.iv_back://返回
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        //設置標題
        mTitleBar.setTitle(this.getResources().getString(R.string.network_inclusion));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        getAdapter();
        mRvDevice.setAdapter(mAdapter);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        //啟動旋轉
        startRorate();
    }

    /**
     * One full turn about the view's centre, 10 s per turn; a repeat count of 6 plays it 7 times,
     * about 70 s in all, after which the icon stops.
     */
    private void startRorate() {
        //旋轉標記
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //設置間隔時間
        rotateAnimation.setDuration(10000);
        //動畫重複次數
        rotateAnimation.setRepeatCount(6);
        mIvGif.setAnimation(rotateAnimation);
        rotateAnimation.startNow();

    }

    private void getAdapter() {
        // Each row shows the device name and an icon picked from the device_type string. A type
        // not listed (for example "8") gets no icon set here, and a null type throws
        // NullPointerException from the string switch.
        mAdapter = new ComAdapter<DeviceVO>(this, R.layout.device_item, mList) {
            @Override
            public void conver(ComHolder holder, DeviceVO data) {
                holder.setText(R.id.tv_name, data.getDevice_name());
                switch (data.getDevice_type()) {
                    case "0"://Unknow
                        holder.setImageView(R.id.iv_device, R.mipmap.unknown_bg);
                        break;
                    case "1"://RGB
                        holder.setImageView(R.id.iv_device, R.mipmap.rgb_bg);
                        break;
                    case "2"://Plug
                        holder.setImageView(R.id.iv_device, R.mipmap.plug_bg);
                        break;
                    case "3":
                        holder.setImageView(R.id.iv_device, R.mipmap.light_live_off);

                        break;
                    case "4":
                        holder.setImageView(R.id.iv_device, R.mipmap.four_scene);

                        break;
                    case "5":
                        holder.setImageView(R.id.iv_device, R.mipmap.one_scene);

                        break;
                    case "6"://Counting
                        holder.setImageView(R.id.iv_device, R.mipmap.coutn_bg);

                        break;
                    case "7"://Switch
                        holder.setImageView(R.id.iv_device, R.mipmap.switch_bg);
                        break;
                    case "9"://Flood
                        holder.setImageView(R.id.iv_device, R.mipmap.flood_bg);
                        break;
                    case "10"://Lock
                        holder.setImageView(R.id.iv_device, R.mipmap.lock_bg);
                        break;
                    case "11"://Curtain
                        holder.setImageView(R.id.iv_device, R.mipmap.curtain_bg);

                        break;
                    case "12"://Arlt
                        holder.setImageView(R.id.iv_device, R.mipmap.arlt_live_off);
                        break;
                    case "13":
                        holder.setImageView(R.id.iv_device, R.mipmap.motion_bg);

                        break;
                    case "14":
                        holder.setImageView(R.id.iv_device, R.mipmap.icon_four_key_switch_offline);
                        break;
                    case "15":
                        holder.setImageView(R.id.iv_device, R.mipmap.icon_four_key_multi_switch_offline);
                        break;

                }
            }
        };
    }



    @Override
    public void loadData() {
        deviceId = getIntent().getStringExtra("device_id");
        // Registers before the start command is sent, so a reply is not missed for lack of a
        // subscriber.
        EventBus.getDefault().register(this);
        startNetwork();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData mqttData) {
        // Only function command 0x4A is handled; content[0] selects the outcome, and any other
        // value is ignored.
        MessageBody msgBody = mqttData.getPacketRx().getMsgBody();
        if(msgBody.getFunCmd()==0x4A){
            byte[] content = msgBody.getContent();
            // An empty content array throws ArrayIndexOutOfBoundsException here.
            if(content[0]==0x01){
                //配网成功,进入时间倒计时
                dialog.dismiss();
                // Each 0x01 starts a new tick chain; a second 0x01 while one is running adds a
                // second chain, so the counter then drops twice per second.
                mHandler.sendEmptyMessageDelayed(WHAT_CAPTCHA_TIME,
                        DELAY_CAPTCHA_TIME);
            }else if(content[0]==0x06){//配网失败，手机端需要停止配网,执行mqttApis.stopInclude,配网退出
                startActivity(new Intent(this,MainActivity.class));
                finish();
            }else if(content[0]==(byte) 0x17){
                Toast.makeText(this,
                        this.getString(R.string.controller_permissions), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private void startNetwork() {
        // The record is reloaded on every call and kept in device for stopNetwork; its AES key and
        // IV go with the user id into the start-include payload.
        device = DaoHelper.getDevice(deviceId);
        //发送聯網指令
        HKMQTTAPIs.sendMessage(deviceId,
                MqttProtocol.startInclude(PreferUtil.getInstance().getUid(), device.getAeskey(),
                        device.getAesiv()));
    }

    //發送停止絡指令
    private void stopNetwork() {
        // Sends stop-include with the same uid, key and IV that startNetwork used.
        dialog.dismiss();
        HKMQTTAPIs.sendMessage(deviceId,
                MqttProtocol.stopInclude(PreferUtil.getInstance().getUid(), device.getAeskey(),
                        device.getAesiv()));

    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing pending ticks first means no reply or countdown can call
        // startNetwork after the stop command goes out.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        //发送停止设备加入指令
        stopNetwork();
        super.onDestroy();
    }
}
