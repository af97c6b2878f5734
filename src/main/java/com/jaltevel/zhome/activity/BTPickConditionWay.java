/*
 * Shows the two ways of building a condition, by device or by schedule, and opens the matching
 * editor screen. loadData reads the event type and the ConditionBO from the launching intent.
 * initView then tints whichever choice is current, so loadData must run first or mConditionBO is
 * null. Clicking either item passes the condition's start time, end time and event list to the
 * next activity, which is started without waiting for a result.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.net.mqtt.model.BTEvent;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.ConditionBO;
import com.jaltevel.zhome.widget.ItemLabelValue;
import com.jaltevel.zhome.widget.TitleBar;

import java.io.Serializable;
import java.util.List;

public class BTPickConditionWay extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.item_device_condition)
    ItemLabelValue item_device_condition;
    @BindView(R.id.item_schedule_condition)
    ItemLabelValue item_schedule_condition;

    /**
     * Event type read from "extra_etype": 0 marks the device choice as current, and any other
     * value marks the schedule choice.
     */
    private int mEType = 0;
    /**
     * Condition passed in as "extra_condition". The click and colour logic uses it without a null
     * check, so the caller must always supply it.
     */
    private ConditionBO mConditionBO;

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                if (id == R.id.iv_back) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.title_select_condition));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);

        updateSelectWayColor();
    }

    @Override
    public void loadData() {
        mEType = getIntent().getIntExtra("extra_etype", 0);
        mConditionBO = (ConditionBO) getIntent().getSerializableExtra("extra_condition");
    }

    @OnClick({R.id.title_bar, R.id.item_device_condition, R.id.item_schedule_condition})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.item_schedule_condition:
                intent = new Intent(this, BTAssociationTimerActivity.class);
                intent.putExtra("extra_stime", mConditionBO.getStartTime());
                intent.putExtra("extra_etime", mConditionBO.getEndTime());
                // The event list is cast to Serializable so putExtra stores it as a serializable
                // extra; the cast fails at runtime if the list's class is not Serializable.
                intent.putExtra("extra_events", (Serializable) mConditionBO.getEvents());
                startActivity(intent);
                break;
            case R.id.item_device_condition:
                intent = new Intent(this, BTAssociationConditionActivity.class);
                // Only the device path also forwards the gateway, under "extra_device".
                intent.putExtra("extra_device", mConditionBO.getGateway());
                intent.putExtra("extra_stime", mConditionBO.getStartTime());
                intent.putExtra("extra_etime", mConditionBO.getEndTime());
                intent.putExtra("extra_events", (Serializable) mConditionBO.getEvents());
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_association_way;
    }

    /**
     * Highlights nothing when the condition has no events. With one event and mEType 0, the device
     * item gets top_tab_color and the schedule item gets default_bac_color; the colours swap for
     * any non-zero mEType.
     */
    private void updateSelectWayColor() {
        List<BTEvent> events = mConditionBO.getEvents();
        if (events != null && events.size() > 0) {
            if (mEType == 0){
                item_device_condition.setBackgroundColor(ContextCompat.getColor(this,R.color.top_tab_color));
                item_schedule_condition.setBackgroundColor(ContextCompat.getColor(this,R.color.default_bac_color));
            }else {
                item_schedule_condition.setBackgroundColor(ContextCompat.getColor(this,R.color.top_tab_color));
                item_device_condition.setBackgroundColor(ContextCompat.getColor(this,R.color.default_bac_color));
            }
        }
    }
}
