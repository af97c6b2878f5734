/*
 * Edits the user's nickname. loadData takes the current name from the intent, and initView puts it
 * in the field with the cursor at its end. Saving refuses empty input with a toast. Otherwise it
 * sends the name to the server and, on success, caches it locally, returns RESULT_OK and closes.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKUserAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.NickTextWatcher;
import com.jaltevel.zhome.widget.TitleBar;

public class UpdateNicknameActivity extends BaseActivity {

   @BindView(R.id.title_bar)
   TitleBar mTitleBar;
   @BindView(R.id.et_name)
   EditText mEtName;
   /**
    * Name from the intent; it must be non-null when initView runs, since its length places the
    * cursor.
    */
   private  String name ;

   @Override
   public void initListener() {
      mTitleBar.setOnclick(new TitleBar.onClickInterface() {
         @Override
         public void Click(int id) {
            switch (id) {
               case R.id.iv_back:
                  finish();
                  break;
               case R.id.tv_save:
                  updateNickname(mEtName.getText().toString());
                  break;
            }
         }
      });
      NickTextWatcher nickTextWatcher=new NickTextWatcher(mEtName,20);
      mEtName.addTextChangedListener(nickTextWatcher);
   }

   private void updateNickname(String name) {
      if (TextUtils.isEmpty(name)) {
         Toast.makeText(this,getString(R.string.please_enter_the_name), Toast.LENGTH_SHORT).show();
         return;
      }
      HKUserAPI.setUserInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), name, null, null, this, new HttpCallBack() {
         @Override
         public void onSuccess(Gson gson, String result) {
            // Caches the name parameter, which is the text that was sent, not the field filled
            // from the intent.
            PreferUtil.getInstance().setNickName(name);
            setResult(RESULT_OK);
            finish();
         }

         // A failed request leaves the screen open with no message and the cached name unchanged.
         @Override
         public void onFailure(int resultCode, String error) {

         }
      });
   }

   @Override
   public void initView() {
      mTitleBar.setTitle(getString(R.string.update_nickname));
      mTitleBar.setVisiable(R.id.iv_back);
      mTitleBar.setVisiable(R.id.tv_title);
      mTitleBar.setVisiable(R.id.tv_save);
      mEtName.setText(name);
      // Places the cursor after the last character; a null name throws here.
      mEtName.setSelection(name.length());
   }

   @Override
   public void loadData() {
      name =getIntent().getStringExtra("name");
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_update_nickname;
   }
}
