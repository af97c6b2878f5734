/*
 * Shows a list of SceneAll entries, each with its name, an icon looked up in the MyApplication
 * sceneIcon map, and a selection marker. The index field decides which markers can appear. While
 * it is -1, each row shows its own check flag. After a row click, only the clicked row can show
 * its marker. The click handler sets index, flips that row's check flag, reports the row's sid to
 * the listener and then redraws the whole list.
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

import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.SceneAll;

import java.util.ArrayList;
import java.util.List;

public class AddLinkAdapter extends RecyclerView.Adapter<AddLinkAdapter.ViewHolder> {

    private Context  mContext;
    /**
     * -1 means no row has been clicked yet, so every row's marker follows its own check flag. Any
     * other value limits the marker to that position.
     */
    private int index=-1;
    private List<SceneAll> voList=new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;

    public List<SceneAll> getVoList() {
        return voList;
    }

    public void setVoList(List<SceneAll> voList) {
        this.voList = voList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public AddLinkAdapter(Context mContext,List<SceneAll> voList) {
        this.mContext = mContext;
        this.voList = voList;
    }

    @Override
    public AddLinkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.link_switch_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final AddLinkAdapter.ViewHolder holder, final int position) {

        holder.tv_name.setText(voList.get(position).getName());
        // The icon is set only when the map has an entry for the row's icon key. Otherwise the
        // image view keeps whatever resource it already had.
        if(MyApplication.getInstance().sceneIcon.get(voList.get(position).getIcon())!=null){

            holder.iv_model.setImageResource(MyApplication.getInstance().sceneIcon.get((voList.get(position).getIcon())));

        }
        // Example: with index 2, row 2 shows its marker only if checked, while rows 0 and 1 stay
        // hidden even if their check flags are true.
        if(index==-1){

            if(voList.get(position).isCheck()){
                holder.iv_sel.setVisibility(View.VISIBLE);

            }else {
                holder.iv_sel.setVisibility(View.GONE);
            }
        }else {

            if(index==position){

                if(voList.get(position).isCheck()){
                    holder.iv_sel.setVisibility(View.VISIBLE);

                }else {
                    holder.iv_sel.setVisibility(View.GONE);
                }

            }else {

                holder.iv_sel.setVisibility(View.GONE);
            }
        }

        // The click handler is attached only if a listener was set before this bind, and it uses
        // the position captured at bind time.
        if (mOnItemClickLitener != null) {

            // 为ViewHolder视图设置点击事件监听器
            holder.link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole data set is refreshed, not just this row, because every other
                    // row's marker visibility depends on the new index.
                    setIndex(position);
                    voList.get(position).setCheck(!voList.get(position).isCheck());

                    mOnItemClickLitener.onItemClick(v,position,voList.get(position).getSid());
                    notifyDataSetChanged();

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return voList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout link;
        ImageView iv_model,iv_sel;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            link=(RelativeLayout)itemView.findViewById(R.id.link);
            iv_model=(ImageView)itemView.findViewById(R.id.iv_model);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            iv_sel=(ImageView)itemView.findViewById(R.id.iv_sel);
        }
    }
    /**
     * 条目点击监听接口
     */
    public interface OnItemClickLitener
    {
        /**
         * sid is the clicked SceneAll's id, read after its check flag was flipped.
         */
        void onItemClick(View v, int position, String sid);

    }

    /**
     * 设置条目点击监听器
     * @param mOnItemClickLitener
     */
    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
