/*
 * Callback pair told when the process moves to the foreground or the background.
 */
package com.jaltevel.zhome.listener;

public interface ProcessStatusListener {
    void onForeground();
    void onBackground();
}
