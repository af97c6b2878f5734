/*
 * Wraps one item view in a RecyclerView holder and offers setters that find a child by id and
 * change its text, color, image, background, listeners, visibility, enabled state or progress.
 * getView caches lookups in a SparseArray. The setters call findViewById on every call instead of
 * using that cache. Glide image loading uses mContext, which only the layout-inflating constructor
 * sets.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ComHolder<T> extends RecyclerView.ViewHolder {
    Context mContext;
    private View mView;
    /**
     * 用于装载View
     */
    private SparseArray<View> mViews;
    private View mConvertView;

    /**
     * Inflates without attaching to parent, because RecyclerView attaches the item view itself.
     * mContext is assigned afterward because this(...) must be the first statement.
     */
    public ComHolder(Context context, ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.mContext = context;
    }

    public ComHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
        // mView and mConvertView hold the same item view: getView searches mConvertView, and the
        // setters search mView.
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * 提供一个方法让用户自己去获取item中的节点view
     * 给用户调用
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // Lookups are cached per id. A missing view stores null, so the next call searches again.
        // The cast is unchecked, so a wrong T fails at the caller's assignment.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 提供了一系列的方法来给Adapter中操作对应的view
     * 给用户调用的
     */
    /**
     * 控件set方法使用当前ViewHolder持有的mView对象，childview的显示数据封装
     */
    public void setText(int viewId, String text) {
        // There is no null check here, so the id must exist in the item view.
        TextView textView = (TextView) mView.findViewById(viewId);
        textView.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = (TextView) mView.findViewById(viewId);
        textView.setTextColor(color);
    }

    public void setImageView(int viewId, int resId) {
        ImageView imageView = (ImageView) mView.findViewById(viewId);
        // The null-checked setters skip missing views silently.
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setBackground(int viewId, int resId) {
        View imageView = mView.findViewById(viewId);
        if (imageView != null) {
            imageView.setBackgroundResource(resId);
        }
    }

    public void loadNetImage(int viewId, String url) {
        ImageView imageView = (ImageView) mView.findViewById(viewId);
        if (imageView != null) {
            Glide.with(mContext).load(url).into(imageView);
        }
    }

    public void loadNetImage(int viewId, String url, int def) {
        ImageView imageView = (ImageView) mView.findViewById(viewId);
        if (imageView != null) {
            // def appears only when the load fails; no placeholder is shown while loading.
            Glide.with(mContext).load(url).error(def).into(imageView);
        }
    }

    public void setOnClickListener(int vieId, View.OnClickListener listener) {
        View view = mView.findViewById(vieId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        // The item-level click and long-click setters attach to the whole row rather than to a
        // child.
        if (mView != null) {
            mView.setOnClickListener(listener);
        }
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        if (mView != null) {
            mView.setOnLongClickListener(listener);
        }
    }

    public void setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = mView.findViewById(viewId);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }

    public void setVisiable(int viewId, int value) {
        // value is a View visibility constant such as View.GONE; the id must exist, because there
        // is no null check.
        View v = mView.findViewById(viewId);
        v.setVisibility(value);
    }

    public void setEnable(int viewId, boolean enable) {
        View view = mView.findViewById(viewId);
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public void setProgress(int viewId, int progress) {
        ProgressBar progressBar = (ProgressBar) mView.findViewById(viewId);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setMax(int viewId, int max) {
        ProgressBar progressBar = (ProgressBar) mView.findViewById(viewId);
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }
}
