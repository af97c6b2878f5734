/*
 * Creates an account in two steps: request a verification code for a phone number or e-mail, then
 * send the account, password and code. postCaptcha disables the code button while the request
 * runs. On success it starts a 60-step countdown, driven by mCodeHandler, that re-enables the
 * button at zero. postRegister checks the same account rules plus a non-empty code and a password
 * of at least six characters, calls HKUserAPI.register, and closes the screen on success. The eye
 * icon toggles password masking.
 */
package com.jaltevel.zhome.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.InputType;
import android.text.TextUtils;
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
 * 注册: registers a phone number or e-mail address with a verification code and a password.
 * Same screen shape as ForgetPsdActivity.
 */
public class RegisterActivity extends BaseActivity {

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
     * Code purpose sent with getVCode; "2" is the password-reset code used by ForgetPsdActivity.
     */
    private static final String VCODE_TYPE_REGISTER = "1";
    /**
     * Message id of the countdown tick; onDestroy removes pending ticks by this id.
     */
    private static final int WHAT_CAPTCHA_TIME = 256;
    /**
     * Tick length in milliseconds: 60 ticks of 1000 ms make a one-minute wait.
     */
    private static final int DELAY_CAPTCHA_TIME = 1000;

    /**
     * True while the password field is masked.
     */
    private boolean ishide = true;
    /**
     * Seconds left on the code button; reset to 60 on each successful code request.
     */
    private int mCaptchaTime = 60;

    /**
     * Counts the code button down once a second; at 0 it can be tapped again.
     */
    private Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick decrements first. From 60, the button shows "59s" after one second and
            // "1s" on the 59th tick. On the 60th tick the count reaches 0, and the button is
            // re-enabled with its label instead of showing "0s".
            if (msg.what == WHAT_CAPTCHA_TIME) {
                mCaptchaTime--;
                if (mCaptchaTime > 0) {
                    mTvCode.setText(mCaptchaTime + "s");
                    // The tick re-posts itself, so only one tick is pending at a time during the
                    // countdown.
                    mCodeHandler.sendEmptyMessageDelayed(WHAT_CAPTCHA_TIME, DELAY_CAPTCHA_TIME);
                } else {
                    mTvCode.setEnabled(true);
                    mTvCode.setText(getString(R.string.get_verification_code));
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.register));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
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
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the handler no longer touches mTvCode once the activity is
        // gone.
        mCodeHandler.removeMessages(WHAT_CAPTCHA_TIME);
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.btn_confirm, R.id.iv_visilable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                postCaptcha();
                break;
            case R.id.btn_confirm:
                postRegister();
                break;
            case R.id.iv_visilable:
                // Flips the state first, then applies the new one to the icon and the input type.
                ishide = !ishide;
                if (ishide) {
                    mIvVisilable.setImageResource(R.mipmap.icon_invisible_nor);
                    // An input variation takes effect only together with a class, so
                    // TYPE_CLASS_TEXT is ORed in for the masked state.
                    mEtPsd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mIvVisilable.setImageResource(R.mipmap.icon_visible_sel);
                    mEtPsd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                mEtPsd.setSelection(mEtPsd.getText().length());
                break;
        }
    }

    /**
     * Shows a toast and returns false unless the account is a phone number or an e-mail address.
     */
    private boolean checkAccount(String accout) {
        // TextUtils.isEmpty treats null as empty too. Callers pass trimmed text, so an account of
        // only spaces counts as empty.
        if (TextUtils.isEmpty(accout)) {
            Toast.makeText(this, getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Matching either pattern is enough; the trimmed text is what gets sent.
        if (!PatternUtils.isPhone(accout) && !PatternUtils.isEmail(accout)) {
            Toast.makeText(this, getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void postCaptcha() {
        String accout = mEtAccout.getText().toString().trim();
        if (!checkAccount(accout)) {
            return;
        }
        // Focus moves to the code field at once, before the request returns.
        mEtCode.requestFocus();
        // The button stays disabled until the request fails or the countdown ends, so no second
        // request can be started meanwhile.
        mTvCode.setEnabled(false);
        HKUserAPI.getVCode(accout, VCODE_TYPE_REGISTER, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {
                Toast.makeText(RegisterActivity.this, getString(R.string.get_the_verification_code_successfully), Toast.LENGTH_SHORT).show();
                mCaptchaTime = 60;
                mTvCode.setText(mCaptchaTime + "s");
                // The countdown starts only after the server accepted the request, so a failed
                // request leaves no tick pending.
                mCodeHandler.sendEmptyMessageDelayed(WHAT_CAPTCHA_TIME, DELAY_CAPTCHA_TIME);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Re-enables the button at once so the user can retry; no message is shown here.
                mTvCode.setEnabled(true);
            }
        });
    }

    private void postRegister() {
        String accout = mEtAccout.getText().toString().trim();
        // Password and code are taken untrimmed, so spaces count toward the six-character minimum.
        String psd = mEtPsd.getText().toString();
        String code = mEtCode.getText().toString();
        // The checks run in order (account, code, password), so only the first problem is toasted.
        if (!checkAccount(accout)) {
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
        // Only the lower length bound is checked here: "abc12" (5 characters) stops with the
        // toast, while "abc123" (6 characters) goes on to register.
        if (psd.length() < 6) {
            Toast.makeText(this, getString(R.string.please_enter_a_6_20_characters_password_containing_only_numbers_and_letters),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        HKUserAPI.register(accout, psd, code, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {
                // Back to the login screen, where the new account can sign in.
                Toast.makeText(RegisterActivity.this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }
}
