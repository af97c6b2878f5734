/*
 * Shows a device screen with two toggleable key buttons and a list of two scene entries. loadData
 * reads the device ids from the launching Intent, looks up the gateway record, fills the scene
 * list and asks the HTTP API for the device's current state, and the response sets both buttons.
 * Button state lives in statusArr. Only updateStatusIcon writes it, and the HTTP callback, taps
 * and incoming MQTT packets all go through that method. The EventBus registration made in loadData
 * is released in onDestroy; while registered, onRxPacket applies matching switch reports and
 * onMsgEvent renames the title.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.MultiChannelSwitchClass;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.ComAdapter;
import com.jaltevel.zhome.adapter.ComHolder;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.StatusInfoVO;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FourKeyMultiSwitchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.iv_seting)
    ImageView mSeting;
    @BindView(R.id.rv_scene_switch)
    RecyclerView mRvScene;
    @BindView(R.id.tv_status_one)
    TextView tv_status_one;
    @BindView(R.id.tv_status_two)
    TextView tv_status_two;

    /**
     * Ids, name and type come from Intent extras in loadData and are forwarded unchanged to the
     * settings and scene screens; nodeId must be numeric because onRxPacket parses it with
     * Integer.parseInt.
     */
    private String deviceId;
    private String nodeId;
    private String devName;
    private String devType;
    /**
     * Gateway record looked up by deviceId; its device id is what incoming packets are matched
     * against.
     */
    private Device device;

    /**
     * On/off state shown by each key button, index 0 for tv_status_one and 1 for tv_status_two; a
     * tap reads it to decide the new state.
     */
    private boolean[] statusArr = new boolean[2];

    /**
     * Labels backing the scene list; loadData adds exactly two, so the list shows two rows.
     */
    private List<String> mList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_four_key_multi_switch;
    }

    @Override
    public void initView() {
        // When devName is null a default title from resources is used instead.
        if (devName == null) {
            devName = getString(R.string.four_key_multi_switch);
        }
        mTitle.setText(devName);
        initAdapter();
    }

    private void initAdapter() {
        // Each row shows its label and, on tap, opens the scene screen for that row with this
        // device's ids.
        ComAdapter<String> adapter = new ComAdapter<String>(this, R.layout.scene_switch_key_item, mList) {
            @Override
            public void conver(final ComHolder holder, String data) {
                holder.setText(R.id.tv_name, data);
                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FourKeyMultiSwitchActivity.this, SceneSwitchActivity.class);
                        // Scene numbers sent onward are 1-based: the first row (position 0) sends
                        // index 1, the second sends 2. The position is read at click time, so it
                        // is the row's current position rather than the one it had when bound.
                        intent.putExtra("index", holder.getAdapterPosition() + 1);
                        intent.putExtra("node_id", nodeId);
                        intent.putExtra("device_id", deviceId);
                        intent.putExtra("device_name", devName);
                        startActivity(intent);
                    }
                });
            }
        };
        mRvScene.setAdapter(adapter);
        mRvScene.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // Registered here and unregistered in onDestroy; packets and rename events posted before
        // this call are not delivered to this screen.
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
        nodeId = getIntent().getStringExtra("node_id");
        devName = getIntent().getStringExtra("device_name");

        // Looked up with the same device_id extra; onRxPacket compares each packet's devID against
        // this record, so the record must exist before packets arrive.
        device = DaoHelper.getGateway(deviceId);

        mList.add(getString(R.string.scene_switch_one));
        mList.add(getString(R.string.scene_switch_two));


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
                // device_info is itself a JSON string, so it is parsed a second time with fastjson
                // to read the per-key fields.
                if (statusInfoVO.getDevice_info() == null) return;
                JSONObject object = JSONObject.parseObject(statusInfoVO.getDevice_info());
                String str1 = object.getString("swtich_binary_1");
                String str2 = object.getString("swtich_binary_2");
                // A field counts as on when present and not "0": "1" turns key one on, while a
                // missing field or "0" turns it off.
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
    @OnClick({R.id.iv_back, R.id.iv_seting, R.id.tv_status_one, R.id.tv_status_two})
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
        }
    }

    /**
     * Flips the key's shown state by passing the opposite of statusArr[index] to updateStatusIcon:
     * a key shown on is drawn off, and one shown off is drawn on.
     */
    private void updateStatusAndSendCmd(TextView view, int index) {
        if (statusArr[index]) {
            updateStatusIcon(view, index, false);
        } else {
            updateStatusIcon(view, index, true);
        }
    }

    /**
     * Sets the label and top icon for the given state, then records the state in statusArr so the
     * next tap reads it. setBounds sizes the drawable to its minimum size because
     * setCompoundDrawables draws nothing for a drawable without bounds.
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
                // Shorter content is dropped before the two-byte read at offset 1 and before parse
                // sees it.
                if (content.length < 7) return;
                // command class and command read together as two bytes
                if (ByteDataConvertUtil.BinToInt(content, 1, 2) == 0x600d) {
                    try {
                        // parse may throw IOException, which is caught below, printed, and the
                        // packet dropped.
                        MultiChannelSwitchClass multiChannelClass = new MultiChannelSwitchClass();
                        multiChannelClass.parse(content);
                        // Reports for other nodes behind the same gateway are ignored.
                        if (Integer.parseInt(nodeId) != multiChannelClass.node) return;
                        // Only reports whose source and destination keys match and whose inner
                        // function id is 0x25 update a button. source_key 1 maps to index 0 and 2
                        // to index 1; other keys are ignored. A status of 0xff shows on, and any
                        // other value shows off.
                        if (multiChannelClass.source_key == multiChannelClass.dest_key && multiChannelClass.funId == 0x25) {
                            switch (multiChannelClass.source_key) {
                                case 0x01:
                                    updateStatusIcon(tv_status_one, 0, multiChannelClass.status == 0xff);
                                    break;
                                case 0x02:
                                    updateStatusIcon(tv_status_two, 1, multiChannelClass.status == 0xff);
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
        // A rename event carries the new name in its icon field; it replaces devName, so screens
        // opened later from here also get the new name.
        if ("update_zwave_name".equals(eventMsg.getMsg())) {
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
