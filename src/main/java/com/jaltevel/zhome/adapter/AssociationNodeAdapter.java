/*
 * Lists the nodes of an association, one row per AssociationNodeVO with a formatted node id and
 * its name, and passes a row's VO to the listener when its delete area is tapped. updateUI
 * replaces the held list and redraws all rows, and a null list gives no rows. The context is kept
 * so that string resources can be formatted while binding.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.AssociationNodeVO;

import java.util.List;

public class AssociationNodeAdapter extends RecyclerView.Adapter<AssociationNodeAdapter.ViewHolder> {
    private List<AssociationNodeVO> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public AssociationNodeAdapter(Context mContext, List<AssociationNodeVO> mList) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    public void updateUI(List<AssociationNodeVO> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_association_group_node, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AssociationNodeVO info = mList.get(position);

        // label_node_colon is used as a format pattern with getNode_id as its only argument, so a
        // pattern with more than one placeholder makes String.format throw.
        holder.tv_node_id.setText(String.format(mContext.getString(R.string.label_node_colon), info.getNode_id()));
        // A null or empty name leaves tv_node_name's current text untouched rather than clearing
        // it.
        if (!TextUtils.isEmpty(info.getName()))
            holder.tv_node_name.setText(info.getName());
        // Only the delete area gets a click listener here; the rest of the row carries none from
        // this adapter.
        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_node_id) TextView tv_node_id;
        @BindView(R.id.tv_node_name) TextView tv_node_name;
        @BindView(R.id.rl_delete) RelativeLayout rlDelete;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the node whose delete area was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(AssociationNodeVO vo);
    }
}
