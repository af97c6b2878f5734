/*
 * Runs a Z-Wave inclusion session over MQTT, either as a plain inclusion on a device record or as
 * the replacement of a failed node on a gateway, and shows its progress. loadData registers for
 * EventBus packets and sends the start command. onRxPacket parses JSON notifications from the
 * target and appends each new stage tip to sb through appendLabelInfo. It also adjusts the
 * countdown held in mCurrProgress and driven by mHandler. Inclusion success opens MainActivity and
 * finishes; a replace failure or an expired countdown also finishes. onDestroy cancels the
 * countdown, unregisters and sends an abort command unless isSuccess was set.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BTZwaveInclusionActivity extends BaseActivity {

    private static final int MSG_INCLUSION_COUNT = 101;
    private static final int INCLUSION_TIMEOUT = 60;// 入网60s后超时
    private static final int MSG_INCLUSION_TIMEOUT = 102;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Seconds left; the handler decrements it, while the discovered and querying notifications
     * reset it to 60 or 90 to give later stages more time.
     */
    private volatile int mCurrProgress = INCLUSION_TIMEOUT;

    private Device mGateway;
    /**
     * Set only on the replace path; whether it is empty later tells ZW.ReplaceFailed handling
     * whether a replacement is in progress.
     */
    private String nodeId;
    // 提示模式
    private static final String TIP_QUERYING = "querying";
    private static final String TIP_QUERYING_FINAL = "querying_final";
    private static final String TIP_DISCOVERED = "discovered";
    private static final String TIP_INCLUDING_MODE = "including";



    //固件返回错误信息所指明的原因
    private static final String ABORT = "abort";
    private static final String ZW_ERR_LAST_OP_NOT_DONE = "ZW_ERR_LAST_OP_NOT_DONE";
    private StringBuilder sb = new StringBuilder();
    private boolean isSuccess = false; // 标记是否入网成功
    /**
     * Seconds granted once the device reports the querying stage.
     */
    private static final int QUERYING_TIMEOUT = 90;

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                if (id == R.id.iv_back) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.label_inclusion));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        // 待入网
        sb.append(getString(R.string.tip_to_be_include_mode));
        tv_tip.setText(sb.toString());
        tv_progress.setText(getString(R.string.label_sixty_seconds));
    }

    @Override
    public void loadData() {
        // Registered before any command goes out, so replies posted after sending reach this
        // subscriber.
        EventBus.getDefault().register(this);
        String deviceId = getIntent().getStringExtra("device_id");
        boolean isReplace = getIntent().getBooleanExtra("replace_node", false); // 是否为替换节点
        // The replace path reads the target from the gateway table and needs a node_id extra
        // holding a decimal integer, since parseInt throws otherwise; the plain path reads the
        // device table.
        if (isReplace) {
            mGateway = DaoHelper.getGateway(deviceId);
            nodeId = getIntent().getStringExtra("node_id");
            DebugLog.e("---开始入网(替换失效节点)---");
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.replaceFailureNode(Integer.parseInt(nodeId), PreferUtil.getInstance().getUid(),
                    mGateway.getAeskey(), mGateway.getAesiv()));
        } else {
            mGateway = DaoHelper.getDevice(deviceId);
            DebugLog.e("---开始入网---");
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.startInclude(PreferUtil.getInstance().getUid(),
                    mGateway.getAeskey(), mGateway.getAesiv()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exclusion_inclusion;
    }


    /**
     * Created with the activity on the main thread, so its messages run there and may update
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INCLUSION_COUNT:
                    // Displays before decrementing: from 60 the first tick shows 60s, and the tick
                    // showing 1s brings the counter to 0 and posts the timeout, so 60 ticks
                    // elapse; a reset to 90 during querying makes the next tick show 90s.
                    tv_progress.setText(mCurrProgress + "s");
                    mCurrProgress--;
                    if (mCurrProgress <= 0) {
                        mHandler.removeMessages(MSG_INCLUSION_COUNT);
                        // The timeout path leaves isSuccess false, so onDestroy sends the abort
                        // command.
                        sendEmptyMessage(MSG_INCLUSION_TIMEOUT);
                        return;
                    }
                    sendEmptyMessageDelayed(MSG_INCLUSION_COUNT, 1000);
                    break;
                case MSG_INCLUSION_TIMEOUT:
                    Toast.makeText(BTZwaveInclusionActivity.this, getString(R.string.tip_inclusion_failed), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    public void startProgressRefresh() {//运行动画
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.zwave_exclusion_progressbar_circle));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.zwave_exclusion_progressbar_circle));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData mqttRxData) {
        PacketRx resp = mqttRxData.getPacketRx();

        // Only function id 145 packets from the target device with command 2 are parsed.
        if (resp.getFunId() == 145) {
            if (!resp.devID.equals(mGateway.getDevice_id())) {
                return;
            }
            if (resp.getMsgBody().funCmd == 2) {
                try {
                    byte[] data = resp.getMsgBody().getContent();
                    String content = new String(data);
                    JSONObject jsonObject = new JSONObject(content);
                    String type = jsonObject.optString("type");
                    String name = jsonObject.optString("name");
                    if ("notif".equals(type)) {
                        if ("ZW.ModeChanged".equals(name)) {
                            String params = jsonObject.optString("params");
                            if (TextUtils.isEmpty(params)) return;
                            JSONObject object = new JSONObject(params);
                            String mode = object.optString("mode");
                            // mode comes from optString and is never null, so the string switch
                            // cannot throw; unknown modes change nothing but still redisplay sb.
                            switch (mode) {
                                case TIP_INCLUDING_MODE: // 进入入网模式
                                    // A tick is scheduled only when none is pending, so repeated
                                    // reports keep a single countdown.
                                    appendLabelInfo(getString(R.string.tip_in_including_mode));
                                    if (!mHandler.hasMessages(MSG_INCLUSION_COUNT)) {
                                        mHandler.sendEmptyMessageDelayed(MSG_INCLUSION_COUNT, 1000);
                                    }
                                    startProgressRefresh();
                                    break;
                                // Discovery restarts the countdown at 60 seconds; for example,
                                // with 12 s left the next tick shows 60s.
                                case TIP_DISCOVERED: // 设备已发现
                                    appendLabelInfo(getString(R.string.tip_discovered));
                                    mCurrProgress = INCLUSION_TIMEOUT;
                                    break;
                                case TIP_QUERYING_FINAL: // 最终查询
                                    appendLabelInfo(getString(R.string.tip_querying_final));
                                    break;
                                // The querying stage extends the countdown to 90 seconds.
                                case TIP_QUERYING: // 查询
                                    appendLabelInfo(getString(R.string.tip_querying));
                                    mCurrProgress = QUERYING_TIMEOUT;
                                    break;
                                // An abort only shows a toast; the countdown keeps running and
                                // ends the screen on timeout.
                                case ABORT: // 终止
                                    Toast.makeText(this, getString(R.string.tip_inclusion_failed), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            tv_tip.setText(sb.toString());
                        } else if ("ZW.DeviceIncluded".equals(name)) {
                            Toast.makeText(this, getString(R.string.tip_inclusion_success), Toast.LENGTH_SHORT).show();
                            // MainActivity is started before finishing, and isSuccess is set so
                            // onDestroy does not send the abort.
                            startActivity(new Intent(this, MainActivity.class));
                            isSuccess = true; // true，不发入网结束命令
                            finish();
                        } else if ("ZW.ReplaceFailed".equals(name)) {
                            String params = jsonObject.optString("params");
                            if (TextUtils.isEmpty(params)) return;
                            JSONObject object = new JSONObject(params);
                            int nodeID = object.optInt("node_id");
                            // nodeId is non-empty only on the replace path, so plain inclusions
                            // ignore this notification; optInt gives 0 when node_id is absent.
                            if (!TextUtils.isEmpty(nodeId) && nodeID == Integer.parseInt(nodeId)) { //node_id有值，则表明此包为发起替换是返回，且和发起替换时nodeID相同
                                int code = object.optInt("code");
                                // Only code 255 ends the screen; other codes leave the session
                                // running.
                                if (code == 255) {
                                    Toast.makeText(this, getString(R.string.label_replace_failed), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and the packet dropped.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends a tip with a blank-line separator unless sb already contains that text, so repeated
     * stage reports add it once; the caller redisplays sb.
     */
    private void appendLabelInfo(String label) {
        if (TextUtils.isEmpty(label)) return;
        if (!sb.toString().contains(label)) {
            sb.append("\n\n");
            sb.append(label);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timeout cannot fire after destruction.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (!isSuccess) {
            DebugLog.e("---停止入网---");
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.abortLastOP(PreferUtil.getInstance().getUid(),
                    mGateway.getAeskey(), mGateway.getAesiv()));
        }
        super.onDestroy();
    }

}
