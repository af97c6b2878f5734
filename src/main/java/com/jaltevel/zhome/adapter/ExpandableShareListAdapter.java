/*
 * Feeds an expandable list where each group is a device share record and its children are the
 * accounts holding that share. Group rows show the device name; child rows show the account's
 * email, or its mobile when the email is empty, plus an owner or shared label taken from its role.
 * Tapping a child's delete area reports that child's device id, its group's device type, its
 * contact and its role to a registered listener. Group expansion is forwarded to a separate
 * listener, while collapse is not reported.
 */
package com.jaltevel.zhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.AShareVO;
import com.jaltevel.zhome.model.ShareVO;

import java.util.ArrayList;
import java.util.List;

public class ExpandableShareListAdapter extends BaseExpandableListAdapter {

    /**
     * Replaced by the constructor's list itself, so the caller's later edits to that list change
     * what is shown.
     */
    private List<AShareVO> aShareVOList = new ArrayList<>();
    /**
     * Role value that marks a child as owner; every other role value gets the shared label.
     */
    private static final String OWNER = "1";
    private static final String SHARED = "0";
    private OnGroupExpandedListener mOnGroupExpandedListener;
    private boolean flg = true;

    public ExpandableShareListAdapter(List<AShareVO> list) {
        this.aShareVOList = list;
    }

    public void setOnGroupExpandedListener(OnGroupExpandedListener mOnGroupExpandedListener) {
        this.mOnGroupExpandedListener = mOnGroupExpandedListener;
    }

    @Override
    public int getGroupCount() {
        return aShareVOList.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // A null group or a null child list counts as zero children, so the list view never asks
        // getChild or getChildView for such a group, which is why getChild can index the child
        // list without checks.
        return aShareVOList.get(groupPosition) != null && aShareVOList.get(groupPosition).getChildlist() != null ? aShareVOList.get(groupPosition).getChildlist().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return aShareVOList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return aShareVOList.get(groupPosition).getChildlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AShareViewHolder groupHolder = null;
        // A new row is inflated and its view lookups cached in the tag; a recycled row reuses the
        // tagged holder, so the layouts must keep these ids.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group_normal, parent, false);
            groupHolder = new AShareViewHolder();
            groupHolder.tvTitle = (TextView) convertView.findViewById(R.id.label_group_normal);
            groupHolder.active_re = (RelativeLayout) convertView.findViewById(R.id.active_re);
            groupHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (AShareViewHolder) convertView.getTag();
        }
        groupHolder.tvTitle.setText(aShareVOList.get(groupPosition).getDevice_name());
        // Every group gets the same background image, whether or not it is expanded.
        groupHolder.image.setBackgroundResource(R.mipmap.active_buton_buton);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ShareViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child, parent, false);
            holder = new ShareViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_role = (TextView) convertView.findViewById(R.id.iv_role);
            holder.tvDelete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        // OWNER is the receiver of equals, so a null role falls through to the shared label
        // instead of throwing.
        if (OWNER.equals(aShareVOList.get(groupPosition).getChildlist().get(childPosition).getRole())) {
            holder.iv_role.setText(parent.getContext().getResources().getString(R.string.owner));
        } else {
            holder.iv_role.setText(parent.getContext().getResources().getString(R.string.shared));
        }
        holder.tvTitle.setText(aShareVOList.get(groupPosition).getChildlist().get(childPosition).getEmail().equals("") ? aShareVOList.get(groupPosition).getChildlist().get(childPosition).getMobile() : aShareVOList.get(groupPosition).getChildlist().get(childPosition).getEmail());
        // Unlike the other adapters, the tap handler is set on every bind and the listener is
        // checked only at click time, so a listener registered after rows are drawn still receives
        // taps.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   if (mOnItemClickLitener != null) {
                                                       // As for display, an empty email sends the mobile. The
                                                       // device type passed is that of the clicked child's group.
                                                       mOnItemClickLitener.onItemClick(view, childPosition,aShareVOList.get(groupPosition).getChildlist().get(childPosition).getDevice_id(),aShareVOList.get(groupPosition).getDevice_type(),!aShareVOList.get(groupPosition).getChildlist().get(childPosition).getEmail().equals("") ? aShareVOList.get(groupPosition).getChildlist().get(childPosition).getEmail() : aShareVOList.get(groupPosition).getChildlist().get(childPosition).getMobile(),aShareVOList.get(groupPosition).getChildlist().get(childPosition).getRole());
                                                   }
                                               }
                                           }
        );
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class AShareViewHolder {
        TextView tvTitle;
        RelativeLayout active_re;
        ImageView image;
    }

    private static class ShareViewHolder {
        TextView tvTitle;
        TextView iv_role;
        RelativeLayout tvDelete;
        RelativeLayout rl_1;
    }

    public interface OnItemClickLitener {
        /**
         * position is the child's index within its group, not a flat index across the whole list.
         */
        void onItemClick(View view, int position, String stationId,String Type,String memEmail,String authType);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Invoked when a group opens; passes the group index on to the registered listener, if one is
     * set.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        if (mOnGroupExpandedListener != null) {
            mOnGroupExpandedListener.onGroupExpanded(groupPosition);
        }
    }

    /**
     * Collapse is not reported to any listener.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    public interface OnGroupExpandedListener {
        void onGroupExpanded(int groupPosition);
    }

}
