/*
 * Lets the user set a time of day on two wheels and toggle weekdays, seeded from any timer event
 * passed in. loadData reads the extras into mHour, mMinute and mDays, and initView turns them into
 * wheel positions and day colours, so loadData must run first. Taps flip entries of mDays and
 * repaint. Saving reads the wheels, not mHour or mMinute, and packs the days through WeekEnum.
 */
package com.jaltevel.zhome.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.net.mqtt.model.BTEvent;
import com.jaltevel.hkiot.net.mqtt.model.WeekEnum;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.ConditionBO;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.EventLinkCondition;
import com.jaltevel.zhome.widget.TitleBar;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Schedule trigger of an association: a time of day and the weekdays it repeats on. Like
 * BTAssociationConditionActivity it hands the result back as EventLinkCondition
 * "refresh_link_condition" and closes BTPickConditionWay on save.
 */
public class BTAssociationTimerActivity extends BaseActivity {
    /**
     * Used when the intent has no time window. The window is not editable here and goes into the
     * ConditionBO unchanged.
     */
    private static final String DEFAULT_START_TIME = "00:00";
    private static final String DEFAULT_END_TIME = "23:59";

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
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
    // Sunday first, matching the WeekEnum bits 0 (Sunday) to 6 (Saturday).
    private TextView[] mWeekViews;
    /**
     * Starts all false, so a new schedule has no day picked; index i matches mWeekViews[i].
     */
    private boolean[] mDays = new boolean[7];

    private String mStartTime;
    private String mEndTime;
    /**
     * Both default to 0, so a new schedule opens at 00:00; they only set the wheels' starting
     * positions.
     */
    private int mHour;
    private int mMinute;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bt_association_timer;
    }

    @Override
    public void loadData() {
        mStartTime = getIntent().getStringExtra("extra_stime");
        mEndTime = getIntent().getStringExtra("extra_etime");
        mStartTime = TextUtils.isEmpty(mStartTime) ? DEFAULT_START_TIME : mStartTime;
        mEndTime = TextUtils.isEmpty(mEndTime) ? DEFAULT_END_TIME : mEndTime;
        // Unchecked cast; a missing extra gives null, which the check below handles.
        List<BTEvent> events = (List<BTEvent>) getIntent().getSerializableExtra("extra_events");
        // An existing schedule ("HH:mm" and a week mask) is shown for editing.
        if (events != null && events.size() > 0 && events.get(0).getEtype() == BTEvent.ETYPE_TIMER) {
            BTEvent event = events.get(0);
            if (!TextUtils.isEmpty(event.getDtimer())) {
                // Expects "HH:mm": "07:05" splits into "07" and "05" and gives hour 7, minute 5.
                String[] times = event.getDtimer().split(":");
                mHour = Integer.parseInt(times[0]);
                mMinute = Integer.parseInt(times[1]);
            }
            // A mask that WeekEnum reads as today-only leaves mDays all false, which saveSchedule
            // turns back into today-only.
            if (!WeekEnum.isToday(event.getWeek())) {
                mDays = WeekEnum.containDayofWeek(event.getWeek());
            }
        }
    }

    @Override
    public void initView() {
        // Built here, after binding, because the bound TextViews are null during loadData;
        // refreshWeekUI and onViewClicked both depend on it.
        mWeekViews = new TextView[]{mTv7, mTv1, mTv2, mTv3, mTv4, mTv5, mTv6};

        mTitleBar.setTitle(getString(R.string.label_schedule));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mTitleBar.setVisiable(R.id.tv_save);

        List<String> hours = new ArrayList<>();
        // Labels are "00" to "23" in order, so a wheel position equals the hour it shows; minutes
        // follow the same pattern.
        for (int i = 0; i < 24; i++) hours.add(String.format(Locale.getDefault(), "%02d", i));
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) minutes.add(String.format(Locale.getDefault(), "%02d", i));
        mLvHour.setItems(hours);
        mLvMinute.setItems(minutes);
        // Needs loadData to have run; otherwise both wheels start at 0.
        mLvHour.setInitPosition(mHour);
        mLvMinute.setInitPosition(mMinute);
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
                    saveSchedule();
                }
            }
        });
    }

    @OnClick({R.id.tv_7, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6})
    public void onViewClicked(View view) {
        // Matches the tapped view by reference, and its index in mWeekViews is the mDays index it
        // flips.
        for (int i = 0; i < mWeekViews.length; i++) {
            if (mWeekViews[i] == view) {
                mDays[i] = !mDays[i];
            }
        }
        refreshWeekUI();
    }

    private void refreshWeekUI() {
        for (int i = 0; i < mWeekViews.length; i++) {
            // A picked day takes top_tab_color and any other day takes default_bac_color.
            mWeekViews[i].setBackgroundColor(ContextCompat.getColor(this,
                    mDays[i] ? R.color.top_tab_color : R.color.default_bac_color));
        }
    }

    /**
     * One timer event: etype 1, dtimer "HH:mm" and the week mask (no day picked means today
     * only, see WeekEnum.getWeek).
     */
    private void saveSchedule() {
        BTEvent event = new BTEvent();
        event.setEtype(BTEvent.ETYPE_TIMER);
        // The selected wheel positions equal the hour and minute because the labels start at 0
        // (positions 7 and 5 give "07:05").
        event.setDtimer(String.format(Locale.getDefault(), "%02d:%02d",
                mLvHour.getSelectedItem(), mLvMinute.getSelectedItem()));
        event.setWeek(WeekEnum.getWeek(mDays));
        List<BTEvent> events = new ArrayList<>();
        events.add(event);

        ConditionBO bo = new ConditionBO();
        bo.seteType(ConditionBO.ETYPE_TIMER);
        bo.setStartTime(mStartTime);
        bo.setEndTime(mEndTime);
        bo.setEvents(events);
        EventLinkCondition evelink = new EventLinkCondition("refresh_link_condition");
        evelink.setConditionBO(bo);
        EventBus.getDefault().post(evelink);
        // Closes the condition-type picker under this screen as well, so the user returns past it
        // to the association.
        Activitystack.finishActvtity(BTPickConditionWay.class.getSimpleName());
        finish();
    }
}
