/*
 * Shows address entries as rows with a name line, a channel-type label and icon, and two toggle
 * images for selection and on/off state. The adapter reads and writes the list it was given, and
 * getList hands back that same list with each entry's checked and on flags as the user left them.
 * Tapping either toggle flips the flag on the entry and redraws that row. The flags on the entries
 * are the only state, and every bind repaints the views from them.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.BTAddressVO;
import com.jaltevel.zhome.utils.Utils;

import java.util.List;

public class BTChannelTypeAdapter extends RecyclerView.Adapter<BTChannelTypeAdapter.ChannelTypeHolder>{
    private LayoutInflater mInflater;
    private List<BTAddressVO> mList;
    private Context mContext;
    public BTChannelTypeAdapter(Context context, List<BTAddressVO> list){
        mContext=context;
        mList=list;
        mInflater=LayoutInflater.from(context);
    }
    /**
     * Replaces the contents in place rather than swapping the reference, so a caller holding the
     * list from the constructor or from getList sees the new entries.
     */
    public void updateUI(List<BTAddressVO> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    public List<BTAddressVO> getList(){
        return mList;
    }
    @NonNull
    @Override
    public ChannelTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelTypeHolder(mInflater.inflate(R.layout.item_channel_type,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelTypeHolder holder, final int position) {
        final BTAddressVO addressVO=mList.get(position);
        String nodeName=addressVO.getDevice_name();
        // A name longer than 10 characters is cut to its first 10 plus an ellipsis; for example,
        // "KitchenCeilingLight" (19 characters) becomes "KitchenCei...". A name of 10 or fewer
        // characters is shown whole.
        if(nodeName.length()>10){
            nodeName=nodeName.substring(0,10)+"...";
        }
        holder.tv_name.setText(String.format(mContext.getString(R.string.label_address_name),nodeName,addressVO.getNode_id()));
        // The channel type is stored as text and must parse as a decimal integer; otherwise
        // parseInt throws NumberFormatException and the bind fails.
        holder.tv_address_name.setText(Utils.getChannelTypeName(mContext,Integer.parseInt(addressVO.getChntype())));
        Utils.setChannelTypeIcon(holder.iv_icon,Integer.parseInt(addressVO.getChntype()));
        // Both branches set a background because holders are recycled; without the else branch, a
        // reused row would keep the previous entry's image.
        if(addressVO.isChecked()){
            holder.iv_choose.setBackgroundResource(R.mipmap.room_dev_sel);
        }else {
            holder.iv_choose.setBackgroundResource(R.mipmap.room_dev_nor);
        }
        if(addressVO.isOn()){
            holder.iv_switch.setBackgroundResource(R.mipmap.btn_switch_on);
        }else {
            holder.iv_switch.setBackgroundResource(R.mipmap.btn_switch_off);
        }
        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressVO.setChecked(!addressVO.isChecked());
                notifyItemChanged(position);
            }
        });
        holder.iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressVO.setOn(!addressVO.isOn());
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    static class ChannelTypeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_address_name)
        TextView tv_address_name;
        @BindView(R.id.iv_choose)
        ImageView iv_choose;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.iv_switch)
        ImageView iv_switch;
        private ChannelTypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
