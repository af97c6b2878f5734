/*
 * Shows AssociationPageVO.ListBean entries as rows with a name and an on/off switch icon, where an
 * enable value of "1" shows the switch on. Clicks on a row or on its switch go to one
 * OnItemClickLitener, with type 0 for the row and 1 for the switch. The listener has to be set
 * before rows are bound, because click handlers are attached only when it is non-null at bind
 * time. setVoList and clearData change the data without notifying the RecyclerView, so callers
 * must request a refresh themselves.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.AssociationPageVO;

import java.util.ArrayList;
import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.ViewHolder> {

    private List<AssociationPageVO.ListBean> voList = new ArrayList<>();
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private String swich = "0";

    public LinkAdapter(Context context) {
        this.mContext = context;
    }

    public List<AssociationPageVO.ListBean> getVoList() {
        return voList;
    }

    public void setVoList(List<AssociationPageVO.ListBean> voList) {
        this.voList = voList;
    }

    /**
     * Empties the held list in place, so a list handed to setVoList is emptied as well.
     */
    public void clearData() {
        voList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.link_list_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTitle.setText(voList.get(position).getName());
        // getEnable must not be null; any value other than "1", such as "0", shows the switch off.
        if (voList.get(position).getEnable().equals("1")) {
            holder.iv_switch.setImageResource(R.mipmap.btn_switch_on);
            holder.isSwich = true;
        } else {
            holder.iv_switch.setImageResource(R.mipmap.btn_switch_off);
            holder.isSwich = false;
        }
        if (mOnItemClickLitener != null) {
            holder.mLe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the index captured at the last bind and is not re-read at click
                    // time.
                    mOnItemClickLitener.onItemClick(view, position, 0);
                }
            });
            holder.iv_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon and flag flip locally before the listener is told, so the row
                    // already shows the new state when the listener runs; the item's enable value
                    // is not changed here.
                    if (holder.isSwich) {
                        holder.iv_switch.setImageResource(R.mipmap.btn_switch_off);
                        holder.isSwich = false;
                    } else {
                        holder.iv_switch.setImageResource(R.mipmap.btn_switch_on);
                        holder.isSwich = true;
                    }
                    mOnItemClickLitener.onItemClick(view, position, 1);
                }
            });
        }

    }

    public void setmOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;

    }

    @Override
    public int getItemCount() {
        return voList.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, int type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        LinearLayout mLe;
        ImageView iv_switch;
        /**
         * This row's switch state, set on bind and flipped by a tap on its switch.
         */
        boolean isSwich;

        public ViewHolder(View view) {
            super(view);
            mLe = (LinearLayout) view.findViewById(R.id.lr_link);
            mTitle = (TextView) view.findViewById(R.id.link_name);
            iv_switch = (ImageView) view.findViewById(R.id.iv_switch);
        }
    }
}
