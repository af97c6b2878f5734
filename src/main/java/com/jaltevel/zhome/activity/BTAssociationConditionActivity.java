/*
 * Lets the user choose which of a gateway's devices, and which of their states, form a linkage
 * condition, plus a daily time window, and posts the result over EventBus. Intent extras seed the
 * state: the gateway, any earlier events, and the start and end times. The device list is fetched
 * over HTTP, shown through the adapter, and the earlier events are applied to it again. Tapping a
 * row opens a one- or two-wheel dialog, chosen by channel type, that writes the choice onto that
 * row. Saving turns the checked rows into BTEvent values, posts them with the time window, and
 * closes this screen and BTPickConditionWay.
 */
package com.jaltevel.zhome.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.model.BTEvent;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.BTAssociationConditionAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.BTAssociationAddressVO;
import com.jaltevel.zhome.model.BTAssociationInfo;
import com.jaltevel.zhome.model.BTAssociationInfoExtra;
import com.jaltevel.zhome.model.ConditionBO;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.AlarmTypeUtils;
import com.jaltevel.zhome.utils.BTDescConverter;
import com.jaltevel.zhome.utils.EventLinkCondition;
import com.jaltevel.zhome.utils.LoopDialogUtils;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.LoopFourDialog;
import com.jaltevel.zhome.widget.LoopOneDialog;
import com.jaltevel.zhome.widget.LoopTwoDialog;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BTAssociationConditionActivity extends BaseActivity
        implements BTAssociationConditionAdapter.OnItemClickListener {
    /**
     * Used when the intent has no start or end time, or an empty one. Both keep the HH:MM shape
     * that pickTimeInterval splits on ':'.
     */
    private static final String DEFAULT_START_TIME = "00:00";
    private static final String DEFAULT_END_TIME = "23:59";
    /**
     * Wheel sizes: hours 0–23 and minutes 0–59, so a wheel index equals the number it shows.
     */
    private static final int MAX_HOUR = 24;
    private static final int MAX_MIN = 60;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rl_conditions)
    RelativeLayout rl_conditions;
    @BindView(R.id.rv_condition)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    private BTAssociationConditionAdapter mAssociationAdapter;

    private DeviceVO mGateway;
    /**
     * Rows last parsed from the server. Each fetch replaces them rather than merging, and the list
     * size decides between the empty view and the list.
     */
    private List<BTAssociationAddressVO> mBTAddressList = new ArrayList<>();

    /**
     * Events from an earlier saved condition, passed in the intent and applied again to each newly
     * loaded list. It is null when the extra is absent.
     */
    private List<BTEvent> mEvents;
    /**
     * Wheel labels are a two-digit number followed by the localized unit, e.g. index 7 gives "07"
     * plus the hour string. The dialog callback relies on the first two characters being the
     * number.
     */
    private List<String> mHourList = new ArrayList<>();
    private List<String> mMinList = new ArrayList<>();

    /**
     * The current window as HH:MM strings. pickTimeInterval only stores a start that is not later
     * than the end.
     */
    private String mStartTime;
    private String mEndTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bt_association_condition;
    }

    @Override
    public void initListener() {
        // Save reads mStartTime, mEndTime and the adapter rows at click time, so it includes edits
        // made since the screen opened.
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.tv_save:
                        // Posts the condition for listeners of refresh_link_condition, then closes
                        // BTPickConditionWay on the activity stack and finally this screen, so
                        // both are left.
                        EventLinkCondition evelink = new EventLinkCondition("refresh_link_condition");
                        ConditionBO bo = new ConditionBO();
                        bo.setStartTime(mStartTime);
                        bo.setEndTime(mEndTime);
                        bo.setEvents(getBTAssociationCondition());

                        evelink.setConditionBO(bo);
                        EventBus.getDefault().post(evelink);
                        Activitystack.finishActvtity(BTPickConditionWay.class.getSimpleName());
                        finish();
                        break;
                }
            }
        });

        // Needs mAssociationAdapter, which initView creates, so initView has to run before this.
        mAssociationAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.association_condition));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mTitleBar.setVisiable(R.id.tv_save);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive only when the HTTP request below succeeds.
        mAssociationAdapter = new BTAssociationConditionAdapter(this, new ArrayList<BTAssociationAddressVO>());
        mRecyclerView.setAdapter(mAssociationAdapter);
        mRecyclerView.setHasFixedSize(true);

        // Reads mGateway, so loadData must already have filled it from the intent.
        requestBTAssociationCondition();
    }

    @Override
    public void loadData() {
        mGateway = (DeviceVO) getIntent().getSerializableExtra("extra_device");

        mEvents = (List<BTEvent>) getIntent().getSerializableExtra("extra_events");
        mStartTime = getIntent().getStringExtra("extra_stime");
        mEndTime = getIntent().getStringExtra("extra_etime");
        // A null or empty extra falls back to the whole day, 00:00 to 23:59.
        mStartTime = TextUtils.isEmpty(mStartTime) ? DEFAULT_START_TIME : mStartTime;
        mEndTime = TextUtils.isEmpty(mEndTime) ? DEFAULT_END_TIME : mEndTime;

        for (int i = 0; i < MAX_HOUR; i++) {
            // %02d zero-pads, e.g. 5 becomes "05". This keeps the later substring(0, 2) calls and
            // string comparisons correct.
            mHourList.add(String.format(Locale.getDefault(), "%02d", i) + getString(R.string.hour));
        }
        for (int i = 0; i < MAX_MIN; i++) {
            mMinList.add(String.format(Locale.getDefault(), "%02d", i) + getString(R.string.minute));
        }
    }

    /**
     * Turns adapter rows into events for saving. A row is used only if it is checked and has a
     * value. Its chntype and node id are parsed as integers, so non-numeric text throws
     * NumberFormatException. Most types map the chosen label to an index string via
     * BTDescConverter and the matching array. An event built for a chntype not listed below is
     * dropped.
     */
    private List<BTEvent> getBTAssociationCondition() {
        List<BTEvent> list = new ArrayList<>();

        List<BTAssociationAddressVO> conditions = mAssociationAdapter.getList();
        for (BTAssociationAddressVO vo : conditions) {
            if (!vo.isChecked() || TextUtils.isEmpty(vo.getLoopValue())) {
                continue;
            }

            BTEvent event = new BTEvent();
            int chnType = Integer.parseInt(vo.getChntype());
            event.setChntype(chnType);
            event.setAddress(vo.getAddress());
            event.setNode(Integer.parseInt(vo.getNode_id()));
            switch (chnType) {
                case 0x5B0000://中控开关
                    event.setValuestr(BTDescConverter.getDescIndexStr(this, R.array.central_scene_array, vo.getLoopValue()));
                    list.add(event);
                    break;
                case 0x1710100://烟感
                    event.setValuestr(BTDescConverter.getDescIndexStr(this, R.array.smoke_sensor_array, vo.getLoopValue()));
                    list.add(event);
                    break;
                case 0x1710200://co
                    event.setValuestr(BTDescConverter.getDescIndexStr(this, R.array.co_sensor_array, vo.getLoopValue()));
                    list.add(event);
                    break;
                case 0x1710300://co2
                    event.setValuestr(BTDescConverter.getDescIndexStr(this, R.array.co2_sensor_array, vo.getLoopValue()));
                    list.add(event);
                    break;
                case 0x1710400://热敏
                    event.setValuestr(BTDescConverter.getDescIndexStr(this, R.array.heat_sensor_array, vo.getLoopValue()));
                    list.add(event);
                    break;
                case 0x1710500://水浸
                    event.setValuestr(BTDescConverter.getDescIndexStr(this, R.array.water_sensor_array, vo.getLoopValue()));
                    list.add(event);
                    break;
                case 0x1710600://门锁
                    // Lock: the open label sends 0x16 (22), the closed label sends 0x17 (23), and
                    // any other label sends "0".
                    if (getString(R.string.label_open).equals(vo.getLoopValue())) {
                        event.setValuestr(String.valueOf(0x16));
                    } else if (getString(R.string.label_closed).equals(vo.getLoopValue())) {
                        event.setValuestr(String.valueOf(0x17));
                    } else {
                        event.setValuestr("0");
                    }
                    list.add(event);
                    break;
                case 0x1710700://安防
                    event.setValuestr(BTDescConverter.getDescIndexStr(this, R.array.home_security_array, vo.getLoopValue()));
                    list.add(event);
                    break;
                case 0xB300200://二进制传感器
                case 0xB300300:
                case 0xB300400:
                case 0xB300500:
                case 0xB300600:
                case 0xB300700:
                case 0xB300800:
                case 0xB300C00:
                    // Binary sensors: the detected label sends 0xFF (255), and anything else sends
                    // "0".
                    if (getString(R.string.event_detected).equals(vo.getLoopValue())) {
                        event.setValuestr(String.valueOf(0xFF));
                    } else {
                        event.setValuestr("0");
                    }
                    list.add(event);
                    break;
                case 0xB310100://温度
                case 0xB310300://光照度
                case 0xB310500://湿度
                    // Meter types keep the operator from the first wheel as checkflag. They send
                    // the number from the second wheel unchanged, with no index conversion.
                    event.setCheckflag(vo.getCheckflag());
                    event.setValuestr(vo.getLoopValue());
                    list.add(event);
                    break;
            }
        }
        return list;
    }

    /**
     * Fetches the gateway's devices with the stored token and uid. On failure the current rows and
     * views stay as they are.
     */
    private void requestBTAssociationCondition() {
        HKDeviceAPI.getBTGatewayAddress(PreferUtil.getInstance().getLoginToken(), PreferUtil.getInstance().getUid(),
                mGateway.getDevice_id(), 2, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String data) {
                        mBTAddressList.clear();
                        // Each fetch builds new row objects, so values picked in dialogs on the
                        // old rows are not carried over. Only mEvents from the intent is applied
                        // again.
                        mBTAddressList = gson.fromJson(data, new TypeToken<List<BTAssociationAddressVO>>() {
                        }.getType());
                        refreshConditionsUI();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                });
    }

    /**
     * An empty list shows the placeholder and hides the list block. Otherwise it loads the rows,
     * applies the intent's events to them, and shows the time window.
     */
    private void refreshConditionsUI() {
        if (mBTAddressList.size() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            rl_conditions.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            rl_conditions.setVisibility(View.VISIBLE);
            mAssociationAdapter.updateUI(mBTAddressList);
            mAssociationAdapter.initConditions(mEvents);

            refreshTimeInterval();
        }
    }

    @OnClick({R.id.rl_time, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_time:
                pickTimeInterval();
                break;
            case R.id.iv_refresh:
                // Refresh fetches again and rebuilds the rows from scratch.
                requestBTAssociationCondition();
                break;
        }
    }

    private void refreshTimeInterval() {
        // Fills label_time_interval with the start time first, then the end time.
        mTvTime.setText(String.format(getString(R.string.label_time_interval), mStartTime, mEndTime));
    }

    /**
     * Opens a four-wheel dialog preset to the current window. The stored HH:MM strings are split
     * on ':' and each part is used directly as a wheel index, e.g. "08:30" selects hour index 8
     * and minute index 30.
     */
    private void pickTimeInterval() {
        String[] starts = mStartTime.split(":");
        String[] ends = mEndTime.split(":");
        int hour = Integer.valueOf(starts[0]);
        int min = Integer.valueOf(starts[1]);
        int hour_end = Integer.valueOf(ends[0]);
        int min_end = Integer.valueOf(ends[1]);

        LoopDialogUtils.showFourLoopDialog(this, getString(R.string.title_time_interval),
                mHourList, mMinList, mHourList, mMinList,
                hour, min, hour_end, min_end, new LoopFourDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String hour_start, String min_start,
                                          String hour_end, String min_end) {
                        // The first two characters of each label are the zero-padded number, which
                        // strips the unit suffix.
                        String hourStart = hour_start.substring(0, 2);
                        String minStart = min_start.substring(0, 2);
                        String hourEnd = hour_end.substring(0, 2);
                        String minEnd = min_end.substring(0, 2);
                        // Two-digit strings of equal width compare in numeric order, e.g. "09" <
                        // "10". A start of 10:15 with an end of 10:05 is rejected and nothing is
                        // stored. An equal start and end is accepted.
                        if ((hourStart.compareTo(hourEnd) > 0) ||
                                (hourStart.compareTo(hourEnd) == 0 && minStart.compareTo(minEnd) > 0)) {
                            Toast.makeText(BTAssociationConditionActivity.this,
                                    getString(R.string.tip_time_interval_limit), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Both times are replaced only after the check passes, so a rejected pick
                        // leaves the previous window in place.
                        mStartTime = String.format(getString(R.string.label_hour_min), hourStart, minStart);
                        mEndTime = String.format(getString(R.string.label_hour_min), hourEnd, minEnd);

                        refreshTimeInterval();
                    }
                });


    }

    @Override
    public void onItemClick(int position, String title, BTAssociationAddressVO vo) {
        // Picks the dialog by chntype. The central scene type needs no device info and is handled
        // first. Binary sensors also ignore the extra. Every other listed type shows nothing if
        // info's extra JSON parses to null.
        int chnType = Integer.parseInt(vo.getChntype());
        if (chnType == 0x5B0000) {//中控
            showOneLoopDialog(title, AlarmTypeUtils.getCentralSceneItems(this), position, vo);
            return;
        }

        BTAssociationInfo info = vo.getInfo();
        // Gson returns null for null JSON text, and the null checks below rely on that.
        BTAssociationInfoExtra infoExtra = new Gson().fromJson(
                info.getExtra(), BTAssociationInfoExtra.class);

        switch (chnType) {
            case 0x1710100://烟感
                if (infoExtra != null) {
                    showOneLoopDialog(title, AlarmTypeUtils.getSmokeItems(this, infoExtra.getEvents()), position, vo);
                }
                break;
            case 0x1710200://co
                if (infoExtra != null) {
                    showOneLoopDialog(title, AlarmTypeUtils.getCOItems(this, infoExtra.getEvents()), position, vo);
                }
                break;
            case 0x1710300://co2
                if (infoExtra != null) {
                    showOneLoopDialog(title, AlarmTypeUtils.getCO2Items(this, infoExtra.getEvents()), position, vo);
                }
                break;
            case 0x1710400://热敏
                if (infoExtra != null) {
                    showOneLoopDialog(title, AlarmTypeUtils.getHeatItems(this, infoExtra.getEvents()), position, vo);
                }
                break;
            case 0x1710500://水浸
                if (infoExtra != null) {
                    showOneLoopDialog(title, AlarmTypeUtils.getWaterItems(this, infoExtra.getEvents()), position, vo);
                }
                break;
            case 0x1710600://门锁
                if (infoExtra != null) {
                    showOneLoopDialog(title, AlarmTypeUtils.getLockItems(this, infoExtra.getEvents()), position, vo);
                }
                break;
            case 0x1710700://安防
                if (infoExtra != null) {
                    showOneLoopDialog(title, AlarmTypeUtils.getHomeSecurityItems(this, infoExtra.getEvents()), position, vo);
                }
                break;
            case 0xB300200://二进制传感器
            case 0xB300300:
            case 0xB300400:
            case 0xB300500:
            case 0xB300600:
            case 0xB300700:
            case 0xB300800:
            case 0xB300C00:
                showOneLoopDialog(title, AlarmTypeUtils.getBSensorItems(this), position, vo);
                break;
            case 0xB310100://温度
                if (infoExtra != null) {
                    // Unit mask 0 shows ℃ and anything else ℉. The unit only changes the dialog
                    // title, not the values offered.
                    String unit = infoExtra.getUnitmask() == 0 ? "℃" : "℉";
                    // The first wheel holds comparison operators. The second comes from
                    // getMeterItems, called with 100 here and for humidity, and with 65535 for
                    // illuminance.
                    List<String> list = AlarmTypeUtils.getMeterItems(100);

                    showTwoLoopDialog(String.format(getString(R.string.label_name_unit), title, unit),
                            AlarmTypeUtils.getOperators(), list, position, vo);
                }
                break;
            case 0xB310300://光照度
                if (infoExtra != null) {
                    // Illuminance shows Lux for mask 1 and % otherwise. Humidity below shows g/m³
                    // for mask 1 and % otherwise.
                    String unit2 = infoExtra.getUnitmask() == 1 ? "Lux" : "%";
                    List<String> list2 = AlarmTypeUtils.getMeterItems(65535);

                    showTwoLoopDialog(String.format(getString(R.string.label_name_unit), title, unit2),
                            AlarmTypeUtils.getOperators(), list2, position, vo);
                }
                break;
            case 0xB310500://湿度
                if (infoExtra != null) {
                    String unit3 = infoExtra.getUnitmask() == 1 ? "g/m³" : "%";
                    List<String> list3 = AlarmTypeUtils.getMeterItems(100);

                    showTwoLoopDialog(String.format(getString(R.string.label_name_unit), title, unit3),
                            AlarmTypeUtils.getOperators(), list3, position, vo);
                }
                break;
        }
    }

    /**
     * Presets the wheel to the row's current value. A value missing from the list gives indexOf
     * -1, which Math.max clamps to 0, the first item.
     */
    private void showOneLoopDialog(String title, List<String> list,
                                   final int position, final BTAssociationAddressVO vo) {
        int pos = 0;
        if (!TextUtils.isEmpty(vo.getLoopValue())) {
            pos = Math.max(0, list.indexOf(vo.getLoopValue().trim()));
        }

        // Titles over 20 characters are cut to the first 20 plus "...", e.g. a 25-character name
        // shows 20 characters and the ellipsis.
        LoopDialogUtils.showOneLoopDialog(this,
                title.length() > 20 ? title.substring(0, 20) + "..." : title,
                list, pos, new LoopOneDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String value) {
                        // Writes onto the row object passed to onItemClick and redraws only that
                        // position. getBTAssociationCondition reads this value on save.
                        vo.setLoopValue(value);
                        mAssociationAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Presets like showOneLoopDialog. The first wheel starts from checkflag (the operator) and the
     * second from the loop value, and unknown values fall back to index 0.
     */
    private void showTwoLoopDialog(String title, List<String> list1, List<String> list2,
                                   final int position, final BTAssociationAddressVO vo) {
        int pos1 = 0;
        if (!TextUtils.isEmpty(vo.getCheckflag())) {
            pos1 = Math.max(0, list1.indexOf(vo.getCheckflag().trim()));
        }
        int pos2 = 0;
        if (!TextUtils.isEmpty(vo.getLoopValue())) {
            pos2 = Math.max(0, list2.indexOf(vo.getLoopValue().trim()));
        }

        LoopDialogUtils.showTwoLoopDialog(this,
                title.length() > 20 ? title.substring(0, 20) + "..." : title,
                list1, list2, pos1, pos2, new LoopTwoDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String value1, String value2) {
                        // Operator and value are stored together, and only that row is redrawn.
                        vo.setCheckflag(value1);
                        vo.setLoopValue(value2);
                        mAssociationAdapter.notifyItemChanged(position);
                    }
                });
    }
}
