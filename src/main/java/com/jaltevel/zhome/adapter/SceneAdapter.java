/*
 * Shows SceneVO.ListBean scenes as rows with a name, an edit control and the zx_sce icon, and
 * marks at most one row as selected through the index field. A tap on the edit control reports
 * type 0 (EDIT). A tap on zx_sce selects that row, reports type 1 and rebinds every row so the
 * mark moves. Click handlers are attached only if a listener was set before binding. setVoList,
 * clearData and setIndex do not notify the RecyclerView on their own.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.SceneVO;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.ViewHolder> {

    private List<SceneVO.ListBean> voList = new ArrayList<>();
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private int EDIT = 0;
    /**
     * Position of the selected row; -1 means none, and any value that matches no position, such as
     * -2, hides every mark.
     */
    private int index = -1;

    public SceneAdapter(Context context) {
        this.mContext = context;
    }

    public List<SceneVO.ListBean> getVoList() {
        return voList;
    }

    public void setVoList(List<SceneVO.ListBean> voList) {
        this.voList = voList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void clearData() {
        voList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_list_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTitle.setText(voList.get(position).getName());
        // With index 3, only the row bound at position 3 shows iv_sel, and all others hide it.
        if (index == position) {
            holder.iv_sel.setVisibility(View.VISIBLE);
        } else if (index == -2) {
            holder.iv_sel.setVisibility(View.GONE);
        } else {
            holder.iv_sel.setVisibility(View.GONE);
        }
        if (mOnItemClickLitener != null) {
            holder.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(view, position, EDIT);
                }
            });
            holder.zx_sce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is set before the listener runs, so the listener can read getIndex
                    // for the new selection; notifyDataSetChanged then redraws all rows to clear
                    // the old mark.
                    setIndex(position);
                    mOnItemClickLitener.onItemClick(view, position, 1);
                    notifyDataSetChanged();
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
        void onItemClick(View view, int position, int type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        TextView mEdit;
        ImageView iv_sel;
        ImageView zx_sce;

        public ViewHolder(View view) {
            super(view);
            mEdit = (TextView) view.findViewById(R.id.edit_sence);
            mTitle = (TextView) view.findViewById(R.id.sence_name);
            zx_sce = (ImageView) view.findViewById(R.id.zx_sce);
            iv_sel = (ImageView) view.findViewById(R.id.iv_sel);
        }
    }
}
