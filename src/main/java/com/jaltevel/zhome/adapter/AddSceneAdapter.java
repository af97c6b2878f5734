/*
 * Lists DeviceVO devices for selection, each with a name, a type icon, a check toggle and an
 * on/off toggle. Clicking either toggle flips the matching flag directly on the DeviceVO in the
 * shared list. It then rebinds that row and tells the listener the position, so the caller reads
 * the resulting flags back through getVoList. Names fall back to a label chosen by device type and
 * are cut to 15 characters.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.DeviceVO;

import java.util.List;

public class AddSceneAdapter extends RecyclerView.Adapter<AddSceneAdapter.ViewHolder> {

    private Context mContext;



    private List<DeviceVO> voList;

    public List<DeviceVO> getVoList() {
        return voList;
    }


    private OnItemClickLitener mOnItemClickLitener;

    public void setVoList(List<DeviceVO> voList) {
        this.voList = voList;
    }

    public AddSceneAdapter(Context mContext, List<DeviceVO> voList) {
        this.mContext = mContext;
        this.voList = voList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scene_device_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty or null name is replaced by a label for type "2", "1" or "7". Any other type
        // gives an empty name, and a null type throws in the switch.
        String name = voList.get(position).getDevice_name();
        if (TextUtils.isEmpty(name)){
            String type = voList.get(position).getDevice_type();
            switch (type){
                case "2":
                    name = mContext.getString(R.string.plug);
                    break;
                case "1":
                    name = mContext.getString(R.string.rgb_light);
                    break;
                case "7":
                    name = mContext.getString(R.string.smart_switch);
                    break;
                default:
                    name = "";
                    break;
            }
        }
        // Example: a 20-character name shows only its first 15 characters, while a 15-character
        // name is shown whole.
        String finalName = name.length()>15?name.substring(0,15):name;
        holder.tv_name.setText(finalName);
        // Both toggles are reset to their off images before the flags are applied, because holders
        // are reused between rows.
        holder.iv_switch.setImageResource(R.mipmap.btn_switch_off);
        holder.iv_sel.setImageResource(R.mipmap.room_dev_nor);
        // Types "11" and "12" get an icon but no fallback name. Any type not listed leaves
        // iv_device with its previous image.
        if (voList.get(position).getDevice_type().equals("2")){
            holder.iv_device.setImageResource(R.mipmap.icon_socket);
        }else if (voList.get(position).getDevice_type().equals("7")){
            holder.iv_device.setImageResource(R.mipmap.switch_bg);
        }else if (voList.get(position).getDevice_type().equals("1")){
            holder.iv_device.setImageResource(R.mipmap.rgb_bg);
        }else if (voList.get(position).getDevice_type().equals("11")){
            holder.iv_device.setImageResource(R.mipmap.curtain_bg);
        }else if (voList.get(position).getDevice_type().equals("12")){
            holder.iv_device.setImageResource(R.mipmap.arlt_live_off);
        }

        if (mOnItemClickLitener !=null){
            holder.iv_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before notifyItemChanged so the rebind draws the new
                    // state, and the listener runs after the flag has changed.
                    voList.get(position).setOpen(!voList.get(position).isOpen());
                    notifyItemChanged(position);
                    mOnItemClickLitener.onItemClick(v,position);
                }
            });

            holder.iv_sel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voList.get(position).setCheck(!voList.get(position).isCheck());
                    notifyItemChanged(position);
                    mOnItemClickLitener.onItemClick(v,position);
                }
            });

        }

        // These images reflect the flags on every bind, including the rebind triggered by a click.
        if(voList.get(position).isCheck()){

            holder.iv_sel.setImageResource(R.mipmap.room_dev_sel);

        }else {
            holder.iv_sel.setImageResource(R.mipmap.room_dev_nor);

        }

        if(voList.get(position).isOpen()){

            holder.iv_switch.setImageResource(R.mipmap.btn_switch_on);

        }else {
            holder.iv_switch.setImageResource(R.mipmap.btn_switch_off);
        }

    }

    @Override
    public int getItemCount() {
        return voList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_sel,iv_device,iv_switch,iv_battery;
        TextView tv_name,tv_switch;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            tv_switch=(TextView)itemView.findViewById(R.id.tv_switch);
            iv_sel=(ImageView)itemView.findViewById(R.id.iv_sel);
            iv_device=(ImageView)itemView.findViewById(R.id.iv_device);
            iv_switch=(ImageView)itemView.findViewById(R.id.iv_switch);
            iv_battery=(ImageView)itemView.findViewById(R.id.iv_battery);
        }
    }



    public interface OnItemClickLitener
    {
        void onItemClick(View v, int position);
    }

    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
