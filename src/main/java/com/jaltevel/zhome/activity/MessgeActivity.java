/*
 * Shows a paged list of messages for one device, filtered by device id, device type and message
 * type read from the launching intent. initView wires a pull-to-refresh and load-more list to an
 * adapter that is backed by voArrayList and then requests the first page. Pull refresh resets the
 * page counter mCount to 1, and load more raises it. getMessgeList turns mCount into a request
 * offset, appends the parsed page to the shared list, and shows an empty view when nothing is
 * loaded. A failed request lowers mCount again, so the next load more asks for the same page.
 */
package com.jaltevel.zhome.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.MessgeAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.MessageVO;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessgeActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_loading)
    LinearLayout mLlLoading;
    private RecyclerView mRecyclerView;
    private MessgeAdapter messgeAdapter;
    private String page = "";
    /**
     * All loaded pages are kept in this one list. It is handed to the adapter through setVoList
     * and afterwards changed only in place, followed by notifyDataSetChanged.
     */
    private List<MessageVO.ListBean> voArrayList = new ArrayList<>();
    /**
     * The page number starts at 1. onLoadMore raises it, setRefresh sets it back to 1, and a
     * failed load-more request lowers it.
     */
    private int mCount = 1;
    private boolean flag = false;
    /**
     * These three filters are null until loadData reads them, and getMessgeList sends them as they
     * stand.
     */
    private String deviceId;
    private String devType;
    private String msgType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_messge_list;
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int resId) {
                if (resId == R.id.iv_back) {
                    finish();
                }
            }
        });

    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.my_notif));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // The refresh indicator stays visible until either callback of getMessgeList calls
        // setPullLoadMoreCompleted.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setFooterViewText("loading");
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        messgeAdapter = new MessgeAdapter(this);
        // The adapter and the activity work on the same list, so the appends in onSuccess show up
        // after notifyDataSetChanged.
        messgeAdapter.setVoList(voArrayList);
        mPullLoadMoreRecyclerView.setAdapter(messgeAdapter);

        getMessgeList();
    }

    private void getMessgeList() {
        // Page 1 replaces the list, and any later page is appended to it.
        if (mCount == 1) {
            voArrayList.clear();
        }
        // offset of the requested page, 10 messages per page
        int num = (mCount - 1) * 10;

        // The offset goes out as a string. For example, mCount 3 gives num 20, which asks for the
        // third block of ten.
        HKDeviceAPI.getMessageList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, devType, msgType, String.valueOf(num), this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {
                MessageVO hkdevcie = gson.fromJson(response, MessageVO.class);
                voArrayList.addAll(hkdevcie.getList());
                // The adapter is notified of every page, whether or not a scroll is in progress.
                messgeAdapter.notifyDataSetChanged();
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // The empty view is driven by the adapter's list size after the append, so it
                // shows only when even page 1 brought no messages.
                if (messgeAdapter.getVoList().size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int Code, String errorStr) {
                // On failure the pull indicator is completed and a load-more page number is rolled back.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                if (mCount > 1) {
                    mCount--;
                }
                Toast.makeText(MessgeActivity.this, getString(R.string.fail_load), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void loadData() {
        // A missing extra leaves its filter null.
        deviceId = this.getIntent().getStringExtra("device_id");
        devType = this.getIntent().getStringExtra("device_type");
        msgType = this.getIntent().getStringExtra("msg_type");
    }

    @Override
    public void onRefresh() {
        // setRefresh clears the adapter and resets mCount to 1, so the following request clears
        // voArrayList and fetches from offset 0.
        setRefresh();
        getMessgeList();
    }

    @Override
    public void onLoadMore() {
        // The page number rises before the request and is rolled back if the request fails.
        mCount++;
        getMessgeList();
    }

    private void setRefresh() {
        messgeAdapter.clearData();
        mCount = 1;
    }
}
