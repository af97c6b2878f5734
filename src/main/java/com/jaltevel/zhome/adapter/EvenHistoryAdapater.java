/*
 * Shows a list of pushed event messages, each row with a time, a call or motion label and icon,
 * and a picture loaded through Glide. The deviceType given at construction picks the labelling:
 * ALL decides per item from its event type, while each other mode applies one label and icon to
 * every row. The list is held by reference and can be swapped or cleared by the caller, who must
 * then notify the RecyclerView. A click listener registered before rows are bound receives taps on
 * the row picture.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.PushMsgVO;
import com.jaltevel.zhome.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EvenHistoryAdapater extends RecyclerView.Adapter<EvenHistoryAdapater.MyViewHolder> {

    /**
     * Mode values matched against deviceType in onBindViewHolder; a deviceType outside these four
     * sets neither the label nor the icon.
     */
    public static final int ALL = 1;
    public static final int MISS = 2;
    public static final int ASD = 3;
    public static final int MOTN = 4;
    private Context mContext;

    private List<PushMsgVO.ListBean> msgVOList = new ArrayList<>();

    private int deviceType;

    public EvenHistoryAdapater(Context mContext, int deviceType) {
        this.mContext = mContext;
        this.deviceType = deviceType;
    }

    public List<PushMsgVO.ListBean> getMsgVOList() {
        return msgVOList;
    }

    /**
     * Keeps the given list itself, so later changes made by the caller show up here; no change
     * notification is sent to the RecyclerView.
     */
    public void setMsgVOList(List<PushMsgVO.ListBean> msgVOList) {
        this.msgVOList = msgVOList;
    }

    /**
     * Empties whichever list is currently held, which after setMsgVOList is the caller's own list;
     * the RecyclerView is not notified here.
     */
    public void clearData() {
        msgVOList.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_callinfo, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The formatted timestamp is split on spaces, with the first piece going to the date view
        // and the second to the time view, so the string must contain a space for t[1] to exist.
        String time = TimeUtils.timestampToDate(msgVOList.get(position).getMessage_time());
        String t[] = time.split(" ");
        holder.tvCallTiem.setText(t[1]);
        // Only the first row shows a date; every later row hides its date view.
        if (position == 0) {
            
            holder.tvCallDate.setVisibility(View.VISIBLE);
            holder.tvCallDate.setText(t[0]);
        } else {
            holder.tvCallDate.setVisibility(View.GONE);
        }
        // ALL picks the label and icon from each item's event type, and any other event type value
        // leaves both views untouched; MISS, MOTN and ASD ignore the event type entirely.
        switch (deviceType) {
            case ALL:
                holder.tvCallTiem.setText(t[1]);
                //1] 未接来电
                if (msgVOList.get(position).getEvent_type().equals("1")) {
                    holder.tvCallType.setText("Calling");
                    holder.ivCallType.setImageResource(R.mipmap.call_info_miss);
                } else
                    //2] 已接来电
                    if (msgVOList.get(position).getEvent_type().equals("3")) {
                        holder.tvCallType.setText("Calling");
                        holder.ivCallType.setImageResource(R.mipmap.call_info_call);
                    } else {
                        //3] 红外检测
                        if (msgVOList.get(position).getEvent_type().equals("2")) {
                            holder.tvCallTiem.setText(t[1]);
                            holder.tvCallType.setText("Motion detected");
                            holder.ivCallType.setImageResource(R.mipmap.call_info_ir);
                        }
                    }
                break;
            case MISS:
                holder.tvCallType.setText("Calling");
                holder.ivCallType.setImageResource(R.mipmap.call_info_miss);
                break;
            case MOTN:
                holder.tvCallType.setText("Motion detected");
                holder.ivCallType.setImageResource(R.mipmap.call_info_ir);
                break;
            case ASD:
                holder.tvCallType.setText("Calling");
                holder.ivCallType.setImageResource(R.mipmap.call_info_call);
                break;
        }

        // Shows the profile placeholder until the item's image loads into the round view;
        // skipMemoryCache(false) keeps Glide's memory cache in use.
        Glide.with(mContext)
                .load(msgVOList.get(position).getImage())
                .dontAnimate()
                .skipMemoryCache(false)
                .placeholder(R.mipmap.profileicon)
                .into(holder.circleImageView);//加载图片的显示
        // The tap handler is attached only if a listener is already registered at bind time, and
        // it reports the position captured at binding; the callback receives the whole row view
        // rather than the tapped picture.
        if (mOnItemClickLitener != null) {
            holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return msgVOList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCallDate, tvCallTiem, tvCallType;
        public ImageView ivCallType;
        public CircleImageView circleImageView;

        public MyViewHolder(View view) {
            super(view);
            tvCallDate = (TextView) view.findViewById(R.id.tv_call_date);
            tvCallTiem = (TextView) view.findViewById(R.id.tv_call_time);
            tvCallType = (TextView) view.findViewById(R.id.tv_call_type);
            ivCallType = (ImageView) view.findViewById(R.id.iv_call_type);
            circleImageView = (CircleImageView) view.findViewById(R.id.call_icon);

        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
