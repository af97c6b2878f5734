/*
 * Shows the contact a user must verify and takes a verification code. loadData reads type, email
 * and mobile from the intent. initView then shows a masked mobile number for type 0 or the email
 * for type 1. The handler runs a one-second countdown on the code button. The back button opens
 * the person screen and closes this screen and the bind-email screen.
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
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.widget.TitleBar;

public class VerifyEmailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_current)
    TextView mTvCurrent;
    @BindView(R.id.tv_eamil)
    TextView mTvEamil;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    /**
     * From the intent, defaulting to 0; 0 selects the mobile view and 1 the email view, and any
     * other value leaves both texts as the layout set them.
     */
    int type;
    private String email,mobile;
    private static final int DELAY_CAPTCHA_TIME = 1000;
    private static final int WHAT_CAPTCHA_TIME = 256;
    /**
     * Seconds left on the countdown; the handler lowers it before showing it.
     */
    private int mCaptchaTime = 60;
    /**
     * Each message lowers the count and, while time remains, shows it and reposts itself after
     * 1000 ms. At zero it re-enables the code button and restores its label. Starting from 60, the
     * first message shows "59s" and the sixtieth restores the label.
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
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id){
                    case R.id.iv_back:
                        // Opens the person screen, then closes this screen and the bind-email
                        // screen by class name.
                        start(PersonActivity.class);
                        Activitystack.finishActvtity(VerifyEmailActivity.class.getSimpleName());
                        Activitystack.finishActvtity(BindEmailActivity.class.getSimpleName());
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.safe_verify));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        if (type==0) {
            mTvCurrent.setText(getResources().getString(R.string.current_mobile_number));
            if (mobile != null && !mobile.equals("")) {
                StringBuilder sb = new StringBuilder();
                // Masks the characters at positions 4 to 7, so "12345678901" shows as
                // "1234****901"; a number of 4 characters or fewer is shown whole.
                for (int i = 0; i < mobile.length(); i++) {
                    if (i > 3 && i < 8) {
                        sb.append("*");
                    } else {
                        sb.append(mobile.charAt(i));
                    }
                }
                mTvEamil.setText(sb.toString());
            }
        }else if (type==1){
            mTvCurrent.setText(getResources().getString(R.string.change_email_address));
            mTvEamil.setText(email);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void loadData() {
        type=getIntent().getIntExtra("type",0);
        email=getIntent().getStringExtra("email");
        mobile = getIntent().getStringExtra("mobile");
    }

    @OnClick({R.id.tv_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                break;
            case R.id.btn_next:
                // An empty code only raises a toast.
                if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                    Toast.makeText(VerifyEmailActivity.this,getString(R.string.input_verification_code), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private String getCaptchaTimeText(int time){
        // Seconds followed by "s", so 42 gives "42s".
        return time + "s";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_email;
    }
}
