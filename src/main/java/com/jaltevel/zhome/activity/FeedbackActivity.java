/*
 * Collects feedback text and a contact, and checks both when the submit button is tapped. The
 * title bar's back item closes the screen through the callback set in initListener. The submit
 * button reaches publish through a Butter Knife click binding. publish checks, in order, that the
 * content is non-empty, that the contact is non-empty, and that the contact passes PatternUtils'
 * email or phone test, stopping with a toast at the first failure.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.PatternUtils;
import com.jaltevel.zhome.widget.TitleBar;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_contact)
    EditText mEtContact;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initListener() {
        // TitleBar reports clicks by id; only iv_back is handled, and other ids are ignored.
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
    public void loadData() {

    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.feedback));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
        publish();
    }

    private void publish() {
        // Whitespace counts as content here, since isEmpty rejects only a zero-length string.
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            Toast.makeText(this, getString(R.string.please_enter_content), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mEtContact.getText().toString())) {
            Toast.makeText(this, getString(R.string.please_enter_contact_information), Toast.LENGTH_SHORT).show();
            return;
        }
        // Passing either test is enough; a contact is refused only when it fails both.
        if (!PatternUtils.isEmail(mEtContact.getText().toString()) && !PatternUtils.isPhone(mEtContact.getText().toString())) {
            Toast.makeText(this, getString(R.string.please_fill_in_the_email_or_mobile_phone), Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
