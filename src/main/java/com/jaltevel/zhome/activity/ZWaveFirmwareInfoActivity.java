/*
 * Asks the gateway for one node's firmware information, lists the returned firmware entries, and
 * opens a scan screen for the entry the user taps. loadData reads the extras, finds the gateway
 * and registers with EventBus; initView builds the list and sends the first query, and the title
 * bar's right button resends it. While a query is pending, sleeping devices get a message dialog
 * that gets setEnable(true) after 5 seconds, and other devices get the base dialog. onRxPacket
 * turns a matching reply into FirmwareBO rows or a cannot-upgrade message, and a tapped row needs
 * camera and storage permission before CaptureActivity opens.
 */
package com.jaltevel.zhome.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.FirmwareVO;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.BTFirmwareAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.FirmwareBO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.SingleChooseDialog;
import com.jaltevel.zhome.widget.TitleBar;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class ZWaveFirmwareInfoActivity extends BaseActivity implements BTFirmwareAdapter.OnItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_firmware)
    RecyclerView mRecyclerView;

    private BTFirmwareAdapter mFirmwareAdapter;
    /**
     * Rebuilt on each matching reply and handed to the adapter, which starts out with a separate
     * empty list.
     */
    private List<FirmwareBO> mFirmwareList;
    private String deviceId;
    private Device mGateway;
    private String nodeId;
    private RxPermissions rxPermissions;
    /**
     * From the sleep_device extra; decides which dialog a query shows and which one a reply
     * dismisses.
     */
    private boolean isSleepDevice;
    /**
     * Created on first use by showMessageDialog and reused after that.
     */
    private SingleChooseDialog mTipDialog;

    public ZWaveFirmwareInfoActivity() {
        mFirmwareList = new ArrayList<>();
        isSleepDevice = false;
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int viewId) {
                switch (viewId) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.tv_save:
                        refreshFirmwareInfo();
                        break;
                }
            }
        });
        // mFirmwareAdapter is created in initView, so initView must run before this or the call
        // fails on null.
        mFirmwareAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(String.format(getString(R.string.title_node_ota), nodeId));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mTitleBar.setVisiable(R.id.tv_save);
        mTitleBar.setRightTitle(getString(R.string.label_refresh));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFirmwareAdapter = new BTFirmwareAdapter(this, new ArrayList<FirmwareBO>());
        mRecyclerView.setAdapter(mFirmwareAdapter);
        mRecyclerView.setHasFixedSize(true);

        // Sends the first query at once; it uses mGateway and nodeId, so loadData must already
        // have run.
        refreshFirmwareInfo();
    }

    @Override
    public void loadData() {
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        this.isSleepDevice = getIntent().getBooleanExtra("sleep_device", false);
        this.deviceId = getIntent().getStringExtra("device_id");
        this.nodeId = getIntent().getStringExtra("node_id");
        this.mGateway = DaoHelper.getGateway(deviceId);
    }

    /**
     * If the dialog is already showing, only its text changes and its enabled state is left alone.
     * Otherwise it is created if needed, given setEnable(false), the close label and an empty
     * confirm listener, and shown.
     */
    private void showMessageDialog(String content) {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.setContent(content);
            return;
        }
        if (mTipDialog == null) {
            mTipDialog = new SingleChooseDialog(this);
        }
        mTipDialog.setEnable(false);
        mTipDialog.setContent(content);
        mTipDialog.setConfirm(getString(R.string.label_close));
        mTipDialog.setListener(new SingleChooseDialog.OnConfirmListener() {
            @Override
            public void confirm() {

            }
        });
        mTipDialog.show();
    }

    @Override
    public void onItemClick(final FirmwareBO firmware) {
        requestAccessResource(firmware);
    }

    private void requestAccessResource(final FirmwareBO model) {
        // RxPermissions emits true only when every requested permission is granted, so the scan
        // screen opens only with both camera and storage access.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean finish) {
                        if (finish) {
                            Intent intent = new Intent(ZWaveFirmwareInfoActivity.this, CaptureActivity.class);
                            // CaptureActivity gets scan_mode 2, the tapped FirmwareBO, and the
                            // same node and device ids this screen was opened with.
                            intent.putExtra("scan_mode", 2);
                            intent.putExtra("firmware_info", model);
                            intent.putExtra("node_id", nodeId);
                            intent.putExtra("device_id", deviceId);
                            startActivity(intent);
                        } else {
                            // On refusal each permission gets its own toast:
                            // shouldShowRequestPermissionRationale true gives the refused message,
                            // false gives the message sending the user to system settings.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(ZWaveFirmwareInfoActivity.this,
                                    Manifest.permission.CAMERA)) {
                                Toast.makeText(ZWaveFirmwareInfoActivity.this,
                                        getString(R.string.the_camera_permission_refused), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(
                                        ZWaveFirmwareInfoActivity.this,
                                        getString(R.string.set_to_no_longer_ask_please_open_in_settings_application),
                                        Toast.LENGTH_SHORT).show();
                            }
                            if (ActivityCompat.shouldShowRequestPermissionRationale(ZWaveFirmwareInfoActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(ZWaveFirmwareInfoActivity.this,
                                        getString(R.string.read_and_write_permissions_are_rejected), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(
                                        ZWaveFirmwareInfoActivity.this,
                                        getString(R.string.set_to_no_longer_ask_please_open_in_settings_application),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        );
    }

    /**
     * For a sleeping device any earlier enable runnable is removed first, so repeated refreshes
     * restart the 5-second countdown instead of stacking; other devices get the base dialog with
     * DISMISSDIALOG queued 5 seconds out. The node id is parsed as a decimal int, so a null or
     * non-numeric node_id extra throws NumberFormatException here.
     */
    private void refreshFirmwareInfo() {
        // 发送查询固件版本命令
        if (isSleepDevice) {
            showMessageDialog(getString(R.string.tip_firmware_querying));
            mHandler.removeCallbacks(mDialogEnableRunnable);
            mHandler.postDelayed(mDialogEnableRunnable, 5 * 1000);
        } else {
            dialog.show();
            mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5 * 1000);
        }
        String here = "s2://" + mGateway.getSn();
        HKMQTTAPIs.sendMessage(mGateway.getDevice_id(),
                BTMqttProtocol.readFirmwareInfo(Integer.parseInt(nodeId), here, PreferUtil.getInstance().getUid(),
                        mGateway.getAeskey(), mGateway.getAesiv()));
    }

    /**
     * Only calls setEnable(true), and does nothing if the dialog was never created.
     */
    private Runnable mDialogEnableRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTipDialog != null) {
                mTipDialog.setEnable(true);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData rxData) {
        // Filters as in the other MQTT handlers: function id 145, this gateway's devID, funCmd 2,
        // then a notif JSON named ZW.FirmwareUpgrade whose params string Gson maps onto
        // FirmwareVO.
        PacketRx packetRx = rxData.getPacketRx();
        // 查询节点固件版本返回
        if (packetRx.getFunId() == 145) {
            if (packetRx.devID.equals(mGateway.getDevice_id())) {
                if (packetRx.getMsgBody().funCmd == 2) {
                    try {
                        byte[] payload = packetRx.getMsgBody().getContent();
                        String content = new String(payload);
                        JSONObject json = new JSONObject(content);
                        String type = json.optString("type");
                        String name = json.optString("name");
                        if ("notif".equals(type) && "ZW.FirmwareUpgrade".equals(name)) {
                            String update = json.optString("params");
                            if (TextUtils.isEmpty(update)) return;
                            FirmwareVO firmwareVO = new Gson().fromJson(update, FirmwareVO.class);
                            // Replies for other nodes on the same gateway are ignored.
                            if (firmwareVO.getNode_id() != Integer.parseInt(nodeId)) return;
                            // An upgradable value of 0 shows a message instead and leaves the
                            // current list untouched; showMessageDialog has just made sure
                            // mTipDialog exists, so the setEnable call cannot hit null.
                            if (firmwareVO.getUpgradable() == 0) {
                                showMessageDialog(getString(R.string.tip_cannot_upgrade));
                                mTipDialog.setEnable(true);
                                return;
                            }
                            // Each fw_id yields one row sharing the reply's vid, zw_fw_id and
                            // hw_ver: fw_id [0, 1] gives two rows, while a null or empty fw_id
                            // still gives one row with id 0.
                            mFirmwareList.clear();
                            List<Integer> fw_id = firmwareVO.getFw_id();
                            if (fw_id != null && fw_id.size() > 0) {
                                for (int fwId : fw_id) {
                                    mFirmwareList.add(new FirmwareBO(fwId, firmwareVO.getVid(), firmwareVO.getZw_fw_id(), firmwareVO.getHw_ver()));
                                }
                            } else {
                                mFirmwareList.add(new FirmwareBO(0, firmwareVO.getVid(),
                                        firmwareVO.getZw_fw_id(), firmwareVO.getHw_ver()));
                            }
                            // Closes whichever dialog refreshFirmwareInfo opened for this kind of
                            // device.
                            if (isSleepDevice) {
                                if (mTipDialog != null) mTipDialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                            mFirmwareAdapter.updateUI(mFirmwareList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed, removeCallbacksAndMessages(null) clears the enable runnable
        // and DISMISSDIALOG alike, and the EventBus registration from loadData is released.
        if (mTipDialog != null) mTipDialog.dismiss();
        if (dialog.isShowing()) dialog.dismiss();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zwave_firmware_info;
    }
}
