/*
 * Single callback fired on an alarm click, carrying model, the on state and the layout involved.
 */
package com.jaltevel.zhome.listener;

import com.jaltevel.zhome.widget.BTNotificationStatusLayout;

public interface BTAlarmListener {
    void onAlarmClickListener(String model , boolean isOn, BTNotificationStatusLayout btns);
}
