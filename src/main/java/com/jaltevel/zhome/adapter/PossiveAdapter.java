/*
 * Lists PShareVO records as rows that show the device name and a "shared from" line built from the
 * sharer's email or, when that is empty, the mobile number. A tap on a row's delete area reports
 * the row position together with the device id and type to the OnItemClickLitener. The listener
 * must be set before binding, or no handler is attached. The list is taken by reference in the
 * constructor and getItemCount reads it directly, so it must not be null.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.PShareVO;

import java.util.List;

public class PossiveAdapter extends RecyclerView.Adapter<PossiveAdapter.ViewHolder> {

    private List<PShareVO> voList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public PossiveAdapter(Context context, List<PShareVO> shareVOList) {
        this.mContext = context;
        this.voList = shareVOList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.possive_share_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PShareVO _vo = voList.get(position);
        String account = "";

        // TextUtils.isEmpty treats both null and "" as empty, so the mobile number is used in
        // either case, and it may itself be null.
        if (!TextUtils.isEmpty(_vo.getEmail())) {
            account = _vo.getEmail();
        } else {
            account = _vo.getMobile();
        }
        // The shared_from string resource is used as a format pattern, with the account as its
        // single argument.
        holder.tvRank.setText(String.format(mContext.getString(R.string.shared_from), account));
        holder.tvName.setText(_vo.getDevice_name());
        if (mOnItemClickLitener != null) {
            holder.rlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The device id and type are read from the item captured at bind time.
                    mOnItemClickLitener.onItemClick(view, position, _vo.getDevice_id(),
                            _vo.getDevice_type());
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
        void onItemClick(View view, int position, String deviceId, String deviceType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvRank;
        RelativeLayout rlDelete;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvRank = (TextView) view.findViewById(R.id.tv_rank);
            rlDelete = (RelativeLayout) view.findViewById(R.id.rl_delete);
        }
    }
}
