/*
 * Shows the user's device shares as an expandable list. Each group is an AShareVO from the device
 * share list, and its ShareVO children are fetched only when a collapsed group is clicked.
 * initView builds the adapter over grouplist, and both requests change that list in place and then
 * notify the adapter. Swipe-to-refresh reloads the groups. The adapter's expand callback and each
 * successful delete collapse all other groups, and deleting a child needs a confirm dialog and a
 * row role of "0".
 */
package com.jaltevel.zhome.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.ExpandableShareListAdapter;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.model.AShareVO;
import com.jaltevel.zhome.model.ShareVO;
import com.jaltevel.zhome.utils.PreferUtil;

import java.util.ArrayList;
import java.util.List;

public class ActiveShareFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores its single argument.
     */
    private static String type = "extra_type";
    @BindView(R.id.expandable_list)
    ExpandableListView mExpandableListView;
    @BindView(R.id.swipelayout)
    SwipeRefreshLayout mRefreshLayout;
    ExpandableShareListAdapter listAdapter;
    /**
     * Handed to the adapter when it is built; the requests clear and refill it instead of
     * assigning a new list.
     */
    private ArrayList<AShareVO> grouplist;
    /**
     * Sent as the role argument of the share-device request; it is not the role value checked in
     * the delete dialog.
     */
    private static final String role = "1";


    /**
     * Stores value under the type key in the new fragment's arguments.
     */
    public static ActiveShareFragment newInstance(String value) {
        ActiveShareFragment fragment = new ActiveShareFragment();
        Bundle data = new Bundle();
        data.putString(type, value);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        // The list must exist before the adapter is built, and getShareDeviceList runs last so its
        // callback finds both ready.
        grouplist = new ArrayList<>();
        listAdapter = new ExpandableShareListAdapter(grouplist);
        mExpandableListView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        getShareDeviceList();
    }

    /**
     *  获取分享设备列表*/
    private void getShareDeviceList() {
        // Sends the stored uid and login token. On success the JSON array replaces the whole
        // contents of grouplist; on failure the list is left as it was.
        HKDeviceAPI.getDeviceShareList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), role, getContext(), new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                List<AShareVO> vo = gson.fromJson(json, new TypeToken<List<AShareVO>>() {
                }.getType());
                grouplist.clear();
                grouplist.addAll(vo);
                listAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int code, String msg) {

            }

        });
    }

/**获取分享列表，并添加至孩子列表中
* */
    private void getShareList(final int position) {
        // The outer try covers the position lookup when the request is sent. The inner try covers
        // the same lookup when the answer arrives, since grouplist may have been refilled by then.
        try {
        HKDeviceAPI.getSharedDeviceList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), grouplist.get(position).getDevice_id(), grouplist.get(position).getDevice_type(), getContext(), new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                List<ShareVO> vo = gson.fromJson(json, new TypeToken<List<ShareVO>>() {
                }.getType());
                try {
                    // The cast relies on Gson building an ArrayList for a List type token.
                    // Expanding the group right after makes the new children show at once.
                    grouplist.get(position).setChildlist((ArrayList<ShareVO>) vo);
                    mExpandableListView.expandGroup(position);
                    listAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }

        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  删除分享*/
    private void delShare(String devid, String devtype, String email, final int position) {

        // On success the other groups are collapsed and the list redrawn before the toast.
        HKDeviceAPI.deleteShared(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), devid, devtype, email, getContext(), new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                expandOnlyOne(position);
                listAdapter.notifyDataSetChanged();
                Toast.makeText(getContext(), getString(R.string.device_del_suc), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The user may have left the screen before the answer came; then no toast is shown.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), getString(R.string.device_del_fail), Toast.LENGTH_SHORT).show();
            }

        });
    }



    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShareDeviceList();
                // The spinner is stopped by a fixed 1000 ms delay, not by the request's answer, so
                // it can stop before or after the list updates.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 1000);

            }

        });

        // Keeps at most one group open: whenever the adapter reports an expansion, every other
        // group is collapsed.
        listAdapter.setOnGroupExpandedListener(new ExpandableShareListAdapter.OnGroupExpandedListener() {
            @Override
            public void onGroupExpanded(int groupPosition) {
                expandOnlyOne(groupPosition);


            }
        });
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Children are fetched only when a collapsed group is opened. Returning false lets
                // the list also do its own expand or collapse.
                if (!parent.isGroupExpanded(groupPosition)) {
                    getShareList(groupPosition);
                }
                return false;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning true marks child clicks as handled, so the list does nothing more with
                // them.
                return true;
            }
        });
        listAdapter.setmOnItemClickLitener(new ExpandableShareListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(final View view, final int position, final String devid, final String devtype, final String email, final String role) {
                new MaterialDialog.Builder(getContext())
                        .content(R.string.delete_family_device)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // Only rows whose role is "0" are deleted; any other value shows a
                                // toast and sends no request.
                                if (role.equals("0")) {
                                    delShare(devid, devtype, email, position);
                                } else {
                                    Toast.makeText(getContext(), getString(R.string.device_cannot_del), Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .negativeText(R.string.cancle)
                        .positiveText(R.string.confirm)
                        .show();
            }
        });


    }

    /**
     * Collapses each expanded group except groupPosition. It returns true only if every collapse
     * call returned true, and also when nothing else was expanded. Example: with groups 0 to 3,
     * groups 1 and 3 expanded, and groupPosition 1, only group 3 is collapsed.
     */
    private boolean expandOnlyOne(int groupPosition) {
        int count = mExpandableListView.getExpandableListAdapter().getGroupCount();
        boolean isSuccess = true;
        for (int i = 0; i < count; i++) {
            if (i != groupPosition) {
                if (mExpandableListView.isGroupExpanded(i)) {
                    isSuccess &= mExpandableListView.collapseGroup(i);
                }
            }
        }
        return isSuccess;
    }


    @Override
    public int getLayoutID() {
        return R.layout.active_fragment;
    }

}
