/*
 * Shows the settings screen for one gateway device and acts on it. The device record is loaded by
 * the id passed in the Intent, and each tapped row opens another screen or starts an action. A
 * firmware check goes over HTTP and, once the user confirms, sends an OTA request over MQTT; the
 * device's progress replies come back as EventBus events in onRxPacket, which drive the progress,
 * upgrading and failure feedback. The four dialogs are built on first use, reused afterward, and
 * dismissed in onDestroy.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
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

public class ZwaveManageActivity extends BaseActivity {
    /**
     * Request code for the rename screen; onActivityResult matches on it to know the returned
     * Intent carries a new device_name.
     */
    private static final int SET_DEVICE_NAME = 100;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_name)
    RelativeLayout mName;
    @BindView(R.id.tv_name)
    TextView tName;
    @BindView(R.id.iv_child)
    RelativeLayout mChild;
    @BindView(R.id.iv_update)
    RelativeLayout mUpdate;
    @BindView(R.id.iv_home_setting)
    RelativeLayout mHomeSet;
    @BindView(R.id.iv_shared)
    RelativeLayout mShared;
    @BindView(R.id.hous_room)
    TextView mHous_r;
    /**
     * Filled from the launching Intent and the local database in loadData; the click handlers and
     * network calls below read deviceId and device, so they need loadData to have run.
     */
    private String deviceId;
    private String houseName;
    private String roomName;
    private Device device;
    /**
     * The dialogs below are created by their show methods and kept for reuse, so a tap that would
     * reopen a dialog already on screen does nothing.
     */
    private FirmwareUpgradeDialog mUpgradeFirmwareDialog;
    private SingleChooseDialog mSingleDialog;
    private SingleChooseDialog mUpgradingDialog;
    private ConfirmDialog mConfirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zwave_manager;
    }

    @Override
    public void initListener() {
        // Only the back icon is handled; any other title bar click is ignored.
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int viewId) {
                if (viewId == R.id.iv_back) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.device_setting));
        // Reads device and the house and room names set in loadData, so it relies on loadData
        // having run first. House "Home" and room "Kitchen" give the label "Home/Kitchen".
        tName.setText(device.getDevice_name());
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mHous_r.setText(houseName + "/" + roomName);
    }

    @Override
    public void loadData() {
        // Paired with the unregister in onDestroy; while registered, onRxPacket receives MQTT
        // packets on the main thread.
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("device_id");
        houseName = getIntent().getStringExtra("house_name");
        roomName = getIntent().getStringExtra("room_name");
        device = DaoHelper.getDevice(deviceId);
    }


    /**
     * Every target screen gets the device id. The rename row uses startActivityForResult with
     * SET_DEVICE_NAME so the new name can be shown on return; the child row also sets zwave_device
     * to true, and the share row passes the device's role and type.
     */
    @OnClick({R.id.del_device, R.id.iv_home_setting, R.id.iv_shared, R.id.iv_update, R.id.iv_name, R.id.rl_zwave_network_manage, R.id.iv_settings, R.id.iv_child})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.del_device:
                delGatewayDevice();
                break;
            case R.id.iv_settings:
                startActivity(new Intent(this, GatewayAdvancedSettingsActivity.class).putExtra("device_id", deviceId));
                break;
            case R.id.rl_zwave_network_manage:
                startActivity(new Intent(this, ZWaveNetworkManageActivity.class).putExtra("device_id", deviceId));
                break;
            case R.id.iv_name:
                Intent intent = new Intent(this, ModifyDeviceNameActivity.class);
                intent.putExtra("device_name", device.getDevice_name());
                intent.putExtra("device_id", deviceId);
                intent.putExtra("device_type", device.getDevice_type());
                startActivityForResult(intent, SET_DEVICE_NAME);
                break;
            case R.id.iv_update:
                checkFirmwareVersion();
                break;
            case R.id.iv_home_setting:
                startActivity(new Intent(this, GatewayMoveActivity.class).putExtra("device_id", deviceId));
                break;
            case R.id.iv_shared:
                startActivity(new Intent(this, ZwaveShareActivity.class).putExtra("device_id", deviceId).putExtra("device_role", device.getRole()).putExtra("device_type", device.getDevice_type()));
                break;
            case R.id.iv_child:
                startActivity(new Intent(this, DeviceManagerActivity.class).putExtra("device_id", deviceId).putExtra("zwave_device", true));
                break;
        }
    }


    private void checkFirmwareVersion() {
        // Asks the server for the current and newest firmware; the reply decides which dialog
        // appears. A failed request shows nothing, and a reply that is not valid JSON is only
        // logged.
        HKDeviceAPI.checkFirmWare(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, device.getDevice_type(), this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String nowVersion = jsonObject.optString("now_version");
                    String newestVersion = jsonObject.optString("newest_version");
                    String updateUrl = jsonObject.optString("url");
                    String md5 = jsonObject.optString("md5_file");
                    // Exact string equality counts as up to date; any difference, whichever
                    // version is higher, leads to the upgrade prompt, so "1.0.3" against "1.0.4"
                    // offers the upgrade.
                    if (nowVersion.equals(newestVersion)) {
                        showLatestVersionDialog();
                    } else {
                        showPreUpgradeDialog(nowVersion, newestVersion, updateUrl, md5);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String data) {
            }
        });
    }


    private void showLatestVersionDialog() {
        // Returns early while this dialog is on screen so repeated taps do not stack it; otherwise
        // the same instance is refilled and shown again.
        if (mSingleDialog != null && mSingleDialog.isShowing()) {
            return;
        }
        if (mSingleDialog == null) {
            mSingleDialog = new SingleChooseDialog(this);
        }
        mSingleDialog.setContent(getString(R.string.tip_latest_version));
        mSingleDialog.setListener(new SingleChooseDialog.OnConfirmListener() {
            @Override
            public void confirm() {

            }
        });
        mSingleDialog.show();
    }


    /**
     * Shown once the device reports a finished download; confirming opens MainActivity.
     */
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
                startActivity(new Intent(ZwaveManageActivity.this, MainActivity.class));
            }
        });
        mUpgradingDialog.show();
    }


    /**
     * Asks the user to approve moving from nowVersion to newestVersion; only confirm goes on to
     * the OTA request with the url and md5 from the check, while cancel does nothing.
     */
    private void showPreUpgradeDialog(String nowVersion, String newestVersion, String updateUrl, String md5) {
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            return;
        }
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        mConfirmDialog.setContent(String.format(getString(R.string.tip_firmware_version_compare), nowVersion, newestVersion));
        mConfirmDialog.setTitle(getString(R.string.fir_update));
        mConfirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                showOTAUpgradeDialog(updateUrl, md5);
            }

            @Override
            public void cancel() {

            }
        });
        mConfirmDialog.show();
    }


    /**
     * Shows the progress dialog before sending the request; the device's later replies arrive in
     * onRxPacket, which updates or dismisses this same dialog. If the dialog is already showing,
     * no second request is sent.
     */
    private void showOTAUpgradeDialog(String updateUrl, String md5) {
        if (mUpgradeFirmwareDialog != null && mUpgradeFirmwareDialog.isShowing()) {
            return;
        }
        if (mUpgradeFirmwareDialog == null) {
            mUpgradeFirmwareDialog = new FirmwareUpgradeDialog(this);
        }
        mUpgradeFirmwareDialog.show();
        OTAUpgradeCO otaUpgradeCO = new OTAUpgradeCO();
        otaUpgradeCO.setUrl(updateUrl);
        otaUpgradeCO.setMd5(md5);
        // The url and md5 are wrapped in an OTAUpgradeCO and serialized with Gson, then handed to
        // MqttProtocol with the user id and the device's AES key and IV before publishing to this
        // device id.
        String jsonData = new Gson().toJson(otaUpgradeCO);
        HKMQTTAPIs.sendMessage(deviceId,
                MqttProtocol.wifiDeviceOTAUpgrade(jsonData,
                        PreferUtil.getInstance().getUid(),
                        device.getAeskey(),
                        device.getAesiv()));
    }

    /**
     * On success shows a toast, posts refresh_device_list so subscribers reload their device
     * lists, and closes this screen; on failure only a toast appears and the screen stays.
     */
    private void delGatewayDevice() {
        HKDeviceAPI.deleteWifiDevice(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, device.getDevice_type(), this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String data) {
                Toast.makeText(ZwaveManageActivity.this, getString(R.string.device_del_suc), Toast.LENGTH_SHORT).show();
                //刷新列表
                EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                finish();
            }

            @Override
            public void onFailure(int code, String data) {
                Toast.makeText(ZwaveManageActivity.this, getString(R.string.device_del_fail), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled rename leaves the label unchanged; a RESULT_OK result without a device_name
        // extra is also ignored below.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SET_DEVICE_NAME:
                String name = data.getStringExtra("device_name");
                if (name != null) {
                    tName.setText(name);
                }
                break;
        }
    }


    /**
     * 单片机数据回传得数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData event) {
        // Filters in order: function id 129, then the packet's devID against this device, then
        // command 4; anything else is dropped. The content bytes are parsed as a JSON object whose
        // result and data fields drive the dialogs.
        PacketRx packetRx = event.getPacketRx();
        if (packetRx.getFunId() == 129) {
            if (!packetRx.devID.equals(device.getDevice_id())) {
                return;
            }
            if (packetRx.getMsgBody().funCmd == 4) {
                try {
                    byte[] data = packetRx.getMsgBody().getContent();
                    String msgContent = new String(data);
                    JSONObject object = new JSONObject(msgContent);
                    // optInt gives 0 when result is absent, so a missing result is treated like
                    // success and falls through to the status checks.
                    int result = object.optInt("result");
                    if (result != 0) {
                        if (mUpgradeFirmwareDialog != null) {
                            mUpgradeFirmwareDialog.dismiss();
                        }
                        Toast.makeText(this, getString(R.string.firmware_upgrade_failed), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String json = object.optString("data");
                    UpgradeResultVO resultVO = new Gson().fromJson(json, UpgradeResultVO.class);
                    if (resultVO == null) {
                        return;
                    }
                    // Status 0 keeps the progress dialog and sets its text to downloading; status
                    // 1 with down_result 0 swaps it for the upgrading dialog; any other pair, such
                    // as status 1 with down_result 2, dismisses it and shows the failure toast.
                    // For example data {"status":1,"down_result":0} reaches showUpgradingDialog.
                    if (resultVO.getStatus() == 0) {
                        if (mUpgradeFirmwareDialog != null) {
                            mUpgradeFirmwareDialog.setStatusText(getString(R.string.label_downloading));
                        }
                    } else if (resultVO.getStatus() == 1 && resultVO.getDown_result() == 0) {
                        if (mUpgradeFirmwareDialog != null) {
                            mUpgradeFirmwareDialog.dismiss();
                        }
                        showUpgradingDialog();
                    } else {
                        if (mUpgradeFirmwareDialog != null) {
                            mUpgradeFirmwareDialog.dismiss();
                        }
                        Toast.makeText(this, getString(R.string.firmware_upgrade_failed), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops EventBus delivering packets to a destroyed activity, then dismisses any dialog
        // still attached to this window before the activity goes away.
        EventBus.getDefault().unregister(this);
        if (mSingleDialog != null) {
            mSingleDialog.dismiss();
        }
        if (mUpgradingDialog != null) {
            mUpgradingDialog.dismiss();
        }
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
        }
        if (mUpgradeFirmwareDialog != null) {
            mUpgradeFirmwareDialog.dismiss();
        }
        super.onDestroy();
    }
}
