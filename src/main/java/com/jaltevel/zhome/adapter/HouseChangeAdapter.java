/*
 * Shows the user's houses, highlighting the current one, with two tap targets per row. The
 * highlight requires exact equality with the house id stored in PreferUtil, so it follows the
 * saved choice rather than an in-memory index. Tapping the image area saves that house as current,
 * redraws and reports BACK; tapping the text area only reports EDIT.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.HouseVO;
import com.jaltevel.zhome.utils.PreferUtil;

import java.util.List;

/**
 * Description : 房屋切换列表适配器
 */
public class HouseChangeAdapter extends RecyclerView.Adapter<HouseChangeAdapter.ViewHolder> {
    private List<HouseVO> houses;
    /**
     * Action strings sent as the third argument of onItemClick to tell the two tap targets apart.
     */
    private final String BACK = "back";
    private final String EDIT = "edit";
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView bgHouse;
        public RelativeLayout ivHouse;
        public RelativeLayout tvHouse;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.iv_name);
            bgHouse = (ImageView) view.findViewById(R.id.hous_bg_g);
            ivHouse = (RelativeLayout) view.findViewById(R.id.house_iv);
            tvHouse = (RelativeLayout) view.findViewById(R.id.house_tv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.house_change_item, parent, false));
        return holder;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String action);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The context is not kept; only the list reference is stored.
     */
    public HouseChangeAdapter(Context mContext, List<HouseVO> houses) {
        this.houses = houses;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HouseVO houseVO = houses.get(position);
        holder.tvName.setText(houseVO.getHouse_name());

        // An exact match, unlike the contains check in the gateway adapters, so at most one id
        // matches.
        if (PreferUtil.getInstance().getHouseId().equals(houseVO.getHouse_id())) {
            holder.bgHouse.setVisibility(View.VISIBLE);
        } else {
            holder.bgHouse.setVisibility(View.GONE);
        }
        // Both tap targets are wired only if the listener was set before binding, and each passes
        // a null view to the callback.
        if (mOnItemClickLitener != null) {
            holder.ivHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving and redrawing before the callback moves the highlight to this house
                    // before the listener handles BACK.
                    PreferUtil.getInstance().setHouseId(houseVO.getHouse_id());
                    notifyDataSetChanged();
                    mOnItemClickLitener.onItemClick(null, position, BACK);

                }
            });

            holder.tvHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(null, position, EDIT);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return houses == null ? 0 : houses.size();
    }

}
