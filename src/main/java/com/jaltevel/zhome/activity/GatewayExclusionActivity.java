/*
 * Runs a device-removal session on one gateway over MQTT, with a countdown on screen. loadData
 * registers for EventBus events, looks up the Device for the "device_id" extra and sends the start
 * command encrypted with that device's AES key and IV. onDestroy unregisters and sends the
 * matching stop command. Replies reach onRxPacket on the main thread: a start report begins the
 * countdown, a removal report returns to MainActivity, and a failure report only changes the tip
 * text. When the countdown reaches zero the handler shows a failure toast and closes the screen.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.data.MessageBody;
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

public class GatewayExclusionActivity extends BaseActivity {
    private static final int MSG_EXCLUSION_COUNT = 101;
    private static final int MSG_EXCLUSION_TIMEOUT = 102;
    public static final String EXTRA_DEVICE_ID = "device_id";
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    private Device device;

    private String deviceId = null;

    /**
     * Seconds left, starting at 30. Declaring it above EXCLUSION_TIMEOUT compiles because that
     * value is a compile-time constant.
     */
    private int mCurrProgress = EXCLUSION_TIMEOUT;

    private final static int EXCLUSION_TIMEOUT = 30;

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so ticks run
     * where the views can be updated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXCLUSION_COUNT:
                    mCurrProgress--;
                    tv_progress.setText(mCurrProgress + "s");
                    if (mCurrProgress <= 0) {
                        // Example: with 1 s left, the tick drops mCurrProgress to 0, shows "0s"
                        // and posts the timeout instead of another tick.
                        mHandler.removeMessages(MSG_EXCLUSION_COUNT);
                        sendEmptyMessage(MSG_EXCLUSION_TIMEOUT);
                    } else {
                        sendEmptyMessageDelayed(MSG_EXCLUSION_COUNT, 1000);
                    }
                    break;
                case MSG_EXCLUSION_TIMEOUT:
                    Toast.makeText(GatewayExclusionActivity.this,
                            getString(R.string.device_drop_fail),
                            Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        mTitle.setText(getString(R.string.network_exclusion));
    }

    @Override
    public void loadData() {
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // start and stop both read this record's AES key and IV, so if no Device matches deviceId
        // the start command cannot be built.
        device = DaoHelper.getDevice(deviceId);
        startExclNetwork();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zwave_exclusion;
    }

    private void stopExclNetwork() {
        HKMQTTAPIs.sendMessage(deviceId,
                MqttProtocol.stopExclusion(PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv()));
    }

    private void startExclNetwork() {
        HKMQTTAPIs.sendMessage(deviceId,
                MqttProtocol.startExclusion(PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData receiveEvent) {
        MessageBody messageBody = receiveEvent.getPacketRx().getMsgBody();
        // 75: network state report; first content byte 1 = started, 6 = removed, 7 = failed
        if (messageBody.getFunCmd() == 75) {
            byte[] bodyMsg = messageBody.getContent();
            // A tick is scheduled only when none is pending, so a repeated "started" report keeps
            // a single countdown.
            if (bodyMsg[0] == 1) {
                tv_tip.setText(getString(R.string.gatway_start_network));
                if (!mHandler.hasMessages(MSG_EXCLUSION_COUNT)) {
                    mHandler.sendEmptyMessageDelayed(MSG_EXCLUSION_COUNT, 1000);
                }
            } else if (bodyMsg[0] == 6) {
                tv_tip.setText(getString(R.string.device_drop_suc));
                // Leaving through finish still runs onDestroy, which sends the stop command for
                // this session.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (bodyMsg[0] == 7) {
                tv_tip.setText(getString(R.string.device_drop_fail));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks and the timeout first keeps the handler from updating views or
        // calling finish on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // Sent on every destroy, whether the session succeeded, failed, timed out or was left with
        // back.
        stopExclNetwork();
        super.onDestroy();
    }
}
