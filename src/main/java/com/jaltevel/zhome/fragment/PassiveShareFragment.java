/*
 * Shows the devices other accounts share with the logged-in user in a pull-to-refresh list, and
 * lets the user give one back. initView attaches the adapter to mShareList and makes the first
 * request. initListener wires the swipe to a reload and a row tap to a confirm dialog that calls
 * delShare. Both network calls read the uid and login token from PreferUtil at call time. A
 * successful list reply refills mShareList in place and notifies the adapter; a successful removal
 * reloads the list and posts "refresh_device_list" on EventBus.
 */
package com.jaltevel.zhome.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.PossiveAdapter;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.model.PShareVO;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices other accounts have shared with this user. Deleting a row gives the share
 * back: it removes this user's own account from the device's shares.
 */
public class PassiveShareFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores its single argument.
     */
    private static String type = "extra_type";
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipelayout)
    SwipeRefreshLayout mRefreshLayout;
    private PossiveAdapter mAdapter;
    /**
     * The adapter keeps this same list object, so replies must refill it with clear and addAll
     * rather than assign a new list, or the screen would keep showing the old rows.
     */
    private List<PShareVO> mShareList = new ArrayList<>();
    /**
     * Role sent with the device list request: "0" for devices shared to the user, where
     * ActiveShareFragment sends "1" for the user's own.
     */
    private static final String role = "0";

    /**
     * Stores the value under "extra_type", as ActiveShareFragment does; nothing reads it back.
     */
    public static PassiveShareFragment newInstance(String value) {
        PassiveShareFragment fragment = new PassiveShareFragment();
        Bundle data = new Bundle();
        data.putString(type, value);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.passive_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The adapter is attached before getShareDeviceList is called, so the reply's
        // notifyDataSetChanged has an adapter to refresh.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PossiveAdapter(getContext(), mShareList);
        mRecyclerView.setAdapter(mAdapter);
        getShareDeviceList();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShareDeviceList();
                // The spinner is hidden after a fixed 1000 ms whether or not the list request has
                // answered; a slow reply still fills the list later, and a failed one leaves the
                // old rows.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // Relies on initView having already created mAdapter; called before it, this line would
        // fail on a null adapter.
        mAdapter.setmOnItemClickLitener(new PossiveAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, final String deviceId, final String deviceType) {
                // Removal needs a positive tap, and the negative button only closes the dialog;
                // deviceId and deviceType are final so the callbacks can capture them.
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
                                delShare(deviceId, deviceType);
                            }
                        })
                        .negativeText(R.string.cancle)
                        .positiveText(R.string.confirm)
                        .show();
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 获取被分享的设备列表
     */
    private void getShareDeviceList() {
        // The uid and token are read on each call, so a refresh after a new login uses the new
        // session.
        HKDeviceAPI.getDeviceShareList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), role, getContext(), new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                // The body is a JSON array parsed into PShareVO rows through Gson's TypeToken,
                // because a generic List type cannot be passed as a plain Class.
                List<PShareVO> vo = gson.fromJson(json, new TypeToken<List<PShareVO>>() {
                }.getType());
                // Clearing first means rows the server no longer lists, such as a device just
                // given back, disappear instead of staying beside the new ones.
                mShareList.clear();
                mShareList.addAll(vo);
                mAdapter.notifyDataSetChanged();
            }

            // On failure the list keeps whatever it showed before, and nothing is reported to the
            // user.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 删除分享: the shared account is the logged-in user's own.
     */
    private void delShare(String deviceId, String deviceType) {
        // Besides uid and token, the request names the device by id and type and the account to
        // remove, here PreferUtil's login account.
        HKDeviceAPI.deleteShared(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, deviceType,
                PreferUtil.getInstance().getLoginAccount(), getContext(), new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String json) {
                        Toast.makeText(getContext(), getString(R.string.device_del_suc), Toast.LENGTH_SHORT).show();
                        // Reloads from the server rather than dropping the row locally, so the
                        // list matches what the server now holds.
                        getShareDeviceList();
                        // The device is no longer this user's, so the room pages reload.
                        EventBus.getDefault().post(new EventMsg("refresh_device_list"));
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
}
