/*
 * Shows one doorbell snapshot from a URL passed in the launching intent, titled with its event
 * kind and time, and lets the user save it to the device. loadData reads the intent extras into
 * fields, formats the time for display and starts a Glide load into the image view, while initView
 * builds the title from the event label and the formatted time. Tapping the image asks for a
 * permission and registers the image for a context menu. The menu's save item downloads the
 * full-size bitmap on a background thread, writes it as a JPEG in the app's external pictures
 * folder, and asks the media store and the media scanner to pick it up.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaltevel.utils.PermissionUtils;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DoorbellPictureActivity extends BaseActivity {
    /**
     * Empty until loadData reads the url extra; both loadImage and the save thread load from it.
     */
    private String url = "";
    /**
     * Stays empty unless type is 0 and event_type is a known code, in which case the title falls
     * back to "Camera ".
     */
    private String event = "";

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.image)
    ImageView iv_image;
    /**
     * Raw time extra as the intent passes it; it also becomes the saved file's base name.
     */
    private String time;
    /**
     * Display form of time, appended straight after the event label with no space between them.
     */
    private String r_time;
    /**
     * Read with a default of 0; only 0 triggers the event_type lookup.
     */
    private int type;
    private String event_type;
    /**
     * Item ids for the context menu built in onCreateContextMenu and matched in
     * onContextItemSelected.
     */
    private final int Menu_1 = 1;
    private final int Menu_2 = 2;
    private String picName;
    private String fileName;
    private File currentFile;
    /**
     * Shared with the save thread, which assigns it and closes it in its finally block.
     */
    private FileOutputStream out = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doorbell_picture;
    }

    @Override
    public void initView() {
        // TextUtils.isEmpty treats both null and "" as no label.
        if (!TextUtils.isEmpty(event)) {
            mTitle.setText(event + r_time);
        } else {
            mTitle.setText("Camera " + r_time);
        }
    }

    @Override
    public void initListener() {
    }

    /**
     * Any exception while reading extras or starting the load, such as a missing event_type extra
     * reaching the equals call, is caught and shown as a toast, and the remaining steps are
     * skipped.
     */
    @Override
    public void loadData() {
        try {

            type = getIntent().getIntExtra("type", 0);
            if (type == 0) {
                event_type = getIntent().getStringExtra("event_type");
                // Codes map as "2" to motion and "1" or "3" to ring; any other code leaves event
                // empty.
                if (event_type.equals("2")) {
                    event = "motion";
                } else if (event_type.equals("1") || event_type.equals("3")) {
                    event = "ring";
                }
            }
            url = getIntent().getStringExtra("url");
            time = getIntent().getStringExtra("time");
            // picName copies the raw value before it is formatted, so the saved file is named by
            // the raw time, not the display text.
            picName = time;
            r_time = TimeUtils.timestampToDate(time);
            loadImage();
        } catch (Exception e) {
            Toast.makeText(this, "data error ,please refresh device list!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Glide caches both the source and the decoded result on disk for this URL.
     */
    private void loadImage() {
        Glide.with(this).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        try {
                            Glide.with(DoorbellPictureActivity.this).load(url).thumbnail((float) 0.5).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_image);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded image on the target as usual.
                        return false;
                    }
                })
                .into(iv_image);
    }

    @OnClick({R.id.image, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.image:
                // The grant callback passed here is empty, so the permission result triggers
                // nothing in this class.
                PermissionUtils.requestPermission(this, 7, mPermissionGrant);
                registerForContextMenu(iv_image);
                break;
        }
    }


    /**
     * Adds the save and cancel items under ids Menu_1 and Menu_2 in group 0.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, Menu_1, 0, R.string.save_to_local);
        menu.add(0, Menu_2, 0, R.string.cancel);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean havePic = false;
        switch (item.getItemId()) {
            case Menu_1:
                // getExternalFilesDir places this folder under the app's own external storage.
                String folder = Environment.DIRECTORY_PICTURES + "/savePic";


                File destDir = this.getExternalFilesDir(folder);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                // A time extra of "123" gives "123.jpg", so two snapshots with the same time extra
                // map to the same file.
                fileName = picName + ".jpg";
                currentFile = new File(destDir, fileName);

                // Scans the folder for an entry with the same absolute path; a match means the
                // picture was saved before, and no download starts.
                File[] files = destDir.listFiles();
                for (File f : files) {
                    Log.v("wl", "f.getAbsolutePath():" + f.getAbsolutePath() + "\n,currentFile.getAbsolutePath()" + currentFile.getAbsolutePath());
                    if (f.getAbsolutePath().equals(currentFile.getAbsolutePath())) {
                        Log.v("wl", "图库已经有了该图片");
                        havePic = true;
                        break;
                    }
                }
                Log.v("wl", "  havePic:" + havePic);
                if (!havePic) {
                    // Glide's get() blocks until the bitmap is ready, so the download and the file
                    // write run on a new thread instead of the UI thread.
                    new Thread() {
                        @Override
                        public void run() {
                            Log.v("wl", " 本地没有图片下载 ");
                            try {

                                // SIZE_ORIGINAL asks for the full-resolution image rather than one
                                // scaled to a view.
                                Bitmap bitmap = Glide.with(DoorbellPictureActivity.this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                out = new FileOutputStream(currentFile);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                // The stream is flushed before the media store reads the file back
                                // from its path.
                                out.flush();
                                //保存图片后发送广播通知更新数据库
                                MediaStore.Images.Media.insertImage(getContentResolver(),
                                        currentFile.getAbsolutePath(), fileName, null);
                                Log.v("cao", "-----------在图库中显示");
                                // 最后通知图库更新
                                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                // After the media store insert, a scanner broadcast for the saved
                                // file's URI lets gallery apps list it.
                                Uri uri = Uri.fromFile(currentFile);
                                scannerIntent.setData(uri);
                                sendBroadcast(scannerIntent);
                            } catch (Exception e) {
                                // A failure in the download, the write or the media insert is only
                                // printed; the user sees no message.
                                e.printStackTrace();
                            } finally {
                                try {
                                    // The stream is closed only when one was opened.
                                    if (out != null) {
                                        out.close();
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                } else {
                    Log.v("wl", " 本地有图片了不下载 havePic:" + havePic);
                }

                break;

            case Menu_2:
                break;


            default:
                break;
        }
        // Returns the superclass's result for every item, including the handled save item.
        return super.onContextItemSelected(item);
    }

    /**
     * The same callback serves both the request and onRequestPermissionsResult; it does nothing on
     * grant.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
        }
    };

    /**
     * Consumes every options item by returning true; only the home item clears iv_image and
     * finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 设置顶部栏返回监听
        if (item.getItemId() == android.R.id.home) {
            iv_image = null;
            finish();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Passes the system's result to PermissionUtils with the same callback used for the
        // request.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }
}
