/*
 * Lists the keys of a scene switch, one or four depending on the one_key extra, and shows the
 * device's battery level. Tapping a key opens SceneSwitchActivity with that key's 1-based index
 * plus the node, device and name extras. The settings icon opens WiFiDeviceManageActivity for the
 * same device. Battery data comes from one HTTP device-info request made while loading.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.ComAdapter;
import com.jaltevel.zhome.adapter.ComHolder;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.StatusInfoVO;
import com.jaltevel.zhome.utils.PreferUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneSwitchKeyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.rv_scene)
    RecyclerView mRvScene;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;

    /**
     * Key labels: one label, or four when isOneKey is false; the adapter position plus one becomes
     * the key index.
     */
    private List<String> mList = new ArrayList<>();
    private String deviceName;
    private String deviceId;
    private String devType;

    private String nodeId;

    private boolean isOneKey = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_switch_key_list;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        // Title reflects the one_key extra read in loadData.
        if (isOneKey) {
            mTitle.setText(getString(R.string.one_key_scene_switch));
        } else {
            mTitle.setText(getString(R.string.four_key_scene_switch));
        }
        initAdapter();
    }

    private void initAdapter() {
        ComAdapter comAdapter = new ComAdapter<String>(this, R.layout.scene_switch_key_item, mList) {

            @Override
            public void conver(ComHolder holder, String o) {
                holder.setText(R.id.tv_name, o);
                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SceneSwitchKeyActivity.this,
                                SceneSwitchActivity.class);
                        // Position 0 becomes index 1 and position 3 becomes index 4, matching
                        // SceneSwitchActivity's 1-based default; one_key is passed on for its
                        // fallback title.
                        intent.putExtra("index", holder.getAdapterPosition() + 1);
                        intent.putExtra("node_id", nodeId);
                        intent.putExtra("device_id", deviceId);
                        intent.putExtra("device_name", deviceName);
                        intent.putExtra("one_key",isOneKey);
                        startActivity(intent);
                    }
                });
            }
        };
        mRvScene.setAdapter(comAdapter);
        mRvScene.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadData() {
        deviceName = getIntent().getStringExtra("device_name");
        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
        nodeId = getIntent().getStringExtra("node_id");
        isOneKey = getIntent().getBooleanExtra("one_key",false);
        // Labels are added before the device request, so the key list does not depend on the
        // network.
        mList.add(getString(R.string.scene_switch_one));
        if (!isOneKey){
            mList.add(getString(R.string.scene_switch_two));
            mList.add(getString(R.string.scene_switch_three));
            mList.add(getString(R.string.scene_switch_four));
        }
        requestDeviceInfo();
    }

    @OnClick({R.id.iv_back, R.id.iv_seting})
    public void onViewClicked(View view) {
        // Settings forwards the same identifying extras, including the device type, to the
        // management screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_seting:
                startActivity(new Intent(SceneSwitchKeyActivity.this, WiFiDeviceManageActivity.class)
                        .putExtra("device_name", deviceName)
                        .putExtra("device_id", deviceId)
                        .putExtra("node_id", nodeId)
                        .putExtra("device_type", devType));
                break;
        }
    }

    /**
     * 获取设备信息
     */
    private void requestDeviceInfo() {
        HKDeviceAPI.getDeviceInfo(
                PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                deviceId, devType, this,
                new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String body) {
                        // A null body is ignored, leaving the battery views as laid out.
                        if (body == null)
                            return;
                        try {
                            StatusInfoVO statusInfo = gson.fromJson(body, StatusInfoVO.class);
                            // device_info is itself a JSON string, parsed a second time with
                            // fastjson to read battery_level. Any exception anywhere in this chain
                            // is caught and only logged.
                            String deviceInfo = JSONObject.parseObject(statusInfo.getDevice_info()).getString("battery_level");
                            if (deviceInfo != null) {
                                int progress = Integer.parseInt(deviceInfo);
                                // Readings above 100 are displayed as 20. Example: 150 becomes 20,
                                // which shows the normal icon, a bar at 20 and the text "20%".
                                if (progress > 100) {
                                    progress = 20;
                                }
                                // At 10 or below, the low-battery icon is shown and the bar drops
                                // to 0, while the text keeps the real value; for example, 8 gives
                                // an empty bar and "8%".
                                if (progress > 10) {
                                    mProgressBar.setBackgroundResource(R.mipmap.battery_icon);
                                    mProgressBar.setProgress(progress);
                                } else {
                                    mProgressBar.setBackgroundResource(R.mipmap.battery_low);
                                    mProgressBar.setProgress(0);
                                }
                                mTvBattery.setText(progress + "%");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves the battery display unchanged.
                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }
}
