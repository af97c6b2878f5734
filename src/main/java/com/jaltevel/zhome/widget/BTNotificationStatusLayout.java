/*
 * Displays an alarm-style channel as a row: label, description, a status icon that toggles between
 * two images, and a log area. setAlarmStatus both records the state and makes the icon visible,
 * and setOnAlarmClickListener attaches only to a visible icon, so setAlarmStatus must run first.
 * The alarm tap passes the current state and this view so the listener can call setAlarmStatus
 * with the new value.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.listener.BTAlarmListener;
import com.jaltevel.zhome.listener.BTChnLogListener;

public class BTNotificationStatusLayout extends RelativeLayout{

    /**
     * Notification type codes; neither is read inside this class.
     */
    public static final int NOTIFICATION_WATER = 2;             //水侵
    public static final int NOTIFICATION_UNLOCK = 0x16;         //指纹解锁

    private ImageView iv_icon;
    private TextView tv_label;
    private TextView tv_desc;
    private ImageView iv_status;
    private RelativeLayout inc_bt_log;

    /**
     * False until setAlarmStatus is called; the alarm tap reads it at tap time.
     */
    private boolean enableAlarm = false;

    private String address;
    private int chntype;
    private String unit;

    public BTNotificationStatusLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_chn_notification_status, this, true);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_label = (TextView) findViewById(R.id.tv_label);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        inc_bt_log = (RelativeLayout) findViewById(R.id.inc_bt_log);
    }

    public ImageView getIcon() {
        return iv_icon;
    }

    public void setLabelText(String text) {
        tv_label.setText(text);
    }

    public void setDescText(String text) {
        tv_desc.setText(text);
    }

    public void setDescWarning(String text) {
        tv_desc.setTextColor(getContext().getResources().getColor(R.color.color_red));
        tv_desc.setText(text);
    }

    public boolean isAlarm() {
        return enableAlarm;
    }

    public void setAlarmStatus(boolean enableAlarm) {
        this.enableAlarm = enableAlarm;
        // Made visible on every call so that setOnAlarmClickListener, which checks visibility,
        // attaches after this has run at least once.
        iv_status.setVisibility(VISIBLE);
        if (enableAlarm) {
            iv_status.setBackgroundResource(R.mipmap.ic_notifications_msg);
        } else {
            iv_status.setBackgroundResource(R.mipmap.ic_notifications);
        }
    }

    public void setOnAlarmClickListener(final BTAlarmListener listener) {
        // If the icon is INVISIBLE or GONE, the listener is silently dropped and no later
        // visibility change attaches it.
        if (iv_status.getVisibility() != VISIBLE) return;

        iv_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the current state, not a toggled one; the listener decides the new
                    // state and applies it through the passed view.
                    listener.onAlarmClickListener(address, enableAlarm, BTNotificationStatusLayout.this);
                }
            }
        });
    }

    public void setOnLogClickListener(final BTChnLogListener logListener) {
        inc_bt_log.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logListener != null) {
                    logListener.onLogClickListener(address, chntype, unit);
                }
            }
        });
    }

    public int getChntype() {
        return chntype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address, int chntype, String unit) {
        this.address = address;
        this.chntype = chntype;
        this.unit = unit;
    }

}
