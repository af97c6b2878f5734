/*
 * Shows the addresses that can serve as conditions of an association. Each row shows the device
 * name and node id, a channel-type icon and name, an optional current value and a checked mark.
 * initConditions takes the events of an existing association, marks each address that has a
 * matching event, and turns the event's value text into a display string chosen by the address's
 * channel type. Tapping the choose area toggles the checked flag in place, and tapping the rest of
 * the row forwards the entry to the listener. getList returns the held list itself, including
 * those flags and values.
 */
package com.jaltevel.zhome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.hkiot.net.mqtt.model.BTEvent;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.BTAssociationAddressVO;
import com.jaltevel.zhome.utils.BTDescConverter;
import com.jaltevel.zhome.utils.Utils;

import java.util.List;

public class BTAssociationConditionAdapter extends RecyclerView.Adapter<BTAssociationConditionAdapter.AssociationConditionHolder> {
    private List<BTAssociationAddressVO> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public BTAssociationConditionAdapter(Context mContext, List<BTAssociationAddressVO> list) {
        this.mContext = mContext;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Refills the existing list object, so mList must be non-null; checked flags and loop values
     * then come only from the new entries.
     */
    public void updateUI(List<BTAssociationAddressVO> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns early for a null or empty list, or when the first event's etype is not 0; only the
     * first event's type is checked, not the others.
     */
    public void initConditions(List<BTEvent> eventList) {
        if (null == eventList || eventList.size() <= 0)
            return;

        if (eventList.get(0).getEtype() != 0)
            return;

        String valuestr;
        for (BTAssociationAddressVO vo : mList) {
            // Matching uses exact address text, and the first event with an equal address wins.
            // Addresses with no event keep their current checked flag and value.
            BTEvent event = loopEvent(eventList, vo.getAddress());
            if (event != null) {
                vo.setChecked(true);
                valuestr = event.getValuestr();
                // An event whose valuestr is empty still marks the address checked but leaves its
                // loop value unchanged, as does a channel type that matches no case below.
                if (!TextUtils.isEmpty(valuestr)) {
                    // switch on the numeric channel type code
                    switch (Integer.parseInt(vo.getChntype())) {
                        // For these six codes, valuestr is a numeric index into a string array
                        // from BTDescConverter.convertDesc; for example, "2" picks element 2 of
                        // co2_sensor_array. A non-numeric string throws NumberFormatException, and
                        // an index past the end of the array throws
                        // ArrayIndexOutOfBoundsException.
                        case 24183552:
                            vo.setLoopValue(BTDescConverter.convertDesc(mContext, R.array.co2_sensor_array)[Integer.parseInt(valuestr)]);
                            break;
                        case 24183040:
                            vo.setLoopValue(BTDescConverter.convertDesc(mContext, R.array.smoke_sensor_array)[Integer.parseInt(valuestr)]);
                            break;
                        case 24183296:
                            vo.setLoopValue(BTDescConverter.convertDesc(mContext, R.array.co_sensor_array)[Integer.parseInt(valuestr)]);
                            break;
                        case 24184064:
                            vo.setLoopValue(BTDescConverter.convertDesc(mContext, R.array.water_sensor_array)[Integer.parseInt(valuestr)]);
                            break;
                        case 24183808:
                            vo.setLoopValue(BTDescConverter.convertDesc(mContext, R.array.heat_sensor_array)[Integer.parseInt(valuestr)]);
                            break;
                        case 24184576:
                            vo.setLoopValue(BTDescConverter.convertDesc(mContext, R.array.home_security_array)[Integer.parseInt(valuestr)]);
                            break;
                        // These seven codes give a two-state result: for example, "255" equals
                        // 0xFF and yields event_detected, while "0" yields label_clear.
                        case 187695616:
                        case 187695872:
                        case 187696128:
                        case 187696384:
                        case 187696640:
                        case 187696896:
                        case 187698176:
                            // 0xFF: detected, anything else: clear
                            vo.setLoopValue(Integer.parseInt(valuestr) == 0xFF ? mContext.getString(R.string.event_detected)
                                    : mContext.getString(R.string.label_clear));
                            break;
                        // Uses the same array lookup by index as the sensor cases, against
                        // central_scene_array.
                        case 5963776:
                            vo.setLoopValue(BTDescConverter.convertDesc(mContext, R.array.central_scene_array)[Integer.parseInt(valuestr)]);
                            break;
                        // These three codes keep valuestr as the raw value and also copy the
                        // event's checkflag, which onBindViewHolder passes to label_loop_value
                        // along with the value.
                        case 187760896:
                        case 187761408:
                        case 187761920:
                            vo.setCheckflag(event.getCheckflag());
                            vo.setLoopValue(valuestr);
                            break;
                        case 24184320:
                            // 22: open
                            // 23: closed
                            if (Integer.parseInt(valuestr) == 22) {
                                vo.setLoopValue(mContext.getString(R.string.label_open));
                            } else if (Integer.parseInt(valuestr) == 23) {
                                vo.setLoopValue(mContext.getString(R.string.label_closed));
                            } else {
                                vo.setLoopValue(mContext.getString(R.string.label_clear));
                            }
                            break;
                    }
                }
            }
        }
        // One full redraw after the loop covers every address whose flag or value changed; it also
        // runs when nothing matched.
        notifyDataSetChanged();
    }

    /**
     * Returns null for an empty address, so addresses without one never match; events with a null
     * address are skipped.
     */
    private BTEvent loopEvent(List<BTEvent> eventList, String address) {
        if (TextUtils.isEmpty(address))
            return null;
        for (BTEvent event : eventList) {
            if (null!=event.getAddress() && event.getAddress().equals(address)) {
                return event;
            }
        }
        return null;
    }

    public List<BTAssociationAddressVO> getList() {
        return mList;
    }

    @NonNull
    @Override
    public AssociationConditionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AssociationConditionHolder(mInflater.inflate(R.layout.item_bt_association_condition, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AssociationConditionHolder holder, final int position) {
        final BTAssociationAddressVO addressVO = mList.get(position);
        String deviceName = addressVO.getDevice_name();
        // label_address_name receives the device name and the node id as its two format arguments.
        holder.tv_name.setText(String.format(mContext.getString(R.string.label_address_name),
                deviceName, addressVO.getNode_id()));
        // chntype must be numeric text, because parseInt throws on anything else, including null.
        Utils.setChannelTypeIcon(holder.iv_icon, Integer.parseInt(addressVO.getChntype()));
        final String addressName = Utils.getChannelTypeName(mContext, Integer.parseInt(addressVO.getChntype()));
        holder.tv_address_name.setText(addressName);
        String loopValue = addressVO.getLoopValue();
        // An empty value blanks tv_value so that a recycled holder does not keep the previous
        // row's value.
        if (!TextUtils.isEmpty(loopValue)) {
            // Values longer than 15 characters are cut to their first 15 plus "...", so a
            // 20-character value shows as 15 characters and an ellipsis.
            if (loopValue.length() > 15) {
                loopValue = loopValue.substring(0, 15) + "...";
            }
            holder.tv_value.setText(String.format(mContext.getString(R.string.label_loop_value), addressVO.getCheckflag(), loopValue));
        } else
            holder.tv_value.setText("");

        if (addressVO.isChecked())
            holder.iv_choose.setBackgroundResource(R.mipmap.room_dev_sel);
        else
            holder.iv_choose.setBackgroundResource(R.mipmap.room_dev_nor);

        // Toggling changes the VO in place and redraws only this row; no listener is told, so
        // callers read the result through getList.
        holder.rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressVO.setChecked(!addressVO.isChecked());
                notifyItemChanged(position);
            }
        });

        holder.rl_pick_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, addressName, addressVO);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class AssociationConditionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_pick_condition)
        RelativeLayout rl_pick_condition;
        @BindView(R.id.rl_choose)
        RelativeLayout rl_choose;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_choose)
        ImageView iv_choose;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_address_name)
        TextView tv_address_name;
        @BindView(R.id.tv_value)
        TextView tv_value;

        private AssociationConditionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the bound position, the display name of the channel type and the entry.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String name, BTAssociationAddressVO vo);
    }
}
