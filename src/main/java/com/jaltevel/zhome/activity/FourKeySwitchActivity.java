/*
 * Shows a device screen with four key buttons, each showing and toggling an on/off state of one
 * node behind a gateway. loadData reads the ids from the launching Intent, looks up the gateway
 * record and requests the current state over HTTP. The response, taps and MQTT switch reports all
 * set buttons through updateStatusIcon, which keeps statusArr in step with what is drawn. A tap
 * flips the button at once and publishes a set command through the gateway, and a later matching
 * report can overwrite the shown state. The EventBus registration made in loadData is released in
 * onDestroy.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaltevel.hanklink.util.ByteDataConvertUtil;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MultiChannelSwitchClass;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.StatusInfoVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FourKeySwitchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.iv_seting)
    ImageView mSeting;
    @BindView(R.id.tv_status_one)
    TextView tv_status_one;
    @BindView(R.id.tv_status_two)
    TextView tv_status_two;
    @BindView(R.id.tv_status_three)
    TextView tv_status_three;
    @BindView(R.id.tv_status_four)
    TextView tv_status_four;

    /**
     * Ids, name and type come from Intent extras in loadData; nodeId must be numeric, since both
     * taps and incoming reports parse it with Integer.parseInt.
     */
    private String deviceId;
    private String nodeId;
    private String devName;
    private String devType;
    /**
     * Gateway record for deviceId. It supplies the id that commands are sent to and that packets
     * are matched against, plus the key and iv passed with each command.
     */
    private Device device;

    /**
     * On/off state shown per key, indexes 0 to 3 for buttons one to four.
     */
    private boolean[] statusArr = new boolean[4];

    @Override
    public int getLayoutId() {
        return R.layout.activity_four_key_switch;
    }

    @Override
    public void initView() {
        // When devName is null a default title from resources is used instead.
        if (devName == null) {
            devName = getString(R.string.four_key_switch);
        }
        mTitle.setText(devName);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // Registered here and unregistered in onDestroy; events posted before this call are not
        // delivered to this screen.
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
        nodeId = getIntent().getStringExtra("node_id");
        devName = getIntent().getStringExtra("device_name");

        device = DaoHelper.getGateway(deviceId);

        requestDeviceInfo();
    }

    public void requestDeviceInfo() {
        // Fetches the current state with the stored uid and login token; onFailure has no body, so
        // on error the buttons keep what they already show.
        HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, devType, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String body) {
                if (body == null) return;
                StatusInfoVO statusInfoVO = gson.fromJson(body, StatusInfoVO.class);
                if (statusInfoVO.getDevice_info() == null) return;
                // device_info is itself a JSON string, parsed a second time with fastjson to read
                // the four per-key fields.
                JSONObject object = JSONObject.parseObject(statusInfoVO.getDevice_info());
                String str1 = object.getString("swtich_binary_1");
                String str2 = object.getString("swtich_binary_2");
                String str3 = object.getString("swtich_binary_3");
                String str4 = object.getString("swtich_binary_4");
                // A field counts as on when present and not "0": for example "1" or "255" shows
                // on, while "0" or an absent field shows off.
                if (str1 != null && !"0".equals(str1)) {
                    updateStatusIcon(tv_status_one, 0, true);
                } else {
                    updateStatusIcon(tv_status_one, 0, false);
                }
                if (str2 != null && !"0".equals(str2)) {
                    updateStatusIcon(tv_status_two, 1, true);
                } else {
                    updateStatusIcon(tv_status_two, 1, false);
                }
                if (str3 != null && !"0".equals(str3)) {
                    updateStatusIcon(tv_status_three, 2, true);
                } else {
                    updateStatusIcon(tv_status_three, 2, false);
                }
                if (str4 != null && !"0".equals(str4)) {
                    updateStatusIcon(tv_status_four, 3, true);
                } else {
                    updateStatusIcon(tv_status_four, 3, false);
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {

            }
        });
    }

    /**
     * Back closes the screen, settings opens the manage screen, and each key button passes its
     * statusArr index to the toggle.
     */
    @OnClick({R.id.iv_back, R.id.iv_seting, R.id.tv_status_one, R.id.tv_status_two, R.id.tv_status_three, R.id.tv_status_four})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_seting:
                // The settings screen receives the same four extras this screen was started with.
                startActivity(new Intent(this, WiFiDeviceManageActivity.class).putExtra("device_name", devName).putExtra("device_id", deviceId).putExtra("node_id", nodeId).putExtra("device_type", devType));
                break;
            case R.id.tv_status_one:
                updateStatusAndSendCmd(tv_status_one, 0);
                break;
            case R.id.tv_status_two:
                updateStatusAndSendCmd(tv_status_two, 1);
                break;
            case R.id.tv_status_three:
                updateStatusAndSendCmd(tv_status_three, 2);
                break;
            case R.id.tv_status_four:
                updateStatusAndSendCmd(tv_status_four, 3);
                break;
        }
    }

    /**
     * Reads the state before redrawing, so status holds the old value. A key shown on (true) is
     * drawn off and sent 0x00, and a key shown off is drawn on and sent 0xff. The display changes
     * before any reply arrives.
     */
    private void updateStatusAndSendCmd(TextView view, int index) {
        boolean status = statusArr[index];
        if (status) {
            updateStatusIcon(view, index, false);
        } else {
            updateStatusIcon(view, index, true);
        }
        // Keys are numbered from 1 here, as source_key is in onRxPacket: index 2 (button three) is
        // sent as 3. device must be non-null and nodeId numeric, or this line throws.
        HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.setMultiChannelSwitch(Integer.parseInt(nodeId), index + 1, status ? 0x00 : 0xff, PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv()));
    }

    /**
     * Sets the label and top icon for the given state, then records it in statusArr so the next
     * tap reads it. setBounds sizes the drawable to its minimum size because setCompoundDrawables
     * draws nothing for a drawable without bounds.
     */
    private void updateStatusIcon(TextView view, int index, boolean status) {
        Drawable drawable;
        if (status) {
            view.setText(getString(R.string.status_on));
            drawable = getResources().getDrawable(R.mipmap.btn_four_switch_on);
        } else {
            view.setText(getString(R.string.status_off));
            drawable = getResources().getDrawable(R.mipmap.btn_four_switch_off);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, drawable, null, null);
        statusArr[index] = status;
        DebugLog.e("statusArr[" + index + "] = " + statusArr[index]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData mqttRxData) {
        PacketRx rx = mqttRxData.getPacketRx();
        // Only packets with function id 0x61 from this screen's gateway and message command 0x04
        // are considered; all others are ignored.
        if (rx.getFunId() == 0x61) {
            if (!rx.devID.equals(device.getDevice_id())) {
                return;
            }
            if (rx.getMsgBody().funCmd == 0x04) {
                byte[] content = rx.getMsgBody().getContent();
                // Shorter content is dropped before the byte reads at offsets 1 and 2 and before
                // parse sees it.
                if (content.length < 7) return;
                // Bytes at offsets 1 and 2 are read separately; only 0x60 followed by 0x0d goes on
                // to parse.
                int cmdClass = ByteDataConvertUtil.BinToInt(content, 1, 1);
                int cmd = ByteDataConvertUtil.BinToInt(content, 2, 1);
                if (cmdClass == 0x60 && cmd == 0x0d) {
                    try {
                        MultiChannelSwitchClass multiChannelClass = new MultiChannelSwitchClass();
                        // parse may throw IOException, which is caught below, printed, and the
                        // packet dropped.
                        multiChannelClass.parse(content);
                        // Reports for other nodes behind the same gateway are ignored.
                        if (Integer.parseInt(nodeId) != multiChannelClass.node) return;
                        // Only reports whose source and destination keys match and whose inner
                        // function id is 0x25 update a button. source_key 1 to 4 maps to index 0
                        // to 3, so 3 updates tv_status_three; other keys are ignored. A status of
                        // 0xff shows on, and any other value shows off.
                        if (multiChannelClass.source_key == multiChannelClass.dest_key && multiChannelClass.funId == 0x25) {
                            switch (multiChannelClass.source_key) {
                                case 0x01:
                                    updateStatusIcon(tv_status_one, 0, multiChannelClass.status == 0xff);
                                    break;
                                case 0x02:
                                    updateStatusIcon(tv_status_two, 1, multiChannelClass.status == 0xff);
                                    break;
                                case 0x03:
                                    updateStatusIcon(tv_status_three, 2, multiChannelClass.status == 0xff);
                                    break;
                                case 0x04:
                                    updateStatusIcon(tv_status_four, 3, multiChannelClass.status == 0xff);
                                    break;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        if ("update_zwave_name".equals(eventMsg.getMsg())) {
            // A rename event carries the new name in its icon field; it replaces devName, so the
            // settings screen opened later gets the new name.
            devName = eventMsg.icon;
            mTitle.setText(devName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in loadData so this destroyed activity stops
        // receiving events.
        EventBus.getDefault().unregister(this);
    }
}
