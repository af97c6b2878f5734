/*
 * Lists device states by name and reports row taps with the row's position. The adapter is itself
 * the click handler for every row: each bind writes the position into the row view's tag and
 * onClick reads it back, so a recycled row reports the position it currently shows.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.utils.DevicesStateInterface;

import java.util.List;

public class HouseInfoAdapter extends RecyclerView.Adapter<HouseInfoAdapter.myViewHolder> implements  View.OnClickListener{
    private LayoutInflater mInflater;
    private List<DevicesStateInterface> deviceStates;
    public HouseInfoAdapter(Context context, List<DevicesStateInterface> deviceStates) {
        mInflater = LayoutInflater.from(context);
        this.deviceStates = deviceStates;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.zwave_list_item,parent,false);
        // Registered once per inflated view; the position comes from the tag at click time, not
        // from this call.
        view.setOnClickListener(this);
        myViewHolder holder = new myViewHolder(view);
        return holder;
    }
    class myViewHolder extends RecyclerView.ViewHolder{
        TextView Tv_name;
        ImageView Tv_right;
        public myViewHolder(View view) {
            super(view);

            Tv_name =  (TextView) view.findViewById(R.id.tv_name);
            Tv_right = (ImageView) view.findViewById(R.id.tv_right);
        }
    }
    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        holder.Tv_name.setText(deviceStates.get(position).getName());
        // Rewritten on every bind so recycled views carry their current position into onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return deviceStates.size();
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int posion);
    }
    @Override
    public void onClick(View view) {
        // The listener is checked at click time, so it can be set after rows are shown.
        if(mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }
    private OnItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(OnItemClickListener listener){

        this.mOnItemClickListener = listener;
    }

}
