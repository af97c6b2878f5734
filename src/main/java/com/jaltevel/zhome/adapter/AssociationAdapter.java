/*
 * Shows a list of Condition entries, one row each. The attrname code of each entry picks the icon,
 * the title and how strvalue is turned into status text. Each row's title combines the entry's
 * name with that title, except for time rows. Clicking the selection area toggles incheck between
 * 0 and 1 on the shared Condition and redraws the row. Clicking the status area reports the row's
 * attrname to the listener. Both click handlers and the selection image are applied only when a
 * listener is set at bind time.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.Condition;

import java.util.ArrayList;

public class AssociationAdapter extends RecyclerView.Adapter<AssociationAdapter.ViewHolder> {


    private Context mContext;

    private ArrayList<Condition> conditions;

    private OnItemClickLitener mOnItemClickLitener;

    public ArrayList<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(ArrayList<Condition> conditions) {
        this.conditions = conditions;
    }

    public AssociationAdapter(Context mContext, ArrayList<Condition> conditions) {
        this.mContext = mContext;
        this.conditions = conditions;
    }

    @Override
    public AssociationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new AssociationAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.conditon_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final AssociationAdapter.ViewHolder holder, final int position) {

        // bean is final so the click handlers below change and report this exact Condition.
        final Condition bean = conditions.get(position);

        String mItemTitle="";
        // attrname is compared by exact string. A code matching none of the branches leaves the
        // icon and status from any earlier use of the holder, and leaves the title empty.
        if(bean.getAttrname().equals("71.6")){


            holder.iv_logo.setImageResource(R.mipmap.coutn_bg);
            mItemTitle=mContext.getString(R.string.door_sensor);

            // A value of exactly "16" shows the on text. Any other value shows off.
            if(bean.getStrvalue().equals("16")){

                holder.tv_status.setText(mContext.getString(R.string.on));

            }else {

                holder.tv_status.setText(mContext.getString(R.string.off));
            }

        }else if(bean.getAttrname().equals("71.5")){

            holder.iv_logo.setImageResource(R.mipmap.flood_bg);
            mItemTitle=mContext.getString(R.string.flood_sensor);
            // Only "02" shows on; every other value shows off.
            if(bean.getStrvalue().equals("02")){

                holder.tv_status.setText(mContext.getString(R.string.on));

            }else {

                holder.tv_status.setText(mContext.getString(R.string.off));
            }

        }else if(bean.getAttrname().equals("71.7")){  //motion sensor
            holder.iv_logo.setImageResource(R.mipmap.motion_bg);
            mItemTitle=mContext.getString(R.string.motion_sensor);

            // "08" maps to someone and "03" to destroy. Anything else, including an empty value,
            // shows nobody.
            if(bean.getStrvalue().equals("08")){
                holder.tv_status.setText(mContext.getString(R.string.someone));
            }else if(bean.getStrvalue().equals("03")){
                holder.tv_status.setText(mContext.getString(R.string.destroy));
            }else{
                holder.tv_status.setText(mContext.getString(R.string.nobody));
            }

        }else if(bean.getAttrname().equals("31.03.01")){  //light

            holder.iv_logo.setImageResource(R.mipmap.icon_light_left);
            mItemTitle=mContext.getString(R.string.light);
            String checkflag="";
            // Example: checkflag ">" with strvalue "30" shows the more_than text followed by 30. A
            // flag other than ">" or "<" shows the bare value.
            if(bean.getCheckflag().equals(">")){

                checkflag=mContext.getString(R.string.more_than);

            }else if (bean.getCheckflag().equals("<")){

                checkflag=mContext.getString(R.string.less_than);

            }
            holder.tv_status.setText(checkflag+bean.getStrvalue());

        }else if(bean.getAttrname().equals("31.01.00")) { //temperature

            holder.iv_logo.setImageResource(R.mipmap.icon_sensor_tem);
            mItemTitle=mContext.getString(R.string.temperature);
            String checkflag="";

            if(bean.getCheckflag().equals(">")){

                checkflag=mContext.getString(R.string.more_than);

            }else if (bean.getCheckflag().equals("<")){

                checkflag=mContext.getString(R.string.less_than);

            }
            holder.tv_status.setText(checkflag+bean.getStrvalue());

        } else if  (bean.getAttrname().equals("31.05.00")) {  //humidity

            holder.iv_logo.setImageResource(R.mipmap.icon_sensor_hum);
            mItemTitle=mContext.getString(R.string.humidity);
            String checkflag="";

            if(bean.getCheckflag().equals(">")){

                checkflag=mContext.getString(R.string.more_than);

            }else if (bean.getCheckflag().equals("<")){

                checkflag=mContext.getString(R.string.less_than);

            }
            holder.tv_status.setText(checkflag+bean.getStrvalue());

        } else if(bean.getAttrname().equals("71.7")){
            holder.iv_logo.setImageResource(R.mipmap.person_bg);
            mItemTitle=mContext.getString(R.string.motion_sensor);
            if(bean.getStrvalue().equals("08")){
                holder.tv_status.setText(mContext.getString(R.string.someone));
            }else if(bean.getStrvalue().equals("03")){
                holder.tv_status.setText(mContext.getString(R.string.destroy));
            }else{
                holder.tv_status.setText(mContext.getString(R.string.nobody));
            }

        }else if(bean.getAttrname().equals("25")){ //time

            // Time conditions show strvalue unchanged as the status.
            holder.iv_logo.setImageResource(R.mipmap.ic_schedule);
            mItemTitle=mContext.getString(R.string.time);
            holder.tv_status.setText(bean.getStrvalue());


        }


        String nickName="";

        // Time rows are detected by comparing the title with the localized time string. They show
        // only that title, without the entry's name.
        if(mItemTitle.equals(mContext.getString(R.string.time)) ){

            nickName=mItemTitle;
            holder.tv_name.setText(nickName);


        }else {

            // Example: name "Hall" with the temperature title gives "Hall " plus the title. An
            // empty or null name gives the title alone.
            if(!TextUtils.isEmpty(bean.getName()))
                nickName=bean.getName()+" "+mItemTitle;
            else
                nickName=mItemTitle;
            holder.tv_name.setText(nickName);
        }


        // Without a listener at bind time, neither click area responds and iv_sel keeps its
        // previous image.
        if (mOnItemClickLitener !=null){
            holder.rl_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Any value other than 0 counts as selected here and becomes 0 when clicked.
                    if(bean.isIncheck()==0){
                        bean.setIncheck(1);
                    }else {
                        bean.setIncheck(0);
                    }

                    // The row is rebound so the selection image below is redrawn from the new
                    // incheck value.
                    notifyItemChanged(position);
                }
            });

            // Only 1 shows the selected image; 0 or any other value shows the normal one.
            if(bean.isIncheck()==1){

                holder.iv_sel.setImageResource(R.mipmap.room_dev_sel);

            }else {
                holder.iv_sel.setImageResource(R.mipmap.room_dev_nor);

            }
            holder.rl_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The attrname lets the caller tell which kind of condition was tapped without
                    // looking it up by position.
                    mOnItemClickLitener.onItemClick(v,position,bean.getAttrname());

                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return conditions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_sel,rl_status;
        ImageView iv_logo,iv_sel;
        TextView tv_name,tv_status;
        public ViewHolder(View itemView) {
            super(itemView);
            rl_sel=(RelativeLayout)itemView.findViewById(R.id.rl_sel);
            rl_status=(RelativeLayout)itemView.findViewById(R.id.rl_status);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            tv_status=(TextView)itemView.findViewById(R.id.tv_status);
            iv_logo=(ImageView)itemView.findViewById(R.id.iv_logo);
            iv_sel=(ImageView)itemView.findViewById(R.id.iv_sel);

        }
    }


    /**
     * 条目点击监听接口
     */
    public interface OnItemClickLitener
    {
        void onItemClick(View v, int position, String attrname);

    }

    /**
     * 设置条目点击监听器
     * @param mOnItemClickLitener
     */
    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
