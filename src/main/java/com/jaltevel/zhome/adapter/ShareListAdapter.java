/*
 * Shows ShareVO accounts as rows, using the email when present and the mobile number otherwise.
 * The row format depends on the device role given at construction: for role "0" each row reads as
 * "shared from" the account, and otherwise it shows the account plus an owner or shared label
 * taken from the row's own role. Rows whose role is "1" hide the delete area. A tap on any other
 * row's delete area reports the position and account to the listener, which must be set before
 * binding.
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
import com.jaltevel.zhome.model.ShareVO;

import java.util.List;

public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ViewHolder> {

    private List<ShareVO> shareVOList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Role of the device this list belongs to, compared with SHARED to choose the row format.
     */
    private String mDeviceRole;

    private static final String OWNER = "1"; //主机
    private static final String SHARED = "0"; // 分享的设备

    public ShareListAdapter(Context context, List<ShareVO> shareVOList, String device_role) {
        this.mContext = context;
        this.shareVOList = shareVOList;
        mDeviceRole = device_role;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_list_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ShareVO _vo = shareVOList.get(position);

        String account;
        if (!TextUtils.isEmpty(_vo.getEmail())) {
            account = _vo.getEmail();
        } else { // 手机
            account = _vo.getMobile();
        }

        if (SHARED.equals(mDeviceRole)) { // 子设备
            holder.tvName.setText(String.format(mContext.getString(R.string.shared_from), account));
        } else {
            holder.tvName.setText(account);
            // Uses OWNER.equals, so a null row role takes the shared label here.
            if (OWNER.equals(_vo.getRole())) { //管理员
                holder.tvRank.setText(mContext.getString(R.string.owner));
            } else {
                holder.tvRank.setText(mContext.getString(R.string.shared));
            }
        }

        // getRole must not be null here; this check applies whatever mDeviceRole is, so a role "1"
        // row never offers deletion.
        if (_vo.getRole().equals("1")) {
            holder.rlDelete.setVisibility(View.GONE);
        } else {
            holder.rlDelete.setVisibility(View.VISIBLE);
        }

        if (mOnItemClickLitener != null) {
            // The account is copied to a final local so the anonymous listener can capture it; it
            // holds the email when present and the mobile number otherwise.
            final String finalAccount = account;
            holder.rlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(view, position, finalAccount);
                }
            });
        }
    }

    public void setmOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;

    }

    @Override
    public int getItemCount() {
        return shareVOList.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String account);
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
