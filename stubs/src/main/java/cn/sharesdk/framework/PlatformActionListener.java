/*
 * Stand-in for ShareSDK's (cn.sharesdk.framework) action callback, written from the app's
 * callers; no registry serves ShareSDK.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how a platform action ended: completed with the user's data, failed, or cancelled.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
