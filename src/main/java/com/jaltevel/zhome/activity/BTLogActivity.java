/*
 * Shows one channel's log as a pull-to-refresh list with load-more. onRefresh and onLoadMore set
 * mPage and call requestLog, and its callback clears or extends mLogList and hands the whole list
 * to the adapter. The first load comes from mRecyclerView.refresh() in initListener, so the view
 * must be set up before then. A failed load-more lowers mPage again, so later pages stay in step.
 */
package com.jaltevel.zhome.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.BTLogAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.BTLogVO;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;
import com.jaltevel.zhome.widget.TitleBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * History log of one Z-Wave channel (extras node_id, address, chntype, unit), read page by page
 * from REST UserDevice/get_address_list and shown newest first.
 */
public class BTLogActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.xrv_log)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    private String mNodeId;
    private String mAddress;
    /**
     * Defaults to 0 when the extra is missing; it is used for the title and handed to the adapter.
     */
    private int mChnType;
    private String mUnit;

    /**
     * One-based page index, as in the other paged lists.
     */
    private int mPage = 1;
    private BTLogAdapter mLogAdapter;
    private List<BTLogVO> mLogList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bt_log;
    }

    @Override
    public void loadData() {
        mNodeId = getIntent().getStringExtra("node_id");
        mAddress = getIntent().getStringExtra("address");
        mChnType = getIntent().getIntExtra("chntype", 0);
        // The unit extra is left out by the callers when the channel has none.
        mUnit = getIntent().getStringExtra("unit");
    }

    @Override
    public void initView() {
        // The title format takes the channel type's display name and then the node id.
        mTitleBar.setTitle(String.format(getString(R.string.label_address_name),
                Utils.getChannelTypeName(this, mChnType), mNodeId));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);

        // Starts empty; rows arrive only through updateUI in refreshLogUI.
        mLogAdapter = new BTLogAdapter(this, new ArrayList<BTLogVO>(), mChnType, mUnit);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setAdapter(mLogAdapter);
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
        mRecyclerView.setLoadingListener(this);
        // refresh() calls onRefresh, which loads the first page.
        mRecyclerView.refresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 is set before the request so that the reply replaces the list instead of adding
        // to it.
        mPage = 1;
        requestLog(true);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, which reads mPage directly.
        ++mPage;
        requestLog(false);
    }

    /**
     * The reply holds the page in "list" and the page count in "totalPage"; load-more stops at the
     * last page.
     */
    private void requestLog(final boolean isRefresh) {
        HKDeviceAPI.getBTChannelTypeLog(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                mAddress, mPage, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String json) {
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                            // The list is cleared only once the reply arrives, so the old rows
                            // stay on screen while a refresh is loading.
                            mLogList.clear();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        // An empty body after a refresh leaves the list empty and shows the empty
                        // view.
                        if (TextUtils.isEmpty(json)) {
                            refreshLogUI();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String content = jsonObject.optString("list");
                            // When "list" is absent, the load-more setting stays as it was.
                            if (!TextUtils.isEmpty(content)) {
                                List<BTLogVO> list = gson.fromJson(content, new TypeToken<List<BTLogVO>>() {
                                }.getType());
                                mLogList.addAll(list);
                                // With totalPage 3, pages 1 and 2 leave load-more on, and page 3
                                // turns it off (3 > 3 is false); a missing totalPage reads as 0.
                                mRecyclerView.setLoadingMoreEnabled(jsonObject.optInt("totalPage") > mPage);
                            }
                            refreshLogUI();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed refresh leaves mLogList and the adapter as they were.
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                        } else {
                            // The page raised by onLoadMore is rolled back, so the next load-more
                            // asks for it again.
                            mPage--;
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    private void refreshLogUI() {
        // When the list is empty the adapter is not updated; the empty view covers it instead.
        if (mLogList.size() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mLogAdapter.updateUI(mLogList);
        }
    }
}
