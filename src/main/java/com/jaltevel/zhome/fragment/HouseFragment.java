/*
 * Shows the rooms of the current house as swipeable tabs, each page a DeviceFragment, under a
 * header holding the house name, with buttons that open house, room and device screens. initData
 * registers for EventBus and calls getHouseList, which chooses between cached data and remote
 * requests; when rooms are found, the loading paths end in loadingRoomList, which rebuilds the
 * pager and tabs from DaoHelper.listRoom for the house id held in PreferUtil. PreferUtil is the
 * shared state: it holds the current house id, room id and page position, written by page
 * selection and read when tabs are rebuilt or other screens open. EventBus messages trigger
 * reloads after changes made elsewhere.
 */
package com.jaltevel.zhome.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.CameraLiveActivity;
import com.jaltevel.zhome.activity.DoorbellLiveActivity;
import com.jaltevel.zhome.activity.HouseChangeActivity;
import com.jaltevel.zhome.activity.RoomAddActivity;
import com.jaltevel.zhome.activity.RoomEditActivity;
import com.jaltevel.zhome.activity.ZwaveDeviceActivity;
import com.jaltevel.zhome.adapter.TabFragmentAdapter;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.db.House;
import com.jaltevel.zhome.http.DataCallBack;
import com.jaltevel.zhome.http.HKHttpDataAPI;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.model.HouseRoomVO;
import com.jaltevel.zhome.model.HouseVO;
import com.jaltevel.zhome.model.RoomVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.LineFadeIndicator;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class HouseFragment extends BaseFragment {


    /**
     * Of the bound views, all except the tab layout, pager and background image are clickable, and
     * each clickable one routes to onViewClicked.
     */
    @BindView(R.id.iv_add)
    LinearLayout mIvAdd;
    @BindView(R.id.tv_show)
    LinearLayout mTvAdd;
    /**
     * Shows the current house name and also opens house switching when tapped.
     */
    @BindView(R.id.tv_room)
    TextView mTvRoom;
    @BindView(R.id.tab_layout)
    DachshundTabLayout mTabLayout;
    @BindView(R.id.vp_room)
    ViewPager mVpRoom;
    @BindView(R.id.iv_bac)
    ImageView mIvBac;
    @BindView(R.id.add_room)
    LinearLayout add_room;
    /**
     * The field tv_room is bound to R.id.txe_room; R.id.tv_room belongs to mTvRoom above.
     */
    @BindView(R.id.txe_room)
    TextView tv_room;

    /**
     * Rooms currently shown, index-aligned with the pager pages and tabs; it stays null until
     * loadingRoomList first runs.
     */
    private List<RoomVO> roomList;
    /**
     * One DeviceFragment per room, in the same order as roomList and titles; it is cleared and
     * refilled on each load and handed to the adapter.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private TabFragmentAdapter fragmentAdapter;
    private RxPermissions rxPermissions;
    /**
     * Last room type read by getRoomType; it is kept between calls, so an empty room list returns
     * the previous value.
     */
    private String rmtype;
    /**
     * Matched with contains, so a room type of "11" or "1102" shows the room edit link and "12"
     * hides it.
     */
    private String DEFULT = "11";
    /**
     * Tab labels, filled in the same loop as fragmentList, so titles.get(i) labels page i.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_device;
    }


    @Override
    public void initView() {
        // Created once here and reused by requestTutkPermission for every permission request.
        rxPermissions = new RxPermissions(getActivity());
        final LineFadeIndicator indicator = new LineFadeIndicator(mTabLayout);
        mTabLayout.setAnimatedIndicator(indicator);

    }

    /**
     * Nothing is deferred here; loading starts from initData.
     */
    @Override
    protected void lazyLoad() {}

    /**
     * Chooses a loading path: with cached houses it shows the stored house and either fetches its
     * rooms or fetches its devices; with none it fetches all houses remotely.
     */
    public void getHouseList() {
        List<HouseVO> houseList = DaoHelper.listHouse();
        if (houseList.size() > 0) {
            // The house shown is the one whose id is stored in PreferUtil, not the first entry of
            // houseList.
            House house = DaoHelper.getHouse(PreferUtil.getInstance().getHouseId());
            mTvRoom.setText(house.getHouse_name());
            List<RoomVO> localRoomList = DaoHelper.listRoom(PreferUtil.getInstance().getHouseId());
            // With no cached rooms for that house, rooms are fetched remotely first; otherwise
            // devices are fetched and the cached rooms are shown.
            if (localRoomList.size() == 0) {
                getRoomList();
            } else {
                initHouseDevices();
            }
        } else {
            // No cached houses: the default name is shown until getAllHouseRoomList stores a house
            // id and loads its devices.
            mTvRoom.setText(getString(R.string.default_house));
            getAllHouseRoomList();
        }
    }

    @Override
    public void initListener() {
        //监听页面切换，记录当前房间并更新编辑按钮
        mVpRoom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly while dragging, so the edit link follows the page being
                // scrolled before a selection settles; position is the left page of the pair in
                // view.
                setTypeBtn(getRoomType(roomList, position));

                // Called on every scroll callback, not just once per swipe.
                stopLoad();
            }

            @Override
            public void onPageSelected(int position) {
                // Room id and position are persisted here; loadingRoomList restores the position
                // on the next rebuild, and the room edit button sends the stored room id.
                PreferUtil.getInstance().setRoomId(roomList.get(position).getRoom_id());
                setTypeBtn(getRoomType(roomList, position));
                PreferUtil.getInstance().setRoomPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //监听选择Page时进行选中不选中文字变换
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs with a custom view, as set in loadingRoomList, get their tab_text
                // selected state changed, so its selected-state styling can apply.
                if (tab.getCustomView() != null) {
                    View customView = tab.getCustomView();
                    View text = customView.findViewById(R.id.tab_text);
                    text.setSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    View customView = tab.getCustomView();
                    View text = customView.findViewById(R.id.tab_text);
                    text.setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shows the room edit link only for room types containing DEFULT; roomType must be non-null,
     * because contains is called on it.
     */
    private void setTypeBtn(String roomType) {
        if (roomType.contains(DEFULT)) {
            tv_room.setVisibility(View.VISIBLE);
        } else {
            tv_room.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy; registering happens before loading starts, so
        // the handler is already active while the first requests run.
        EventBus.getDefault().register(this);
        getHouseList();
    }

    /**
     * 房间页
     */
    private void loadingRoomList(List<RoomVO> roomList) {
        // Stored for the page listeners, which index into it by pager position.
        this.roomList = roomList;
        // Both lists are cleared and refilled in place, so titles and the adapter's fragments stay
        // aligned by index.
        titles.clear();
        fragmentList.clear();
        //每个房间对应一个标题和设备页
        for (int i = 0; i < roomList.size(); i++) {
            RoomVO room = roomList.get(i);
            titles.add(room.getRoom_name());
            fragmentList.add(DeviceFragment.newInstance(room.getRoom_id()));
        }
        // The adapter is created once with an empty list and then reused; later loads only replace
        // its fragment list.
        if (fragmentAdapter == null) {
            fragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), new ArrayList<Fragment>());
        }
        fragmentAdapter.setFragmentList(fragmentList);
        // Old page views are dropped before the adapter is set again, so pages from the previous
        // room set are not kept.
        mVpRoom.removeAllViews();
        mVpRoom.setAdapter(fragmentAdapter);
        mVpRoom.setOffscreenPageLimit(0);
        // setupWithViewPager recreates the tabs from the adapter, so custom views must be applied
        // after it, tab i getting titles.get(i).
        mTabLayout.setupWithViewPager(mVpRoom);
        for (int i = 0; i < fragmentAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tablayout);
            //拿到每个自定义的CustomView
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView text = (TextView) customView.findViewById(R.id.tab_text);
                text.setText(titles.get(i));
            }
        }
        //滑动到上次缓存的位置
        int roomPosition = PreferUtil.getInstance().getRoomPosition();
        // Restores the saved page only if it still exists: with 3 rooms, a saved position of 2
        // gives 3 <= 3 and page 2 is shown, while a saved 3 gives 4 <= 3, false, so page 0 is
        // shown.
        if ((roomPosition + 1) <= fragmentAdapter.getCount()) {
            mVpRoom.setCurrentItem(roomPosition);
        } else {
            roomPosition = 0;
            mVpRoom.setCurrentItem(0);
        }
        // With zero rooms no room id is written, and the previously stored one remains.
        if (roomList.size() > 0) {
            PreferUtil.getInstance().setRoomId(roomList.get(roomPosition).getRoom_id());
        }
    }


    @OnClick({R.id.iv_add, R.id.tv_show, R.id.tv_room, R.id.add_room, R.id.txe_room})
    public void onViewClicked(View view) {
        // Each case opens a screen and passes the current house id from PreferUtil, except the
        // device screen, which gets no extras.
        switch (view.getId()) {
            case R.id.iv_add:
                startActivity(new Intent(getContext(), ZwaveDeviceActivity.class));
                break;
            // The house name and the show area both open house switching for the current house.
            case R.id.tv_room:
                startActivity(new Intent(getContext(), HouseChangeActivity.class).putExtra("house_id", PreferUtil.getInstance().getHouseId()));
                break;
            case R.id.tv_show:
                startActivity(new Intent(getContext(), HouseChangeActivity.class).putExtra("house_id", PreferUtil.getInstance().getHouseId()));
                break;
            case R.id.add_room:
                startActivity(new Intent(getContext(), RoomAddActivity.class).putExtra("house_id", PreferUtil.getInstance().getHouseId()));
                break;
            // Room editing gets the room id last stored by page selection or by loadingRoomList.
            case R.id.txe_room:
                startActivity(new Intent(getContext(), RoomEditActivity.class).putExtra("house_id", PreferUtil.getInstance().getHouseId())
                        .putExtra("room_id", PreferUtil.getInstance().getRoomId()));
                break;

        }
    }

    /**
     * Runs on the main thread, so the views can be updated directly; messages other than these
     * four are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMsg msg) {
        // A room change refetches rooms and then devices; a device change refetches devices only;
        // zw_device_excluded does the same and then posts zw_device_verify.
        if (msg.getMsg().equals("refresh_room_list")) {
            getRoomList();
        } else if ("refresh_device_list".equals(msg.getMsg())) {
            getHouseDeviceList(false);
        } else if ("zw_device_excluded".equals(msg.getMsg())) {
            getHouseDeviceList(true);
        } else if ("update_house_name".equals(msg.getMsg())) {
            // Only the header text is refreshed here; the tabs are not rebuilt.
            House house = DaoHelper.getHouse(PreferUtil.getInstance().getHouseId());
            mTvRoom.setText(house.getHouse_name());
        }

    }

    /**
     * Returns the type of the room at position; with an empty list it returns whatever rmtype held
     * before, which is null if no room was ever read.
     */
    private String getRoomType(List<RoomVO> roomList, int position) {
        if (roomList.size() > 0) {
            rmtype = roomList.get(position).getRoom_type();
        }
        return rmtype;
    }


    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void getRoomList() {
        // The response list only decides whether to continue: the tabs are later built from
        // DaoHelper.listRoom, not from this list, and an empty list or a failure leaves the
        // current tabs unchanged.
        HKHttpDataAPI.getRoomList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                PreferUtil.getInstance().getHouseId(), getContext(), new DataCallBack<List<RoomVO>>() {
                    @Override
                    public void onSuccess(List<RoomVO> roomList) {
                        if (roomList.size() > 0) {
                            getHouseDeviceList(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String failReason) {
                    }
                });
    }

    /**
     * Takes the first house returned as the current one. An empty response leaves the house unset.
     */
    private void getAllHouseRoomList() {
        HKHttpDataAPI.getHouseRoomList(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(), getActivity(), new DataCallBack<List<HouseRoomVO>>() {
                    @Override
                    public void onSuccess(List<HouseRoomVO> houseList) {
                        if (houseList.size() > 0) {
                            String houseId = houseList.get(0).getHouse_id();
                            PreferUtil.getInstance().setHouseId(houseId);
                            // Fetches devices for the house just chosen, and that request then
                            // rebuilds the tabs.
                            getHouseDeviceList(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String failReason) {
                    }
                });
    }

    private void initHouseDevices() {
        // Used when rooms are already cached: the MQTT subscriptions are refreshed and the tabs
        // are built from the cache whether the device request succeeds or fails.
        HKHttpDataAPI.getDeviceList(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                PreferUtil.getInstance().getHouseId(),
                getActivity(),
                new DataCallBack<List<DeviceVO>>() {
                    @Override
                    public void onSuccess(List<DeviceVO> deviceList) {
                        HKMQTTAPIs.refreshTopicSubscribe();//刷新订阅的mqtt topic
                        loadingRoomList(DaoHelper.listRoom(PreferUtil.getInstance().getHouseId())); //加载房间列表

                    }

                    @Override
                    public void onFailure(int code, String failReason) {
                        HKMQTTAPIs.refreshTopicSubscribe();//刷新订阅的mqtt topic
                        loadingRoomList(DaoHelper.listRoom(PreferUtil.getInstance().getHouseId())); //加载房间列表

                    }
                });

    }


    private void getHouseDeviceList(final boolean needVerify) {
        // Unlike initHouseDevices, a failure leaves the tabs and subscriptions as they are;
        // needVerify true, passed for zw_device_excluded, posts zw_device_verify after the tabs
        // are rebuilt.
        HKHttpDataAPI.getDeviceList(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                PreferUtil.getInstance().getHouseId(),
                getActivity(),
                new DataCallBack<List<DeviceVO>>() {
                    @Override
                    public void onSuccess(List<DeviceVO> deviceList) {
                        HKMQTTAPIs.refreshTopicSubscribe();//刷新订阅的mqtt topic
                        loadingRoomList(DaoHelper.listRoom(PreferUtil.getInstance().getHouseId())); //加载房间列表
                        if (needVerify) {
                            EventBus.getDefault().post(new EventMsg("zw_device_verify"));
                        }
                    }

                    @Override
                    public void onFailure(int code, String failReason) {

                    }
                });
    }

    /**
     * 切换房屋
     */

    public void switchHouse(String house_name) {
        // PreferUtil's house id must already refer to the new house, since every request reads it
        // from there; house_name only sets the header text.
        mTvRoom.setText("" + house_name);
        HKHttpDataAPI.getRoomList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                PreferUtil.getInstance().getHouseId(), getContext(), new DataCallBack<List<RoomVO>>() {
                    @Override
                    public void onSuccess(List<RoomVO> roomList) {
                        if (roomList.size() > 0) {
                            getHouseDeviceList(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String failReason) {
                        // On failure the cached rooms of the new house are shown; a successful but
                        // empty response changes nothing except the header.
                        loadingRoomList(DaoHelper.listRoom(PreferUtil.getInstance().getHouseId())); //加载房间列表

                    }
                });

    }


    public void requestTutkPermission(final String devType, final DeviceVO deviceVO, final String house_name, final String room_name) {

        // Asks for storage, audio and phone-state access together, and RxPermissions emits true
        // only when all three are granted; devType "1" opens DoorbellLiveActivity, "2" opens
        // CameraLiveActivity, and any other value opens nothing.
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            if ("1".equals(devType)) {
                                // Both live screens receive the same extras: the device's id,
                                // type, node id and name, plus the house and room names passed in.
                                startActivity(new Intent(getActivity(),
                                        DoorbellLiveActivity.class).putExtra("device_id", deviceVO.getDevice_id())
                                        .putExtra("device_type", deviceVO.getDevice_type())
                                        .putExtra("node_id", deviceVO.getNode_id())
                                        .putExtra("device_name", deviceVO.getDevice_name())
                                        .putExtra("house_name", house_name)
                                        .putExtra("room_name", room_name));
                            } else if ("2".equals(devType)) {
                                startActivity(new Intent(getActivity(),
                                        CameraLiveActivity.class).putExtra("device_id", deviceVO.getDevice_id())
                                        .putExtra("device_type", deviceVO.getDevice_type())
                                        .putExtra("node_id", deviceVO.getNode_id())
                                        .putExtra("device_name", deviceVO.getDevice_name())
                                        .putExtra("house_name", house_name)
                                        .putExtra("room_name", room_name));
                            }
                        } else {
                            if (getActivity() == null) {
                                return;
                            } else {
                                // On denial each check shows its own toast: a specific refusal
                                // message when a rationale can still be shown, otherwise the
                                // message pointing the user to the app settings.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                        Manifest.permission.CAMERA)) {
                                    Toast.makeText(getActivity(),
                                            getString(R.string.the_audio_permission_refused), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(),
                                            getString(R.string.set_to_no_longer_ask_please_open_in_settings_application),
                                            Toast.LENGTH_SHORT).show();
                                }

                            }

                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                Toast.makeText(getActivity(),
                                        getString(R.string.read_and_write_permissions_are_rejected), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(),
                                        getString(R.string.set_to_no_longer_ask_please_open_in_settings_application),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Three toasts queue up for a single denial, one per check.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                    Manifest.permission.READ_PHONE_STATE)) {
                                Toast.makeText(getActivity(),
                                        getString(R.string.the_read_phone_status_permission_refused), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(),
                                        getString(R.string.set_to_no_longer_ask_please_open_in_settings_application),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });

    }


}
