/*
 * Checks a Wi-Fi device's firmware over HTTP and, when the server reports a newer version, asks
 * the user to confirm, then sends an OTA upgrade command over MQTT and follows the device's
 * progress replies. loadData registers for EventBus, loads the device by the id extra and starts
 * the check. onRxPacket receives the replies and drives the progress dialog. The flow runs check,
 * then compare dialog, then progress dialog and command, then reply handling, which ends in the
 * upgrading dialog or a failure toast. Four dialogs are created on first use, reused afterwards,
 * and dismissed in onDestroy along with the EventBus unregistration.
 */
package com.jaltevel.zhome.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.OTAUpgradeCO;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.UpgradeResultVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.ConfirmDialog;
import com.jaltevel.zhome.widget.FirmwareUpgradeDialog;
import com.jaltevel.zhome.widget.SingleChooseDialog;
import com.jaltevel.zhome.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiDeviceUpgradeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    private String devType;
    /**
     * Locally stored device found by the device_id extra. Its id, AES key and IV are read by the
     * check and by the OTA command, so it must be set before checkFirmwareVersion runs.
     */
    private Device mDevice;
    /**
     * Each dialog field stays null until its show method first runs and is then reused; onDestroy
     * dismisses whichever exist.
     */
    private SingleChooseDialog mSingleDialog;
    private SingleChooseDialog mUpgradingDialog;
    private ConfirmDialog mConfirmDialog;
    private FirmwareUpgradeDialog mUpgradeFirmwareDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_device_updata;
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id) {
                    case R.id.iv_back:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {

        mTitleBar.setTitle(getResources().getString(R.string.upgrade_firmware));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void loadData() {
        // Registration comes first so that progress replies to an OTA command sent later from this
        // screen reach onRxPacket; onDestroy undoes it.
        EventBus.getDefault().register(this);
        devType = getIntent().getStringExtra("device_type");
        mDevice = DaoHelper.getDevice(getIntent().getStringExtra("device_id"));
        checkFirmwareVersion();
    }

    private void checkFirmwareVersion() {
        // Asks the server for the device's current and newest firmware with the stored uid and
        // login token; the response is parsed as plain JSON, not through the supplied Gson.
        HKDeviceAPI.checkFirmWare(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                mDevice.getDevice_id(), devType, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String nowVersion = jsonObject.optString("now_version");
                            String newestVersion = jsonObject.optString("newest_version");
                            String url = jsonObject.optString("url");
                            String md5File = jsonObject.optString("md5_file");
                            // Equal version strings mean no upgrade. For example, now 1.2 and
                            // newest 1.2 show the latest-version tip, while 1.2 and 1.3 open the
                            // compare dialog carrying url and md5_file for the command.
                            if (nowVersion.equals(newestVersion)) {
                                showLatestVersionDialog();
                            } else {
                                showPreUpgradeDialog(nowVersion, newestVersion, url, md5File);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, so no dialog appears.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    private void showLatestVersionDialog() {
        // Returns while the dialog is already visible so repeated calls do not re-show it; the
        // other three show methods use the same guard.
        if (mSingleDialog != null && mSingleDialog.isShowing()) {
            return;
        }

        if (mSingleDialog == null) {
            mSingleDialog = new SingleChooseDialog(this);
        }
        mSingleDialog.setContent(getString(R.string.tip_latest_version));
        // Confirming the tip closes this screen, since there is nothing to upgrade.
        mSingleDialog.setListener(new SingleChooseDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                finish();
            }
        });
        mSingleDialog.show();
    }

    private void showUpgradingDialog() {
        if (mUpgradingDialog != null && mUpgradingDialog.isShowing()) {
            return;
        }
        if (mUpgradingDialog == null) {
            mUpgradingDialog = new SingleChooseDialog(this);
        }
        mUpgradingDialog.setContent(getString(R.string.wifi_device_upgrading));
        mUpgradingDialog.setListener(new SingleChooseDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                // Shows the dialog inherited from the base activity, then finishes every activity
                // in the stack except the main one.
                dialog.show();
                Activitystack.finishAllExceptMainActivity();
            }
        });
        mUpgradingDialog.show();
    }

    @SuppressLint("StringFormatInvalid")
    private void showPreUpgradeDialog(String nowVersion, String newestVersion, final String url, final String md5File) {
        if (mConfirmDialog != null && mConfirmDialog.isShowing())
            return;
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        // The current and newest versions fill the resource's format arguments in that order.
        mConfirmDialog.setContent(String.format(getString(R.string.tip_firmware_version_compare), nowVersion, newestVersion));
        mConfirmDialog.setTitle(getString(R.string.fir_update));
        mConfirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                // Confirm goes on to send the command with the url and checksum from the check;
                // cancel closes the screen.
                showOTAUpgradeDialog(url, md5File);
            }

            @Override
            public void cancel() {
                finish();
            }
        });
        mConfirmDialog.show();
    }

    private void showOTAUpgradeDialog(String url, String md5) {
        if (mUpgradeFirmwareDialog != null && mUpgradeFirmwareDialog.isShowing())
            return;
        if (mUpgradeFirmwareDialog == null) {
            mUpgradeFirmwareDialog = new FirmwareUpgradeDialog(this);
        }
        // The progress dialog is shown before the command goes out so that early status replies in
        // onRxPacket have a dialog to update.
        mUpgradeFirmwareDialog.show();
        OTAUpgradeCO otaUpgradeCO = new OTAUpgradeCO();
        otaUpgradeCO.setUrl(url);
        otaUpgradeCO.setMd5(md5);
        Gson gson = new Gson();

        // The url and md5 travel as the JSON form of OTAUpgradeCO. MqttProtocol builds the packet
        // from it, the uid and the device's AES key and IV, and it is sent for this device id. No
        // reply is awaited here; answers arrive through onRxPacket.
        String jsonStr = gson.toJson(otaUpgradeCO);

        HKMQTTAPIs.sendMessage(mDevice.getDevice_id(), MqttProtocol.wifiDeviceOTAUpgrade(jsonStr,
                PreferUtil.getInstance().getUid(), mDevice.getAeskey(), mDevice.getAesiv()));
    }

    /**
     * Runs on the main thread, so the dialog changes and toasts below act on the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData mqttRxData) {
        PacketRx packetRx = mqttRxData.getPacketRx();
        // Only function id 129 is handled, and only for this screen's device; packets for other
        // devices return early.
        switch (packetRx.getFunId()) {
            case 129:
                if (!packetRx.devID.equals(mDevice.getDevice_id())) {
                    return;
                }

                // Within those packets, only command 0x04 is read. Its body is decoded with the
                // platform default charset and parsed as JSON.
                if (packetRx.getMsgBody().funCmd == 0x04) {
                    try {
                        byte[] msgBody = packetRx.getMsgBody().getContent();
                        String msg = new String(msgBody);
                        JSONObject jsonObject = new JSONObject(msg);
                        int result = jsonObject.optInt("result");
                        // A non-zero result ends the attempt at once: the progress dialog closes
                        // and a failure toast appears, without reading data.
                        if (result != 0) {
                            if (mUpgradeFirmwareDialog != null)
                                mUpgradeFirmwareDialog.dismiss();
                            Toast.makeText(this, getString(R.string.firmware_upgrade_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String json = jsonObject.optString("data");
                        // The data field holds the progress object; when it parses to null the
                        // packet is ignored and the dialog stays as it is.
                        UpgradeResultVO upgradeResultVO = new Gson().fromJson(json, UpgradeResultVO.class);
                        if (upgradeResultVO == null) {
                            return;
                        }
                        // Status 0 only changes the text to downloading. Status 1 with down_result
                        // 0 closes progress and opens the upgrading dialog. Any other pair, e.g.
                        // status 1 with down_result 1, or status 2, closes progress with a failure
                        // toast.
                        if (upgradeResultVO.getStatus() == 0) {
                            if (mUpgradeFirmwareDialog != null)
                                mUpgradeFirmwareDialog.setStatusText(getString(R.string.label_downloading));
                        } else if (upgradeResultVO.getStatus() == 1 && upgradeResultVO.getDown_result() == 0) {
                            if (mUpgradeFirmwareDialog != null)
                                mUpgradeFirmwareDialog.dismiss();
                            showUpgradingDialog();
                        } else {
                            if (mUpgradeFirmwareDialog != null)
                                mUpgradeFirmwareDialog.dismiss();
                            Toast.makeText(this, getString(R.string.firmware_upgrade_failed), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Unparseable bodies are logged and leave the dialogs unchanged.
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses every dialog that may still be attached and stops EventBus delivery, so no
        // later reply reaches a finished screen.
        if (dialog.isShowing())
            dialog.dismiss();
        EventBus.getDefault().unregister(this);
        if (mSingleDialog != null)
            mSingleDialog.dismiss();
        if (mUpgradingDialog != null)
            mUpgradingDialog.dismiss();
        if (mConfirmDialog != null)
            mConfirmDialog.dismiss();
        if (mUpgradeFirmwareDialog != null)
            mUpgradeFirmwareDialog.dismiss();
        super.onDestroy();
    }
}
