/*
 * Displays a dimmable channel as a row: an on/off button, a seek bar with min and max labels, and
 * a log area. isOn follows only setStatus; tapping the button does not change it, so the click
 * listener must call setStatus with the new value. setOnClickListener is overridden, so clicks go
 * to the switch button rather than the whole row.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.listener.BTChnLogListener;

public class BTMultiLevelLayout extends RelativeLayout{

    private ImageView iv_icon;
    private TextView tv_label;
    private TextView tv_min_percent;
    private TextView tv_max_percent;
    private Button btn_switch;
    private SeekBar seekBar;
    private RelativeLayout inc_bt_log;

    /**
     * False until the first setStatus call, whatever the button shows.
     */
    private boolean isOn;

    private String address;
    private int chntype;
    private String unit;


    public BTMultiLevelLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater factory = LayoutInflater.from(context);
        factory.inflate(R.layout.layout_chn_multi_level, this, true);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_label = (TextView) findViewById(R.id.tv_label);
        btn_switch = (Button) findViewById(R.id.btn_switch);
        tv_min_percent = (TextView) findViewById(R.id.tv_min_percent);
        tv_max_percent = (TextView) findViewById(R.id.tv_max_percent);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        inc_bt_log = (RelativeLayout) findViewById(R.id.inc_bt_log);
    }

    public ImageView getIcon() {
        return iv_icon;
    }

    public void setLabelText(String text) {
        tv_label.setText(text);
    }

    public void setSwitchVisible(boolean isVisible) {
        // GONE also frees the button's space in the row, unlike INVISIBLE.
        btn_switch.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    public void setMinLabel(String minLabel) {
        tv_min_percent.setText(minLabel);
    }

    public void setMaxLabel(String maxLabel) {
        tv_max_percent.setText(maxLabel);
    }

    public void setStatus(boolean status) {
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
     * Redirecting to the button means taps elsewhere on the row are not reported to this listener.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        btn_switch.setOnClickListener(listener);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * The SeekBar clamps the value into 0..max, so values above the current max show as full.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /**
     * Uses whatever max is set now; e.g. after setMaxProgress(255) this moves the thumb to 255, so
     * set the max first if it changes.
     */
    public void setMaxProgress() {
        seekBar.setProgress(seekBar.getMax());
    }

    /**
     * If the current progress is above the new max, the SeekBar lowers it to the max.
     */
    public void setMaxProgress(int maxProgress) {
        seekBar.setMax(maxProgress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public int getMaxProgress() {
        return seekBar.getMax();
    }

    public void setOnLogClickListener(final BTChnLogListener logListener) {
        inc_bt_log.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logListener != null) {
                    // Fields are read at tap time, so the latest setAddress values are reported.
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
