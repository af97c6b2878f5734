/*
 * Renders MessageVO.ListBean messages as rows that show a time, the content and a color chosen by
 * message type. Rows are grouped by day: a header with the converted time and the weekday appears
 * on the first row and on any row whose date differs from the previous row's, which assumes the
 * list is ordered by time. Timestamps are formatted for display through TimeUtils and BitUtils.
 * Data changes made through setVoList or clearData are not announced to the RecyclerView.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.MessageVO;
import com.jaltevel.zhome.utils.BitUtils;
import com.jaltevel.zhome.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessgeAdapter extends RecyclerView.Adapter<MessgeAdapter.ViewHolder> {

    private List<MessageVO.ListBean> voList = new ArrayList<>();
    private Context mContext;

    public MessgeAdapter(Context context) {
        this.mContext = context;
    }

    public List<MessageVO.ListBean> getVoList() {
        return voList;
    }

    public void setVoList(List<MessageVO.ListBean> voList) {
        this.voList = voList;
    }

    public void clearData() {
        voList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String messageTime = voList.get(position).getMessage_time();
        String time = TimeUtils.timestampToDate(messageTime);
        // Position 0 always gets a header and also forces the type and date labels visible.
        if (position == 0) {
            holder.rl_title.setVisibility(View.VISIBLE);
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvType.setText(time);
            holder.tvDate.setText(BitUtils.getWeekOfDate(messageTime));

        } else {
            // Only the text before the first space of each converted time is compared, so two
            // messages whose converted strings share that leading part count as the same day.
            String datePosition = TimeUtils.timestampToDate(voList.get(position).getMessage_time()).split(" ")[0];
            String dateBeforePosition = TimeUtils.timestampToDate(voList.get(position - 1).getMessage_time()).split(" ")[0];
            // Only the first message of each day gets a date header
            if (datePosition.equals(dateBeforePosition)) {
                holder.rl_title.setVisibility(View.GONE);
            } else {
                holder.rl_title.setVisibility(View.VISIBLE);
                holder.tvType.setText(time);
                holder.tvDate.setText(BitUtils.getWeekOfDate(messageTime));
            }
        }


        // Each row shows its own time through timestampDate, separate from the header's
        // timestampToDate text.
        holder.ivData.setText(TimeUtils.timestampDate(messageTime));
        holder.tvMsg.setText(voList.get(position).getMessage_content());
        String msgType = voList.get(position).getMessage_type();
        // Maps the server type to a color slot: "1" to 0, "2" to 1, "3" to 2; any other value
        // keeps -1, and the second switch then leaves the text colors unchanged.
        int type = -1;
        // getMessage_type must not be null, since switching on a null String throws
        // NullPointerException.
        switch (msgType) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
        }
        // Both the content and the time text are colored, so the whole row carries the type's
        // color.
        switch (type) {
            case 0:
                holder.tvMsg.setTextColor(Color.YELLOW);
                holder.ivData.setTextColor(Color.YELLOW);
                break;
            case 1:
                holder.tvMsg.setTextColor(Color.WHITE);
                holder.ivData.setTextColor(Color.WHITE);
                break;
            case 2:
                holder.tvMsg.setTextColor(Color.RED);
                holder.ivData.setTextColor(Color.RED);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return voList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvType;
        TextView tvMsg;
        TextView tvDate;
        TextView ivData;
        TextView tvTime;
        RelativeLayout rl_title;

        public ViewHolder(View view) {
            super(view);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            ivData = (TextView) view.findViewById(R.id.iv_data);
            rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        }
    }


}
