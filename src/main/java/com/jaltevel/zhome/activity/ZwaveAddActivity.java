/*
 * Lists the gateways stored locally and, when one is tapped, opens either the Z-Wave test screen
 * or the inclusion screen with that gateway's device id. loadData reads the "zwave_test" flag that
 * picks the screen, and initView builds the list once. Pull to refresh only shows the spinner for
 * one second; it does not reload the list.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class ZwaveAddActivity extends BaseActivity {
	@BindView(R.id.swipelayout)
	SwipeRefreshLayout mRefreshLayout;

	@BindView(R.id.recycler)
	RecyclerView recyclerView;

	@BindView(R.id.title_bar)
	TitleBar mTitleBar;

	ZwaveAdapter zwaveAdapter;

	/**
	 * Set in loadData from the intent, default false, and read at each item click.
	 */
	private boolean isZwaveTest = false;

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_zwave;
	}

	@Override
	public void initListener() {

		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Stops the refresh indicator after 1000 ms without reading the gateways again.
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
				switch (id) {
				case R.id.iv_back:
					finish();
					break;
				}
			}
		});
	}

	@Override
	public void initView() {
		mTitleBar.setTitle(getResources().getString(R.string.add_zwaves));
		mTitleBar.setVisiable(R.id.iv_back);
		mTitleBar.setVisiable(R.id.tv_title);
		getGatewayList();
	}

	private void getGatewayList() {
		List<DeviceVO> voList = DaoHelper.listGateway();
		getAdapter(voList);
	}

	private void getAdapter(final List<DeviceVO> voList) {
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		zwaveAdapter = new ZwaveAdapter(this, voList);
		recyclerView.setAdapter(zwaveAdapter);
		// The position indexes the same list handed to the adapter, so clicks map to the shown
		// gateway.
		zwaveAdapter.setmOnItemClickLitener(new ZwaveAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				if (isZwaveTest) {
					startActivity(new Intent(ZwaveAddActivity.this, ZwaveTestActivity.class).putExtra("device_id", voList.get(position).getDevice_id()));
				} else {
					startActivity(new Intent(ZwaveAddActivity.this, BTZwaveInclusionActivity.class).putExtra("device_id", voList.get(position).getDevice_id()));
				}
			}
		});
	}

	@Override
	public void loadData() {
		isZwaveTest = getIntent().getBooleanExtra("zwave_test", false);
	}
}
