/*
 * Shows the user's association entries as a paged list with pull-to-refresh and load-more, and
 * opens an entry for editing on tap. initView gives the adapter the linkVOS list and starts the
 * first load. Every load goes through getData, which waits one second on mHandler and then runs
 * setList on the UI thread. setList turns the page counter mCount into a request offset, appends
 * the returned rows to linkVOS and toggles the empty view. onRefresh resets mCount to 1 before
 * loading, onLoadMore raises it, and a failed request lowers it again.
 */
package com.jaltevel.zhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.AddLinkActivity;
import com.jaltevel.zhome.adapter.LinkAdapter;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.AssociationPageVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LinkFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    @BindView(R.id.ll_link_empty)
    LinearLayout mLlLinkEmpty;
    private LinkAdapter linkAdapter;
    /**
     * Rows shown by the list: setList appends to it, and the click handler reads from it by the
     * clicked position.
     */
    private List<AssociationPageVO.ListBean> linkVOS = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private String deviceId;
    private Device device;
    /**
     * One-based page counter; page 1 is a fresh load that clears linkVOS first.
     */
    private int mCount = 1;

    /**
     * Create the fragment this way: onAttach reads the device id from these arguments and throws
     * on a fragment that has none.
     */
    public static LinkFragment newInstance(String deviceId){
        LinkFragment mLinkFragment = new LinkFragment();
        Bundle bundle=new Bundle();
        bundle.putString("device_id", deviceId);
        mLinkFragment.setArguments(bundle);
        return mLinkFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        deviceId = getArguments().getString("device_id");
        if (null != deviceId){
            // The device record is looked up only when an id was passed; otherwise device stays
            // null.
            device = DaoHelper.getDevice(deviceId);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.action_fragment_recele;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // Shows the spinner at once, because the first load started below only fires after
        // getData's one-second delay.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setFooterViewText("loading");
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        linkAdapter = new LinkAdapter(getContext());
        linkAdapter.setVoList(linkVOS);
        mPullLoadMoreRecyclerView.setAdapter(linkAdapter);
        getData();
    }
    public void getData() {
        // The one-second delay applies to every load, including refresh and load-more;
        // runOnUiThread keeps setList on the UI thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setList();
                    }
                });
            }
        },1000);
    }

    private void setList() {
        if (mCount == 1) {
            linkVOS.clear();
        }
        // Pages are counted as 10 rows each: mCount 1 gives offset 0, and mCount 3 gives offset
        // 20.
        int offset = (mCount-1)*10;
        HKDeviceAPI.getUserAssociationList(PreferUtil.getInstance().getUid(),PreferUtil.getInstance().getLoginToken(), offset,getContext(),new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                AssociationPageVO mAssociationPageVO = gson.fromJson(json,AssociationPageVO.class);
                // Rows are appended, so load-more pages accumulate; only page 1 starts from a
                // cleared list.
                linkVOS.addAll(mAssociationPageVO.getList());
                // The adapter is notified whether or not the list is scrolling, so rows added
                // mid-scroll appear at once.
                linkAdapter.notifyDataSetChanged();
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // The check is on the whole list, so the empty view shows only when nothing has
                // loaded at all, not when a later page comes back empty.
                if (linkAdapter.getVoList().size() == 0){
                    mLlLinkEmpty.setVisibility(View.VISIBLE);
                }else {
                    mLlLinkEmpty.setVisibility(View.GONE);
                }
            }
            // On failure the spinner is stopped, the message is shown and the page counter is
            // rolled back.
            @Override
            public void onFailure(int code, String message) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // Keeping mCount at 1 or more means a failed refresh stays on page 1, and a failed
                // load-more on page 3 drops back to 2, so the next load-more asks for offset 20
                // again.
                if (mCount > 1) {
                    mCount--;
                }
                if (getContext() != null) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListener() {
        linkAdapter.setmOnItemClickLitener(new LinkAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // Only clicks reported with type 0 open the editor; other types do nothing here.
                if (type==0){
                    Intent intent = new Intent(getActivity(), AddLinkActivity.class);
                    intent.putExtra("device_id", linkVOS.get(position).getDevice_id());
                    intent.putExtra("aid", linkVOS.get(position).getAid());
                    intent.putExtra("sid", linkVOS.get(position).getSid());
                    intent.putExtra("type", 1);  //关联编辑传1
                    // The row is passed whole; the cast throws ClassCastException if its class is
                    // not Serializable.
                    intent.putExtra("association_data", (Serializable) linkVOS.get(position));
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // clearData empties the adapter and mCount returns to 1, so setList also clears linkVOS
        // and requests offset 0.
        setRefresh();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; onFailure undoes it if the page fails to load.
        mCount++;
        getData();
    }

    private void setRefresh() {
        linkAdapter.clearData();
        mCount = 1;
    }

    @Override
    protected void lazyLoad() {
    }

}
