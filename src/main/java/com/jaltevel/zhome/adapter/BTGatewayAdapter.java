/*
 * Lists devices as rows showing each device's name, and reports the device whose name the user
 * taps. The caller's list is shown as is and is not changed here, so a caller that edits it must
 * call one of the adapter's notify methods. A tap goes to the listener set through
 * setOnItemClickListener, which is read at click time.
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
import com.jaltevel.zhome.model.DeviceVO;

import java.util.List;

public class BTGatewayAdapter extends RecyclerView.Adapter<BTGatewayAdapter.GatewayHolder> {
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private List<DeviceVO> mList;

    public BTGatewayAdapter(Context context, List<DeviceVO> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public GatewayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GatewayHolder(mInflater.inflate(R.layout.item_bt_gateway, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GatewayHolder holder, int position) {
        final DeviceVO vo=mList.get(position);
        holder.tv_gateway.setText(vo.getDevice_name());
        // The click is attached to the name view rather than to itemView; with no listener set,
        // taps are ignored.
        holder.tv_gateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null!=mOnItemClickListener){
                    mOnItemClickListener.onItemClick(vo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(DeviceVO vo);
    }

    static class GatewayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gateway)
        TextView tv_gateway;

        private GatewayHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
