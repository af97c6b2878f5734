/*
 * Compound row that inflates a label, value, arrow and divider layout into itself and sets them
 * from XML attributes when built. setValue changes the value text later, and setBackgroundColor
 * colors the inflated root layout rather than this view.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;

/**
 * 标签-值展示Item条目
 */

public class ItemLabelValue extends RelativeLayout {

    private RelativeLayout mRootLayout;
    private TextView mTvValue;

    /**
     * Only attribute-taking constructors exist, so the row is built from XML or with an
     * AttributeSet.
     */
    public ItemLabelValue(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLabelValue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(R.layout.layout_common_item, this, true);
        mTvValue = (TextView) findViewById(R.id.tv_value);
        mRootLayout = (RelativeLayout) findViewById(R.id.rL_parent);
        TextView tvLabel = (TextView) findViewById(R.id.tv_label);
        ImageView ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        View viewLine = findViewById(R.id.view_line);

        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.ItemLabelValue);
        // Attributes are read by raw index into the ItemLabelValue styleable, so these indices
        // must match its attribute order: 3 value, 1 label, 2 arrow flag, 0 divider flag.
        String value = typedArray.getString(3);
        String label = typedArray.getString(1);
        // Both flags default to true when the attribute is absent.
        boolean showArrow = typedArray.getBoolean(2, true);
        boolean showViewLine = typedArray.getBoolean(0, true);
        // Recycle only after every read; the array must not be used afterwards.
        typedArray.recycle();

        mTvValue.setText(value);
        tvLabel.setText(label);
        // A hidden arrow keeps its space (INVISIBLE), while a hidden divider is removed from the
        // layout (GONE).
        ivArrow.setVisibility(showArrow ? VISIBLE : INVISIBLE);
        viewLine.setVisibility(showViewLine ? VISIBLE : GONE);
    }

    public void setValue(String value) {
        mTvValue.setText(value);
    }


    @Override
    public void setBackgroundColor(int color) {
        // Colors the inflated root instead of this view, so the color shows behind the row's
        // children.
        mRootLayout.setBackgroundColor(color);
    }
}
