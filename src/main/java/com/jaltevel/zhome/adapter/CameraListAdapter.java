/*
 * Shows camera push messages grouped by date in one flat list. Each PushGroup becomes a date
 * header row followed by one row per message, showing its time and image. Flat positions are never
 * stored: getItemCount, getItemViewType and getItem each walk the groups, so a group of n messages
 * takes n+1 positions. Images load through Glide with a placeholder, and taps on message rows go
 * to an optional listener.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.PushGroup;
import com.jaltevel.zhome.model.PushMsgVO;
import com.jaltevel.zhome.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_CAMERA = 1;
    /**
     * setList replaces this reference, and clearData empties whichever list is current, including
     * a caller's list passed to setList. Neither method redraws, so the caller must notify the
     * adapter afterward.
     */
    private List<PushGroup> list = new ArrayList<>();
    /**
     * Holds only the image of the most recently bound message row; each bind overwrites it.
     */
    private String url;
    private LayoutInflater mInflater;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;

    public CameraListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public List<PushGroup> getList() {
        return list;
    }

    public void setList(List<PushGroup> list) {
        this.list = list;
    }

    public void clearData() {
        list.clear();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, PushMsgVO.ListBean listBean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {
        if (viewType == TYPE_GROUP) {
            View view = mInflater.inflate(R.layout.activity_camera_group_item, parent,
                    false);
            return new DateViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.activity_camera_list_item,
                    parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        if (getItemViewType(position) == TYPE_GROUP) {
            ((DateViewHolder) holder).textView_tv_camera_date
                    .setText((String) getItem(position));
        } else {
            final PushMsgVO.ListBean item = (PushMsgVO.ListBean) getItem(position);
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            String time = TimeUtils.timestampDate(item.getMessage_time());
            myViewHolder.textView_tv_camera_time.setText(time);
            url = item.getImage();
            Glide.with(mInflater.getContext())
                    .load(url)
                    .dontAnimate()
                    .placeholder(R.mipmap.profileicon)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(myViewHolder.textView_tv_camera_image);

            // The click handler is attached only if a listener is already set at bind time. A
            // listener set later affects only rows bound after that.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        if (getItemViewType(position) != TYPE_GROUP) {
                            mOnItemClickLitener.onItemClick(myViewHolder.itemView,
                                    (PushMsgVO.ListBean) getItem(position));
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every message plus one header per group. For example, groups of 2 and 3 messages
        // give 5 + 2 = 7 rows.
        int itemCount = 0;
        for (int i = 0; i < list.size(); i++) {
            int size = list.get(i).getList().size();
            itemCount = itemCount + size;
        }
        return itemCount + list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // currentPosition marks each group's header. With groups of 2 and 3, position 0 is a
        // header and 1–2 are messages. The next header is at 0+2+1 = 3, and 4–6 are its messages.
        // A position past the end returns 0, which onCreateViewHolder treats as a message row
        // because it only tests for TYPE_GROUP.
        int currentPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (position - currentPosition == 0) { // 日期项
                return TYPE_GROUP;
            } else if (position - currentPosition > 0 && position - currentPosition <= list
                    .get(i).getList().size()) {
                return TYPE_CAMERA;
            }
            currentPosition += list.get(i).getList().size() + 1;
        }
        return 0;
    }

    /**
     * Uses the same walk as getItemViewType. A header position yields the group's date string, and
     * a message position p yields entry p - currentPosition - 1. For example, position 5 with
     * groups of 2 and 3 gives index 5-3-1 = 1 of the second group. Positions past the end yield
     * null.
     */
    public Object getItem(int position) {
        int currentPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (position - currentPosition == 0) { // 日期项
                return list.get(i).getDate();
            } else if (position - currentPosition > 0 && position - currentPosition <= list
                    .get(i).getList().size()) {
                return list.get(i).getList().get(position - currentPosition - 1);
            }
            currentPosition += list.get(i).getList().size() + 1;
        }
        return null;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView textView_tv_camera_image;
        public TextView textView_tv_camera_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView_tv_camera_image = (ImageView) itemView.findViewById(R.id.tv_camera_image);
            textView_tv_camera_time = (TextView) itemView.findViewById(R.id.tv_camera_time);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Drops Glide's in-memory cache whenever a row cannot be recycled, then leaves the
        // decision to RecyclerView.
        Glide.get(mInflater.getContext()).clearMemory(); //清理内存缓存
        return super.onFailedToRecycleView(holder);
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView textView_tv_camera_date;

        public DateViewHolder(View itemView) {
            super(itemView);
            textView_tv_camera_date = (TextView) itemView.findViewById(R.id.tv_camera_date);
        }
    }


}
