/*
 * Displays a colour channel as a row: a ColorPickerImageView2 whose colour listener is passed
 * straight to the picker, and a log area that reports the channel's address, type and unit. Only
 * the log fields are kept here; colour state lives in the picker.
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

public class BTSwitchColorLayout extends RelativeLayout{

    private ImageView iv_icon;
    private TextView tv_label;
    private ColorPickerImageView2 color_picker;
    private RelativeLayout inc_bt_log;

    private String address;
    private int chntype;
    private String unit;

    public BTSwitchColorLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_chn_switch_color, this, true);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_label = (TextView) findViewById(R.id.tv_label);
        // The layout must hold a ColorPickerImageView2 at this id, or the cast throws during
        // construction.
        color_picker = (ColorPickerImageView2) findViewById(R.id.color_picker);
        inc_bt_log = (RelativeLayout) findViewById(R.id.inc_bt_log);
    }

    public ImageView getIcon() {
        return iv_icon;
    }

    public void setLabelText(String text) {
        tv_label.setText(text);
    }

    /**
     * Nothing is kept in this row; calling again replaces whatever the picker holds.
     */
    public void setOnColorListener(ColorPickerImageView2.OnColorChangeListener listener) {
        color_picker.setInterface(listener);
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
