/*
 * Shows the timers stored on one node of a gateway device, reading and updating them over MQTT and
 * redrawing the list when replies arrive. loadData registers for EventBus, reads the node, type
 * and device ids from the intent and loads the gateway Device whose id, AES key and IV every
 * request uses. Each resume sends a read request and shows the waiting dialog; onRxPacket replaces
 * the list on a read reply and re-reads after an update reply. Row switches send updates, and the
 * add and row clicks open TimerActivity in add or edit mode.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.DTimerQO;
import com.jaltevel.hkiot.net.mqtt.model.DTimerUO;
import com.jaltevel.hkiot.net.mqtt.model.DTimerVO;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.ComAdapter;
import com.jaltevel.zhome.adapter.ComHolder;
import com.jaltevel.zhome.adapter.comparator.DTimerComparator;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.BitUtils;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 定时列表界面
 */
public class TimerListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_timer)
    RecyclerView mRvTimer;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    /**
     * Built once over the initial list; refreshDTimer later hands it each new list through
     * updateWithClear.
     */
    private ComAdapter<DTimerVO> mAdapter;
    /**
     * Its size drives the four-timer limit on adding and the empty view; each read reply swaps in
     * a new list object.
     */
    private List<DTimerVO> dTimerList = new ArrayList<>();
    /**
     * Kept as the intent string and parsed with Integer.parseInt wherever a request or the reply
     * filter needs the number, so a missing or non-numeric extra throws there.
     */
    private String nodeId;
    private String devType;
    private String deviceId;
    private Device device;

    @Override
    public int getLayoutId() {
        return R.layout.activity_timer_list;
    }

    @Override
    public void initListener() {

        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                if (id == R.id.iv_back) {
                    finish();
                } else if (id == R.id.iv_add) {
                    // Four is the cap: with four or more timers listed the add screen is not
                    // opened and only a toast is shown.
                    if (dTimerList.size() >= 4) {
                        Toast.makeText(TimerListActivity.this, getString(R.string.max_timer_number), Toast.LENGTH_SHORT).show();
                    } else {
                        //添加定时任务 operator_mode 0：添加
                        startActivity(new Intent(TimerListActivity.this, TimerActivity.class).putExtra("operator_mode", 0)
                                .putExtra("device_id", deviceId).putExtra("node_id", nodeId).putExtra("device_type", devType));
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.timer_list));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.iv_add);
        mTitleBar.setVisiable(R.id.tv_title);
        getAdapter();
        mRvTimer.setAdapter(mAdapter);
        mRvTimer.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadData() {
        EventBus.getDefault().register(this);
        nodeId = getIntent().getStringExtra("node_id");
        devType = getIntent().getStringExtra("device_type");
        deviceId = getIntent().getStringExtra("device_id");
        // Every request and the reply filter read this gateway, so readDTimerList depends on this
        // lookup having run first.
        device = DaoHelper.getGateway(deviceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //读取定时配置列表
        readDTimerList();
        // The dialog stays until refreshDTimer dismisses it on a read reply or the DISMISSDIALOG
        // message queued 5000 ms later reaches mHandler.
        dialog.show();
        mHandler.sendEmptyMessageDelayed(DISMISSDIALOG,5000);
    }

    /**
     * 读取定时配置列表
     */
    private void readDTimerList() {
        DTimerQO dtimer = new DTimerQO();
        dtimer.setNode(Integer.parseInt(nodeId));
        HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.getDTimer(dtimer, PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv()));
    }

    /**
     * 更新定时配置列表
     */
    private void updateDTimer(DTimerUO dtimer) {
        HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.updateDTimer(dtimer, PreferUtil.getInstance().getUid()
                , device.getAeskey(), device.getAesiv()));
    }

    /**
     * 定时列表适配器
     */
    private void getAdapter() {
        mAdapter = new ComAdapter<DTimerVO>(this, R.layout.timer_item, dTimerList) {

            @Override
            public void conver(ComHolder holder, final DTimerVO dTimerVO) {

                holder.setText(R.id.tv_time, dTimerVO.getTimstr());
                // Only the low 8 bits of the week value are kept. Example: 0x80 has bit 7 set and
                // shows as single; 0x03 sets bits 0 and 1 and goes to GetReaptTime with bit 7
                // false.
                byte weekByte = (byte) dTimerVO.getWeek();
                //bit7为1表示单次
                if (BitUtils.Bit7IsOne(weekByte)) {
                    holder.setText(R.id.tv_repeat, getString(R.string.only_one));
                } else {
                    holder.setText(R.id.tv_repeat, BitUtils.GetReaptTime(BitUtils.Bit0IsOne(weekByte), BitUtils.Bit1IsOne(weekByte)
                            , BitUtils.Bit2IsOne(weekByte), BitUtils.Bit3IsOne(weekByte), BitUtils.Bit4IsOne(weekByte),
                            BitUtils.Bit5IsOne(weekByte), BitUtils.Bit6IsOne(weekByte), BitUtils.Bit7IsOne(weekByte)));
                }
                //以00结尾表示关闭
                if (dTimerVO.getCmdhex().endsWith("00")) {
                    holder.setText(R.id.tv_status, getString(R.string.off));
                } else {
                    holder.setText(R.id.tv_status, getString(R.string.on));
                }

                //定时配置开启状态 0为禁用,1为有效
                if (dTimerVO.getEnable() == 1) {
                    holder.setImageView(R.id.iv_switch, R.mipmap.btn_switch_on);
                } else {
                    holder.setImageView(R.id.iv_switch, R.mipmap.btn_switch_off);
                }
                //开关
                holder.setOnClickListener(R.id.iv_switch, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's object is changed in place before the update is sent, so the
                        // switch shows the new state at once; the device's update reply then
                        // triggers a fresh read that overwrites it with the stored state.
                        if (dTimerVO.getEnable() == 1) {
                            dTimerVO.setEnable(0);
                        } else {
                            dTimerVO.setEnable(1);
                        }
                        notifyDataSetChanged();
                        // The update carries every field of the row unchanged except enable, taken
                        // from the already flipped object.
                        updateDTimer(new DTimerUO(dTimerVO.getNode(), dTimerVO.getTimstr(), dTimerVO.getWeek(),
                                dTimerVO.getCmdhex(), dTimerVO.getDtimerid(), dTimerVO.getEnable()));
                    }
                });

                //修改定时 operator_mode 1：修改
                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TimerListActivity.this, TimerActivity.class);
                        // The row object itself goes into the intent, so DTimerVO has to be a type
                        // an Intent extra can carry, Serializable or Parcelable.
                        intent.putExtra("extra_dtimer", dTimerVO).putExtra("operator_mode", 1)
                                .putExtra("device_id", deviceId).putExtra("node_id", nodeId).putExtra("device_type", devType);
                        startActivity(intent);
                    }
                });
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData mqttRxData) {
        PacketRx packetRx = mqttRxData.getPacketRx();
        // 113: 定时相关功能; funCmd 4: 读取定时列表, 3: 更新定时
        if (packetRx.getFunId() == 113) {
            // Replies from other gateways are dropped here, before any body parsing.
            if (!packetRx.devID.equals(device.getDevice_id())) {
                return;
            }
            // funCmd 4 is a read reply whose JSON data field holds the timer array; funCmd 3
            // acknowledges an update and is answered with a new read.
            if (packetRx.getMsgBody().funCmd == 4) {
                try {
                    byte[] retdata = packetRx.getMsgBody().getContent();
                    String json = new String(retdata);
                    JSONObject object = new JSONObject(json);
                    String data = object.optString("data");
                    // Once the parsed list passes the node check, the old list is cleared and
                    // replaced by it; if the payload holds no valid array Gson can return null
                    // and the size check would then fail.
                    List<DTimerVO> list = new Gson().fromJson(data, new TypeToken<List<DTimerVO>>() {
                    }.getType());

                    //用这个过滤广播其他节点定时配置
                    if (list.size() > 0) {
                        // Only the first entry's node is checked, so a matching first entry
                        // accepts the whole list; an empty list skips the check and empties the
                        // screen.
                        if (list.get(0).getNode() != Integer.parseInt(nodeId)) {
                            return;
                        }
                    }
                    dTimerList.clear();
                    dTimerList = list;
                    refreshDTimer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (packetRx.getMsgBody().funCmd == 3) {
                readDTimerList();
            }
        }
    }

    /**
     * 根据数据集更新定时列表
     */
    private void refreshDTimer() {
        dialog.dismiss();
        if (dTimerList.size() == 0){
            mLlEmpty.setVisibility(View.VISIBLE);
            mRvTimer.setVisibility(View.GONE);
        }else {
            mLlEmpty.setVisibility(View.GONE);
            mRvTimer.setVisibility(View.VISIBLE);
        }
        // Sorting is done in place on the new list before the adapter gets it, so rows follow
        // DTimerComparator rather than the reply's order.
        Collections.sort(dTimerList, new DTimerComparator());
        mAdapter.updateWithClear(dTimerList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in loadData so no further packets reach this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
