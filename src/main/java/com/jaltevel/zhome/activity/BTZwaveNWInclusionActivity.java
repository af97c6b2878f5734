/*
 * Runs continuous inclusion against one gateway over MQTT. On load it sends a start-include
 * command, then listens for the gateway's notifications and updates the tip text. After an abort
 * or an included device, it sends start-include again one second later, so inclusion keeps
 * restarting until the user leaves. Leaving by the title-bar back icon or the back key sets
 * flag_exit and sends an abort command; flag_exit is checked by both the packet handler and the
 * delayed resend. onDestroy drops pending resends, unsubscribes from the event bus and posts a
 * device-list refresh event.
 */
package com.jaltevel.zhome.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连续入网
 */
public class BTZwaveNWInclusionActivity extends BaseActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Gateway whose device id addresses every command and whose AES key and iv go into each one;
     * it is set in loadData from the "device_id" extra.
     */
    private Device mGateway;

    /**
     * Mode strings the gateway reports inside ZW.ModeChanged params; onRxPacket maps each to a tip
     * text.
     */
    private static final String TIP_INCLUDING_MODE = "including";
    private static final String TIP_QUERYING = "querying";
    private static final String TIP_QUERYING_FINAL = "querying_final";
    private static final String TIP_DISCOVERED = "discovered";
    private static final String ABORT = "abort";

    /**
     * Static, so one handler is shared by every instance of this activity; it carries only the
     * delayed start-include.
     */
    private static final Handler mWorkerHandler = new Handler();

    /**
     * Set by the back handlers and read by onRxPacket and the delayed runnable; nothing in this
     * activity sets it back to false.
     */
    private volatile boolean flag_exit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exclusion_inclusion;
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id) {
                    case R.id.iv_back:
                        // Set before the abort is sent so that a pending resend or a late
                        // notification does nothing.
                        flag_exit = true;
                        DebugLog.e("---停止连续入网---");
                        HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.abortLastOP(PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.label_inclusion));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void loadData() {
        EventBus.getDefault().register(this);
        mGateway = DaoHelper.getDevice(getIntent().getStringExtra("device_id"));
        DebugLog.e("---开始连续入网---");
        sendInclusionCmd();
    }

    private void sendInclusionCmd() {
        DebugLog.e("---发送入网指令---");
        HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.startInclude(PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
    }

    /**
     * Waits 1000 ms before sending start-include again. The runnable rechecks flag_exit because
     * the user may leave during the wait.
     */
    private void sendInclusionCmdDelayed() {
        mWorkerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flag_exit) {
                    return;
                }
                DebugLog.e("---发送入网指令---");
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.startInclude(PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
            }
        }, 1000);
    }

    /**
     * Sets both the indeterminate and progress drawables to the circle drawable; called once the
     * gateway reports including mode.
     */
    public void startProgressRefresh() {
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.zwave_exclusion_progressbar_circle));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.zwave_exclusion_progressbar_circle));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData data) {
        if (flag_exit) {
            return;
        }
        PacketRx packetRx = data.getPacketRx();
        // Only packets with function id 0x91 are handled, and of those only the ones from this
        // gateway's device id; other gateways' packets are ignored.
        if (packetRx.getFunId() == 0x91) {
            //device id
            if (!packetRx.devID.equals(mGateway.getDevice_id())) {
                return;
            }
            // Function command 0x02 carries a JSON body such as
            // {"type":"notif","name":"ZW.ModeChanged","params":{"mode":"abort"}}. params is read
            // as a string and parsed a second time, which works whether it arrives as a nested
            // object or as an encoded string.
            switch (packetRx.getMsgBody().funCmd) {
                case 0x02: {
                    try {
                        byte[] content = packetRx.getMsgBody().getContent();
                        String stringµnifi = new String(content);
                        JSONObject jsonObject = new JSONObject(stringµnifi);
                        String type = jsonObject.optString("type");
                        String name = jsonObject.optString("name");
                        if ("notif".equals(type)) { //type
                            if ("ZW.ModeChanged".equals(name)) { //name
                                String params = jsonObject.optString("params");
                                // Missing or empty params ends handling and leaves the tip
                                // unchanged.
                                if (TextUtils.isEmpty(params))
                                    return;
                                JSONObject jsonObject2 = new JSONObject(params);
                                String param = jsonObject2.optString("mode");

                                // The mode string is first mapped to 0-4, for example "querying"
                                // becomes 2 and shows tip_querying. An unknown mode keeps -1, so
                                // the second switch does nothing.
                                int choice = -1;//0-1-2-3-4
                                switch (param) {
                                    case TIP_INCLUDING_MODE:
                                        choice = 0;
                                        break;
                                    case TIP_DISCOVERED:
                                        choice = 1;
                                        break;
                                    case TIP_QUERYING:
                                        choice = 2;
                                        break;
                                    case TIP_QUERYING_FINAL:
                                        choice = 3;
                                        break;
                                    case ABORT:
                                        choice = 4;
                                        break;
                                }
                                switch (choice){
                                    case 0:
                                        tv_tip.setText(getString(R.string.tip_in_including_mode));
                                        startProgressRefresh();
                                        break;
                                    case 1:
                                        tv_tip.setText(getString(R.string.tip_discovered));
                                        break;
                                    case 2:
                                        tv_tip.setText(getString(R.string.tip_querying));
                                        break;
                                    case 3:
                                        tv_tip.setText(getString(R.string.tip_querying_final));
                                        break;
                                    // An abort counts as a failed attempt: the tip shows failure
                                    // and a new start-include follows one second later, which
                                    // keeps the loop going.
                                    case 4:
                                        tv_tip.setText(getString(R.string.tip_inclusion_failed));
                                        sendInclusionCmdDelayed();
                                        break;
                                }
                            } else if ("ZW.DeviceIncluded".equals(name)) {
                                // After a successful inclusion another start-include is scheduled,
                                // so the next device can be added without user action.
                                tv_tip.setText(getString(R.string.tip_inclusion_success));
                                sendInclusionCmdDelayed();
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, and the tip keeps its previous text.
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back (repeat count 0) sends the abort. super.onKeyDown still
        // runs, so normal back handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            flag_exit = true;
            DebugLog.e("---停止连续入网---");
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.abortLastOP(PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending resends are removed before unregistering, so no start-include fires after the
        // screen is gone.
        mWorkerHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Posted after teardown so that subscribers reload their device list once inclusion ends.
        EventBus.getDefault().post(new EventMsg("refresh_device_list"));
    }
}
