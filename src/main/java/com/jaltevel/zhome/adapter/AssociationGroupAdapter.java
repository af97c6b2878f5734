/*
 * Shows AssociationGroupVO entries with their group number and name, plus three buttons per row.
 * Each button passes that row's VO to the matching callback of OnItemClickListener: view, set or
 * remove. updateUI swaps the list and redraws every row. The holder's view fields are filled by
 * ButterKnife when each holder is created.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.AssociationGroupVO;

import java.util.List;

public class AssociationGroupAdapter extends RecyclerView.Adapter<AssociationGroupAdapter.AssociationGroupHolder> {


    private List<AssociationGroupVO> mList;

    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener;

    public AssociationGroupAdapter(Context context,List<AssociationGroupVO> list){

        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The given list replaces the current one without being copied, and every row is redrawn.
     */
    public void updateUI(List<AssociationGroupVO> list){
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AssociationGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssociationGroupHolder(
                mInflater.inflate(R.layout.item_association_group,parent,false));
    }

    @Override
    public void onBindViewHolder(AssociationGroupHolder holder, int position) {
        // info is captured per bind, so each button reports the object shown in that row rather
        // than a position that may have shifted.
        final AssociationGroupVO info = mList.get(position);
        // The number is converted to text, so a numeric value is not taken as a string resource id
        // by setText.
        holder.tv_group_id.setText(String.valueOf(info.getGrp_num()));
        holder.tv_group_name.setText(info.getName());
        holder.btn_view_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is clicked, so one set after binding still
                // receives the click, and a null listener makes the click do nothing.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onViewClick(info);
                }
            }
        });
        holder.btn_set_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onSetClick(info);
                }
            }
        });
        holder.btn_remove_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onRemoveClick(info);
                }
            }
        });
    }

    static class AssociationGroupHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_group_id)
        TextView tv_group_id;
        @BindView(R.id.tv_group_name)
        TextView tv_group_name;
        @BindView(R.id.btn_view_group)
        Button btn_view_group;
        @BindView(R.id.btn_set_group)
        Button btn_set_group;
        @BindView(R.id.btn_remove_group)
        Button btn_remove_group;

        private AssociationGroupHolder(View itemView){
            super(itemView);
            // Fills the @BindView fields from itemView. They are null until this call returns.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener{
        void onViewClick(AssociationGroupVO info);

        void onSetClick(AssociationGroupVO info);

        void onRemoveClick(AssociationGroupVO info);
    }
}
