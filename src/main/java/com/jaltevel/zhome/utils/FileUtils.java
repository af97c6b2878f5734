/*
 * Supplies the folder where pictures are kept and builds the intents to pick an image and crop it
 * to a square JPEG. getPathFromUri turns a picked image's Uri into a file path. The crop intent
 * writes its result to a File the caller chooses. Both crop variants share putCropExtras and
 * differ only in how the source is passed: either as a plain Uri, or as a FileProvider content Uri
 * with a read grant.
 */
package com.jaltevel.zhome.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Avatar helpers: where pictures are kept, and the pick and crop intents.
 */
public class FileUtils {

    /**
     * Authority of the app's FileProvider, the same one PersonActivity uses for the camera.
     */
    private static final String AUTHORITY = "com.jaltevel.zhome.provider";
    /**
     * Width and height of the crop output, in pixels.
     */
    private static final int AVATAR_SIZE = 300;

    /**
     * App-private pictures folder on external storage, or the internal files folder when no
     * external storage is mounted. The folder is created if missing.
     */
    public static String getImageRootPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, which is the case
        // the fallback covers.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Gallery chooser for one image; the result's getData() is the picked image.
     */
    public static Intent getPickIntent(String title) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // createChooser shows the title above the list of apps that can handle the pick.
        return Intent.createChooser(intent, title);
    }

    /**
     * Square crop of source, written to target.
     */
    public static Intent getCropIntent(Uri source, File target) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        putCropExtras(intent, Uri.fromFile(target));
        return intent;
    }

    /**
     * Crop for Android N and above: the source file is handed over through the FileProvider
     * with read permission.
     */
    public static Intent getCropIntent(Context context, File source, File target) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // getUriForFile throws IllegalArgumentException when source lies outside the paths the
        // provider is configured to share.
        Uri sourceUri = FileProvider.getUriForFile(context, AUTHORITY, source);
        intent.setDataAndType(sourceUri, "image/*");
        // The grant lets the cropping app open the content Uri. Without it, that app cannot read
        // the source.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only the source goes through the provider. The output is still a plain file Uri of
        // target.
        putCropExtras(intent, Uri.fromFile(target));
        return intent;
    }

    private static void putCropExtras(Intent intent, Uri output) {
        // These string keys are read by the crop activity: a 1:1 aspect, a fixed square size, and
        // output written to the Uri instead of being returned in the result Intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", AVATAR_SIZE);
        intent.putExtra("outputY", AVATAR_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
    }

    /**
     * File path of a file:// Uri, or of a content:// Uri the media store knows; null otherwise.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // For content Uris, the path is read from the media store's DATA column. A provider
            // without that column leaves the index at -1 or throws, and either way the result is
            // null.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // Any query failure, such as a SecurityException, is logged, and the method then
                // falls through to null.
                e.printStackTrace();
            } finally {
                // Runs in finally, so the cursor is closed even after the return inside try has
                // chosen its value.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
