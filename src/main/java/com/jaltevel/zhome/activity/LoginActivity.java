/*
 * Handles sign-in either by account and password or through a third-party platform via ShareSDK,
 * and pre-fills stored credentials when the screen loads. Clicks arrive in onViewClicked, which
 * either validates the form and calls HKHttpDataAPI.login or starts OAuthLogin. The platform's
 * listener callbacks forward their results through WorkHandler to the main thread, where a
 * successful authorization feeds requestThirdLogin. The type field is shared state: the click
 * handler sets it for the chosen platform, and requestThirdLogin sends it to the server
 * afterwards. Both login paths end the same way on success: push is resumed if stopped, the MQTT
 * service starts, the activity stack is finished and MainActivity opens.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.http.DataCallBack;
import com.jaltevel.zhome.http.HKHttpDataAPI;
import com.jaltevel.zhome.model.LoginVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.PatternUtils;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements PlatformActionListener {
    /**
     * Message codes that the ShareSDK callbacks post to WorkHandler; handleMessage switches on
     * them and ignores any other value.
     */
    private static final int MSG_LOGIN_COMPLETE = 1;
    private static final int MSG_LOGIN_ERROR = 2;
    private static final int MSG_LOGIN_CANCEL = 3;

    @BindView(R.id.et_accout)
    EditText mEtAccout;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.iv_visilable)
    ImageView mIvVisilable;
    @BindView(R.id.rl_facebook)
    RelativeLayout mRlFacebook;
    @BindView(R.id.rl_wechat)
    RelativeLayout mRlWechat;
    @BindView(R.id.rl_twitter)
    RelativeLayout mRlTwitter;
    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Platform code sent with the third-party login request: "4", "3" or "5", depending on the
     * tapped row. It stays null until one of those rows is clicked.
     */
    private String type;
    /**
     * True while the password field masks its text; the eye icon toggles it.
     */
    private boolean ishide = true;
    /**
     * Built while the activity is constructed, so it is tied to the main thread's Looper;
     * onDestroy drops its pending messages.
     */
    private final WorkHandler mWorkHandler = new WorkHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Asks Activitystack to finish the activity registered under SplashActivity's simple name.
        Activitystack.finishActvtity(SplashActivity.class.getSimpleName());
    }

    /**
     * Moves ShareSDK results onto the main thread. Because it holds the activity only through a
     * WeakReference, a queued message does not keep a destroyed activity alive, and handleMessage
     * returns early once the reference has been cleared.
     */
    private static class WorkHandler extends Handler {
        private final WeakReference<LoginActivity> mActivity;

        WorkHandler(LoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOGIN_COMPLETE:// 登录成功
                    // msg.obj is the PlatformDb that onComplete attached; its user id, name and
                    // icon become the openId, nickname and icon sent in the server login.
                    PlatformDb platformDb = (PlatformDb) msg.obj;
                    String openid = platformDb.getUserId();
                    String nickName = platformDb.getUserName();
                    String icon = platformDb.getUserIcon();
                    DebugLog.e("openid:" + openid + ",nickName:" + nickName + ",icon:" + icon);
                    activity.requestThirdLogin(openid, nickName, icon);
                    break;
                case MSG_LOGIN_ERROR:
                    Toast.makeText(activity, activity.getString(R.string.login_failed_please_try_again), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_LOGIN_CANCEL:
                    Toast.makeText(activity, activity.getString(R.string.login_cancle), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // Stored credentials pre-fill the form, and the cursor is moved to the end of each
        // restored text so typing appends to it. Empty stored values leave the fields untouched.
        String account = PreferUtil.getInstance().getLoginAccount();
        String psd = PreferUtil.getInstance().getLoginPassword();
        if (!TextUtils.isEmpty(account)){
            mEtAccout.setText(account);
            mEtAccout.setSelection(mEtAccout.getText().length());
        }
        if (!TextUtils.isEmpty(psd)){
            mEtPsd.setText(psd);
            mEtPsd.setSelection(mEtPsd.getText().length());
        }

        // Shows the version name with a leading V; for example, a version name of 1.2.3 is
        // displayed as V1.2.3.
        String version = Utils.getVerName(getApplicationContext());
        tv_version.setText("V"+version);
    }

    @OnClick({R.id.tv_register, R.id.tv_forget, R.id.btn_login, R.id.rl_facebook, R.id.rl_wechat, R.id.rl_twitter, R.id.iv_visilable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                start(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                start(ForgetPsdActivity.class);
                break;
            case R.id.btn_login:
                requestLogin();
                break;
            case R.id.iv_visilable:
                // Changing the input type resets the cursor, so the selection is put back at the
                // end after each switch. The masked form combines TYPE_CLASS_TEXT with the
                // password variation; the visible form sets only the visible-password variation.
                if (ishide) {
                    ishide = false;
                    mIvVisilable.setImageResource(R.mipmap.icon_visible_sel);
                    mEtPsd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtPsd.setSelection(mEtPsd.getText().length());
                } else {
                    ishide = true;
                    mIvVisilable.setImageResource(R.mipmap.icon_invisible_nor);
                    mEtPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPsd.setSelection(mEtPsd.getText().length());
                }
                break;
            // Facebook and WeChat check for an installed client before authorizing, while Twitter
            // skips that check. type is assigned after OAuthLogin returns, but the result reaches
            // requestThirdLogin only through a posted WorkHandler message, which runs after this
            // click handler has finished.
            case R.id.rl_facebook:
                OAuthLogin(Facebook.NAME, true);
                type = "4";
                break;
            case R.id.rl_wechat:
                OAuthLogin(Wechat.NAME, true);
                type = "3";
                break;
            case R.id.rl_twitter:
                OAuthLogin(Twitter.NAME, false);
                type = "5";
                break;
        }
    }

    /**
     * Checks the form in order and stops at the first failure with a toast: account not empty
     * after trimming, account matches a phone number or an email, password not empty, password at
     * least 6 characters. The password is not trimmed, so spaces count toward its length. For
     * example, "abc12" (5 characters) is rejected, while "abc123" goes on to HKHttpDataAPI.login.
     */
    private void requestLogin() {
        String account = mEtAccout.getText().toString().trim();
        String password = mEtPsd.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isNumPhone = PatternUtils.isPhone(account);
        boolean isEmail = PatternUtils.isEmail(account);
        if (!isNumPhone && !isEmail) {
            Toast.makeText(this, getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.input_password_please), Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() < 6) {
            Toast.makeText(this, getString(R.string.please_enter_a_6_20_characters_password_containing_only_numbers_and_letters), Toast.LENGTH_SHORT).show();
            return;
        }
        HKHttpDataAPI.login(account, password, this, new DataCallBack<LoginVO>() {
            @Override
            public void onSuccess(LoginVO data) {
                // Push is resumed only if it was stopped. The MQTT service starts and
                // Activitystack.finishAll runs before MainActivity is started from this activity.
                if (JPushInterface.isPushStopped(MyApplication.getInstance())) {
                    JPushInterface.resumePush(MyApplication.getInstance());
                }
                HKMQTTAPIs.startMQTTService(LoginActivity.this);
                Activitystack.finishAll();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            }

            @Override
            public void onFailure(int code, String msgInfo) {

            }
        });
    }

    // 第三方登录
    private void OAuthLogin(String oAuthPlatform, boolean checkClientValid) {
        // Returns silently when ShareSDK has no platform for the name. When checkClientValid is
        // true and no client app is installed, a toast is shown instead of authorizing.
        Platform platform = ShareSDK.getPlatform(oAuthPlatform);
        if (platform == null) {
            return;
        }

        if (!platform.isClientValid() && checkClientValid) {
            Toast.makeText(this, getString(R.string.no_client), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any existing valid authorization is removed first, so showUser runs with no stored login
        // for this platform.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        // Registers this activity so that onComplete, onError and onCancel receive the outcome of
        // showUser. Each of them posts to WorkHandler so the UI work happens on the main thread.
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);//关闭SSO授权
        platform.showUser(null);// 登录
    }

    private void requestThirdLogin(String openId, String nickname, String icon) {
        // Sends the platform user's id, name and icon, together with the type chosen at click
        // time. Success follows the same sequence as password login.
        HKHttpDataAPI.OAuthLogin(openId, nickname, icon, type, this, new DataCallBack<LoginVO>() {
            @Override
            public void onSuccess(LoginVO data) {
                if (JPushInterface.isPushStopped(MyApplication.getInstance())) {
                    JPushInterface.resumePush(MyApplication.getInstance());
                }
                HKMQTTAPIs.startMQTTService(LoginActivity.this);
                Activitystack.finishAll();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            }

            @Override
            public void onFailure(int code, String msgInfo) {

            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        DebugLog.e("ShareSDK-complete:" + platform.getName());
        // Message.obtain takes a pooled message. The platform's PlatformDb, which holds the
        // authorized user's id, name and icon, travels as msg.obj for MSG_LOGIN_COMPLETE.
        Message msg = Message.obtain();
        msg.what = MSG_LOGIN_COMPLETE;
        msg.obj = platform.getDb();
        mWorkHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        DebugLog.e("ShareSDK-throwable:" + throwable.toString());
        // Errors and cancellations carry no data; the handler only shows the matching toast.
        mWorkHandler.sendEmptyMessage(MSG_LOGIN_ERROR);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        mWorkHandler.sendEmptyMessage(MSG_LOGIN_CANCEL);
    }

    @Override
    protected void onDestroy() {
        // Clears every queued WorkHandler message so that no late ShareSDK result is handled after
        // destruction.
        mWorkHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
