/*
 * Lists the user's houses and moves a gateway into the one tapped. Houses come from the local
 * database, or from the HTTP house list only when the database has none. A tap looks up that
 * house's default room and calls moveGateway. moveGateway sends the device's current house, room,
 * type and serial number to the server's move API, all read from the Device loaded in loadData. On
 * success the chosen house becomes the current house in preferences, the local record moves, and
 * MainActivity opens on that house.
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

public class GatewayMoveActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.iv_title)
    TextView mTitle;
    @BindView(R.id.rv_gate_list)
    RecyclerView recyclerView;
    GatewayManagerAdapter gatewayAdapter;
    /**
     * The adapter holds this same instance, so the list is updated with clear and addAll rather
     * than reassigned.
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

        gatewayAdapter.setmOnItemClickLitener(new GatewayManagerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int pos, String houseID) {
                // A house with no default room stored locally is not moved into.
                Room defaultRoom = DaoHelper.getDefaultRoom(houseID);
                if (defaultRoom == null) {
                    return;
                }
              moveGateway(defaultRoom, houseID);
            }
        });

    }

    @Override
    public void loadData() {
        deviceId=getIntent().getStringExtra("device_id");
        // device supplies the source house, room, type and serial number for moveGateway. If no
        // record matches deviceId, it is null and a move cannot be sent.
        device = DaoHelper.getDevice(deviceId);
    }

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
                GatewayMoveActivity.this,
                new HttpCallBack() {
                    // Runs only after the server accepts the move. The destination is saved as the
                    // current house, the local gateway record gets the new house and room, and
                    // MainActivity is opened with the house as "house_id". This screen itself is
                    // not finished.
                    @Override
                    public void onSuccess(Gson gson, String response) {
                        PreferUtil.getInstance().setHouseId(dst_houseid);
                        DaoHelper.moveRoomGateway(deviceId, dst_houseid, room.getRoom_id());
                        GatewayMoveActivity.this.startActivity(new Intent(GatewayMoveActivity.this, MainActivity.class).putExtra("house_id", dst_houseid));
                    }

                    // A failed move changes nothing locally and shows nothing.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
     }

    private void getHouseList() {
        List<HouseVO> houseList = DaoHelper.listHouse();
        // For example, one stored house fills the list at once, while zero stored houses leave it
        // empty until the server replies.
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
                        // An empty or failed reply keeps the list as it was.
                        if (data.size() > 0) {
                            houseVOS.clear();
                            houseVOS.addAll(data);
                            gatewayAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.gateway_set_house;
    }
}
