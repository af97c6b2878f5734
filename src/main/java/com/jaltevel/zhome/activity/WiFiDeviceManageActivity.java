/*
 * Settings screen for one Z-Wave node behind a gateway. loadData reads the extras and looks up the
 * gateway record, and initView then fetches the device info to find which channel rows to show.
 * Clicks open other screens, each given the device id and, where needed, the node id or a channel
 * address. A force removal is sent to the gateway over MQTT, and its outcome comes back as an
 * EventBus message that only counts while isForceRemoving is set. A rename result refreshes the
 * row and tells other screens over EventBus.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar.BTChannelType;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.ConfirmDialog;
import com.jaltevel.zhome.widget.ItemLabelValue;
import com.jaltevel.zhome.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of one Z-Wave sub-device (extras device_name, device_id, node_id, device_type and
 * sleep_device): rename, node configuration, power level, firmware, replace a failed node,
 * exclusion and force removal through its gateway.
 */
public class WiFiDeviceManageActivity extends BaseActivity {
    /**
     * Request code that ties the ModifyDeviceNameActivity result to onActivityResult.
     */
    private static final int SET_DEVICE_NAME = 100;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.item_name)
    ItemLabelValue item_name;
    @BindView(R.id.item_configuration)
    ItemLabelValue item_configuration;
    @BindView(R.id.item_power_level)
    ItemLabelValue item_power_level;

    private String deviceId;
    private String nodeId;
    private String devName;
    private String devType;
    private boolean isSleepDevice;
    /**
     * The gateway record for deviceId. forceRemoveNode addresses it by its device id and passes
     * its AES key and iv into the delete command.
     */
    private Device mGateway;

    // Addresses of the node's configuration and power-level channels, read from the device info.
    private String mConfigAddress;
    private String mPowerLevelAddress;

    private ConfirmDialog mConfirmDialog;
    // Set while a force removal waits for its reply, so only that reply closes this screen.
    private boolean isForceRemoving = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_device_manage;
    }

    @Override
    public void loadData() {
        // Registered here and unregistered in onDestroy; onMsgEvent receives events between the
        // two.
        EventBus.getDefault().register(this);
        devName = getIntent().getStringExtra("device_name");
        deviceId = getIntent().getStringExtra("device_id");
        nodeId = getIntent().getStringExtra("node_id");
        devType = getIntent().getStringExtra("device_type");
        isSleepDevice = getIntent().getBooleanExtra("sleep_device", false);
        // Looked up once, so forceRemoveNode uses the gateway as it stood when the screen opened.
        mGateway = DaoHelper.getGateway(deviceId);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.device_setting));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        item_name.setValue(devName);
        // Runs after the views are bound, because the reply changes the visibility of the rows.
        requestChannelAddress();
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

    /**
     * The configuration and power-level rows stay hidden until the device info names the
     * matching channel, since their screens match replies by that address.
     */
    private void requestChannelAddress() {
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                deviceId, devType, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String data) {
                        // Empty data, or a reply without a device_info array, leaves both rows
                        // hidden.
                        if (TextUtils.isEmpty(data)) return;
                        try {
                            JSONArray array = new JSONObject(data).optJSONArray("device_info");
                            if (array == null) return;
                            // Example: device_info [{"chntype": CHN_CONFIGURATION, "address":
                            // "a1"}] sets mConfigAddress to "a1" and shows only the configuration
                            // row. If two entries share a type, the later one wins. A missing
                            // chntype reads as 0 through optInt.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                int chnType = item.optInt("chntype");
                                if (chnType == BTChannelType.CHN_CONFIGURATION) {
                                    mConfigAddress = item.optString("address");
                                    item_configuration.setVisibility(View.VISIBLE);
                                } else if (chnType == BTChannelType.CHN_POWER_LEVEL) {
                                    mPowerLevelAddress = item.optString("address");
                                    item_power_level.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    @OnClick({R.id.item_name, R.id.item_configuration, R.id.item_power_level, R.id.item_firmware, R.id.item_replace,
            R.id.item_exclusion, R.id.item_force_remove})
    public void onViewClicked(View view) {
        // One handler serves every row, chosen by view id. Only the rename is started for a
        // result; the other screens report nothing back here.
        switch (view.getId()) {
            case R.id.item_name:
                startActivityForResult(new Intent(this, ModifyDeviceNameActivity.class)
                        .putExtra("device_name", devName)
                        .putExtra("device_id", deviceId)
                        .putExtra("device_type", devType), SET_DEVICE_NAME);
                break;
            case R.id.item_configuration:
                // This row becomes visible only once mConfigAddress is set, so the address passed
                // here is the one read from the device info.
                startActivity(new Intent(this, ZWaveConfigurationSettings.class)
                        .putExtra("config_address", mConfigAddress)
                        .putExtra("device_id", deviceId)
                        .putExtra("node_id", nodeId));
                break;
            case R.id.item_power_level:
                startActivity(new Intent(this, ZWavePowerLevelActivity.class)
                        .putExtra("power_level_address", mPowerLevelAddress)
                        .putExtra("device_id", deviceId)
                        .putExtra("node_id", nodeId));
                break;
            case R.id.item_firmware:
                startActivity(new Intent(this, ZWaveFirmwareInfoActivity.class)
                        .putExtra("device_id", deviceId)
                        .putExtra("node_id", nodeId)
                        .putExtra("sleep_device", isSleepDevice));
                break;
            case R.id.item_replace:
                // Replacing reuses the inclusion screen, with replace_node true and the node being
                // replaced.
                startActivity(new Intent(this, BTZwaveInclusionActivity.class)
                        .putExtra("device_id", deviceId)
                        .putExtra("replace_node", true)
                        .putExtra("node_id", nodeId));
                break;
            case R.id.item_exclusion:
                // Exclusion passes no node id, only the device id and zwave_device true.
                startActivity(new Intent(this, BTZwaveExclusionActivity.class)
                        .putExtra("device_id", deviceId)
                        .putExtra("zwave_device", true));
                break;
            case R.id.item_force_remove:
                showForceRemoveDialog();
                break;
        }
    }

    private void showForceRemoveDialog() {
        // A second tap while the dialog is showing is ignored. The dialog is created once and
        // reused, and its listener is set again on every show.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) return;
        if (mConfirmDialog == null) mConfirmDialog = new ConfirmDialog(this);
        mConfirmDialog.setContent(getString(R.string.tip_force_remove));
        mConfirmDialog.setTitleTitleColor(getResources().getColor(R.color.red));
        mConfirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                forceRemoveNode();
            }

            @Override
            public void cancel() {
            }
        });
        mConfirmDialog.show();
    }

    /**
     * The gateway answers with status funCmd 11, which MqttService turns into
     * "zw_device_excluded" or "force_delete_failed".
     */
    private void forceRemoveNode() {
        // Set before sending, so the reply cannot reach onMsgEvent before the flag is up.
        isForceRemoving = true;
        // Integer.parseInt throws NumberFormatException when the node_id extra is not a decimal
        // integer.
        HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.mandatoryDeleteNode(Integer.parseInt(nodeId),
                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
        dialog.show();
        // Queues DISMISSDIALOG on the inherited handler 5 * 1000 = 5000 ms from now; onDestroy
        // removes it if it is still pending.
        mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5 * 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful rename that returned data is handled; a cancel or another request code
        // is ignored.
        if (resultCode != RESULT_OK || requestCode != SET_DEVICE_NAME || data == null) return;
        String name = data.getStringExtra(ModifyDeviceNameActivity.DEVICE_NAME);
        if (name == null) return;
        devName = name;
        item_name.setValue(name);
        // The device screens rename their title from this event; the name travels in icon.
        EventMsg eventMsg = new EventMsg("update_zwave_name");
        eventMsg.icon = name;
        EventBus.getDefault().post(eventMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // Runs on the main thread, so the dialog and toast calls below work. Every other event is
        // ignored while no force removal is pending.
        if (!isForceRemoving) return;
        // MqttService posts "zw_device_excluded" while BTZWaveDeviceActivity is open and
        // "refresh_device_list" otherwise; either is the removal's success while it is pending.
        if ("zw_device_excluded".equals(msg.getMsg()) || "refresh_device_list".equals(msg.getMsg())) {
            isForceRemoving = false;
            dialog.dismiss();
            Toast.makeText(this, getString(R.string.tip_force_remove_success), Toast.LENGTH_SHORT).show();
            // After a successful removal the node no longer exists, so every screen except the
            // main one is closed.
            Activitystack.finishAllExceptMainActivity();
        } else if ("force_delete_failed".equals(msg.getMsg())) {
            isForceRemoving = false;
            dialog.dismiss();
            Toast.makeText(this, getString(R.string.tip_force_remove_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        if (mConfirmDialog != null) mConfirmDialog.dismiss();
        // The inherited dialog may still be up during a force removal, so it is closed before the
        // window goes.
        if (dialog.isShowing()) dialog.dismiss();
        // Drops the pending DISMISSDIALOG, so it cannot fire after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
