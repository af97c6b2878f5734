/*
 * Lists devices by name. The rename icon in each row passes its device to a listener registered
 * through setOnItemClickListener. updateUI swaps in the caller's list reference instead of copying
 * it, so later changes to that list appear after the next redraw.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.BindDeviceVO;

import java.util.List;

public class BindWifiDeviceAdapter
        extends RecyclerView.Adapter<BindWifiDeviceAdapter.DeviceHolder> {

    private List<BindDeviceVO> mList;
    private LayoutInflater mInflater;
    /**
     * Optional; taps on the rename icon are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public BindWifiDeviceAdapter(Context mContext, List<BindDeviceVO> list) {
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void updateUI(List<BindDeviceVO> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list, from the constructor or from updateUI, shows as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHolder(
                mInflater.inflate(R.layout.item_bind_device, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        BindDeviceVO bean = mList.get(position);
        holder.tv_device_name.setText(bean.getDevice_name());
        // Only the rename icon is clickable, not the whole row. The field is read at tap time, so
        // a listener set after binding still receives clicks.
        holder.iv_modify_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(bean);
                }
            }
        });
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_device_name)
        TextView tv_device_name;
        @BindView(R.id.iv_modify_name)
        ImageView iv_modify_name;

        private DeviceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onClick(BindDeviceVO bean);
    }
}
