/*
 * Builds a fragment that carries a device id in its arguments and supplies the call-list layout.
 * ButterKnife binds that layout's list view into mPullLoadMoreRecyclerView. It has no request,
 * adapter setup or listener of its own in the shown code.
 */
package com.jaltevel.zhome.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.EvenHistoryAdapater;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.db.Device;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentCallLive extends BaseFragment {

    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;


    EvenHistoryAdapater historyAdapater;

    private static final String mesType = "1";


    private static final String pag = "0";

    /**
     * Holds the argument key, not an id; its value matches the "device_id" key FragmentCallAll
     * reads.
     */
    private static String devId = "device_id";

    private Device device;

    public static FragmentCallLive newInstance(String deviceId) {
        FragmentCallLive fragmentLive = new FragmentCallLive();
        Bundle args = new Bundle();
        args.putString(devId, deviceId);
        fragmentLive.setArguments(args);
        return fragmentLive;
    }

    @Override
    public int getLayoutID() {
        // Same layout as FragmentCallAll, so the pullLoadMoreRecyclerView id needed by the binding
        // is present.
        return R.layout.fragment_call_live;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
    }
}
