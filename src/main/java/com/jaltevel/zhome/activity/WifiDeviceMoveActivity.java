/*
 * Lets the user pick a room in the house given by "dst_houseid" to move a device into. loadData
 * reads the "device_id" and "dst_houseid" extras and loads the Device. initView builds the room
 * list, reading rooms from the local database and falling back to the HTTP API when none are
 * stored. Tapping a room sends a move request with the device's current house and room. On success
 * it stores the target house as current, updates the local record and opens MainActivity for that
 * house.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKRoomAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.GatewayDeviceAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.http.DataCallBack;
import com.jaltevel.zhome.http.HKHttpDataAPI;
import com.jaltevel.zhome.model.RoomVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiDeviceMoveActivity extends BaseActivity {

    /**
     * Shared with the adapter and refilled in place instead of replaced, so the adapter sees new
     * rooms after notifyDataSetChanged.
     */
    private ArrayList<RoomVO> roomVOS;
    @BindView(R.id.rv_gate_list)
    RecyclerView recyclerView;
    GatewayDeviceAdapter gatewayAdapter;


    /**
     * bundle 传值
     */
    private String deviceId;
    /**
     * Target house id, read by getRoomList, requestRoomList and moveDeviceRoom; only loadData sets
     * it.
     */
    private String dst_houseid;
    private Device device;
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.gateway_set_house;
    }

    @Override
    public void initView() {
        mTitle.setText(getString(R.string.set_room));

        roomVOS = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        gatewayAdapter = new GatewayDeviceAdapter(WifiDeviceMoveActivity.this, roomVOS);
        recyclerView.setAdapter(gatewayAdapter);
        gatewayAdapter.setmOnItemClickLitener(new GatewayDeviceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String entitiesBean) {
                // The string the adapter reports for the tapped row is used directly as the
                // destination room id.
                moveDeviceRoom(entitiesBean);
            }
        });
        getRoomList();
    }

    @Override
    public void loadData() {
        deviceId = getIntent().getStringExtra("device_id");
        dst_houseid = getIntent().getStringExtra("dst_houseid");
        device = DaoHelper.getDevice(deviceId);
    }

    private void getRoomList() {
        // Local rooms take priority; the server is asked only when the database holds none for
        // this house.
        final List<RoomVO> roomList = DaoHelper.listRoom(dst_houseid);
        if (roomList.size() > 0) {
            roomVOS.clear();
            roomVOS.addAll(roomList);
            gatewayAdapter.notifyDataSetChanged();
        } else {
            requestRoomList();
        }
    }

    private void requestRoomList() {
        HKHttpDataAPI.getRoomList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), dst_houseid,
                this, new DataCallBack<List<RoomVO>>() {
                    @Override
                    public void onSuccess(List<RoomVO> list) {
                        // An empty server list leaves the current list, and so the screen,
                        // unchanged.
                        if (list.size() > 0) {
                            roomVOS.clear();
                            roomVOS.addAll(list);
                            gatewayAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }


    @Override
    public void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void moveDeviceRoom(final String dst_room_id) {
        // Sends the source house and room from the stored device record, the target house and
        // room, and the device's id, type and serial.
        HKRoomAPI.moveRoomDevice(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                device.getHouse_id(), device.getRoom_id(), dst_houseid, dst_room_id,
                deviceId, device.getDevice_type(), device.getSn(), this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String response) {
                        // On success the current house changes first, then the local device record
                        // moves, and finally MainActivity opens with that house. This activity is
                        // not finished here.
                        PreferUtil.getInstance().setHouseId(dst_houseid);
                        DaoHelper.moveRoomGateway(deviceId, dst_houseid, dst_room_id);
                        startActivity(new Intent(WifiDeviceMoveActivity.this, MainActivity.class)
                                .putExtra("house_id", dst_houseid));
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

}
