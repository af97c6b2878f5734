/*
 * Lists association entries as rows that show a name and an on/off switch icon driven by
 * getEnable, with separate callbacks for tapping the switch and tapping the row body. Unlike the
 * other adapters here, it keeps one list object and refills it in updateUI. Lookups by aid and by
 * sid scan that same list. updateItemStatus flips one entry's enable flag in place and asks for a
 * redraw.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.hkiot.net.mqtt.model.BTAssociationVO;
import com.jaltevel.zhome.R;

import java.util.List;

public class BTAssociationAdapter extends RecyclerView.Adapter<BTAssociationAdapter.BTAssociationHolder> {
    private List<BTAssociationVO> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public BTAssociationAdapter(Context mContext, List<BTAssociationVO> list) {
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears and refills the existing list object, so mList must be non-null here, and any other
     * holder of that same list object sees the new contents too.
     */
    public void updateUI(List<BTAssociationVO> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BTAssociationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BTAssociationHolder(mInflater.inflate(R.layout.item_bt_association, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BTAssociationHolder holder, final int position) {
        final BTAssociationVO associationVO = mList.get(position);
        holder.tv_association_name.setText(associationVO.getName());
        // Only an enable value of exactly 1 shows the on icon; 0 or any other value shows the off
        // icon.
        if (associationVO.getEnable() == 1) {
            holder.iv_switch.setBackgroundResource(R.mipmap.btn_switch_on);
        } else {
            holder.iv_switch.setBackgroundResource(R.mipmap.btn_switch_off);
        }
        // position is captured when the row is bound and is handed to onSwitchClick together with
        // the entry.
        holder.iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onSwitchClick(position, associationVO);
                }
            }
        });
        holder.rl_association_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onEditClick(associationVO);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Linear scan that compares wid with each entry's aid and returns the first matching index, or
     * -1 when nothing matches or the list is empty or null; wid must be non-null.
     */
    public int getItemPosition(String wid) {
        int count = getItemCount();
        BTAssociationVO associationVO;
        for (int i = 0; i < count; i++) {
            associationVO = mList.get(i);
            if (wid.equals(associationVO.getAid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan on sid, returning true at the first match; sid must be non-null.
     */
    public boolean containScene(String sid) {
        int count = getItemCount();
        BTAssociationVO associationVO;
        for (int i = 0; i < count; i++) {
            associationVO = mList.get(i);
            if (sid.equals(associationVO.getSid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * wposition is expected to come from getItemPosition; -1 or an empty list skips the update.
     * The toggle turns 1 into 0, and turns 0 or any other value into 1.
     */
    public void updateItemStatus(int wposition) {
        if (wposition != -1 && mList.size() > 0) {
            BTAssociationVO associationVO = mList.get(wposition);
            associationVO.setEnable(associationVO.getEnable() == 1 ? 0 : 1);
            notifyItemChanged(wposition + 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class BTAssociationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_association_name)
        TextView tv_association_name;
        @BindView(R.id.iv_switch)
        ImageView iv_switch;
        @BindView(R.id.rl_association_bg)
        RelativeLayout rl_association_bg;

        private BTAssociationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onSwitchClick gets the bound position and the entry; onEditClick gets only the entry.
     */
    public interface OnItemClickListener {
        void onSwitchClick(int position, BTAssociationVO vo);

        void onEditClick(BTAssociationVO vo);
    }
}
