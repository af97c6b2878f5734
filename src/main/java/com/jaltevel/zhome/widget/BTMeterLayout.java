/*
 * Displays one read-only channel reading as a row: icon, label, value, description, and a tappable
 * log area. setAddress stores the channel's address, type and unit, and the log tap hands those
 * back to the listener. The tap reads the fields when it happens, so setAddress may be called
 * before or after setOnLogClickListener.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.listener.BTChnLogListener;

public class BTMeterLayout extends RelativeLayout{

    /**
     * Unit codes restart at 0 in each group, so 0 means Celsius, percent or kWh depending on which
     * quantity the caller has in hand; none are read inside this class.
     */
    public static final int UNIT_TEMP_C = 0;
    public static final int UNIT_TEMP_F = 1;

    public static final int UNIT_LUM_PERCENT = 0;
    public static final int UNIT_LUM_LUX = 1;

    public static final int UNIT_HUDM_PERCENT = 0;
    public static final int UNIT_HUDM_CUBE = 1;

    public static final int UNIT_ELEC_KWH = 0;

    private ImageView iv_icon;
    private TextView tv_label;
    private TextView tv_value;
    private TextView tv_desc;
    private RelativeLayout inc_bt_log;


    private String address;
    private int chntype;
    private String unit;

    public BTMeterLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this view makes the inflated children its own, which is why the following
        // findViewById calls on this succeed.
        LayoutInflater.from(context).inflate(R.layout.layout_chn_meter, this, true);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_label = (TextView) findViewById(R.id.tv_label);
        tv_value = (TextView) findViewById(R.id.tv_value);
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
        // The red colour is never reset; a later setDescText changes only the text, so a row once
        // warned stays red.
        tv_desc.setTextColor(getContext().getResources().getColor(R.color.color_red));
        tv_desc.setText(text);
    }

    public void setValueText(String text) {
        tv_value.setText(text);
    }

    public void setOnLogClickListener(final BTChnLogListener logListener) {
        inc_bt_log.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logListener != null) {
                    // Before setAddress, this reports a null address and unit and chntype 0.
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
