/*
 * Shows one device's message history as a paged list with pull-to-refresh and load-more, and opens
 * DoorbellPictureActivity for a tapped entry. onAttach reads the device id from the arguments and
 * looks up the stored Device. initView sets up the list and adapter and starts the first load.
 * Every load waits one second, then calls HKDeviceAPI.getMessageList with an offset derived from
 * mCount. The loaded entries are appended to msgVOList. mCount is the shared page state: refresh
 * resets it to 1, load-more raises it, and a failed load-more lowers it again. initListener uses
 * the adapter made in initView, so it must run after it.
 */
package com.jaltevel.zhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.DoorbellPictureActivity;
import com.jaltevel.zhome.adapter.EvenHistoryAdapater;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.PushMsgVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

/*
* 呼叫历史
*/
public class FragmentCallAll extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {


    /**
     * Filled by FragmentCallAll_ViewBinding from the layout's view with this id, and set back to
     * null on unbind.
     */
    @BindView(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;


    private EvenHistoryAdapater historyAdapater;

    private static final String mesType = "1";


    /**
     * Page number starting at 1; page n begins at offset (n-1)*10, so page 3 asks for offset 20.
     */
    private int mCount = 1;
    private RecyclerView mRecyclerView;
    /**
     * Every message loaded so far, across pages, in arrival order; the click handler indexes it by
     * adapter position.
     */
    private ArrayList<PushMsgVO.ListBean> msgVOList = new ArrayList<>();
    private Device device;
    /**
     * Read from the "device_id" argument in onAttach; when it is absent, device stays null.
     */
    private String deviceId;

    /**
     * Stores the id under "device_id", the same key onAttach reads back.
     */
    public static FragmentCallAll newInstance(String devId) {
        FragmentCallAll fragmentAll = new FragmentCallAll();
        Bundle args = new Bundle();
        args.putString("device_id", devId);
        fragmentAll.setArguments(args);
        return fragmentAll;
    }

    @Override
    public int getLayoutID() {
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
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // The refresh indicator stays on until the first load's callback calls
        // setPullLoadMoreCompleted.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setFooterViewText("loading");
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);

        historyAdapater =
                new EvenHistoryAdapater(getActivity(), 1);
        historyAdapater.setMsgVOList(msgVOList);
        mPullLoadMoreRecyclerView.setAdapter(historyAdapater);
        getMessgeData();

    }

    // Loads the message list one second later on the UI thread
    private void getMessgeData() {
        // A delayed post can run after the fragment has been detached, so the body checks
        // getActivity() before loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getMessgeList();
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void initListener() {
        // Each tap passes the entry's image URL, event type and message time, plus type 0, to
        // DoorbellPictureActivity.
        historyAdapater.setOnItemClickLitener(new EvenHistoryAdapater.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), DoorbellPictureActivity.class);
                intent.putExtra("url", msgVOList.get(position).getImage());
                intent.putExtra("event_type",msgVOList.get(position).getEvent_type());
                intent.putExtra("time", msgVOList.get(position).getMessage_time());
                intent.putExtra("type", 0);
                startActivity(intent);
            }


        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here, before initView triggers the first load, because getMessgeList needs both
        // deviceId and device.
        deviceId = getArguments().getString("device_id");

        if (deviceId != null) {
            device = DaoHelper.getDevice(deviceId);
        }


    }

    private void getMessgeList() {
        // Page 1 starts from an empty list, so a refresh replaces the old entries instead of
        // appending to them.
        if (mCount == 1) {
            msgVOList.clear();
        }
        // offset of the requested page, 10 messages per page
        int count = (mCount - 1) * 10;
        // Sends uid, login token, device id, the type of the Device found in onAttach, "1", and
        // the offset as a string; for mCount 2 the offset is "10".
        HKDeviceAPI.getMessageList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, device.getDevice_type(), "1", String.valueOf(count), getContext(), new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                PushMsgVO msgVO = gson.fromJson(json, PushMsgVO.class);
                // Entries are appended, so each new page follows the earlier ones.
                msgVOList.addAll(msgVO.getList());

                // The adapter is notified of every page, whether or not a scroll is in progress.
                historyAdapater.notifyDataSetChanged();

                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the pull indicator is completed and a load-more page number is rolled back.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // Rolls back so the next load-more asks for the same page again; for example, a
                // failed page 3 leaves mCount at 2, and the next load-more retries 3. Page 1 is
                // never lowered, so mCount stays at 1 or above.
                if (mCount > 1) {
                    mCount--;
                }
                // The user may have left the screen before the answer came; then no toast is shown.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), getString(R.string.fail_load), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /************************
     * 刷新加载
     **********************************/
    @Override
    public void onRefresh() {
        // After the reset, mCount is 1, so getMessgeList also clears msgVOList before it reloads
        // the first page.
        setRefresh();
        getMessgeData();

    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the delayed load reads it to compute the offset.
        mCount++;
        getMessgeData();
    }

    private void setRefresh() {
        historyAdapater.clearData();
        mCount = 1;
    }

}
