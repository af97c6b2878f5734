/*
 * Lists the devices of one room in a three-column grid. It first reads them from the local
 * database, then pull-to-refresh reloads them over HTTP and resubscribes MQTT topics. The room id
 * comes from the arguments set by newInstance and is read in onAttach. Tapping a device opens a
 * screen chosen by its category and type, or asks the parent HouseFragment to request permission
 * for camera-style types. The add button opens the device-adding screen.
 */
package com.jaltevel.zhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.BTZWaveDeviceActivity;
import com.jaltevel.zhome.activity.UnknowActivity;
import com.jaltevel.zhome.activity.ZwaveDeviceActivity;
import com.jaltevel.zhome.activity.ZwaveManageActivity;
import com.jaltevel.zhome.adapter.DeviceAdapter;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.db.House;
import com.jaltevel.zhome.db.Room;
import com.jaltevel.zhome.http.DataCallBack;
import com.jaltevel.zhome.http.HKHttpDataAPI;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.rl_empty)
  RelativeLayout rl_empty;
  @BindView(R.id.rv_device)
  RecyclerView mRvDevice;
  @BindView(R.id.swipe_layout)
  SwipeRefreshLayout mRefreshLayout;

  private DeviceAdapter mDeviceAdapter;
  private String roomId;
  private HouseFragment mHouseFragment;

  /**
   * Only this factory sets the "roomId" argument; onAttach reads it with getArguments(), which is
   * null if the fragment was built another way.
   */
  public static DeviceFragment newInstance(String roomId) {
    DeviceFragment fragment = new DeviceFragment();
    Bundle bundle = new Bundle();
    bundle.putString("roomId", roomId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    roomId = getArguments().getString("roomId");
  }

  @Override
  protected void lazyLoad() {
  }

  @Override
  public int getLayoutID() {
    return R.layout.fragment_device_list;
  }

  @Override
  public void initView() {
    mRvDevice.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanSize = layoutParams.getSpanSize();
        int spanIndex = layoutParams.getSpanIndex();
        // Every item gets a 3-pixel top gap; the span values read above do not change the offset.
        outRect.top = 3;
      }
    });
    mDeviceAdapter = new DeviceAdapter(getActivity(), new ArrayList<DeviceVO>());
    mRvDevice.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    mRvDevice.setAdapter(mDeviceAdapter);
    mRvDevice.setHasFixedSize(true);
    // Shows cached rows right away, without waiting for a network refresh.
    getLocalDeviceList();
    // The cast assumes any parent fragment is a HouseFragment; with no parent this is null, and
    // the permission branches below do nothing.
    mHouseFragment = (HouseFragment) getParentFragment();
  }

  private void getLocalDeviceList() {
    // The query uses the house id from preferences and this fragment's room id.
    List<DeviceVO> deviceVOS = DaoHelper.listDevice(PreferUtil.getInstance().getHouseId(), roomId);
    if (deviceVOS.size() > 0) {
      rl_empty.setVisibility(View.GONE);
      mDeviceAdapter.updateUI(deviceVOS);
    } else {
      rl_empty.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void initData() {
  }

  @Override
  public void initListener() {
    mRefreshLayout.setOnRefreshListener(this);

    mDeviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(DeviceVO vo) {
        House house = DaoHelper.getHouse(PreferUtil.getInstance().getHouseId());
        // The room is looked up by the room id saved in preferences, not this fragment's roomId.
        // house and room are dereferenced only in the "88" branch.
        Room room = DaoHelper.getRoom(PreferUtil.getInstance().getRoomId());
        // Only categories "100" and "88" are handled; taps on other categories do nothing.
        switch (vo.getCategory_id()) {
          case "100":
            switch (vo.getDevice_type()) {
              // Type "0" goes to the unknown-device screen; any other type in category "100" opens
              // the device control screen with the same extras.
              case "0":
                startActivity(new Intent(getContext(), UnknowActivity.class)
                        .putExtra("device_id", vo.getDevice_id())
                        .putExtra("device_type", vo.getDevice_type())
                        .putExtra("node_id", vo.getNode_id())
                        .putExtra("device_name", vo.getDevice_name()));
                break;
              default:
                startActivity(new Intent(getContext(), BTZWaveDeviceActivity.class)
                        .putExtra("device_id", vo.getDevice_id())
                        .putExtra("device_type", vo.getDevice_type())
                        .putExtra("node_id", vo.getNode_id())
                        .putExtra("device_name", vo.getDevice_name()));
            }
            break;
          case "88":
            // In category "88", types "1" and "2" go through the parent's permission request with
            // the type passed along; other types are ignored.
            switch (vo.getDevice_type()) {
              case "0":
                startActivity(new Intent(getContext(), ZwaveManageActivity.class)
                        .putExtra("device_id", vo.getDevice_id())
                        .putExtra("house_name", house.getHouse_name())
                        .putExtra("room_name", room.getRoom_name()));
                break;
              case "1":
                if (mHouseFragment != null) {
                  mHouseFragment.requestTutkPermission("1", vo, house.getHouse_name(), room.getRoom_name());
                }
                break;
              case "2":
                if (mHouseFragment != null) {
                  mHouseFragment.requestTutkPermission("2", vo, house.getHouse_name(), room.getRoom_name());
                }
                break;
            }
            break;
        }
      }
    });
  }

  @OnClick(R.id.btn_add_device)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_add_device:
        startActivity(new Intent(getContext(), ZwaveDeviceActivity.class));

        break;
    }
  }

  @Override
  public void onRefresh() {
    requestRoomDeviceList();
  }

  /***
   * 网络请求房间设备列表
   */
  private void requestRoomDeviceList() {
    HKHttpDataAPI.getDeviceList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
            PreferUtil.getInstance().getHouseId(), roomId, getContext(), new DataCallBack<List<DeviceVO>>() {
              @Override
              public void onSuccess(List<DeviceVO> data) {
                // The spinner is stopped on both success and failure, so it never stays on after a
                // request ends.
                mRefreshLayout.setRefreshing(false);
                // An empty result clears the adapter's old rows and shows the empty view.
                if (data.size() > 0) {
                  rl_empty.setVisibility(View.GONE);
                  mDeviceAdapter.updateUI(data);

                  // 刷新所有的订阅
                  HKMQTTAPIs.refreshTopicSubscribe();
                } else {
                  rl_empty.setVisibility(View.VISIBLE);
                  mDeviceAdapter.updateUI(data);
                }
              }

              @Override
              public void onFailure(int resultCode, String msg) {
                mRefreshLayout.setRefreshing(false);
              }
            });
  }
}
