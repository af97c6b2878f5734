/*
 * Lists the user's houses so a gateway can be assigned to one. initView fills the list from the
 * local database and falls back to the HTTP house list only when nothing is stored locally.
 * Tapping a house opens WifiDeviceMoveActivity with the gateway's "device_id" and the chosen house
 * as "dst_houseid". loadData reads the device id and its Device record, which moveGateway reads
 * for the source house, room, type and serial number.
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
import com.jaltevel.zhome.adapter.GatewayManagerAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.db.Room;
import com.jaltevel.zhome.http.DataCallBack;
import com.jaltevel.zhome.http.HKHttpDataAPI;
import com.jaltevel.zhome.model.HouseVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;

import java.util.ArrayList;
import java.util.List;

public class GatewayManagerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.rv_gate_list)
    RecyclerView recyclerView;
    GatewayManagerAdapter gatewayAdapter;
    /**
     * Shared with the adapter. It is changed in place with clear and addAll rather than replaced,
     * so the adapter always sees the same instance.
     */
    private ArrayList<HouseVO> houseVOS;
    private String deviceId;
    private Device device;

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        mTitle.setText(getString(R.string.set_hous));
        houseVOS = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        gatewayAdapter = new GatewayManagerAdapter(this, houseVOS);
        recyclerView.setAdapter(gatewayAdapter);

        getHouseList();

        // The listener reads deviceId when a row is tapped, not when it is registered, so it sends
        // the value loadData stored.
        gatewayAdapter.setmOnItemClickLitener(new GatewayManagerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int pos, String houseID) {
                GatewayManagerActivity.this.startActivity(new Intent(GatewayManagerActivity.this, WifiDeviceMoveActivity.class).putExtra("device_id", deviceId).putExtra("dst_houseid", houseID));
            }
        });


    }

    /**
     * Asks the server to move the device from its current house and room to the given room in
     * dst_houseid. Only on success does it save the new current house, move the local record and
     * open MainActivity for that house. A failure is ignored and leaves local state unchanged.
     */
    private void moveGateway(final Room room, final String dst_houseid) {
        HKRoomAPI.moveRoomDevice(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                device.getHouse_id(),
                device.getRoom_id(),
                dst_houseid,
                room.getRoom_id(),
                deviceId,
                device.getDevice_type(),
                device.getSn(),
                GatewayManagerActivity.this,
                new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String response) {
                        PreferUtil.getInstance().setHouseId(dst_houseid);
                        DaoHelper.moveRoomGateway(deviceId, dst_houseid, room.getRoom_id());
                        GatewayManagerActivity.this.startActivity(new Intent(GatewayManagerActivity.this, MainActivity.class).putExtra("house_id", dst_houseid));
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    /**
     * Local data wins: a non-empty database list replaces the rows and no request is made. For
     * example, two stored houses show at once, while zero stored houses trigger getHttpHouseList.
     */
    private void getHouseList() {
        List<HouseVO> houseList = DaoHelper.listHouse();
        if (houseList.size() > 0) {
            houseVOS.clear();
            houseVOS.addAll(houseList);
            gatewayAdapter.notifyDataSetChanged();
        } else {
            getHttpHouseList();
        }
    }

    private void getHttpHouseList() {
        HKHttpDataAPI.getHouseList(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                this, new DataCallBack<List<HouseVO>>() {
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(List<HouseVO> data) {
                        // An empty reply leaves the current rows as they are, and a failure does
                        // the same.
                        if (data.size() > 0) {
                            houseVOS.clear();
                            houseVOS.addAll(data);
                            gatewayAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void loadData() {
        deviceId=getIntent().getStringExtra("device_id");
        device = DaoHelper.getDevice(deviceId);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // In the shown binding, only the back view is bound to this method, so the check passes
        // for every bound click.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.gateway_set_house;
    }
}
