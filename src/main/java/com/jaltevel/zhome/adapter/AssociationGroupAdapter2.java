/*
 * Shows association groups in a RecyclerView, one row per AssociationGroupVO with its group number
 * and name, and reports row taps to one registered listener. The adapter holds the caller's list
 * by reference: updateUI swaps in a new list and redraws every row, and a null list yields zero
 * rows. Each holder binds its views through ButterKnife when it is created.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.AssociationGroupVO;

import java.util.List;

public class AssociationGroupAdapter2 extends RecyclerView.Adapter<AssociationGroupAdapter2.AssociationGroupHolder2> {
    private List<AssociationGroupVO> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public AssociationGroupAdapter2(Context mContext, List<AssociationGroupVO> list) {
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the given list itself rather than a copy, and notifyDataSetChanged then rebinds every
     * visible row.
     */
    public void updateUI(List<AssociationGroupVO> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AssociationGroupHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssociationGroupHolder2(mInflater.inflate(R.layout.item_association_group_2, parent, false));
    }

    @Override
    public void onBindViewHolder(AssociationGroupHolder2 holder, int position) {
        AssociationGroupVO info = mList.get(position);
        holder.tv_group_id.setText(String.valueOf(info.getGrp_num()));
        holder.tv_group_name.setText(info.getName());
        // The listener field is read at click time, so a listener registered after rows are bound
        // still receives taps; while it is null, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(info);
                }
            }
        });
    }


    static class AssociationGroupHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_id)
        TextView tv_group_id;
        @BindView(R.id.tv_group_name)
        TextView tv_group_name;

        private AssociationGroupHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped row's own AssociationGroupVO rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(AssociationGroupVO info);
    }
}
