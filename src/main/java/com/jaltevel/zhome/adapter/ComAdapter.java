/*
 * Base RecyclerView adapter for lists that use one row layout. Subclasses implement only conver,
 * which receives a new or recycled ComHolder and the item at that position. Row count and binding
 * both read mDatas, so any change to that list must be followed by a notify call. updateWithClear
 * makes the change and notifies in one step.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * General RecyclerView adapter: every row inflates layoutId into a {@link ComHolder} and is
 * filled by {@link #conver(ComHolder, Object)}.
 */
public abstract class ComAdapter<T> extends RecyclerView.Adapter<ComHolder> {
    protected Context mContext;
    private int mLayoutId;
    /**
     * The caller's list itself, not a copy, so items the caller adds before notifying show up.
     */
    protected List<T> mDatas;

    public ComAdapter(Context context, @LayoutRes int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // A null list becomes an empty one, so getItemCount returns 0 rather than throwing.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public ComHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ComHolder holder, int position) {
        conver(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Replaces the rows with datas and redraws. Passing the adapter's own list only redraws.
     */
    public void updateWithClear(List<T> datas) {
        if (datas != mDatas) {
            // The incoming items are copied before mDatas is cleared, so input that shares content
            // with mDatas is not emptied first. Clearing in place keeps the caller's original list
            // in step with the rows shown.
            List<T> items = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
            mDatas.clear();
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public abstract void conver(ComHolder holder, T data);
}
