/*
 * Loads one device's pushed camera events page by page and groups them by day in the list the
 * adapter shows. onRefresh resets mCount to 1 and onLoadMore raises it, and getMessageList turns
 * mCount into an offset. Its callback clears mGroupList only on page 1, so later pages extend the
 * last day's group. The first load starts in initView, not through onRefresh.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.CameraListAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.PushGroup;
import com.jaltevel.zhome.model.PushMsgVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.TimeUtils;
import com.jaltevel.zhome.widget.TitleBar;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头事件列表: the camera's pushed events, grouped by day, 10 per page. Tapping an event opens
 * its snapshot.
 */
public class CamerasAllActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    /**
     * Sent as the message type in every request.
     */
    private static final String MSG_TYPE = "1";

    private CameraListAdapter mAdapter;
    /**
     * The same list object is handed to the adapter in initView, and it is refilled in place,
     * never replaced.
     */
    private List<PushGroup> mGroupList = new ArrayList<>();
    /**
     * 1-based page number; page 1 replaces the list and later pages append to it.
     */
    private int mCount = 1;
    private String deviceId;
    private Device device;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cameras_all;
    }

    @Override
    public void loadData() {
        deviceId = getIntent().getStringExtra("device_id");
        // Looked up from the local database; getMessageList reads its device type, so the id must
        // be known locally.
        device = DaoHelper.getDevice(deviceId);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.event_history));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mAdapter = new CameraListAdapter(this);
        mAdapter.setList(mGroupList);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setAdapter(mAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        // Starts the first load directly with mCount still 1, so the reply replaces the list.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        getMessageList();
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
        mAdapter.setOnItemClickLitener(new CameraListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, PushMsgVO.ListBean listBean) {
                // The snapshot screen gets the event's image URL, event type, time and a type of
                // 0.
                Intent intent = new Intent(CamerasAllActivity.this, DoorbellPictureActivity.class);
                intent.putExtra("url", listBean.getImage());
                intent.putExtra("event_type", listBean.getEvent_type());
                intent.putExtra("time", listBean.getMessage_time());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    private void getMessageList() {
        // 10 messages per page, so page 3 asks for offset "20".
        int offset = (mCount - 1) * 10;
        HKDeviceAPI.getMessageList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                deviceId, device.getDevice_type(), MSG_TYPE, String.valueOf(offset), this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String json) {
                        // Only a page-1 reply clears the groups, so a refresh replaces the list
                        // and a load-more adds to it.
                        if (mCount == 1) {
                            mGroupList.clear();
                        }
                        PushMsgVO msgVO = gson.fromJson(json, PushMsgVO.class);
                        // Grouping continues from the current last group, so it relies on pages
                        // arriving in order.
                        addToGroups(msgVO.getList());
                        mAdapter.notifyDataSetChanged();
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failed load-more lowers the page again so the next attempt asks for
                        // the same offset; page 1 never drops below 1.
                        if (mCount > 1) {
                            mCount--;
                        }
                        Toast.makeText(CamerasAllActivity.this, getString(R.string.fail_load), Toast.LENGTH_SHORT).show();
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    }
                });
    }

    /**
     * Keeps the server's order: an event joins the last group when it has the same day and starts
     * a new group otherwise, so a page that continues a day adds to that day's group.
     */
    private void addToGroups(List<PushMsgVO.ListBean> list) {
        for (PushMsgVO.ListBean bean : list) {
            // The day is the text before the first space of the formatted timestamp.
            String date = TimeUtils.timestampToDate(bean.getMessage_time()).split(" ")[0];
            // Only the last group is compared, so events from one day that come back split by
            // another day form two groups.
            PushGroup group = mGroupList.isEmpty() ? null : mGroupList.get(mGroupList.size() - 1);
            if (group == null || !date.equals(group.getDate())) {
                group = new PushGroup();
                group.setDate(date);
                group.setList(new ArrayList<PushMsgVO.ListBean>());
                mGroupList.add(group);
            }
            group.getList().add(bean);
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, offset 0, which clears the groups when the reply arrives.
        mCount = 1;
        getMessageList();
    }

    @Override
    public void onLoadMore() {
        // Raises the page before the request; onFailure lowers it again if the request fails.
        mCount++;
        getMessageList();
    }
}
