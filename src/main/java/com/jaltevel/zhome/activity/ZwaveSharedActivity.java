/*
 * Shows a fixed menu of four device categories whose labels come from string resources: gateway,
 * Wi-Fi product, doorbell and camera. loadData builds the entries, and initView gives deviceStates
 * to HouseInfoAdapter and wires the clicks. Every row opens AddGatewayActivity with choice 3,
 * whatever its position. The back view closes the screen.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.HouseInfoAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.DeviceState;
import com.jaltevel.zhome.utils.DevicesStateInterface;

import java.util.ArrayList;
import java.util.List;

public class ZwaveSharedActivity extends BaseActivity {
    /**
     * Rows for the adapter; loadData assigns a freshly built list of four entries to this field.
     */
    private List<DevicesStateInterface> deviceStates = new ArrayList<>();
    HouseInfoAdapter houseInfoAdapter;

    @BindView(R.id.zwave_list)
    RecyclerView ZwaveList;
    @BindView(R.id.iv_back)
    LinearLayout IvBack;
    @BindView(R.id.tv_done)
    LinearLayout TvDone;


    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        ZwaveList.setLayoutManager(new LinearLayoutManager(this));
        // Puts a 5-pixel gap below each row except the last, per RVItemDecoration.
        ZwaveList.addItemDecoration(new RVItemDecoration(LinearLayoutManager.VERTICAL, 5));

        houseInfoAdapter = new HouseInfoAdapter(this, deviceStates);
        ZwaveList.setAdapter(houseInfoAdapter);

        // The click ignores both the view and the position, so every row leads to the same screen
        // with the same extra.
        houseInfoAdapter.setOnItemClickListener(new HouseInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(ZwaveSharedActivity.this, AddGatewayActivity.class)
                .putExtra("choice", 3));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_zwave;
    }

    @Override
    public void loadData() {
        // Builds a new list on each call, so running loadData again does not duplicate entries.
        deviceStates = new ArrayList<DevicesStateInterface>();

        deviceStates.add(new DeviceState(getString(R.string.gateway_device)));
        deviceStates.add(new DeviceState(getString(R.string.wifi_product)));
        deviceStates.add(new DeviceState(getString(R.string.doorbell)));
        deviceStates.add(new DeviceState(getString(R.string.camera)));
    }


    /**
     * Bound through the binding class to the iv_back view, and it closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    /**
     * Same spacing rule as in the share list: a bottom gap of decoration pixels under each row
     * except the last, for a vertical, non-grid LinearLayoutManager only. Example: if the adapter
     * reports the four rows from loadData and decoration is 5, itemCount becomes 3, so rows 0 to 2
     * get a 5-pixel gap and row 3 gets none.
     */
    public class RVItemDecoration extends RecyclerView.ItemDecoration {
        private int orientation;
        private final int decoration;

        public RVItemDecoration(int orientation, int decoration) {
            this.orientation = orientation;
            this.decoration = decoration;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int itemCount = state.getItemCount() - 1;
            int childLayoutPosition = parent.getChildLayoutPosition(view);

            // Views without a layout position keep the empty offsets set by super.
            if (childLayoutPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (manager instanceof LinearLayoutManager && !(manager instanceof GridLayoutManager)) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect.set(0, 0, 0, decoration);
                    if (childLayoutPosition == itemCount) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, decoration);
                    }

                }

            }
        }
    }
}
