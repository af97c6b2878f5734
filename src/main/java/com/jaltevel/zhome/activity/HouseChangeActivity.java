/*
 * Shows the user's houses in a list and lets the user pick one, edit one or add a new one. The
 * list comes from the local database when it has rows, otherwise from the server, and both sources
 * pass through getAdapter, which builds a new adapter and wires the item clicks. Pull-to-refresh
 * and the "updateHouse" and "createHouse" bus events reload the list from the server. The activity
 * registers with the bus in loadData and unregisters in onDestroy. Picking an item opens
 * MainActivity with that house's name and id.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.HouseChangeAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.http.DataCallBack;
import com.jaltevel.zhome.http.HKHttpDataAPI;
import com.jaltevel.zhome.model.HouseVO;
import com.jaltevel.zhome.model.RoomVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseChangeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.house_list)
    RecyclerView mHouse;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.add_house)
    Button ivAdd;
    /**
     * Replaced by a new instance each time getAdapter runs, not updated in place.
     */
    HouseChangeAdapter changeAdapter;

    private String uid, token;
    private String houseid;
    /**
     * Matched against the string the adapter passes to onItemClick, to choose between selecting a
     * house and editing it.
     */
    private final String BACK = "back";
    private final String EDIT = "edit";


    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHouseList();
                // The spinner is hidden after a fixed 1000 ms, whether or not getHouseList has
                // answered by then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                // Only the back id is handled, so other title-bar clicks do nothing.
                if (id == R.id.iv_back)
                    finish();
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.change_house));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        final List<HouseVO> list = DaoHelper.listHouse();
        // A non-empty local list is shown with no server call, and the server is asked only when
        // the database has no houses.
        if (list.size() > 0) {
            getAdapter(list);
        } else {
            getHouseList();
        }
    }

    @Override
    public void loadData() {
        // Paired with the unregister in onDestroy, so handleEvent gets events only while this
        // activity exists.
        EventBus.getDefault().register(this);
        houseid = getIntent().getStringExtra("house_id");
        uid = PreferUtil.getInstance().getUid();
        token = PreferUtil.getInstance().getLoginToken();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_change;
    }

    @OnClick(R.id.add_house)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_house:
                startActivity(new Intent(HouseChangeActivity.this, HouseAddActivity.class));
                break;
        }
    }

    public void getHouseList() {
        HKHttpDataAPI.getHouseList(uid, token, this, new DataCallBack<List<HouseVO>>() {
            @Override
            public void onSuccess(List<HouseVO> houseVOS) {
                // An empty server list leaves the adapter and list already shown unchanged.
                if (houseVOS.size() > 0)
                    getAdapter(houseVOS);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void getRoomList(String houseid) {
        HKHttpDataAPI.getRoomList(uid, token, houseid, this, new DataCallBack<List<RoomVO>>() {
            @Override
            public void onSuccess(List<RoomVO> roomVOS) {
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Each call makes a new layout manager and adapter from `house`, and the click listener
     * captures that same list, so positions always index the list the adapter was built from.
     */
    private void getAdapter(final List<HouseVO> house) {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mHouse.setLayoutManager(manager);
        changeAdapter = new HouseChangeAdapter(this, house);
        mHouse.setAdapter(changeAdapter);
        // Tells RecyclerView that changes to the adapter's contents do not change the size of the
        // RecyclerView itself, so it can skip relayout on item updates.
        mHouse.setHasFixedSize(true);
        changeAdapter.notifyDataSetChanged();
        changeAdapter.setmOnItemClickLitener(new HouseChangeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String str) {
                switch (str) {
                    case BACK:
                        startActivity(new Intent(HouseChangeActivity.this, MainActivity.class)
                                .putExtra("house_name", house.get(position).getHouse_name())
                                .putExtra("house_id", house.get(position).getHouse_id()));
                        break;
                    case EDIT:
                        // A house whose type is "0" gets a toast instead, and any other type opens
                        // HouseEditActivity with the house id.
                        if (!house.get(position).getHouse_type().equals("0"))
                            startActivity(new Intent(HouseChangeActivity.this, HouseEditActivity.class).putExtra("house_id", house.get(position).getHouse_id()));
                        else
                            Toast.makeText(HouseChangeActivity.this, getString(R.string.default_not_set), Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });

    }

    /**
     * Runs on the main thread because both branches can rebuild the list's adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMsg msg) {
        if ("updateHouse".equals(msg.getMsg()))
            getHouseList();
        else if ("createHouse".equals(msg.getMsg())) {
            getHouseList();
            // msg.icon holds the new house id that HouseAddActivity set before posting.
            getRoomList(msg.icon);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
