/*
 * Shows and changes one linked account of the logged-in user, the kind chosen by the int "type"
 * extra: 0 mobile, 1 email, 2 to 4 third-party platforms. For mobile and email, the button opens
 * VerifyEmailActivity with the current value. For platforms, it starts a ShareSDK authorization;
 * the listener callbacks are passed as messages through WorkHandler, and on success the platform
 * user id and the code in type1 go to HKUserAPI.bindThirdUser. initView reads type, email and
 * mobile, which are set only in loadData.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKUserAPI;
import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BindEmailActivity extends BaseActivity implements PlatformActionListener{

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_bind)
    TextView mTvBind;
    @BindView(R.id.btn_sure)
    Button mBtnSure;

    /**
     * 0 mobile, 1 email, 2 to 4 platforms. Any other value leaves the views as laid out, and the
     * button does nothing.
     */
    private int type;
    /**
     * Message codes WorkHandler uses to carry the three ShareSDK listener results.
     */
    private static final int MSG_LOGIN_COMPLETE = 1;
    private static final int MSG_LOGIN_ERROR = 2;
    private static final int MSG_LOGIN_CANCEL = 3;
    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive;
     * onDestroy also clears its queue.
     */
    private final WorkHandler mWorkHandler = new WorkHandler(this);
    /**
     * type1 is the platform code sent to bindThirdUser: "4", "3" or "5" for types 2, 3 and 4, set
     * in onViewClicked.
     */
    private String email,mobile,type1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_email;
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id) {
                    case R.id.iv_back:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        if(type == 0){
            mTitleBar.setTitle(getResources().getString(R.string.link_mobile_phone));
            mIvLogo.setBackgroundResource(R.mipmap.icon_phone);
            mBtnSure.setText(getResources().getString(R.string.change_mobile));
            // Masks the characters at index 4 to 7, e.g. 13812345678 becomes 1381****678. A
            // shorter number is masked only as far as it reaches, and a null or empty one leaves
            // the text unchanged.
            if(mobile!=null&&!mobile.equals("")){
                StringBuilder mob = new StringBuilder();
                for (int i = 0; i < mobile.length(); i++) {
                    if(i>3&&i<8){
                        mob.append("*");
                    }else{
                        mob.append(mobile.charAt(i));
                    }
                }
                mTvBind.setText(getResources().getString(R.string.link_mobile_phone2)+mob.toString());
            }
        }else if(type == 1){
            mTitleBar.setTitle(getResources().getString(R.string.link_email));
            mIvLogo.setBackgroundResource(R.mipmap.icon_mai);
            mBtnSure.setText(getResources().getString(R.string.change_email_address));
            mTvBind.setText(getResources().getString(R.string.link_email2)+email);
        }else if(type == 2){
            mTitleBar.setTitle(getResources().getString(R.string.link_facebook));
            mIvLogo.setBackgroundResource(R.mipmap.icon_facebook_bac);
            mBtnSure.setText(getResources().getString(R.string.bind));
            mTvBind.setText(getResources().getString(R.string.bind_facebook_login));
        }else if(type == 3){
            mTitleBar.setTitle(getResources().getString(R.string.link_wechat));
            mIvLogo.setBackgroundResource(R.mipmap.icon_wechat_bac);
            mBtnSure.setText(getResources().getString(R.string.bind));
            mTvBind.setText(getResources().getString(R.string.bind_wechat_login));
        }else if(type == 4){
            mTitleBar.setTitle(getResources().getString(R.string.link_twitter));
            mIvLogo.setBackgroundResource(R.mipmap.icon_twitter_bac);
            mBtnSure.setText(getResources().getString(R.string.bind));
            mTvBind.setText(getResources().getString(R.string.bind_twitter_login));
        }
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void loadData() {
        // type defaults to 0, the mobile view, when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        email = getIntent().getStringExtra("email");
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void onDestroy() {
        mWorkHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // VerifyEmailActivity gets the type plus only the value that type belongs to.
        if(type == 0||type == 1){
            Intent intent = new Intent(this,VerifyEmailActivity.class);
            intent.putExtra("type",type);
            if(type == 0){
                intent.putExtra("mobile",mobile);
            }else if(type == 1){
                intent.putExtra("email",email);
            }
            startActivity(intent);
        }
        if(type == 2){
            //授权facebook
            OAuthLogin(Facebook.NAME, true);
            // type1 is assigned after OAuthLogin returns. It is still in time, because the result
            // reaches requestBindUser only through a WorkHandler message, which runs after this
            // click handler has finished.
            type1 = "4";
        }
        if(type == 3){
            //授权微信
            OAuthLogin(Wechat.NAME, true);
            type1 = "3";
        }
        if(type == 4){
            //授权twitter
            OAuthLogin(Twitter.NAME, false);
            type1 = "5";
        }
    }

    /********************************** share login **********************************/

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Does no work here; it forwards the platform's PlatformDb to WorkHandler, which reads the
        // user id from it.
        DebugLog.e("ShareSDK-onComplete:"+platform.getName());
        Message msg = Message.obtain();
        msg.what = MSG_LOGIN_COMPLETE;
        msg.obj = platform.getDb();
        mWorkHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Logs the cause, then posts MSG_LOGIN_ERROR so that WorkHandler shows a retry toast.
        DebugLog.e("ShareSDK-throwable:"+throwable.toString());
        mWorkHandler.sendEmptyMessage(MSG_LOGIN_ERROR);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        mWorkHandler.sendEmptyMessage(MSG_LOGIN_CANCEL);
    }
    /**
     * An unknown platform name returns silently. When clientValid is true and the client app is
     * missing, it shows a toast and stops. An existing authorization is removed first so the user
     * is asked again. showUser(null) then starts authorization, and the results come back to this
     * activity's listener methods.
     */
    private void OAuthLogin(String platformName, boolean clientValid) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }
        if (!platform.isClientValid() && clientValid) {
            //用来判断用户是否安装了客户端
            Toast.makeText(this, getString(R.string.no_client), Toast.LENGTH_SHORT).show();
            return;
        }
        //判断之前有没有登录过
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    private void requestBindUser(String id){
        // Sends the uid, login token, platform user id and type1. On success it shows a toast and
        // finishes any AuthorizedLoginActivity on Activitystack as well as this screen.
        HKUserAPI.bindThirdUser(PreferUtil.getInstance().getUid(),PreferUtil.getInstance().getLoginToken(),id,type1,this,new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String data1) {
                Toast.makeText(BindEmailActivity.this, getString(R.string.binding_success), Toast.LENGTH_SHORT).show();
                Activitystack.finishActvtity(AuthorizedLoginActivity.class.getSimpleName());
                finish();
            }

            @Override
            public void onFailure(int errorStatus, String errorMsg) {
            }
        });
    }

    /**
     * Handles messages on the looper of the thread that created it and drops them once the
     * activity has been collected.
     */
    private static class WorkHandler extends Handler {
        private final WeakReference<BindEmailActivity> mActivity;

        WorkHandler(BindEmailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindEmailActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOGIN_COMPLETE:
                    // msg.obj is the PlatformDb set in onComplete; its user id is the account that
                    // gets bound.
                    PlatformDb db = (PlatformDb)msg.obj;
                    activity.requestBindUser(db.getUserId());
                    break;
                case MSG_LOGIN_ERROR:
                    Toast.makeText(activity, activity.getString(R.string.login_failed_please_try_again), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_LOGIN_CANCEL:
                    Toast.makeText(activity, activity.getString(R.string.login_cancle), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

}
