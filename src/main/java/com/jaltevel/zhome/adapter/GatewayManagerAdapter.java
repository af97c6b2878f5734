/*
 * Lists houses so one can be picked, marking the chosen row. Before any tap the mark follows the
 * house id stored in PreferUtil; afterwards only the tapped index is marked. Unlike the room list,
 * a tap here does not write the preference: it reports the house id to the listener, then records
 * the index and redraws.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.HouseVO;
import com.jaltevel.zhome.utils.PreferUtil;

import java.util.List;

/**
 * Description : 网关管理列表适配器
 */

public class GatewayManagerAdapter extends  RecyclerView.Adapter<GatewayManagerAdapter.ViewHolder> {

    private List<HouseVO> voList;
    private Context mContext;
    boolean isChecked = false;
    /**
     * -1 until a row is tapped, letting the stored house id decide the mark.
     */
    private int index = -1;
    public void setIndex(int index) {
        this.index = index;
    }
    public GatewayManagerAdapter(Context context, List<HouseVO> list) {
        mContext = context;
        voList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.gateway_manager_list,parent,false));
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.iv_name.setText(voList.get(position).getHouse_name());
        // With no tap yet, a row is marked when its house id is contained in the stored house id
        // value.
        if (index == -1 && PreferUtil.getInstance().getHouseId().contains(voList.get(position).getHouse_id())){
            holder.iv_check.setBackgroundResource(R.mipmap.room_dev_sel);
        }else if (index == position){
            holder.iv_check.setBackgroundResource(R.mipmap.room_dev_sel);
        }else{
            holder.iv_check.setBackgroundResource(R.mipmap.room_dev_nor);
        }
        // Tap handlers are wired only if the listener was set before binding.
        if (mOnItemClickLitener != null) {
            holder.iv_re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the index changes, so a query on the adapter from
                    // inside it still sees the old selection; this adapter does not persist the
                    // chosen id itself.
                    mOnItemClickLitener.onItemClick(v, position,voList.get(position).getHouse_id());
                    setIndex(position);
                    // Redraws every row so the mark moves from the old row to the tapped one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return voList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView iv_name;
        ImageView iv_check;
        RelativeLayout iv_re;
        public ViewHolder(View view) {
            super(view);
            iv_name =  (TextView) view.findViewById(R.id.house_name);
            iv_check = (ImageView) view.findViewById(R.id.checked);
            iv_re = (RelativeLayout) view.findViewById(R.id.iv_re);
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position,String houseId);
    }
    private OnItemClickLitener mOnItemClickLitener;
    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
