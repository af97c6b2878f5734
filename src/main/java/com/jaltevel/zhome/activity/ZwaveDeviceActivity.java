/*
 * Shows the add-device menu as a vertical list of four fixed labels and routes a tap by its
 * position. loadData fills deviceStates, initView wraps that same list in a HouseInfoAdapter, and
 * initListener attaches the tap handler to that adapter. initView must therefore run before
 * initListener, or houseInfoAdapter is still null. Wi-Fi categories all go to one config screen,
 * which tells them apart by a type string, while the Z-Wave entry opens its own screen.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.HouseInfoAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.DeviceState;
import com.jaltevel.zhome.utils.DevicesStateInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备: a fixed menu of device categories. A gateway, doorbell or camera is added through the
 * network config screens with its hotspot type; a Z-Wave device through a gateway's inclusion.
 */
public class ZwaveDeviceActivity extends BaseActivity {
    /**
     * Only loadData writes to this list, and it appends without clearing, so a second call adds
     * the four labels again.
     */
    private List<DevicesStateInterface> deviceStates = new ArrayList<>();
    HouseInfoAdapter houseInfoAdapter;

    @BindView(R.id.zwave_list)
    RecyclerView ZwaveList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_zwave;
    }

    @Override
    public void loadData() {
        // Display order: gateway, Z-Wave device, doorbell, camera; onItemClick relies on it.
        deviceStates.add(new DeviceState(getString(R.string.gateway_device)));
        deviceStates.add(new DeviceState(getString(R.string.zwave_device)));
        deviceStates.add(new DeviceState(getString(R.string.doorbell)));
        deviceStates.add(new DeviceState(getString(R.string.camera)));
    }

    @Override
    public void initView() {
        // A LinearLayoutManager built with only a context is vertical, giving one category per
        // row.
        ZwaveList.setLayoutManager(new LinearLayoutManager(this));
        houseInfoAdapter = new HouseInfoAdapter(this, deviceStates);
        ZwaveList.setAdapter(houseInfoAdapter);
    }

    @Override
    public void initListener() {
        houseInfoAdapter.setOnItemClickListener(new HouseInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each case number is the index at which loadData added that label, so reordering
                // or inserting a label there shifts every case below it. A position outside 0 to 3
                // falls through and does nothing.
                switch (position) {
                    case 0:
                        startConfig(WifiDeviceAddActivity.HOTSPOT_GATEWAY);
                        break;
                    case 1:
                        // Without the zwave_test extra ZwaveAddActivity opens the inclusion screen.
                        start(ZwaveAddActivity.class);
                        break;
                    case 2:
                        startConfig(WifiDeviceAddActivity.HOTSPOT_DOORBELL);
                        break;
                    case 3:
                        startConfig(WifiDeviceAddActivity.HOTSPOT_CAMERA);
                        break;
                }
            }
        });
    }

    /**
     * Every Wi-Fi category goes to SmartConfigChooseActivity. The type travels as the
     * "extra_device_type" string extra, so the receiving screen must read the same key.
     */
    private void startConfig(String deviceType) {
        startActivity(new Intent(this, SmartConfigChooseActivity.class).putExtra("extra_device_type", deviceType));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is bound to this handler, so the switch has one case. Tapping it closes the
        // menu without a result.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
