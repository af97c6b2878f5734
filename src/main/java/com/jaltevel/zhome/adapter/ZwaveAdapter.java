/*
 * Shows DeviceVO items as rows with the device name and reports a tap on a row's container to the
 * OnItemClickLitener by position. The list passed to the constructor is held by reference and must
 * not be null, and later changes to it appear only after the caller notifies the adapter. The
 * listener must be set before rows are bound, because the click handler is attached only when it
 * is non-null.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.DeviceVO;

import java.util.List;

public class ZwaveAdapter extends RecyclerView.Adapter<ZwaveAdapter.ViewHolder> {

    private List<DeviceVO> voList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;


    public ZwaveAdapter(Context context, List<DeviceVO> dataList) {
        this.mContext = context;
        this.voList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zwave_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mName.setText(voList.get(position).getDevice_name());
        if (mOnItemClickLitener != null) {
            holder.mRe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the position captured at the last bind is passed, not the DeviceVO
                    // itself.
                    mOnItemClickLitener.onItemClick(view,  position);
                }
            });
        }
    }

    public void setmOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return voList.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        RelativeLayout mRe;

        public ViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.iv_name);
            mRe = (RelativeLayout) view.findViewById(R.id.iv_re);
        }
    }
}
