/*
 * Stand-in for the app's local zxing scanner module (com.zxing.activity.CaptureActivity), written
 * from the app's callers; the module is not in the tree and no registry serves it. The camera is a
 * device, so nothing is scanned here: the screen closes at once unless a test handed it a scanned
 * text with setScannedText.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar.BTName;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.InputSmartInclusionActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.FirmwareBO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QR scanner. Extras: "scan_mode" 1 scans a Z-Wave smart-start DSK for the gateway
 * "device_id"; "scan_mode" 2 scans a firmware code for the node "node_id" of that gateway with its
 * "firmware_info" (a FirmwareBO) and continues the upgrade: the gateway downloads the file the
 * code names (HKZW.FileDown, answered HKZW.FileDownResult), then upgrades the node's target with
 * it (ZW.FirmwareUpgrade "upgrade", answered by the node's firmware report with its code).
 */
public class CaptureActivity extends Activity {

    private static final int SCAN_MODE_SMART_START = 1;

    private static String sScannedText;

    private Device mGateway;
    private int mNodeId;
    private FirmwareBO mFirmware;
    private String mFileId;

    /**
     * Test hook: the text the next opened scanner reads, as if from a QR code.
     */
    public static synchronized void setScannedText(String text) {
        sScannedText = text;
    }

    private static synchronized String takeScannedText() {
        String text = sScannedText;
        sScannedText = null;
        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered like the app's own screens, so that the next screen can close the scanner.
        Activitystack.addActivity(this);

        String text = takeScannedText();
        if (text == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent.getIntExtra("scan_mode", 0) == SCAN_MODE_SMART_START) {
            // The scanner stays open underneath; InputSmartInclusionActivity closes it when done.
            startActivity(new Intent(this, InputSmartInclusionActivity.class)
                    .putExtra("dsk_code", text)
                    .putExtra("device_id", intent.getStringExtra("device_id")));
            return;
        }
        mGateway = DaoHelper.getGateway(intent.getStringExtra("device_id"));
        mNodeId = Integer.parseInt(intent.getStringExtra("node_id"));
        mFirmware = (FirmwareBO) intent.getSerializableExtra("firmware_info");
        mFileId = text;
        EventBus.getDefault().register(this);
        // The whole file (offset 0, length 0) over http, kept on the gateway for the node's target.
        HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.downLoadOTAFile(mFileId, "ota/" + mNodeId,
                0, 0, "http", mFirmware.getTarget_id(),
                PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData rxData) {
        PacketRx packetRx = rxData.getPacketRx();
        if (packetRx.getFunId() != 145 || !packetRx.devID.equals(mGateway.getDevice_id())) return;
        try {
            JSONObject json = new JSONObject(new String(packetRx.getMsgBody().getContent()));
            JSONObject params = json.optJSONObject("params");
            if (!"notif".equals(json.optString("type")) || params == null) return;
            String name = json.optString("name");
            if (BTName.HKZW_FILEDOWN_RESULT.equals(name) && mFileId.equals(params.optString("fid"))) {
                if (params.optInt("code", -1) != 0) {
                    upgradeDone(false);
                    return;
                }
                // upgradeOTA's version and nodeId go out as FirmwareParam's node_id and fw_id.
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.upgradeOTA(mNodeId, mFirmware.getTarget_id(),
                        "s2://" + mGateway.getSn(), PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
            } else if (BTName.ZW_FIRMWARE_UPGRADE.equals(name) && "upgrade".equals(params.optString("action"))
                    && params.optInt("node_id") == mNodeId) {
                upgradeDone(params.optInt("code", -1) == 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void upgradeDone(boolean success) {
        Toast.makeText(this, success ? R.string.firmware_upgrade_success : R.string.firmware_upgrade_failed,
                Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        Activitystack.removeActivity(this);
    }
}
