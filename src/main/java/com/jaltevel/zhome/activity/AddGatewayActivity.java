/*
 * Lists the user's devices from local storage and passes a tapped device on to the next screen;
 * the choice extra decides both which devices are listed and which screen opens. loadData has to
 * run before initView and initListener, because both of them read choice and voList.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.ZwaveAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.List;

/**
 * Picks one of the user's devices. With choice 3 it lists every Wi-Fi device and opens
 * ShareAddActActivity for it; otherwise it lists gateways and opens AddLinkActivity to add an
 * association. Both screens close this one when they succeed.
 */
public class AddGatewayActivity extends BaseActivity {
    /**
     * This is the only choice value with its own behaviour; any other value, including a missing
     * extra (which reads as 0), lists gateways.
     */
    private static final int CHOICE_SHARE = 3;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private int choice;
    private List<DeviceVO> voList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_gateway;
    }

    @Override
    public void loadData() {
        choice = getIntent().getIntExtra("choice", 0);
        // The list is read once, so devices stored while this screen is open do not appear.
        voList = choice == CHOICE_SHARE ? DaoHelper.listWifiDevice() : DaoHelper.listGateway();
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(choice == CHOICE_SHARE ? R.string.share_device : R.string.gateway_list));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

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
        ZwaveAdapter adapter = new ZwaveAdapter(this, voList);
        // Set before the adapter is attached, since ZwaveAdapter wires clicks at bind time.
        adapter.setmOnItemClickLitener(new ZwaveAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes voList directly, which works because the adapter was given this
                // same list.
                DeviceVO vo = voList.get(position);
                if (choice == CHOICE_SHARE) {
                    startActivity(new Intent(AddGatewayActivity.this, ShareAddActActivity.class)
                            .putExtra("device_id", vo.getDevice_id())
                            .putExtra("device_type", vo.getDevice_type()));
                } else {
                    // AddLinkActivity compares sid with "" on save, so it must not be null.
                    startActivity(new Intent(AddGatewayActivity.this, AddLinkActivity.class)
                            .putExtra("type", 0)
                            .putExtra("device_id", vo.getDevice_id())
                            .putExtra("sid", ""));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
