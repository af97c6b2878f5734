/*
 * Shows a Wi-Fi device's serial, SSID, firmware version and internet IP, and lets the user reboot
 * or factory-reset the device. loadData registers with EventBus, loads the Device from the local
 * database using the "device_id" extra, and asks the HTTP API for live info, which fills the text
 * views on success. A reboot goes out as an MQTT message and its reply comes back through
 * onRxPacket, while a factory reset is an HTTP call. Both actions share one message dialog that
 * stays disabled until a delayed runnable, or a successful reboot reply, enables it. onDestroy
 * cancels pending runnables, dismisses the dialogs and unregisters from EventBus.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.ConfirmDialog;
import com.jaltevel.zhome.widget.SingleChooseDialog;
import com.jaltevel.zhome.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiDeviceInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_sn)
    TextView tv_sn;
    @BindView(R.id.tv_ssid)
    TextView tv_ssid;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_internet_ip)
    TextView tv_internet_ip;

    /**
     * Set in loadData and read by requestDeviceInfo, both confirm actions and onRxPacket, so
     * loadData has to run before any of them. onRxPacket returns early while it is still null.
     */
    private Device mDevice;

    private SingleChooseDialog mSingleDialog;
    /**
     * Each dialog is created on first use and reused after that. The show methods return early
     * while a dialog is already showing, so repeated taps do not stack dialogs.
     */
    private ConfirmDialog mRebootDialog, mConfirmDialog;

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.advanced_setting));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        String deviceId = getIntent().getStringExtra("device_id");

        Device device = DaoHelper.getDevice(deviceId);
        // Only the serial comes from the local record; SSID, version and IP wait for the server
        // reply in requestDeviceInfo.
        tv_sn.setText(device.getSn());
    }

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
    public void loadData() {
        // Pairs with the unregister in onDestroy. Without this registration, onRxPacket never
        // receives reboot replies.
        EventBus.getDefault().register(this);
        String deviceId = getIntent().getStringExtra("device_id");
        mDevice = DaoHelper.getDevice(deviceId);

        requestDeviceInfo();
    }

    private void requestDeviceInfo() {
        // getDeviceInfo takes uid before token, but restoreFactory takes token before uid; keep
        // each call's own order when editing.
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(), mDevice.getDevice_id(), mDevice.getDevice_type(), this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String response) {
                        if (response == null) return;
                        try {
                            // Each view is overwritten only when its field is non-empty, so a
                            // missing field leaves the layout's current text in place.
                            JSONObject jsonObject = new JSONObject(response);
                            final String internetIP = jsonObject.optString("internet_ip");
                            if (!TextUtils.isEmpty(internetIP)) tv_internet_ip.setText(internetIP);

                            // "device_info" holds JSON encoded as a string, hence the second
                            // parse. For example, "{\"wifissid\":\"Home\",\"softver\":\"1.0\"}"
                            // sets the SSID to Home and the version to 1.0. If the field is empty,
                            // the method stops after the IP.
                            final String deviceInfo = jsonObject.optString("device_info");
                            if (TextUtils.isEmpty(deviceInfo)) return;
                            JSONObject deviceInfoJson = new JSONObject(deviceInfo);
                            String ssid = deviceInfoJson.optString("wifissid");
                            if (!TextUtils.isEmpty(ssid)) {
                                if (TextUtils.isEmpty(ssid)) ssid = getString(R.string.label_lan);
                                tv_ssid.setText(ssid);
                            }
                            final String softver = deviceInfoJson.optString("softver");
                            if (!TextUtils.isEmpty(softver)) tv_version.setText(softver);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    @OnClick(R.id.iv_reboot)
    void reboot() {
        showRebootDialog();
    }

    @OnClick(R.id.iv_factory_reset)
    void factoryRest() {
        showFactoryResetDialog();
    }

    private void showRebootDialog() {
        if (mRebootDialog != null && mRebootDialog.isShowing()) return;
        if (mRebootDialog == null) mRebootDialog = new ConfirmDialog(this);
        mRebootDialog.setContent(getString(R.string.tip_reboot));
        mRebootDialog.setTitleTitleColor(getResources().getColor(R.color.red));
        mRebootDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                // The message dialog opens disabled. removeCallbacks comes before postDelayed so
                // that a second confirm restarts the 5000 ms timer instead of queuing two enables.
                showMessageDialog(getString(R.string.tip_to_be_reboot));
                mHandler.removeCallbacks(mDialogEnableRunnable);
                mHandler.postDelayed(mDialogEnableRunnable, 5000);

                // The reboot command is built with the device's AES key and IV. Its reply is
                // handled in onRxPacket, not here.
                HKMQTTAPIs.sendMessage(mDevice.getDevice_id(), MqttProtocol.reboot(PreferUtil.getInstance().getUid(),
                        mDevice.getAeskey(), mDevice.getAesiv()));
            }

            @Override
            public void cancel() {

            }
        });
        mRebootDialog.show();
    }

    private void showFactoryResetDialog() {
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) return;
        if (mConfirmDialog == null) mConfirmDialog = new ConfirmDialog(this);
        mConfirmDialog.setContent(getString(R.string.tip_factory_reset));
        mConfirmDialog.setTitleTitleColor(getResources().getColor(R.color.red));
        // The listener is replaced on every show, so it always refers to the current mDevice.
        mConfirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                showMessageDialog(getString(R.string.tip_restoring_factory_mode));
                mHandler.removeCallbacks(mDialogEnableRunnable);
                // Uses the same pattern as reboot but with a 2000 ms delay; the reset itself goes
                // over HTTP rather than MQTT.
                mHandler.postDelayed(mDialogEnableRunnable, 2000);

                requestResetFactory();
            }

            @Override
            public void cancel() {

            }
        });
        mConfirmDialog.show();
    }

    /**
     * If the dialog is already showing, only its text changes and its enabled state is left alone.
     * A newly shown dialog is always reset to disabled.
     */
    private void showMessageDialog(String msg) {
        if (mSingleDialog != null && mSingleDialog.isShowing()) {
            mSingleDialog.setContent(msg);
            return;
        }
        if (mSingleDialog == null) mSingleDialog = new SingleChooseDialog(this);
        mSingleDialog.setEnable(false);
        mSingleDialog.setContent(msg);
        mSingleDialog.setConfirm(getString(R.string.label_close));
        mSingleDialog.setListener(new SingleChooseDialog.OnConfirmListener() {
            @Override
            public void confirm() {

            }
        });
        mSingleDialog.show();
    }

    /**
     * Posted on the inherited mHandler by both confirm actions; it enables the message dialog only
     * if that dialog exists.
     */
    private Runnable mDialogEnableRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSingleDialog != null) mSingleDialog.setEnable(true);
        }
    };

    private void requestResetFactory() {
        HKDeviceAPI.restoreFactory(PreferUtil.getInstance().getLoginToken(), PreferUtil.getInstance().getUid(),
                mDevice.getDevice_id(), this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String response) {
                        // On success only a toast appears; the message dialog stays open until the
                        // user closes it after the delayed enable.
                        Toast.makeText(WifiDeviceInfoActivity.this, getString(R.string.tip_factory_reset_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the message dialog is dismissed, so the user is not left
                        // facing a "restoring" message.
                        if (mSingleDialog != null) mSingleDialog.dismiss();
                    }
                });
    }

    /**
     * Runs on the main thread so it can update dialogs. A packet is acted on only if its function
     * id is 0x11, its devID matches mDevice, its funCmd is 0x04 and its content is JSON with
     * result "0". For example, {"result":"0"} switches the message to "rebooting" and enables the
     * dialog at once; every other packet is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData data) {
        PacketRx packetRx = data.getPacketRx();
        if (packetRx.getFunId() == 0x11) {
            if (mDevice == null || !packetRx.devID.equals(mDevice.getDevice_id())) return;
            if (packetRx.getMsgBody().funCmd == 0x04) {
                try {
                    byte[] result = packetRx.getMsgBody().getContent();
                    // Decodes the content with the platform default charset.
                    String content = new String(result);
                    JSONObject jsonObject = new JSONObject(content);
                    String ret = jsonObject.optString("result");
                    if ("0".equals(ret)) {
                        showMessageDialog(getString(R.string.tip_rebooting));
                        // Needed because showMessageDialog leaves an already-showing dialog's
                        // enabled state unchanged.
                        if (mSingleDialog != null) mSingleDialog.setEnable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gateway_advanced_settings;
    }

    @Override
    protected void onDestroy() {
        // Clears every pending runnable and message on mHandler, so the enable runnable cannot
        // fire after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mSingleDialog != null) mSingleDialog.dismiss();
        if (mRebootDialog != null) mRebootDialog.dismiss();
        if (mConfirmDialog != null) mConfirmDialog.dismiss();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
