/*
 * Lists firmware records as one-line text rows and reports which record the user taps. Each row's
 * text comes from a format resource filled with the record's target id, vid, firmware id and
 * hardware version. A tap on the row goes to the listener set through setOnItemClickListener.
 * updateUI refills the list passed to the constructor in place, so the caller's list matches what
 * is shown.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.FirmwareBO;

import java.util.List;

public class BTFirmwareAdapter extends RecyclerView.Adapter<BTFirmwareAdapter.BTFirmwareHolder> {
    private LayoutInflater mInflater;
    private List<FirmwareBO> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public BTFirmwareAdapter(Context context, List<FirmwareBO> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void updateUI(List<FirmwareBO> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BTFirmwareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BTFirmwareHolder(mInflater.inflate(R.layout.item_zwave_firmware_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BTFirmwareHolder holder, int position) {
        final FirmwareBO vo = mList.get(position);
        // The four values fill the format resource's placeholders in this order. If the resource
        // needs more arguments, or a conversion doesn't fit a value's type, String.format throws.
        String str = String.format(mContext.getString(R.string.zwave_firmware_info), vo.getTarget_id(), vo.getVid(), vo.getZw_fw_id(), vo.getHw_ver());
        holder.tv_firmware_info.setText(str);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still gets taps;
                // with none set, taps are ignored.
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(vo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(FirmwareBO vo);
    }

    static class BTFirmwareHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_firmware_info)
        TextView tv_firmware_info;

        private BTFirmwareHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
