/*
 * Runs a Z-Wave exclusion session against one device over MQTT and shows its progress. loadData
 * registers for EventBus packets, picks the target record from the intent and sends the start
 * command. onRxPacket then reacts to JSON notifications from that device: it appends tips to the
 * shared sb buffer, starts a one-second countdown on mHandler when the device reports the
 * excluding mode, and finishes on success. The countdown ends in a failure toast and finish after
 * sixty ticks. onDestroy stops the countdown, unregisters, clears the application-wide flag and
 * sends an abort command unless isSuccess was set.
 */
package com.jaltevel.zhome.activity;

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
import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BTZwaveExclusionActivity extends BaseActivity {

    /**
     * Handler message codes: MSG_EXCLUSION_COUNT is one countdown tick, and MSG_EXCLUSION_TIMEOUT
     * ends the screen as failed.
     */
    private static final int MSG_EXCLUSION_COUNT = 101;
    private static final int EXCLUSION_TIMEOUT = 60;// 出网60s后超时
    private static final int MSG_EXCLUSION_TIMEOUT = 102;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Seconds left; decremented once per tick and never reset during the activity's life.
     */
    private int mCurrProgress = EXCLUSION_TIMEOUT;

    private Device mGateway;
    //固件返回错误信息所指明的原因
    private static final String ABORT = "abort";
    private static final String EXCLUDING = "excluding";
    private static final String ZW_ERR_LAST_OP_NOT_DONE = "ZW_ERR_LAST_OP_NOT_DONE";
    /**
     * Holds every tip shown so far; each update appends to it and redisplays the whole text in
     * tv_tip.
     */
    private StringBuilder sb = new StringBuilder();
    private boolean isSuccess = false; // 标记是否出网成功
    private int flagStep = 1; // 1--待出网模式； 2——正在出网模式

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
        mTitleBar.setTitle(getString(R.string.label_exclusion));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        sb.append(getString(R.string.tip_to_be_exclude_mode));
        tv_tip.setText(sb.toString());
        tv_progress.setText(getString(R.string.label_sixty_seconds));
    }

    @Override
    public void loadData() {
        // Registered before the start command is sent, so replies posted after sending already
        // find this subscriber.
        EventBus.getDefault().register(this);
        String deviceId = getIntent().getStringExtra("device_id");
        // The flag decides which DAO lookup supplies mGateway and, through the application object,
        // whether a successful exclusion closes other activities.
        boolean isZwaveNormal = getIntent().getBooleanExtra("zwave_device", false);

        MyApplication.getInstance().setZwaveNormalExclusion(isZwaveNormal);
        if (isZwaveNormal) {
            mGateway = DaoHelper.getGateway(deviceId);
        } else {
            mGateway = DaoHelper.getDevice(deviceId);
        }
        DebugLog.e("---开始出网---");
        // The command carries the user id and is built with the target's AES key and IV; the reply
        // arrives later through onRxPacket.
        HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.startExclusion(PreferUtil.getInstance().getUid(),
                mGateway.getAeskey(), mGateway.getAesiv()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exclusion_inclusion;
    }


    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXCLUSION_COUNT:
                    // Decrements before displaying: from 60 the first tick shows 59s, and the tick
                    // that reaches 0 shows 0s and posts the timeout instead of rescheduling, about
                    // 60 seconds after the excluding mode was first reported.
                    mCurrProgress--;
                    tv_progress.setText(mCurrProgress + "s");
                    if (mCurrProgress <= 0) {
                        mHandler.removeMessages(MSG_EXCLUSION_COUNT);
                        sendEmptyMessage(MSG_EXCLUSION_TIMEOUT);
                        return;
                    }
                    sendEmptyMessageDelayed(MSG_EXCLUSION_COUNT, 1000);
                    break;
                case MSG_EXCLUSION_TIMEOUT:
                    // isSuccess is still false here, so onDestroy sends the abort command after
                    // finish.
                    Toast.makeText(BTZwaveExclusionActivity.this, getString(R.string.tip_exclusion_failed), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    public void startProgressRefresh() {//运行动画
        // Swaps in the circular progress drawable; it runs on every excluding report, not only the
        // first.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.zwave_exclusion_progressbar_circle));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.zwave_exclusion_progressbar_circle));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData mqttRxData) {
        PacketRx resp = mqttRxData.getPacketRx();
        // Only packets with function id 145 from the target device and command 2 are parsed;
        // everything else is ignored.
        if (resp.getFunId() == 145) {
            if (!resp.devID.equals(mGateway.getDevice_id())) {
                return;
            }
            if (resp.getMsgBody().funCmd == 2) {
                try {
                    byte[] data = resp.getMsgBody().getContent();
                    String content = new String(data);
                    JSONObject jsonObject = new JSONObject(content);
                    // optString yields an empty string for a missing key, so absent fields simply
                    // match no case.
                    String type = jsonObject.optString("type");
                    String name = jsonObject.optString("name");
                    if ("notif".equals(type)) {
                        if ("ZW.ModeChanged".equals(name)) {
                            String params = jsonObject.optString("params");
                            if (TextUtils.isEmpty(params)) return;
                            JSONObject object = new JSONObject(params);
                            String mode = object.optString("mode");
                            if (EXCLUDING.equals(mode)) {
                                // flagStep keeps the in-exclusion tip from being appended again on
                                // later excluding reports.
                                if (flagStep == 1) {
                                    flagStep = 2;
                                    sb.append("\n\n");
                                    sb.append(getString(R.string.tip_in_exclusion_mode));
                                    tv_tip.setText(sb.toString());
                                }
                                // A tick is scheduled only when none is pending, so repeated
                                // reports keep a single countdown.
                                if (!mHandler.hasMessages(MSG_EXCLUSION_COUNT)) {
                                    mHandler.sendEmptyMessageDelayed(MSG_EXCLUSION_COUNT, 1000);
                                }
                                startProgressRefresh();
                            } else if (ABORT.equals(mode)) {
                                String errorMsg = object.optString("msg");
                                if (ZW_ERR_LAST_OP_NOT_DONE.equals(errorMsg)) {
                                    Toast.makeText(this, getString(R.string.tip_exclusion_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if ("ZW.DeviceExcluded".equals(name) || "ZW.DeviceExcludedNotChildren".equals(name)) {
                            Toast.makeText(this, getString(R.string.tip_exclusion_success), Toast.LENGTH_SHORT).show();
                            // 普通出网结束后，结束除主界面外的所有activity
                            if (MyApplication.getInstance().isZwaveNormalExclusion()) {
                                Activitystack.finishAllExceptMainActivity();

                            }
                            // Set before finish so that onDestroy skips the abort command.
                            isSuccess = true; // true，不发出网结束命令
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the packet is dropped and the session state
                    // is unchanged.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so no timeout toast or finish fires after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().setZwaveNormalExclusion(false);
        if (!isSuccess) {
            DebugLog.e("---停止出网---");
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.abortLastOP(PreferUtil.getInstance().getUid(),
                    mGateway.getAeskey(), mGateway.getAesiv()));
        }
        super.onDestroy();
    }

}
