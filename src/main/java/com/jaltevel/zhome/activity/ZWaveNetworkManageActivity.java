/*
 * Lets the user run Z-Wave network operations on one gateway and shows the gateway's progress
 * notifications. loadData reads the gateway record by the "device_id" extra, registers with
 * EventBus and fetches the home id over HTTP. Inclusion and exclusion clicks open other screens
 * with the same id. Update, learn mode, sync and a confirmed reset each send an MQTT command and
 * open a message dialog whose close button stays disabled until a reply arrives or 5 seconds pass.
 * Replies reach onRxPacket on the main thread, which filters them, parses the JSON body and
 * rewrites the shared dialog's text; onDestroy releases the dialogs, handler callbacks and
 * EventBus registration.
 */
package com.jaltevel.zhome.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.ConfirmDialog;
import com.jaltevel.zhome.widget.ItemLabelValue;
import com.jaltevel.zhome.widget.SingleChooseDialog;
import com.jaltevel.zhome.widget.TitleBar;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zxing.activity.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class ZWaveNetworkManageActivity extends BaseActivity {


    /**
     * These are the result codes of the HKZW.SyncData notification. Their values overlap with the
     * update-network codes below, but each set is only compared inside its own switch, so the
     * overlap causes no conflict.
     */
    private static final int GATEWAY_BUSY = 0x02;
    private static final int SYNCHRONIZING_DATA = 0x01;
    private static final int SYNCHRONOUS_DATA_COMPLETE = 0x00;
    /**
     * These are the ZW.UpdateNetwork result codes. Together with REQUEST_INFORMATION, they are the
     * only codes that change that notification's dialog text.
     */
    private static final int UPDATE_NETWORK_COMPLETED = 0x01;
    private static final int UPDATING_NETWORK = 0x00;
    /**
     * When a ZW.ModeChanged.Security notification carries this mode, the screen answers with the
     * requested S2 keys and CSA instead of showing a DSK.
     */
    private static final String SELECT_SECURITY_LEVEL = "needUserToSelectSecurityLevelAndCSA";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.item_node_id)
    ItemLabelValue item_node_id;
    @BindView(R.id.item_home_id)
    ItemLabelValue item_home_id;

    private static final int REQUEST_INFORMATION = 0x02;

    /**
     * Loaded in loadData. Every MQTT command and the packet filter use its device id, AES key, IV
     * and serial number.
     */
    private Device mGateway;
    /**
     * One dialog is reused for every progress message. showMessageDialog creates it lazily and,
     * while it is showing, only updates its text.
     */
    private SingleChooseDialog mSingleDialog;

    /**
     * Posted 5 seconds after each command, so the close button becomes usable even if the gateway
     * never answers. mHandler is inherited from BaseActivity.
     */
    private Runnable mDialogEnableRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSingleDialog != null) {
                mSingleDialog.setEnable(true);
            }
        }
    };

    /**
     * Read from the launching intent. It is used to load mGateway and is forwarded unchanged to
     * the inclusion, exclusion and scan screens.
     */
    private String deviceId;
    private RxPermissions rxPermissions;
    private ConfirmDialog mConfirmDialog;

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.zwave_network_manage));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        // Falls back to node id "1" when the gateway record has none stored.
        String nodeId = "1";
        if (!TextUtils.isEmpty(mGateway.getNode_id())) {
            nodeId = mGateway.getNode_id();
        }
        item_node_id.setValue(nodeId);

    }

    @Override
    public void loadData() {
        // Registering here, and undoing it in onDestroy, is what lets onRxPacket receive gateway
        // notifications.
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        deviceId = getIntent().getStringExtra("device_id");
        mGateway = DaoHelper.getDevice(deviceId);

        requestDeviceInfo();
    }

    private void requestDeviceInfo() {
        // Asks the HTTP API for the gateway's info using the stored uid and login token. A failure
        // is ignored, and the home id item keeps whatever value it already had.
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), mGateway.getDevice_id(), mGateway.getDevice_type(), this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {
                if (TextUtils.isEmpty(response)) return;
                try {
                    JSONObject object = new JSONObject(response);
                    // device_info arrives as a string that holds a second JSON object, so it is
                    // parsed again. If it is empty, the callback ends without changing anything.
                    String device_info = object.optString("device_info");
                    if (TextUtils.isEmpty(device_info)) return;
                    object = new JSONObject(device_info);
                    String address = object.optString("address");
                    // the home id is the fourth "/"-separated part of the address
                    if (!TextUtils.isEmpty(address)) {
                        // For example, an address "a/b/c/d" splits into [a, b, c, d], and
                        // item_home_id shows "d".
                        String[] args = address.split("/");
                        item_home_id.setValue(args[3]);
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_zwave_network_manage;
    }

    /**
     * A single handler serves all nine clickable items, routed by view id. The generated binding
     * attaches it to each id.
     */
    @OnClick({R.id.iv_back, R.id.item_classic_inclusion, R.id.item_nwi_inclusion, R.id.item_smart_inclusion, R.id.item_exclusion, R.id.item_update_network, R.id.item_learn_mode, R.id.item_reset, R.id.item_sync_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_classic_inclusion:
                // Inclusion, NWI inclusion and exclusion run on separate screens. Only the gateway
                // id is passed along.
                startActivity(new Intent(this, BTZwaveInclusionActivity.class).putExtra("device_id", deviceId));
                break;
            case R.id.item_nwi_inclusion:
                startActivity(new Intent(this, BTZwaveNWInclusionActivity.class).putExtra("device_id", deviceId));
                break;
            case R.id.item_smart_inclusion:
                requestAccessResource();
                break;
            case R.id.item_exclusion:
                startActivity(new Intent(this, BTZwaveExclusionActivity.class).putExtra("device_id", deviceId));
                break;
            case R.id.item_update_network:
                /**
                 * 更新设备Zwave网络
                 * 结果通过 ZW.UpdateNetwork 通知返回
                 */
                showMessageDialog(getString(R.string.tip_update_network));
                // Removing before posting restarts the 5-second timer, so repeated commands leave
                // at most one pending enable.
                mHandler.removeCallbacks(mDialogEnableRunnable);
                mHandler.postDelayed(mDialogEnableRunnable, 5000);
                // The command is built from the current user id and the gateway's AES key and IV,
                // and is addressed to the gateway's device id. Its outcome arrives later in
                // onRxPacket.
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.updateZWaveNetwork(PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                break;
            case R.id.item_learn_mode:
                /**
                 * 进入配对模式
                 * 结果通过 ZW.ModeChanged / ZW.Initiate 通知返回
                 */
                showMessageDialog(getString(R.string.tip_to_be_in_learn_mode));
                mHandler.removeCallbacks(mDialogEnableRunnable);
                mHandler.postDelayed(mDialogEnableRunnable, 5000);
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.startLearnMode(PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                break;
            case R.id.item_reset:
                /**
                 * 重置设备Zwave网络,用户确认后执行
                 */
                showWarningDialog();
                break;

            case R.id.item_sync_data:
                /**
                 * 同步网关数据
                 * 结果通过 HKZW.SyncData 通知返回, params.code:
                 *  0:数据同步完成
                 *  1:正在同步数据
                 *  2:网关系统忙
                 */
                showMessageDialog(getString(R.string.tip_to_be_in_synchronous_data));
                mHandler.removeCallbacks(mDialogEnableRunnable);
                mHandler.postDelayed(mDialogEnableRunnable, 5000);
                // Replies to the sync command come back under funCmd 4. Every other notification
                // handled in onRxPacket comes under funCmd 2.
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.syncGWData(PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                break;
        }
    }

    /**
     * If the dialog is already visible, only its text changes and the close button keeps its
     * current state. Otherwise the button is disabled before showing, so callers must post
     * mDialogEnableRunnable or enable it when a reply arrives.
     */
    private void showMessageDialog(String msg) {
        if (mSingleDialog != null && mSingleDialog.isShowing()) {
            mSingleDialog.setContent(msg);
            return;
        }
        if (mSingleDialog == null) {
            mSingleDialog = new SingleChooseDialog(this);
        }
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
     * Asks for confirmation before a network reset. A tap while the dialog is visible is ignored,
     * and the same ConfirmDialog instance is reused on later taps.
     */
    private void showWarningDialog() {
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            return;
        }
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(this);
        }
        mConfirmDialog.setTitleTitleColor(getResources().getColor(R.color.red));
        mConfirmDialog.setContent(getString(R.string.tip_reset_network_warning));
        mConfirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                // Confirming runs the same sequence as the other commands: a progress dialog, a
                // restarted 5-second enable timer, then the MQTT reset command. Its result arrives
                // as ZW.ResetNetwork.
                showMessageDialog(getString(R.string.tip_to_be_reset_mode));
                mHandler.removeCallbacks(mDialogEnableRunnable);
                mHandler.postDelayed(mDialogEnableRunnable, 5000);
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.resetZWaveNetwork(PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
            }

            @Override
            public void cancel() {

            }
        });
        mConfirmDialog.show();
    }

    /**
     * Requests camera and storage access before opening the zxing CaptureActivity for smart
     * inclusion.
     */
    private void requestAccessResource() {
        // RxPermissions emits one Boolean for this combined request, and it is true only when both
        // permissions are granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    startActivity(new Intent(ZWaveNetworkManageActivity.this, CaptureActivity.class).putExtra("scan_mode", 1).putExtra("device_id", deviceId));
                } else {
                    // Oups permission denied
                    if (ActivityCompat.shouldShowRequestPermissionRationale(ZWaveNetworkManageActivity.this, Manifest.permission.CAMERA)) {
                        Toast.makeText(ZWaveNetworkManageActivity.this, getString(R.string.the_camera_permission_refused), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZWaveNetworkManageActivity.this, getString(R.string.set_to_no_longer_ask_please_open_in_settings_application), Toast.LENGTH_SHORT).show();
                    }

                    // Each permission is checked on its own, so one denial can show two toasts.
                    // When no rationale is due, the toast directs the user to the app settings
                    // instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(ZWaveNetworkManageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(ZWaveNetworkManageActivity.this, getString(R.string.read_and_write_permissions_are_rejected), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZWaveNetworkManageActivity.this, getString(R.string.set_to_no_longer_ask_please_open_in_settings_application), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Runs on the main thread, so it can update dialogs directly. Only packets with function id
     * 145 that come from this gateway's device id are considered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData data) {
        PacketRx packetRx = data.getPacketRx();
        if (packetRx.getFunId() != 145) return;

        if (!packetRx.devID.equals(mGateway.getDevice_id())) return;
        // funCmd 2 carries the ZW.* notifications below, and funCmd 4 carries HKZW.SyncData.
        // Packets with any other value are ignored.
        if (packetRx.getMsgBody().funCmd == 2) {
            try {
                byte[] body = packetRx.getMsgBody().getContent();
                // The body is decoded with the platform default charset. Its JSON holds type, name
                // and a params string that contains another JSON object.
                String content = new String(body);
                JSONObject object = new JSONObject(content);
                String type = object.optString("type");
                String name = object.optString("name");
                // Messages whose type is not "notif" have no effect, and any JSONException is only
                // logged.
                if ("notif".equals(type)) {
                    if ("ZW.UpdateNetwork".equals(name)) {
                        String params = object.optString("params");
                        if (TextUtils.isEmpty(params)) return;
                        object = new JSONObject(params);
                        // optInt gives 0 when code is absent, and this switch treats 0 as
                        // UPDATING_NETWORK. Codes outside 0 to 2 change nothing, which leaves the
                        // 5-second runnable to enable the button.
                        int code = object.optInt("code");
                        switch (code) {
                            case UPDATING_NETWORK:
                                showMessageDialog(getString(R.string.tip_updating_network));
                                if (mSingleDialog != null)
                                    mSingleDialog.setEnable(true);
                                break;
                            case UPDATE_NETWORK_COMPLETED:
                                showMessageDialog(getString(R.string.tip_update_network_completed));
                                if (mSingleDialog != null)
                                    mSingleDialog.setEnable(true);
                                break;

                            case REQUEST_INFORMATION:
                                showMessageDialog(getString(R.string.tip_request_information));
                                if (mSingleDialog != null)
                                    mSingleDialog.setEnable(true);
                                break;
                        }
                    } else if ("ZW.ModeChanged".equals(name)) {
                        String params = object.optString("params");
                        if (TextUtils.isEmpty(params)) return;
                        object = new JSONObject(params);
                        // Modes other than "resetting" and "inlearnmode" keep the current text but
                        // still enable the close button.
                        String mode = object.optString("mode");
                        if ("resetting".equals(mode)) {
                            showMessageDialog(getString(R.string.tip_network_is_resetting));
                        } else if ("inlearnmode".equals(mode)) {
                            showMessageDialog(getString(R.string.tip_in_learn_mode));
                        }
                        if (mSingleDialog != null)
                            mSingleDialog.setEnable(true);
                    } else if ("ZW.Initiate".equals(name)) {
                        // 配对模式结果, code 非0 表示失败
                        String params = object.optString("params");
                        if (TextUtils.isEmpty(params)) return;
                        object = new JSONObject(params);
                        int code = object.optInt("code");
                        // Code 0 shows nothing here. -58 selects the study-error text, and every
                        // other non-zero code selects the generic failure text.
                        if (code != 0) {
                            if (code == -58) {
                                showMessageDialog(getString(R.string.tip_zwave_study_error));
                            } else {
                                showMessageDialog(getString(R.string.tip_zwave_study_failed));
                            }
                            if (mSingleDialog != null) {
                                mSingleDialog.setEnable(true);
                            }
                        }

                    } else if ("ZW.ResetNetwork".equals(name)) {
                        // 重置设备Zwave网络的结果
                        String params = object.optString("params");
                        if (TextUtils.isEmpty(params)) return;
                        object = new JSONObject(params);
                        int code = object.optInt("code");
                        // Code 0 also posts a "refresh_device_list" EventMsg for any subscriber.
                        // 255 shows the failure text, and any other code only enables the button.
                        if (code == 0) {
                            showMessageDialog(getString(R.string.tip_network_is_resetted));
                            EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                        } else if (code == 255) {
                            showMessageDialog(getString(R.string.tip_network_reset_failed));
                        }
                        if (mSingleDialog != null)
                            mSingleDialog.setEnable(true);
                    } else if ("ZW.ModeChanged.Security".equals(name)) {
                        String params = object.optString("params");
                        if (TextUtils.isEmpty(params)) return;
                        object = new JSONObject(params);
                        String mode = object.optString("mode");
                        if (SELECT_SECURITY_LEVEL.equals(mode)) {
                            String uri = "s2://" + mGateway.getSn();
                            int req_keys = object.optInt("req_keys");
                            int req_csa = object.optInt("req_csa");
                            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.selectS2KeysAndCSA(uri, req_keys, req_csa, PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                        } else {
                            // otherwise the notification carries the DSK to show
                            String dsk = object.optString("dsk");
                            // A notification without a DSK is ignored, and the button keeps its
                            // current state.
                            if (TextUtils.isEmpty(dsk)) return;
                            showMessageDialog(getString(R.string.tip_completed) + "\n" + dsk);
                            if (mSingleDialog != null)
                                mSingleDialog.setEnable(true);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (packetRx.getMsgBody().funCmd == 4) {
            try {
                byte[] body = packetRx.getMsgBody().getContent();
                String content = new String(body);
                JSONObject object = new JSONObject(content);
                String type = object.optString("type");
                String name = object.optString("name");
                if ("notif".equals(type) && "HKZW.SyncData".equals(name)) {
                    String params = object.optString("params");
                    if (TextUtils.isEmpty(params)) return;
                    object = new JSONObject(params);
                    // Unlike the update switch, unknown codes here reach default and show the
                    // failure text. A missing code reads as 0, which counts as complete.
                    int code = object.optInt("code");
                    switch (code) {
                        case SYNCHRONOUS_DATA_COMPLETE:
                            showMessageDialog(getString(R.string.tip_synchronous_data_complete));
                            if (mSingleDialog != null)
                                mSingleDialog.setEnable(true);
                            break;
                        case SYNCHRONIZING_DATA:
                            showMessageDialog(getString(R.string.tip_synchronizing_data));
                            if (mSingleDialog != null)
                                mSingleDialog.setEnable(true);
                            break;
                        case GATEWAY_BUSY:
                            showMessageDialog(getString(R.string.tip_gateway_busy));
                            if (mSingleDialog != null)
                                mSingleDialog.setEnable(true);
                            break;
                        default:
                            showMessageDialog(getString(R.string.tip_synchronous_data_failed));
                            if (mSingleDialog != null)
                                mSingleDialog.setEnable(true);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses both dialogs and drops pending enable runnables, so none runs after
        // destruction. Unregistering stops further onRxPacket calls.
        if (mSingleDialog != null) mSingleDialog.dismiss();
        if (mConfirmDialog != null) mConfirmDialog.dismiss();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
