/*
 * Changes the signed-in user's password. loadData caches the uid and login token, and the confirm
 * button runs the field checks in reset. Only when every check passes does updatePawd send the old
 * and new password to the server. Success closes the screen and failure toasts the server's
 * message.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKUserAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

public class UpdatePsdActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_old)
    EditText mEtOld;
    @BindView(R.id.et_new)
    EditText mEtNew;
    @BindView(R.id.et_confirm)
    EditText mEtConfirm;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    /**
     * Read once in loadData; they must be set before the confirm button is pressed.
     */
    private String uid, token;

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
        mTitleBar.setTitle(getResources().getString(R.string.update_password));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void loadData() {
        uid = PreferUtil.getInstance().getUid();
        token = PreferUtil.getInstance().getLoginToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        reset();
    }


    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: old
     * empty, new empty, confirm empty, new shorter than 6, then new and confirm differ.
     */
    private void reset() {
        String psdOld = mEtOld.getText().toString();
        String psdNew = mEtNew.getText().toString();
        String psdConfirm = mEtConfirm.getText().toString();
        if (TextUtils.isEmpty(psdOld)) {
            Toast.makeText(UpdatePsdActivity.this,getString(R.string.please_importation_of_old_passwords), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(psdNew)) {
            Toast.makeText(UpdatePsdActivity.this,getString(R.string.u_new_password), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(psdConfirm)) {
            Toast.makeText(UpdatePsdActivity.this,getString(R.string.u_confirm_new_password), Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, a new password "abc12" with the same confirmation stops here at 5
        // characters, before the match check.
        if (mEtNew.getText().length() < 6) {
            Toast.makeText(UpdatePsdActivity.this, getString(R.string.please_enter_a_6_20_characters_password_containing_only_numbers_and_letters), Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and case-sensitive, so "Abc123" and "abc123" do not match.
        if (!mEtNew.getText().toString().equals(mEtConfirm.getText().toString())) {
            Toast.makeText(UpdatePsdActivity.this, getString(R.string.please_keep_the_new_password_in_line_with_the_identification_number), Toast.LENGTH_SHORT).show();
            return;
        }

        updatePawd();
    }

    private void updatePawd() {
        // Re-reads the fields rather than taking the values checked in reset; both run within the
        // same click, so the text is unchanged in between.
        HKUserAPI.updatePassword(uid, token, mEtOld.getText().toString(), mEtNew.getText().toString(), this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String result) {
                // The screen closes only on success; a failure leaves it open and shows the error.
                finish();
            }

            @Override
            public void onFailure(int resultCode, String error) {
                Toast.makeText(UpdatePsdActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_psd;
    }
}
