/*
 * Edits one timer of a Z-Wave node and sends it over MQTT to the node's gateway, using the
 * gateway's AES key and IV, then waits for the gateway's answer. loadData registers on EventBus
 * and reads the mode, node, device type and gateway from the intent. When editing, it also unpacks
 * the DTimerVO into hour, minute, on/off state and repeat days, which initView shows on the wheels
 * and buttons. Save builds a DTimerCO or DTimerUO from the wheel positions, Delete builds a
 * DTimerDO, and both show the waiting dialog. onRxPacket closes that dialog on a matching function
 * 113 reply and finishes on result 0.
 */
package com.jaltevel.zhome.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.DTimerCO;
import com.jaltevel.hkiot.net.mqtt.model.DTimerDO;
import com.jaltevel.hkiot.net.mqtt.model.DTimerUO;
import com.jaltevel.hkiot.net.mqtt.model.DTimerVO;
import com.jaltevel.hkiot.net.mqtt.model.WeekEnum;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 定时设置界面: adds (operator_mode 0) or edits and deletes (operator_mode 1, extra_dtimer)
 * one timer of a node: on or off, time of day and repeat days, sent to the gateway over MQTT.
 */
public class TimerActivity extends BaseActivity {
    /**
     * Any operator_mode other than 0 is treated as editing.
     */
    private static final int MODE_ADD = 0;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_off)
    ImageView mIvOff;
    @BindView(R.id.iv_on)
    ImageView mIvOn;
    @BindView(R.id.lv_hour)
    LoopView mLvHour;
    @BindView(R.id.lv_minute)
    LoopView mLvMinute;
    @BindView(R.id.tv_7)
    TextView mTv7;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.tv_5)
    TextView mTv5;
    @BindView(R.id.tv_6)
    TextView mTv6;
    @BindView(R.id.btn_delete)
    Button btn_delete;

    private int mMode = MODE_ADD;
    /**
     * Set only in edit mode. The update path and deleteDTimer read it, so both require edit mode;
     * the delete button is hidden otherwise.
     */
    private DTimerVO mDTimer;
    private String nodeId;
    private String devType;
    /**
     * The gateway record: its device id addresses each message and filters replies, and its key
     * and IV go to MqttProtocol.
     */
    private Device device;

    private boolean isOn = true;
    /**
     * Hour is 0 to 23 and minute 0 to 59. Both stay 0 in add mode, so a new timer opens at 00:00.
     */
    private int mHour;
    private int mMinute;
    // Repeat days, Sunday first as in WeekEnum: tv_7 is Sunday, tv_1 to tv_6 Monday to Saturday.
    private boolean[] mDays = new boolean[7];

    @Override
    public int getLayoutId() {
        return R.layout.activity_timer;
    }

    @Override
    public void loadData() {
        // Registers before anything is sent, so no reply can be missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mMode = getIntent().getIntExtra("operator_mode", MODE_ADD);
        nodeId = getIntent().getStringExtra("node_id");
        devType = getIntent().getStringExtra("device_type");
        // Commands go through the gateway of the device, as in TimerListActivity.
        device = DaoHelper.getGateway(getIntent().getStringExtra("device_id"));
        if (mMode != MODE_ADD) {
            mDTimer = (DTimerVO) getIntent().getSerializableExtra("extra_dtimer");
            // Expects "HH:mm" text: "07:30" gives hour 7 and minute 30.
            String[] times = mDTimer.getTimstr().split(":");
            mHour = Integer.parseInt(times[0]);
            mMinute = Integer.parseInt(times[1]);
            //以00结尾表示关闭
            isOn = !mDTimer.getCmdhex().endsWith("00");
            //bit7为1表示单次
            if (!WeekEnum.isToday(mDTimer.getWeek())) {
                // Only a repeating timer fills mDays. A one-shot timer leaves all seven days
                // false, so saving it unchanged keeps it one-shot.
                mDays = WeekEnum.containDayofWeek(mDTimer.getWeek());
            }
        }
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.timer_list));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mTitleBar.setVisiable(R.id.tv_save);
        // Delete is offered only for an existing timer.
        btn_delete.setVisibility(mMode == MODE_ADD ? View.GONE : View.VISIBLE);

        List<String> hours = new ArrayList<>();
        // Item i is the zero-padded number i, so a wheel's selected index equals its value;
        // saveDTimer relies on this.
        for (int i = 0; i < 24; i++) hours.add(String.format(Locale.getDefault(), "%02d", i));
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) minutes.add(String.format(Locale.getDefault(), "%02d", i));
        mLvHour.setItems(hours);
        mLvMinute.setItems(minutes);
        // Positions the wheels at the loaded time: 07:30 selects hour index 7 and minute index 30.
        mLvHour.setInitPosition(mHour);
        mLvMinute.setInitPosition(mMinute);

        refreshActionUI();
        refreshWeekUI();
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                if (id == R.id.iv_back) {
                    finish();
                } else if (id == R.id.tv_save) {
                    saveDTimer();
                }
            }
        });
    }

    @OnClick({R.id.iv_off, R.id.iv_on, R.id.tv_7, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_off:
                isOn = false;
                refreshActionUI();
                break;
            case R.id.iv_on:
                isOn = true;
                refreshActionUI();
                break;
            case R.id.btn_delete:
                deleteDTimer();
                break;
            default:
                // Finds the tapped day by identity in the Sunday-first array and flips that slot.
                // Tapping tv_1, for example, flips mDays[1], Monday.
                TextView[] weekViews = getWeekViews();
                for (int i = 0; i < weekViews.length; i++) {
                    if (weekViews[i] == view) {
                        mDays[i] = !mDays[i];
                    }
                }
                refreshWeekUI();
                break;
        }
    }

    private TextView[] getWeekViews() {
        return new TextView[]{mTv7, mTv1, mTv2, mTv3, mTv4, mTv5, mTv6};
    }

    private void refreshActionUI() {
        // The two images act as a radio pair: exactly one of them shows the selected drawable.
        mIvOn.setImageResource(isOn ? R.mipmap.room_dev_sel : R.mipmap.room_dev_nor);
        mIvOff.setImageResource(isOn ? R.mipmap.room_dev_nor : R.mipmap.room_dev_sel);
    }

    private void refreshWeekUI() {
        TextView[] weekViews = getWeekViews();
        for (int i = 0; i < weekViews.length; i++) {
            // Selected days get top_tab_color as background and the others default_bac_color.
            weekViews[i].setBackgroundColor(ContextCompat.getColor(this,
                    mDays[i] ? R.color.top_tab_color : R.color.default_bac_color));
        }
    }

    /**
     * The Z-Wave set command the gateway runs at the set time, as hex: command class, SET and
     * FF (on) or 00 (off). RGB lights ("1") use multilevel 0x26, locks ("10") door lock 0x62,
     * other devices binary switch 0x25.
     */
    private String getCmdHex() {
        String commandClass;
        if ("1".equals(devType)) {
            commandClass = "26";
        } else if ("10".equals(devType)) {
            commandClass = "62";
        } else {
            commandClass = "25";
        }
        // For example, a binary switch set to off gives "250100", and an RGB light set to on gives
        // "2601FF".
        return commandClass + "01" + (isOn ? "FF" : "00");
    }

    private void saveDTimer() {
        // getSelectedItem returns the index, which equals the value, so hour 7 and minute 5 give
        // "07:05".
        String timstr = String.format(Locale.getDefault(), "%02d:%02d",
                mLvHour.getSelectedItem(), mLvMinute.getSelectedItem());
        // No day picked means once (today), see WeekEnum.getWeek.
        int week = WeekEnum.getWeek(mDays);
        if (mMode == MODE_ADD) {
            DTimerCO timer = new DTimerCO();
            timer.setNode(Integer.parseInt(nodeId));
            timer.setTimstr(timstr);
            timer.setWeek(week);
            timer.setCmdhex(getCmdHex());
            // A new timer is always sent enabled. An update carries over the stored timer's node,
            // id and enable flag instead.
            timer.setEnable(1);
            // Addressed to the gateway's device id, with the user id from preferences and the
            // gateway's AES key and IV.
            HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.addDTimer(timer,
                    PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv()));
        } else {
            DTimerUO timer = new DTimerUO(mDTimer.getNode(), timstr, week, getCmdHex(),
                    mDTimer.getDtimerid(), mDTimer.getEnable());
            HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.updateDTimer(timer,
                    PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv()));
        }
        // The dialog stays up until onRxPacket dismisses it or the screen closes. DISMISSDIALOG is
        // queued on the inherited mHandler 5000 ms later.
        dialog.show();
        mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
    }

    private void deleteDTimer() {
        DTimerDO timer = new DTimerDO();
        // The timer id alone identifies what to delete.
        timer.setDtimerid(mDTimer.getDtimerid());
        HKMQTTAPIs.sendMessage(device.getDevice_id(), MqttProtocol.deleteDTimer(timer,
                PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv()));
        dialog.show();
        mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
    }

    /**
     * 113: 定时相关功能; funCmd 1: 添加, 2: 删除, 3: 更新. TimerListActivity reads the list again
     * when this screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData mqttRxData) {
        PacketRx packetRx = mqttRxData.getPacketRx();
        // Replies for other functions or other gateways are ignored and leave the dialog showing.
        if (packetRx.getFunId() != 113 || !packetRx.devID.equals(device.getDevice_id())) {
            return;
        }
        int funCmd = packetRx.getMsgBody().funCmd;
        // Only add, delete and update results end the wait; other funCmd values under 113 are
        // ignored.
        if (funCmd != 1 && funCmd != 2 && funCmd != 3) {
            return;
        }
        try {
            // optInt returns 0 when "result" is absent, so such a reply also counts as success.
            // Unparsable content is only logged, and the dialog stays up.
            JSONObject object = new JSONObject(new String(packetRx.getMsgBody().getContent()));
            dialog.dismiss();
            if (object.optInt("result") == 0) {
                Toast.makeText(this, getString(R.string.operator_success), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // On failure the screen stays open with the user's choices, so Save can be tried
                // again.
                Toast.makeText(this, getString(R.string.operator_failed), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog before the window goes away. Pending handler messages,
        // including DISMISSDIALOG, are dropped so none arrive after destruction.
        if (dialog.isShowing()) dialog.dismiss();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
