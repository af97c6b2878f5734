/*
 * Lists devices with their name, an online or offline label and an icon from
 * Utils.setZWDeviceIcon, and passes a tapped device to an optional listener. updateUI copies into
 * the list given to the constructor, so that list must be mutable and stays shared with the
 * caller.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.utils.Utils;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private Context mContext;
    private List<DeviceVO> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public DeviceAdapter(Context ctx, List<DeviceVO> list) {
        mContext = ctx;
        mList = list;
        mInflater = LayoutInflater.from(ctx);
    }

    public void updateUI(List<DeviceVO> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_zwave_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DeviceVO deviceVO = mList.get(position);
        holder.tv_name.setText(deviceVO.getDevice_name());
        // Any status other than the string "0", including null, counts as online. For example, "1"
        // shows the online text in the gree_l color. The same flag then picks the icon, so the
        // label and icon agree.
        boolean online = !"0".equals(deviceVO.getOnline_status());
        if (online) {
            holder.tv_status.setText(mContext.getResources().getString(R.string.online));
            holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.gree_l));
        } else {
            holder.tv_status.setText(mContext.getResources().getString(R.string.offline));
            holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
        }
        Utils.setZWDeviceIcon(mContext, holder.iv_icon, online, deviceVO);
        // The listener field is read at tap time, so registering it after binding still works;
        // taps with no listener do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(deviceVO);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so the constructor's list must not be null; updateUI depends on
        // that too.
        return mList.size();
    }


    public interface OnItemClickListener {
        void onItemClick(DeviceVO device);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * DeviceAdapter$ViewHolder_ViewBinding fills these fields when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_status)
        TextView tv_status;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
