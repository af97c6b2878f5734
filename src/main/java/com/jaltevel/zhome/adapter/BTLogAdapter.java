/*
 * Shows channel log entries as a list grouped by day, with a date-and-weekday header on the first
 * entry of each day. updateUI refills the caller's list in place and sorts it with BTLogComparator
 * before redrawing. onBindViewHolder relies on that order, since it compares each entry's day with
 * the entry above it. The message text comes from the entry's content, read with the channel type
 * and unit given at construction.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.comparator.BTLogComparator;
import com.jaltevel.zhome.model.BTLogVO;
import com.jaltevel.zhome.utils.BitUtils;
import com.jaltevel.zhome.utils.TimeUtils;
import com.jaltevel.zhome.utils.Utils;

import java.util.Collections;
import java.util.List;

public class BTLogAdapter extends RecyclerView.Adapter<BTLogAdapter.LogHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BTLogVO> mList;
    private int mChntype;
    private String mUnit;
    public BTLogAdapter(Context context, List<BTLogVO> list,int chntype,String unit){
        mContext=context;
        mList=list;
        mChntype=chntype;
        mUnit=unit;
        mInflater=LayoutInflater.from(context);
    }
    public void updateUI(List<BTLogVO> list){
        mList.clear();
        mList.addAll(list);
        Collections.sort(mList,new BTLogComparator());
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public LogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogHolder(mInflater.inflate(R.layout.item_bt_chn_log,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull LogHolder holder, int position) {
        BTLogVO vo=mList.get(position);
        String time=vo.getCtime();
        // The formatted timestamp is split at spaces. The first part is used as the day and the
        // second as the time of day, so the format must contain at least one space or times[1]
        // throws.
        String[] times=TimeUtils.timestampToDate(time).split(" ");
        // The first row always shows a header, as there is no entry above it to compare with.
        if(0==position){
            holder.rl_title.setVisibility(View.VISIBLE);
            holder.tv_date.setText(times[0]);
            holder.tv_week.setText(BitUtils.getWeekOfDate(time));
        }else{
            String lastTime=TimeUtils.timestampToDate(mList.get(position).getCtime());
            String[] lastTimes=lastTime.split(" ");
            // The header is hidden when this entry falls on the same day as the one above, so each
            // day's entries share one header. Setting visibility in every branch stops a recycled
            // holder from keeping a stale header.
            if(lastTimes[0].equals(TimeUtils.timestampToDate(mList.get(position-1).getCtime()).split(" ")[0])){
                holder.rl_title.setVisibility(View.GONE);
            }else{
                holder.rl_title.setVisibility(View.VISIBLE);
                holder.tv_date.setText(times[0]);
                holder.tv_week.setText(BitUtils.getWeekOfDate(time));
            }
        }
        holder.tv_msg.setText(Utils.getWarpBTChnLog(mContext,mChntype,mUnit,vo.getContent()));
        holder.tv_time.setText(times[1]);
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    static class LogHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_week)
        TextView tv_week;
        @BindView(R.id.tv_msg)
        TextView tv_msg;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.rl_title)
        RelativeLayout rl_title;
        private LogHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
