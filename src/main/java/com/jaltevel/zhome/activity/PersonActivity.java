/*
 * Shows and edits the signed-in user's profile: nickname, birthday, sex, avatar, bound email and
 * mobile, third-party login links, password change and logout. loadData creates the permission
 * helper and calls getInfo, which fetches the profile, caches the nickname and avatar in
 * PreferUtil and fills the views through showInfo. Edits to birthday and sex go through
 * updateInfo, which re-fetches the whole profile on success. The avatar change is a chain of
 * activity results (camera or picker, then crop, then upload) tied together by request codes, with
 * pictureFile and localAvatarUri carrying state between the steps.
 */
package com.jaltevel.zhome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKUserAPI;
import com.jaltevel.hkiot.util.AES256Cipher;
import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.AvatarVO;
import com.jaltevel.zhome.model.UserVO;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.FileUtils;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.AvatarDialog;
import com.jaltevel.zhome.widget.SexDialog;
import com.jaltevel.zhome.widget.TitleBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_icon)
    RelativeLayout mRlIcon;
    @BindView(R.id.rl_nickname)
    RelativeLayout mRlNickname;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindView(R.id.rl_sex)
    RelativeLayout mRlSex;
    @BindView(R.id.rl_author)
    RelativeLayout mRlAuthor;
    @BindView(R.id.rl_eamil)
    RelativeLayout mRlEamil;
    @BindView(R.id.rl_mobile)
    RelativeLayout mRlMobile;
    @BindView(R.id.rl_updatepsd)
    RelativeLayout mRlUpdatepsd;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_eamil)
    TextView mTvEamil;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;
    @BindView(R.id.iv_twitter)
    ImageView mIvTwitter;
    @BindView(R.id.iv_facebook)
    ImageView mIvFacebook;
    @BindView(R.id.iv_icon)
    CircleImageView mIvIcon;

    /**
     * Request codes for the four results handled in onActivityResult; each must stay distinct so
     * the switch there can tell them apart.
     */
    private static final int REQUEST_NICKNAME = 112;
    private static final int REQUEST_CAMERA = 113;
    private static final int REQUEST_SELECT_PICTURE = 114;
    private static final int REQUEST_CROP_IMAGE = 115;
    /**
     * Each is 1 when showInfo saw the matching third-party link set to "1", otherwise 0; they stay
     * 0 until the first profile fetch succeeds and are passed on to AuthorizedLoginActivity.
     */
    int wechat, facebook, twitter;
    RxPermissions rxPermissions;
    /**
     * Camera output file made in takePicture and read again in the REQUEST_CAMERA branch to build
     * the crop intent, so it must still be set when that result arrives.
     */
    private File pictureFile;
    /**
     * Holds the picked image URI, or below Android N the crop target file URI; on N and above it
     * is replaced by the crop result's data URI before the path is resolved for upload.
     */
    private Uri localAvatarUri = null;

    /**
     * Decrypted contact values; an empty string means not bound and decides which bind screen a
     * click opens. They start empty so the equals checks work before getInfo returns.
     */
    String email = "", mobile = "";


    @Override
    public void initListener() {

        // The back icon closes this screen and also drops its entry, keyed by the simple class
        // name, from Activitystack.
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id) {
                    case R.id.iv_back:
                        finish();
                        Activitystack.finishActvtity(PersonActivity.class.getSimpleName());
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {

        mTitleBar.setTitle(getResources().getString(R.string.personinfo));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);

    }

    @Override
    public void loadData() {

        // rxPermissions stays null until this runs, and both avatar dialog callbacks use it, so
        // this must run before the avatar row can be clicked.
        rxPermissions = new RxPermissions(this);

        getInfo();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_person;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    /**
     * 拍照
     */
    final void takePicture() {
        // resolveActivity returns null when no app handles image capture; in that case only a
        // toast is shown and nothing is started.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // The file name is the current time in milliseconds plus ".jpg", so repeated captures
            // do not overwrite each other.
            pictureFile = new File(FileUtils.getImageRootPath(this) + File.separator + System.currentTimeMillis() + ".jpg");
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.jaltevel.zhome.provider", pictureFile);
                //7.0以上的系统版本需要授权
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Read and write access is granted to every app that can handle the capture
                // intent, because it is not known in advance which one the user picks and it must
                // write into the file.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

            } else {
                uri = Uri.fromFile(pictureFile);
            }
            // EXTRA_OUTPUT makes the camera write the full image into pictureFile instead of
            // returning a thumbnail in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(this, getString(R.string.open_camera_failure), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 选择照片
     */
    final void choosePicture() {
        startActivityForResult(FileUtils.getPickIntent(getString(R.string.select_from_photo)), REQUEST_SELECT_PICTURE);
    }

    @OnClick({R.id.rl_icon, R.id.rl_nickname, R.id.rl_birthday, R.id.rl_sex, R.id.rl_author, R.id.rl_eamil, R.id.rl_mobile, R.id.rl_updatepsd, R.id.btn_logout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_icon:
                AvatarDialog.OnPicListener listener = new AvatarDialog.OnPicListener() {
                    @Override
                    public void openCamera() {

                        // Both permissions are requested together, and isGranted is true only when
                        // all of them are granted. takePicture runs only then.
                        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(isGranted -> {
                            if (isGranted) {
                                takePicture();
                            } else {
                                // After a denial, shouldShowRequestPermissionRationale returns
                                // false when the user chose not to be asked again, so the toast
                                // sends them to settings instead. The two permissions are checked
                                // separately, so up to two toasts can appear.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(PersonActivity.this, Manifest.permission.CAMERA)) {
                                    Toast.makeText(PersonActivity.this, getString(R.string.the_camera_permission_refused), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PersonActivity.this, getString(R.string.set_to_no_longer_ask_please_open_in_settings_application), Toast.LENGTH_SHORT).show();
                                }
                                if (ActivityCompat.shouldShowRequestPermissionRationale(PersonActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Toast.makeText(PersonActivity.this, getString(R.string.read_and_write_permissions_are_rejected), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PersonActivity.this, getString(R.string.set_to_no_longer_ask_please_open_in_settings_application), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void openPhoto() {
                        // Picking from the gallery asks for the same pair, camera included, and
                        // shows the same denial toasts as openCamera.
                        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(isGranted -> {
                            if (isGranted) {
                                choosePicture();
                            } else {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(PersonActivity.this, Manifest.permission.CAMERA)) {
                                    Toast.makeText(PersonActivity.this, getString(R.string.the_camera_permission_refused), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PersonActivity.this, getString(R.string.set_to_no_longer_ask_please_open_in_settings_application), Toast.LENGTH_SHORT).show();
                                }
                                if (ActivityCompat.shouldShowRequestPermissionRationale(PersonActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Toast.makeText(PersonActivity.this, getString(R.string.read_and_write_permissions_are_rejected), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PersonActivity.this, getString(R.string.set_to_no_longer_ask_please_open_in_settings_application), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                };

                new AvatarDialog(this).setOnPicListener(listener).show();
                break;
            case R.id.rl_nickname:
                intent = new Intent(PersonActivity.this, UpdateNicknameActivity.class);
                // The current nickname is passed in for editing; on return the REQUEST_NICKNAME
                // branch reads the new value from PreferUtil, not from the result intent.
                intent.putExtra("name", mTvNickname.getText().toString());
                startActivityForResult(intent, REQUEST_NICKNAME);
                break;
            case R.id.rl_birthday:
                TimePickerView pvTime = new TimePickerView.Builder(PersonActivity.this, new TimePickerView.OnTimeSelectListener() {


                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Calendar months are zero-based, so one is added to the month. The month
                        // is zero-padded when its index is below 9 (January to September) and the
                        // day when it is below 10. For example, month index 2 and day 5 give
                        // year-03-05, and month index 10 with day 12 gives year-11-12.
                        Calendar startDate = Calendar.getInstance();
                        startDate.setTime(date);

                        int year = startDate.get(Calendar.YEAR);
                        int monthOfYear = startDate.get(Calendar.MONTH);
                        int dayOfMonth = startDate.get(Calendar.DAY_OF_MONTH);

                        String str;
                        if (dayOfMonth < 10 && monthOfYear < 9) {
                            str = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
                        } else if (dayOfMonth >= 10 && monthOfYear < 9) {
                            str = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
                        } else if (dayOfMonth < 10 && monthOfYear >= 9) {
                            str = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
                        } else {
                            str = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        }

                        // Only the birthday is sent; name and sex are passed as null.
                        updateInfo(null, null, str);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText(getString(R.string.cancle))
                        .setSubmitText(getString(R.string.confirm))
                        .setContentSize(18)
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(true)
                        .setTitleColor(getResources().getColor(R.color.colorPrimary))
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setCancelColor(getResources().getColor(R.color.colorPrimary))
                        .isCenterLabel(false)
                        .build();
                pvTime.show();
                break;
            case R.id.rl_sex:
                SexDialog.OnPicListener listener3 = new SexDialog.OnPicListener() {
                    @Override
                    public void select(String sex) {
                        // No request is sent when the chosen label matches the one already shown.
                        // Otherwise the man label maps to "1" and any other label to "2", the same
                        // codes showInfo reads back.
                        if (!mTvSex.getText().equals(sex)) {
                            if (sex.equals(getString(R.string.man))) {
                                updateInfo(null, "1", null);
                            } else {
                                updateInfo(null, "2", null);
                            }
                        }
                    }
                };

                new SexDialog(PersonActivity.this).setOnPicListener(listener3).show();
                break;
            case R.id.rl_author:
                intent = new Intent(PersonActivity.this, AuthorizedLoginActivity.class);
                // These flags come from the last successful showInfo; before that all three are 0.
                intent.putExtra("facebook", facebook);
                intent.putExtra("twitter", twitter);
                intent.putExtra("wechat", wechat);
                startActivity(intent);
                break;
            case R.id.rl_eamil:
                // With no bound email the user is sent to bind a new one; otherwise the current
                // address goes to BindEmailActivity. The "type" extra of 1 marks the email case.
                if (email.equals("")) {
                    intent = new Intent(PersonActivity.this, BindNewEmailActivity.class);

                } else {
                    intent = new Intent(PersonActivity.this, BindEmailActivity.class);
                    intent.putExtra("email", email);
                }

                intent.putExtra("type", 1);
                startActivity(intent);

                break;
            case R.id.rl_mobile:
                // Mobile uses the same two screens as email and is told apart only by "type" 0.
                // The current number is passed only when it is non-empty.
                if (mobile.equals("")) {
                    intent = new Intent(PersonActivity.this, BindNewEmailActivity.class);

                } else {
                    intent = new Intent(PersonActivity.this, BindEmailActivity.class);
                    intent.putExtra("mobile", mobile);
                }

                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.rl_updatepsd:

                start(UpdatePsdActivity.class);

                break;
            case R.id.btn_logout:
                // Cancel only closes the dialog. Confirm closes it first and then starts logout,
                // so the server call runs after the dialog is gone.
                MaterialDialog.SingleButtonCallback callback1 = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                };
                MaterialDialog.SingleButtonCallback callback2 = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        logout();
                    }
                };
                new MaterialDialog.Builder(this)
                        .onNegative(callback1)
                        .onPositive(callback2)
                        .positiveText(getString(R.string.confirm))
                        .negativeText(getString(R.string.cancle))
                        .content(R.string.log_out)
                        .show();
                break;
        }
    }

    /**
     * Null arguments mark fields that are not being changed. On success the full profile is
     * fetched again so the screen shows the server's values. A failure does nothing, so the old
     * values stay on screen.
     */
    private void updateInfo(String name, String sex, String birth) {
        HKUserAPI.setUserInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                name, sex, birth, PersonActivity.this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String json) {

                        getInfo();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {

                    }
                });
    }


    /**
     * Only a successful server logout ends the local session: userExit runs, every activity in
     * Activitystack is finished, and the login screen opens. On failure the user stays on this
     * screen.
     */
    private void logout() {
        HKUserAPI.logout(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), PersonActivity.this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {

                MyApplication.getInstance().userExit(PersonActivity.this);
                Activitystack.finishAll();
                startActivity(new Intent(PersonActivity.this, LoginActivity.class));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * The nickname and avatar are cached in PreferUtil before the views are filled, so other
     * screens and the REQUEST_NICKNAME branch can read them.
     */
    private void getInfo() {
        HKUserAPI.getUserInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), PersonActivity.this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                UserVO vo = gson.fromJson(json, UserVO.class);

                PreferUtil.getInstance().setNickName(vo.getNickname());
                PreferUtil.getInstance().setAvatar(vo.getAvatar());


                showInfo(vo);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }


    /**
     * Sex "1" shows the man label and any other value the women label. Each third-party flag is
     * set to 1 only when its field equals "1".
     */
    private void showInfo(UserVO vo) {

        mTvNickname.setText(vo.getNickname());

        mTvBirthday.setText(vo.getBirthday());

        if (vo.getSex().equals("1")) {
            mTvSex.setText(getString(R.string.man));
        } else {
            mTvSex.setText(getString(R.string.women));
        }
        if (vo.getThird_facebook().equals("1")) {
            mIvFacebook.setVisibility(View.VISIBLE);
            facebook = 1;
        } else {
            facebook = 0;
        }
        if (vo.getThird_twitter().equals("1")) {
            mIvTwitter.setVisibility(View.VISIBLE);
            twitter = 1;
        } else {
            twitter = 0;
        }
        if (vo.getThird_wechat().equals("1")) {
            mIvWechat.setVisibility(View.VISIBLE);
            wechat = 1;
        } else {
            wechat = 0;
        }

        // The avatar is loaded only when its URL is non-null and non-empty; otherwise the view
        // keeps its current image.
        if (vo.getAvatar() != null && !vo.getAvatar().equals("")) {
            Glide.with(this).load(vo.getAvatar()).into(mIvIcon);
        }

        try {
            // Mobile and email arrive encrypted. If decoding throws, the rest of the block is
            // skipped, and email and mobile keep any value already assigned in this block or from
            // earlier.
            mobile = AES256Cipher.AES_Decode(vo.getMobile());
            email = AES256Cipher.AES_Decode(vo.getEmail());
            if (!email.equals(""))
                mTvEamil.setText(email);

            if (!mobile.equals("")) {
                // Numbers of 11 or more characters show characters 0–3, then "****", then
                // characters 8–10. For example, 13812345678 becomes 1381****678. Shorter numbers
                // are shown unmasked.
                if (mobile.length() >= 11) {
                    mTvMobile.setText(mobile.substring(0, 4) + "****" + mobile.substring(8, 11));
                } else {
                    mTvMobile.setText(mobile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the uploaded avatar URL into the round image view, and ignores null or empty paths.
     */
    public void uploadAvatarSuc(String path) {
        if (path != null && !path.equals("")) {
            Glide.with(this).load(path).into(mIvIcon);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored here, so the branches below run only on
        // RESULT_OK.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_SELECT_PICTURE:
                //选择照片
                localAvatarUri = data.getData();
                //裁剪目标文件
                File targetFile = new File(FileUtils.getImageRootPath(PersonActivity.this) + File.separator + System.currentTimeMillis() + ".jpg");
                startActivityForResult(FileUtils.getCropIntent(localAvatarUri, targetFile), REQUEST_CROP_IMAGE);
                // Below Android N the cropped image is read back from the target file, so
                // localAvatarUri is switched to that file's URI. On N and above the crop result
                // supplies it instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    localAvatarUri = Uri.fromFile(targetFile);
                }
                break;
            case REQUEST_CAMERA:
                //裁剪目标文件
                File targetFile1 = new File(FileUtils.getImageRootPath(PersonActivity.this) + File.separator + System.currentTimeMillis() + ".jpg");

                Intent intent;
                // On N and above the crop intent is built from the activity and both File objects.
                // Below N plain file URIs are used, and localAvatarUri is pointed at the target so
                // the crop branch can find the output.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent = FileUtils.getCropIntent(this, pictureFile, targetFile1);
                } else {
                    localAvatarUri = Uri.fromFile(targetFile1);
                    intent = FileUtils.getCropIntent(Uri.fromFile(pictureFile), targetFile1);
                }

                startActivityForResult(intent, REQUEST_CROP_IMAGE);
                break;
            case REQUEST_CROP_IMAGE:
                // Only on N and above is the cropped image's URI taken from the result intent;
                // older versions rely on the file URI stored when the crop was started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    localAvatarUri = data.getData();
                }
                //获取裁剪后的图片地址
                String path = FileUtils.getPathFromUri(this, localAvatarUri);
                uploadAvatar(path);
                break;
            case REQUEST_NICKNAME:
                // The nickname screen saves the new name where PreferUtil can read it, so the
                // result intent's data is not used.
                mTvNickname.setText(PreferUtil.getInstance().getNickName());
                break;
            default:
                break;
        }
    }

    private void uploadAvatar(String path) {

        // The cropped file is sent with the cached uid and login token. On success the returned
        // avatar URL is cached in PreferUtil and shown through uploadAvatarSuc; a failure leaves
        // the old avatar in place.
        File file = new File(path);
        HKUserAPI.uploadAvatar(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), file, PersonActivity.this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                AvatarVO vo = gson.fromJson(json, AvatarVO.class);
                PreferUtil.getInstance().setAvatar(vo.getAvatar());
                uploadAvatarSuc(vo.getAvatar());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

}
