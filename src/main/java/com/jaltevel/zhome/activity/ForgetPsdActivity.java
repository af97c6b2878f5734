/*
 * Lets a user reset a forgotten password using a phone number or email, a verification code and a
 * new password. Each of the three fields runs checkStatus on every edit, which enables the confirm
 * button only when all three hold text. Tapping the code view validates the account and requests a
 * code. On success, mHandler runs a once-per-second countdown on that view, which stays disabled
 * until the count runs out. Confirm re-validates every field in postReset and closes the screen
 * when the reset succeeds.
 */
package com.jaltevel.zhome.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKUserAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.PatternUtils;
import com.jaltevel.zhome.widget.TitleBar;

/**
 * 忘记密码
 */

public class ForgetPsdActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_accout)
    EditText mEtAccout;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.btn_confirm)
    AppCompatButton mBtnConfirm;
    @BindView(R.id.iv_visilable)
    ImageView mIvVisilable;

    /**
     * True while the password is masked; the eye icon flips it.
     */
    private boolean ishide = true;


    /**
     * Message code for the countdown tick; the delay below is in milliseconds.
     */
    private static final int WHAT_CAPTCHA_TIME = 256;
    private static final int DELAY_CAPTCHA_TIME = 1000;

    /**
     * Seconds left before another code may be requested; set back to 60 on each successful
     * request.
     */
    private int mCaptchaTime = 60;
    /**
     * Each tick lowers the count and re-posts itself one second later while the count is still
     * positive. Starting from 60, the view shows "59s" after the first second and counts down to
     * "1s". The tick that reaches 0 re-enables the view and restores its label, so the wait is
     * about 60 seconds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CAPTCHA_TIME:
                    mCaptchaTime--;
                    if (mCaptchaTime > 0) {
                        mTvCode.setText(getCaptchaTimeText(mCaptchaTime));
                        mHandler.sendEmptyMessageDelayed(WHAT_CAPTCHA_TIME, DELAY_CAPTCHA_TIME);
                    } else {
                        mTvCode.setEnabled(true);
                        mTvCode.setText(getString(R.string.get_verification_code));
                    }
                    break;
            }
        }
    };

    @Override
    public void initListener() {
        // Only the back icon is handled; other title bar ids do nothing.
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
        // All three watchers act only in afterTextChanged, once the edit is applied.
        mEtAccout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkStatus();
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkStatus();
            }
        });
        mEtPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkStatus();
            }
        });
    }

    private void checkStatus() {
        // Compares raw lengths, so spaces count as text here; postReset trims the account and
        // checks it again.
        if (mEtPsd.getText().length() > 0 && mEtAccout.getText().length() > 0 && mEtCode.getText().length() > 0) {
            resetBtn(true);
        } else resetBtn(false);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.forgot_password2));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        // Confirm starts disabled until all three fields have text.
        resetBtn(false);
    }

    private void resetBtn(boolean isable) {
        if (isable) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
    }

    @Override
    public void loadData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_psd;
    }

    @OnClick({R.id.tv_code, R.id.btn_confirm, R.id.iv_visilable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                postCaptcha();
                break;
            case R.id.btn_confirm:
                postReset();
                break;
            case R.id.iv_visilable:
                // Switches between visible and masked input. Changing the input type can move the
                // cursor, so setSelection puts it back at the end of the text.
                if (ishide) {
                    ishide = false;
                    mIvVisilable.setImageResource(R.mipmap.icon_visible_sel);
                    mEtPsd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtPsd.setSelection(mEtPsd.getText().length());
                } else {
                    ishide = true;
                    mIvVisilable.setImageResource(R.mipmap.icon_invisible_nor);
                    mEtPsd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtPsd.setSelection(mEtPsd.getText().length());
                }
                break;
        }
    }

    private String getCaptchaTimeText(int seconds) {
        return seconds + "s";
    }

    /**
     * Rejects an empty account, or one that is neither a phone number nor an email, with a toast
     * before any request. The code view is disabled before the request, so it cannot be tapped
     * again while the request is pending. It is re-enabled right away on failure; on success, the
     * countdown keeps it disabled.
     */
    private void postCaptcha() {

        final String accout = mEtAccout.getText().toString().trim();
        if (TextUtils.isEmpty(accout)) {
            Toast.makeText(this, getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isPhone = PatternUtils.isPhone(accout);
        boolean isEmail = PatternUtils.isEmail(accout);
        if (!isPhone && !isEmail){
            Toast.makeText(this, getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        // Moves focus to the code field, ready for the code that is sent.
        mEtCode.requestFocus();
        mTvCode.setEnabled(false);
        HKUserAPI.getVCode(accout, "2", this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {
                Log.e("wl","获取验证码成功（忘记密码）"+response);
                Toast.makeText(ForgetPsdActivity.this, getString(R.string.get_the_verification_code_successfully), Toast.LENGTH_SHORT).show();
                mCaptchaTime = 60;
                mTvCode.setText(getCaptchaTimeText(mCaptchaTime));
                mHandler.sendEmptyMessageDelayed(WHAT_CAPTCHA_TIME, DELAY_CAPTCHA_TIME);

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mTvCode.setEnabled(true);
            }
        });
    }

    /**
     * Checks in order that the account is present, the account is a phone number or email, the
     * code is present and the password is present and at least 6 characters. The first failure
     * shows its toast and stops. Only the account is trimmed, so the code and password are sent
     * exactly as typed. On failure, the server's message is shown unchanged.
     */
    private void postReset() {

        final String accout = mEtAccout.getText().toString().trim();
        final String psd = mEtPsd.getText().toString();
        final String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(accout)) {
            Toast.makeText(this, getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isPhone = PatternUtils.isPhone(accout);
        boolean isEmail = PatternUtils.isEmail(accout);
        if (!isPhone && !isEmail){
            Toast.makeText(this, getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, getString(R.string.input_captcha_please), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            Toast.makeText(this, getString(R.string.input_password_please), Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, a 5-character password stops here and a 6-character one passes.
        if (psd.length() < 6) {
            Toast.makeText(this, getString(R.string.please_enter_a_6_20_characters_password_containing_only_numbers_and_letters),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        HKUserAPI.resetPassword(accout, psd, code, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {
                Log.e("wl","重置密码成功"+response);
                Toast.makeText(ForgetPsdActivity.this,getString(R.string.reset_success), Toast.LENGTH_SHORT).show();
                // Closes the screen once the reset succeeds.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Toast.makeText(ForgetPsdActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
