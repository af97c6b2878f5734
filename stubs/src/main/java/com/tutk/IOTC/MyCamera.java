/*
 * Stand-in for the TUTK IOTC camera module's app camera (com.tutk.IOTC.MyCamera), written from the
 * app's callers; no registry serves that module.
 */
package com.tutk.IOTC;

import android.content.Context;

/**
 * A named camera with its TUTK UID and password.
 */
public class MyCamera extends Camera {

    private final String name;
    private final String uid;
    private final String password;

    public MyCamera(String name, String uid, String password, Context context) {
        this.name = name;
        this.uid = uid;
        this.password = password;
        this.mContext = context;
        this.mPassword = password;
    }

    public String getUID() {
        return uid;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return "MyCamera{" + name + ", " + uid + "}";
    }
}
