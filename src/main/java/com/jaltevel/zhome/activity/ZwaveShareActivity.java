/*
 * Shows the accounts a device is shared with and lets the user add or delete shares. loadData
 * reads the device id, type and role from the launching intent, and initView builds the list and
 * fetches it. The list is fetched again on swipe-to-refresh, after a successful delete, and when
 * an EventMsg carrying "updateShared" arrives over EventBus. voArrayList is the one list object
 * handed to the adapter, so each fetch clears and refills it in place and then notifies the
 * adapter. The add button opens ShareAddActivity for the same device.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.ShareListAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.ShareVO;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZwaveShareActivity extends BaseActivity {
    ShareListAdapter shareListAdapter;
    private ArrayList<ShareVO> voArrayList;
    private String deviceid;
    private String devtype;
    private String mDeviceRole;
    /**
     * Role value meaning the current user is the device's sharer; any other non-empty role gets
     * the filtered list and no add button.
     */
    private static final String ROLE_SHARER = "1";

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_show)
    RelativeLayout mShow;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.share_list)
    RecyclerView recyclerView;
    @BindView(R.id.add_share)
    Button btn_share;

    @Override
    public void initListener() {
        // Only the back icon is handled, and it closes the screen; other title bar ids are
        // ignored.
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int viewId) {
                switch (viewId) {
                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        });
        // A pull refetches the list; both callbacks of getShareList stop the spinner, so it ends
        // after either outcome.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                getShareList();
            }
        });

    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.share_device));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        // The adapter receives this list object and the role as it stands at this moment; later
        // fetches change this same list rather than replacing it.
        voArrayList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Puts a bottom gap of 5 pixels between rows; see RVItemDecoration for the last-row rule.
        recyclerView.addItemDecoration(new RVItemDecoration(LinearLayoutManager.VERTICAL, 5));
        shareListAdapter = new ShareListAdapter(this, voArrayList, mDeviceRole);
        recyclerView.setAdapter(shareListAdapter);
        recyclerView.setHasFixedSize(true);
        shareListAdapter.notifyDataSetChanged();
        // A tap asks for confirmation first: only the positive button deletes the share for that
        // row's email, and the negative button just closes the dialog.
        shareListAdapter.setmOnItemClickLitener(new ShareListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, final String email) {
                new MaterialDialog.Builder(ZwaveShareActivity.this).content(R.string.delete_family_device).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        delShare(email);
                    }
                }).negativeText(R.string.cancle).positiveText(R.string.confirm).show();
            }
        });
        // Initial fetch, using the device id and type as they stand when initView runs.
        getShareList();
    }

    /**
     * Requests the share list with the stored uid and login token, parses the JSON array into
     * ShareVO objects and replaces voArrayList's contents with all or part of them, depending on
     * the role.
     */
    private void getShareList() {
        HKDeviceAPI.getSharedDeviceList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceid, devtype, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String result) {
                // Stops the spinner even when the request did not come from a pull gesture.
                refreshLayout.setRefreshing(false);
                List<ShareVO> list = gson.fromJson(result, new TypeToken<List<ShareVO>>(){}.getType());
                voArrayList.clear();
                // Example: for a non-sharer and entries with roles "0", "1", "1", only the second
                // entry is kept; if no entry has role "1", the list shows empty.
                if (!ROLE_SHARER.equals(mDeviceRole)) {
                    // non-sharers only see the first sharer entry
                    for (ShareVO shareVO: list) {
                        if (ROLE_SHARER.equals(shareVO.getRole())) {
                            voArrayList.add(shareVO);
                            break;
                        }
                    }
                } else {
                    // A sharer sees every returned entry, unfiltered.
                    voArrayList.addAll(list);
                }
                shareListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // On failure the previous list contents stay on screen unchanged.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Deletes the share for the given email; success shows a toast and refetches so the removed
     * entry disappears, while failure shows a different toast and leaves the list as it was.
     */
    private void delShare(String email) {
        HKDeviceAPI.deleteShared(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceid, devtype, email, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String result) {
                Toast.makeText(ZwaveShareActivity.this, getString(R.string.device_del_suc), Toast.LENGTH_SHORT).show();
                getShareList();
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                Toast.makeText(ZwaveShareActivity.this, getString(R.string.device_del_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void loadData() {
        // Paired with the unregister in onDestroy; handleEvent receives events only between the
        // two calls.
        EventBus.getDefault().register(this);
        deviceid = getIntent().getStringExtra("device_id");
        devtype = getIntent().getStringExtra("device_type");
        mDeviceRole = getIntent().getStringExtra("device_role");
        // A missing or empty role falls back to sharer, so a caller that sends no role gets the
        // full list and the add button.
        if (TextUtils.isEmpty(mDeviceRole)) {
            mDeviceRole = ROLE_SHARER;
        }
        if (!ROLE_SHARER.equals(mDeviceRole)) {
            btn_share.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zwave_share_list;
    }


    /**
     * Adds a bottom gap of decoration pixels under every row except the last, but only for a plain
     * LinearLayoutManager in vertical orientation; GridLayoutManager is excluded explicitly
     * because it extends LinearLayoutManager. Example with 3 items and decoration 5: itemCount
     * becomes 2, so rows 0 and 1 get a 5-pixel bottom offset and row 2 gets 0.
     */
    public class RVItemDecoration extends RecyclerView.ItemDecoration {
        private int orientation;
        private final int decoration;

        public RVItemDecoration(int orientation, int decoration) {
            this.orientation = orientation;
            this.decoration = decoration;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int itemCount = state.getItemCount() - 1;
            int childLayoutPosition = parent.getChildLayoutPosition(view);

            // A view with no layout position, such as one being removed, keeps the empty offsets
            // left by super.
            if (childLayoutPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (manager instanceof LinearLayoutManager && !(manager instanceof GridLayoutManager)) {
                // Horizontal orientation and other layout managers get no extra offsets.
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect.set(0, 0, 0, decoration);
                    if (childLayoutPosition == itemCount) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, decoration);
                    }

                }

            }
        }
    }

    /**
     * Passes the device id and type on, but not the role.
     */
    @OnClick(R.id.add_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_share:
                startActivity(
                        new Intent(this, ShareAddActivity.class)
                                .putExtra("device_id", deviceid)
                                .putExtra("device_type", devtype));
                break;
        }
    }

    /**
     * Delivered on the main thread, so the refetch and adapter update start from the UI thread;
     * any other message text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMsg msg) {
        if (msg.getMsg().equals("updateShared")) {
            getShareList();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
