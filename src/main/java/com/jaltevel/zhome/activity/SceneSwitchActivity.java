/*
 * Lets the user bind one key of a scene switch to a gateway scene. loadData reads the key index,
 * node and gateway from the intent and fetches the gateway's scenes over HTTP; once that list is
 * non-empty it fetches the key's current association and preselects the scene it names. Tapping an
 * item keeps a single checked scene in mSceneVO. Confirming builds an association and sends it
 * over MQTT, either as a modify or as a save depending on updateFlag, then waits on the EventBus
 * for the gateway's reply to report the result and close. Packets with function id 0x41 trigger a
 * fresh scene fetch.
 */
package com.jaltevel.zhome.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.AssociationVO;
import com.jaltevel.hkiot.net.mqtt.model.Event;
import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.ComAdapter;
import com.jaltevel.zhome.adapter.ComHolder;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.DeviceSceneVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneSwitchActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_scene)
    RecyclerView mRvScene;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    /**
     * Replaced by the parsed HTTP result in requestGatewayScenes; the click handler and
     * requestAssociation read it through this field, so they see the newest list.
     */
    private List<DeviceSceneVO> mList = new ArrayList<>();
    private ComAdapter<DeviceSceneVO> mAdapter;

    /**
     * Gateway looked up from the intent's device_id; its device id, SN, AES key and IV address the
     * HTTP and MQTT calls made here.
     */
    private Device device;
    /**
     * Currently selected scene; null until the user taps one or the existing association matches a
     * scene, and the confirm button refuses to save while it is null.
     */
    private DeviceSceneVO mSceneVO;

    private String deviceName;

    private String nodeId;

    /**
     * 1-based key number from the intent (default 1); it feeds both the association id and the
     * event value string.
     */
    private int index; // 用于选择遥控器的按钮

    /**
     * Stays true unless the association query returns an empty sid; true sends modifyAssociation,
     * false sends saveAssociation. If that query fails, the default true is kept.
     */
    private boolean updateFlag = true; // 修改遥控器键位信息
    /**
     * From the one_key extra; it only chooses the fallback title when no device name is given.
     */
    private boolean isOneKey = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_switch;
    }

    @Override
    public void initListener() {
        // Back closes the screen. Confirm (tv_sure) needs a selected scene; it then sends the
        // association, shows the dialog and queues DISMISSDIALOG on mHandler with a 5000 ms delay,
        // while a reply handled in onRxPacket dismisses it sooner.
        mTitleBar.setOnclick((int viewId) -> {
            if (viewId == R.id.iv_back) {
                finish();
            } else if (viewId == R.id.tv_sure) {
                if (mSceneVO == null) {
                    Toast.makeText(SceneSwitchActivity.this,
                            getString(R.string.please_select_the_scene), Toast.LENGTH_SHORT).show();
                } else {
                    saveSpecifyAssociation();
                    dialog.show();
                    mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
                }
            }
        });
    }

    @Override
    public void initView() {
        // Title precedence: the device name if non-empty, otherwise the one-key or four-key label
        // chosen by isOneKey; both values are read from the intent in loadData.
        if (!TextUtils.isEmpty(deviceName)) {
            mTitleBar.setTitle(deviceName);
        } else if (isOneKey){
            mTitleBar.setTitle(getString(R.string.one_key_scene_switch));
        }else {
            mTitleBar.setTitle(getString(R.string.four_key_scene_switch));
        }
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mTitleBar.setVisiable(R.id.tv_sure);

        initAdapter();
    }

    private void initAdapter() {
        // Each item shows the scene name, a check mark for the selected scene and an icon from the
        // app's sceneIcon map; an icon missing from the map leaves the item's background
        // unchanged.
        mAdapter = new ComAdapter<DeviceSceneVO>(this, R.layout.scene_switch_scene_item, mList) {
            @Override
            public void conver(ComHolder holder, DeviceSceneVO o) {
                holder.setText(R.id.tv_name, o.getName());

                if (o.isCheck())
                    holder.setVisiable(R.id.iv_sel, View.VISIBLE);
                else
                    holder.setVisiable(R.id.iv_sel, View.GONE);

                if (MyApplication.getInstance().sceneIcon.get(o.getIcon()) != null) {
                    holder.setBackground(R.id.iv_model,
                            MyApplication.getInstance().sceneIcon.get(o.getIcon()));
                }
                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: the tapped position is checked and stored in mSceneVO,
                        // every other scene is unchecked, then the whole list is redrawn. Example:
                        // tapping position 1 in a 3-item list checks item 1 and clears items 0 and
                        // 2.
                        for (int i = 0; i < mList.size(); i++) {
                            if (holder.getAdapterPosition() == i) {
                                mList.get(i).setCheck(true);
                                mSceneVO = mList.get(i);
                            } else {
                                mList.get(i).setCheck(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }

        };
        mRvScene.setAdapter(mAdapter);
        mRvScene.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void loadData() {
        // Registers for MQTT packets before any request is sent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        isOneKey = getIntent().getBooleanExtra("one_key",false);
        deviceName = getIntent().getStringExtra("device_name");
        nodeId = getIntent().getStringExtra("node_id");
        // node_id must be a decimal integer string, because it is later parsed with
        // Integer.parseInt, which throws NumberFormatException otherwise.
        index = getIntent().getIntExtra("index", 1);
        device = DaoHelper.getGateway(getIntent().getStringExtra("device_id"));
        requestGatewayScenes();
    }

    /**
     * 获取场景列表
     */
    private void requestGatewayScenes() {
        // Replaces the list with the parsed scenes. An empty result or a failed request shows the
        // empty view; a non-empty one shows the grid and only then asks which scene this key is
        // bound to, so requestAssociation always runs against a filled mList.
        HKDeviceAPI.getGatewayAllSceneList(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(), device.getDevice_id(), this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String body) {
                        mList = gson.fromJson(body, new TypeToken<List<DeviceSceneVO>>() {
                        }.getType());
                        mAdapter.updateWithClear(mList);

                        if (mList.size() == 0) {
                            mLlEmpty.setVisibility(View.VISIBLE);
                            mRvScene.setVisibility(View.GONE);
                        } else {
                            mLlEmpty.setVisibility(View.GONE);
                            mRvScene.setVisibility(View.VISIBLE);
                            requestAssociation();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mLlEmpty.setVisibility(View.VISIBLE);
                        mRvScene.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 判断是否已经绑定过场景
     * HTTP 获取关联
     */
    private void requestAssociation() {
        // Queries the association for this node and key; the aid is built from nodeId and index
        // exactly as in saveSpecifyAssociation.
        HKDeviceAPI.getAssociation(PreferUtil.getInstance().getLoginToken(),
                Utils.getSpecialAid(Integer.parseInt(nodeId), index),
                device.getSn(), this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String body) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body);
                    // optString returns an empty string when sid is absent, which marks the key as
                    // not yet bound, so a later confirm sends saveAssociation.
                    String sid = jsonObject.optString("sid");
                    if (TextUtils.isEmpty(sid)) {
                        updateFlag = false;
                        return;
                    }
                    // Preselects the first scene whose sid equals the bound one; if none matches,
                    // nothing is checked and mSceneVO is left as it was.
                    for (DeviceSceneVO sceneVO : mList) {
                        if (sceneVO.getSid().equals(sid)) {
                            mSceneVO = sceneVO;
                            sceneVO.setCheck(true);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * 保存 遥控器 的关联
     */
    private void saveSpecifyAssociation() {
        // Requires mSceneVO to be non-null, which the confirm handler checks. The association is
        // enabled for the whole day (00:00 to 23:59) and carries one event on this node with
        // attribute 5B, compared with "=".
        AssociationVO associationVO = new AssociationVO();
        associationVO.setAid(Utils.getSpecialAid(Integer.parseInt(nodeId), index));
        associationVO.setSid(mSceneVO.getSid());
        associationVO.setStime("00:00");
        associationVO.setEtime("23:59");
        associationVO.setEnable(1);
        List<Event> el = new ArrayList<>();
        Event event = new Event();
        event.setNode(Integer.parseInt(nodeId));
        event.setAttrib("5B");
        // Value string built from the key index; for example, index 3 gives "03.00".
        event.setValuestr("0" + index + ".00");
        event.setCheckflag("=");
        el.add(event);
        associationVO.setEvents(el);
        // Both branches pass the gateway's AES key and IV and send to its device id; only the
        // protocol message builder differs.
        if (updateFlag) {
            HKMQTTAPIs.sendMessage(device.getDevice_id(),
                    MqttProtocol.modifyAssociation(associationVO, PreferUtil.getInstance().getUid(),
                            device.getAeskey(), device.getAesiv()));
        } else {
            HKMQTTAPIs.sendMessage(device.getDevice_id(),
                    MqttProtocol.saveAssociation(associationVO, PreferUtil.getInstance().getUid(),
                            device.getAeskey(), device.getAesiv()));
        }
    }

    /**
     * Runs on the main thread, since it touches the dialog, toasts and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData rxData) {
        PacketRx packetRx = rxData.getPacketRx();
        // Replies with function id 0x51 are handled only when they come from this gateway and
        // carry funCmd 0x01 or 0x03. Result 0 shows a success toast and closes the screen; any
        // other value shows a failure toast and leaves the screen open for another try.
        if (packetRx.getFunId() == 0x51) {
            if (!packetRx.devID.equals(device.getDevice_id())){
                return;
            }
            if (packetRx.getMsgBody().funCmd == 0x01
                    || packetRx.getMsgBody().funCmd == 0x03) {
                try {
                    dialog.dismiss();
                    byte[] bytes = packetRx.getMsgBody().getContent();
                    // Decodes with the platform default charset; content that is not JSON is only
                    // logged, after the dialog has already been dismissed.
                    String result = new String(bytes);
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.optInt("result");

                    if (resultCode == 0) {
                        Toast.makeText(SceneSwitchActivity.this,
                                getString(R.string.operator_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SceneSwitchActivity.this,
                                getString(R.string.operator_failed), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (packetRx.getFunId() == 0x41) {
            // Function id 0x41 packets with funCmd 0x01, 0x02 or 0x03 reload the scene list, which
            // in turn repeats the association lookup.
            if (packetRx.getMsgBody().funCmd == 0x01
                    || packetRx.getMsgBody().funCmd == 0x02
                    || packetRx.getMsgBody().funCmd == 0x03
            ) {
                requestGatewayScenes();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the EventBus subscription taken in loadData and closes the dialog if it is still
        // showing, so neither the packet handler nor the window outlives the activity.
        EventBus.getDefault().unregister(this);
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
