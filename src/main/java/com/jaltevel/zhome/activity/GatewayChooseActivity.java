/*
 * Shows the locally stored gateways in a vertical list and, when one is tapped, opens a second
 * screen for that device. The launching intent's "action_mode" extra, read in loadData, picks that
 * screen: 0 (also the value when the extra is absent) leads to BTSceneManageActivity, and any
 * other value leads to BTAssociationManageActivity. In both cases the tapped DeviceVO is passed as
 * "extra_device" along with a mode flag of 1. The title bar's back icon closes the screen.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.BTGatewayAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.List;

public class GatewayChooseActivity extends BaseActivity implements BTGatewayAdapter.OnItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_gateway)
    RecyclerView mRecyclerView;
    private BTGatewayAdapter mGatewayAdapter;
    /**
     * Only 0 is tested, so every other value, negative or positive, selects the association
     * screen.
     */
    private int mActionMode;
    private List<DeviceVO> mGatewayList;

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int pos) {
                if (pos == R.id.iv_back) {
                    finish();
                }
            }
        });
        // mGatewayAdapter is created in initView, so it must exist before this line runs or the
        // call throws.
        mGatewayAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.gateway_list));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mGatewayAdapter = new BTGatewayAdapter(this, mGatewayList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(GatewayChooseActivity.this));
        mRecyclerView.setAdapter(mGatewayAdapter);
    }

    @Override
    public void loadData() {
        mActionMode = getIntent().getIntExtra("action_mode", 0);
        mGatewayList = DaoHelper.listGateway();
    }

    @Override
    public void onItemClick(DeviceVO device) {
        if (mActionMode == 0) {
            Intent intent = new Intent(this, BTSceneManageActivity.class);
            intent.putExtra("action_scene", 1);
            intent.putExtra("extra_device", device);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BTAssociationManageActivity.class);
            intent.putExtra("action_association", 1);
            intent.putExtra("extra_device", device);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_gateway;
    }
}
