/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions, the RxJava 1 line),
 * written from the app's callers; no registry serves that library. Only the members the app calls
 * are here.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Asks for runtime permissions and answers with one Boolean.
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * On subscription, emits true when every permission is granted. Otherwise the missing ones
     * are asked for from the system and the current grant state, false, is emitted; the caller
     * asks again once the user has answered.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return true;
                }
                ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
                // False is emitted at once, before the user has answered, unlike the library,
                // which waits for the permission dialog's result and then emits whether all were
                // granted.
                return false;
            }
        });
    }
}
