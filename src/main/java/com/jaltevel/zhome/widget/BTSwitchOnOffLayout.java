/*
 * Displays an on/off channel as a row and, unlike the sibling rows, is built from XML: both
 * constructors take an AttributeSet, and the initial label and state come from styleable
 * attributes. After that, isOn changes only through updateStatus; tapping the switch does not
 * change it, so the click listener must call updateStatus.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.listener.BTChnLogListener;

public class BTSwitchOnOffLayout extends RelativeLayout{

    private ImageView iv_icon;
    private TextView tv_label;
    private Button btn_switch;
    private RelativeLayout inc_bt_log;

    private boolean isOn;

    private String address;
    private int chntype;
    private String unit;

    /**
     * Passes 0 as defStyle, so no default style attribute is applied.
     */
    public BTSwitchOnOffLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BTSwitchOnOffLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_chn_bswitch_on_off, this, true);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_label = (TextView) findViewById(R.id.tv_label);
        btn_switch = (Button) findViewById(R.id.btn_switch);
        inc_bt_log = (RelativeLayout) findViewById(R.id.inc_bt_log);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BTSwitchOnOffLayout);
        // index 0: label text, index 1: initial on/off status
        String title = a.getString(0);
        isOn = a.getBoolean(1, false);
        // The TypedArray is returned to the pool here and must not be read afterwards.
        a.recycle();

        tv_label.setText(title);
        // Same drawable choice as updateStatus; if the drawables change, both places must change
        // together.
        if (isOn) {
            btn_switch.setBackgroundResource(R.mipmap.btn_switch_on);
        } else {
            btn_switch.setBackgroundResource(R.mipmap.btn_switch_off);
        }
    }

    public ImageView getIcon() {
        return iv_icon;
    }

    public void setLabelText(String text) {
        tv_label.setText(text);
    }

    public void updateStatus(boolean status) {
        isOn = status;
        if (status) {
            btn_switch.setBackgroundResource(R.mipmap.btn_switch_on);
        } else {
            btn_switch.setBackgroundResource(R.mipmap.btn_switch_off);
        }
    }

    public boolean isStatus() {
        return isOn;
    }

    /**
     * Clicks on the rest of the row are not reported to this listener.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        btn_switch.setOnClickListener(listener);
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
