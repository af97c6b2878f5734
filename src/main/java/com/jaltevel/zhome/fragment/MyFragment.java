/*
 * Runs the account screen: it shows the app version, the user's nickname and avatar, and opens the
 * matching screen when a row is tapped. onResume calls requestUserInfo, which uses the nickname
 * and avatar cached in PreferUtil when a nickname is stored. Otherwise it fetches them with
 * HKUserAPI and caches them. setUserInfo fills in the name and loads the avatar through Glide
 * twice, once plain for the icon and once blurred for the backdrop. The static version helpers
 * read the installed package info.
 */
package com.jaltevel.zhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKUserAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.AboutActivity;
import com.jaltevel.zhome.activity.DeviceManagerActivity;
import com.jaltevel.zhome.activity.DeviceSharedActivity;
import com.jaltevel.zhome.activity.FeedbackActivity;
import com.jaltevel.zhome.activity.MessgeActivity;
import com.jaltevel.zhome.activity.PersonActivity;
import com.jaltevel.zhome.activity.ZwaveAddActivity;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.model.UserVO;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;
import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_gateway)
    TextView mTvGateway;
    @BindView(R.id.iv_icon)
    CircleImageView mIvIcon;
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.rl_devicemanager)
    RelativeLayout mRlDevicemanager;
    @BindView(R.id.rl_feedback)
    RelativeLayout mRlFeedback;
    @BindView(R.id.tv_vison)
    TextView mTvsion;
    @BindView(R.id.rl_zwave_test)
    RelativeLayout rl_zwave_test;
    @BindView(R.id.iv_iconbac)
    ImageView mIvIconbac;
    @BindView(R.id.rl_share)
    RelativeLayout mShare;
    @BindView(R.id.rl_notifcation)
    RelativeLayout mNotifcation;

    private static final String MSG_TYPE="0"; //消息类型

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        // getVerName returns an empty string when the lookup fails, and the label then reads just
        // "v".
        String versionName = getVerName(getActivity());
        mTvsion.setText("v" + versionName);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Gets version name.
     *
     * @param context the context
     * @return the version name
     */
    public static String getVerName(Context context) {
        // Returned unchanged if getPackageInfo throws NameNotFoundException.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    /**
     * Gets version code.
     *
     * @param context the context
     * @return the version code
     */
    public static int getVersionCode(Context context) {
        // 0 is returned if the lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a nickname or avatar written to PreferUtil while another
        // screen was open shows on return.
        requestUserInfo();
    }

    @OnClick({R.id.iv_icon, R.id.rl_about, R.id.rl_devicemanager, R.id.rl_feedback,R.id.rl_notifcation,R.id.rl_share,R.id.rl_zwave_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                start(PersonActivity.class);
                break;
            case R.id.rl_about:
                start(AboutActivity.class);
                break;
            case R.id.rl_devicemanager:
                start(DeviceManagerActivity.class);
                break;
            case R.id.rl_feedback:
                start(FeedbackActivity.class);
                break;
            case R.id.rl_share:
                start(DeviceSharedActivity.class);
                break;
            case R.id.rl_notifcation:
                // The extras are all strings, with device id and type left empty.
                startActivity(new Intent(getContext(), MessgeActivity.class).putExtra("device_id","").putExtra("device_type","").putExtra("msg_type",MSG_TYPE));
                break;
            case R.id.rl_zwave_test:
                startActivity(new Intent(getActivity(), ZwaveAddActivity.class).putExtra("zwave_test",true));
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        String nickName = PreferUtil.getInstance().getNickName();
        // A stored nickname skips the request, and the cached avatar is used as it is, even if
        // empty. Once a nickname is saved, this method stops contacting the server.
        if (!TextUtils.isEmpty(nickName)) {
            setUserInfo(nickName, PreferUtil.getInstance().getAvatar());
        } else {
            // Without an activity or a network nothing is shown or cached, so the next resume
            // tries again.
            if (getActivity() == null || !Utils.hasNetwork(getActivity())) {
                return;
            }
            HKUserAPI.getUserInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), getActivity(), new HttpCallBack() {
                @Override
                public void onSuccess(Gson gson, String json) {
                    UserVO userVO = gson.fromJson(json, UserVO.class);
                    setUserInfo(userVO.getNickname(), userVO.getAvatar());
                    PreferUtil.getInstance().setNickName(userVO.getNickname());
                    PreferUtil.getInstance().setAvatar(userVO.getAvatar());
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
        }
    }

    /**
     * 展示用户昵称与头像
     *
     * @param name 用户昵称
     * @param url  用户头像
     */
    private void setUserInfo(String name, String url) {
        mTvName.setText(name);
        // An empty url leaves both images as they were, and only the name is set.
        if (!TextUtils.isEmpty(url)) {
            // Glide.with(this) ties both loads to this fragment's lifecycle; the placeholder shows
            // until the image arrives.
            Glide.with(this).load(url).placeholder(R.mipmap.avatar).into(mIvIcon);
            // The same url again, blurred with BlurTransformation for the backdrop behind the
            // icon.
            Glide.with(this).load(url).placeholder(R.mipmap.mask_bottom_bg)
                    .bitmapTransform(new BlurTransformation(getActivity(), 1, 5)).into(mIvIconbac);
        }
    }
}
