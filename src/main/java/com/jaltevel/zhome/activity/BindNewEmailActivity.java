/*
 * Lets the user enter a new phone number or email address and a verification code, with a
 * 60-second countdown on the code button. loadData reads the mode from the "type" intent extra,
 * and initView sets the title, hint and tip to match it. The Handler built in the constructor
 * drives the countdown by reposting one message each second. Clicks on the code text and the
 * confirm button arrive through onViewClicked, which checks the input and shows a toast for the
 * first check that fails.
 */
package com.jaltevel.zhome.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.PatternUtils;
import com.jaltevel.zhome.widget.TitleBar;

public class BindNewEmailActivity extends BaseActivity {

    /**
     * Message code for one countdown tick; DELAY_CAPTCHA_TIME is the tick interval in
     * milliseconds.
     */
    private static final int WHAT_CAPTCHA_TIME = 0x100;
    private static final int DELAY_CAPTCHA_TIME = 1000;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_new_email)
    EditText mEtNewEmail;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    private Handler mHandler;
    /**
     * Seconds left in the countdown; reset to 60 each time a code is requested.
     */
    private int mCaptchaTime = 60;
    /**
     * Mode from the intent: 0 selects the phone-number texts and shows the tip, 1 selects the
     * email texts, and any other value leaves the layout's defaults.
     */
    private int type;

    public BindNewEmailActivity() {
        // Each tick decrements first, then either shows the remaining seconds and reposts itself,
        // or at zero re-enables the code view and restores its label. Starting from 60, the first
        // tick shows "59s" and the 60th tick ends the countdown, about a minute after the request.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_CAPTCHA_TIME) {
                    mCaptchaTime--;
                    if (mCaptchaTime > 0) {
                        mTvCode.setText(getCaptchaTimeText(mCaptchaTime));
                        mHandler.sendEmptyMessageDelayed(WHAT_CAPTCHA_TIME, DELAY_CAPTCHA_TIME);
                    } else {
                        mTvCode.setEnabled(true);
                        mTvCode.setText(getString(R.string.get_verification_code));
                    }
                }
            }
        };
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int view) {
                 switch (view){
                     case R.id.iv_back:
                         finish();
                         break;
                 }
            }
        });
    }

    @Override
    public void initView() {
        // Reads type, which loadData sets, so it reflects the intent extra only if loadData has
        // already run.
        if (type == 0) {
            mTvTip.setVisibility(View.VISIBLE);
            mTitleBar.setTitle(getResources().getString(R.string.link_new_mobile));
            mEtNewEmail.setHint(getResources().getString(R.string.new_mobile));
        }
        else if (type == 1) {
            mTvTip.setVisibility(View.GONE);
            mTitleBar.setTitle(getResources().getString(R.string.link_new_mail));
            mEtNewEmail.setHint(getResources().getString(R.string.new_email_address));
        }
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void loadData() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_new_email;
    }

    @Override
    protected void onDestroy() {
        // Drops queued ticks so the handler does not touch views of a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                postCaptcha();
                break;
            case R.id.btn_confirm:
                postBind();
                break;
        }
    }

    private String getCaptchaTimeText(int captchaTime) {
        // Countdown label; for example, 42 becomes "42s".
        return captchaTime + "s";
    }

    private void postCaptcha() {
        // The input is trimmed, so surrounding spaces do not fail the phone or email check.
        String newEmail = mEtNewEmail.getText().toString().trim();
        if (TextUtils.isEmpty(newEmail)) {
            Toast.makeText(BindNewEmailActivity.this, getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
        }
        else if (PatternUtils.isPhone(newEmail) || PatternUtils.isEmail(newEmail)){

            mEtCode.requestFocus();
            // Disabling the view blocks a second request while the countdown runs, so only one
            // chain of ticks is pending at a time.
            mTvCode.setEnabled(false);
            mCaptchaTime = 60;
            mTvCode.setText(getCaptchaTimeText(mCaptchaTime));
            mHandler.sendEmptyMessageDelayed(WHAT_CAPTCHA_TIME, DELAY_CAPTCHA_TIME);

        } else {
            Toast.makeText(BindNewEmailActivity.this, getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT).show();
        }
    }

    private void postBind() {
        String newEmail = mEtNewEmail.getText().toString().trim();
        // The code is not trimmed and only empty text is rejected. The checks below run in order
        // and stop at the first failure, so only one toast appears.
        String captcha = mEtCode.getText().toString();
        if (TextUtils.isEmpty(newEmail)) {
            Toast.makeText(BindNewEmailActivity.this, getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
        }
        else if (!(PatternUtils.isPhone(newEmail) || PatternUtils.isEmail(newEmail))) {

            Toast.makeText(BindNewEmailActivity.this, getString(R.string.error_invalid_phone), Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(captcha)) {
            Toast.makeText(BindNewEmailActivity.this, getString(R.string.input_captcha_please), Toast.LENGTH_SHORT).show();
        }
    }
}
