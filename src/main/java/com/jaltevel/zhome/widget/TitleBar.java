/*
 * Reusable top bar: a RelativeLayout that inflates the title_bar layout into itself and routes
 * taps on its buttons to one callback. All three constructors end in init, which binds the child
 * views by id and then registers the click handlers; the attrs and defStyle passed to init are not
 * read. Each handler passes its own view's resource id to onClickInterface.Click, so a screen
 * registers one listener with setOnclick and switches on R.id values. Callers change text, images,
 * color and visibility through the public setters or the public ivMore and ivMsg fields.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;

public class TitleBar extends RelativeLayout {
    private Context mContext;
    private View view;
    private LinearLayout ivBack, ivAdd;
    /**
     * These are public so screens can change the icons directly, for example through
     * setImageResource.
     */
    public ImageView ivMore, ivMsg;
    private TextView tvTitle, tvSave, tvClear, tvConfirm, tvSure;
    private RelativeLayout rlParent;

    public TitleBar(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }

    /**
     * Sets the color on the rl_parent child, not on the TitleBar view itself.
     */
    public void setBacColor(int color) {
        rlParent.setBackgroundColor(color);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // With attachToRoot true, inflate returns this TitleBar, so view and this are the same
        // node and findViewById searches the inflated children.
        view = LayoutInflater.from(mContext).inflate(R.layout.title_bar, this, true);
        ivBack = (LinearLayout) view.findViewById(R.id.iv_back);
        ivAdd = (LinearLayout) view.findViewById(R.id.iv_add);
        ivMsg = (ImageView) view.findViewById(R.id.iv_msg);
        ivMore = (ImageView) view.findViewById(R.id.iv_more);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvSave = (TextView) view.findViewById(R.id.tv_save);
        tvClear = (TextView) view.findViewById(R.id.tv_clear);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        rlParent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        // This must follow the lookups above, because every handler is attached to one of those
        // fields.
        setClick();
    }

    public void setImageResource(ImageView iv, int resource) {
        iv.setImageResource(resource);
    }

    private void setClick() {
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setOnclick is called, taps on any button are ignored.
                if (mOnClickInterface != null) {
                    mOnClickInterface.Click(R.id.iv_back);
                }
            }
        });
        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickInterface != null) {
                    mOnClickInterface.Click(R.id.iv_add);
                }
            }
        });
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickInterface != null) {
                    mOnClickInterface.Click(R.id.iv_more);
                }
            }
        });
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickInterface != null) {
                    mOnClickInterface.Click(R.id.tv_save);
                }
            }
        });
        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickInterface != null) {
                    mOnClickInterface.Click(R.id.tv_clear);
                }
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickInterface != null) {
                    mOnClickInterface.Click(R.id.tv_confirm);
                }
            }
        });
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickInterface != null) {
                    mOnClickInterface.Click(R.id.tv_sure);
                }
            }
        });
        ivMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickInterface != null) {
                    mOnClickInterface.Click(R.id.iv_msg);
                }
            }
        });
    }

    /**
     * Only makes a view visible; an id not found under this bar is ignored, and there is no
     * matching call to hide a view.
     */
    public void setVisiable(int id) {
        View view1 = view.findViewById(id);
        if (view1 != null) {
            view1.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }


    /**
     * The right title is the tv_save view, so tapping it reports R.id.tv_save to the click
     * callback.
     */
    public void setRightTitle(String title) {
        tvSave.setText(title);
    }

    private onClickInterface mOnClickInterface;

    public void setOnclick(onClickInterface anInterface) {
        mOnClickInterface = anInterface;
    }

    /**
     * Click receives the R.id of the tapped child: iv_back, iv_add, iv_more, iv_msg, tv_save,
     * tv_clear, tv_confirm or tv_sure.
     */
    public interface onClickInterface {
        public void Click(int id);
    }

}
