/*
 * Callback for a log click, given saddr, cid and name.
 */
package com.jaltevel.zhome.listener;

public interface BTChnLogListener {
    void onLogClickListener(String saddr, int cid, String name);
}
