/*
 * Shows scenes as a single-choice list, where each row has an icon, the scene name and a checked
 * or unchecked mark. Tapping a row checks that scene and unchecks the others. updateUI and
 * updateSceneStatus refill one shared list, sort it with BTSceneComparator and redraw. The checked
 * flag lives on the BTSceneVO objects, so getList and hasCheckedScene report the user's current
 * choice.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevel.hkiot.net.mqtt.model.BTSceneVO;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.comparator.BTSceneComparator;
import com.jaltevel.zhome.utils.Utils;

import java.util.Collections;
import java.util.List;

public class BTSceneAssociationAdapter
        extends RecyclerView.Adapter<BTSceneAssociationAdapter.BTSceneLinkHolder> {

    /**
     * Kept by reference and cleared in place on each update, so the list passed to the constructor
     * must be mutable and stays shared with the caller.
     */
    private List<BTSceneVO> mList;
    private LayoutInflater mInflater;
    /**
     * Icon resources indexed by the numeric string in a scene's icon field; entry 0 is the
     * fallback.
     */
    private int[] mIconArray;

    public BTSceneAssociationAdapter(Context ctx, List<BTSceneVO> list) {
        mList = list;
        mInflater = LayoutInflater.from(ctx);
        mIconArray = Utils.getSceneIconArray(ctx);
    }

    public void updateUI(List<BTSceneVO> list) {
        mList.clear();
        mList.addAll(list);
        Collections.sort(mList, new BTSceneComparator());
        notifyDataSetChanged();
    }

    /**
     * Works like updateUI, then checks the scenes whose sid equals the given sid and unchecks the
     * rest. A sid that matches nothing leaves every row unchecked.
     */
    public void updateSceneStatus(List<BTSceneVO> list, String sid) {
        mList.clear();
        mList.addAll(list);
        Collections.sort(mList, new BTSceneComparator());
        for (BTSceneVO vo : mList) {
            if (vo.getSid().equals(sid)) {
                vo.setChecked(true);
            } else
                vo.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public boolean hasCheckedScene() {
        boolean is = false;
        for (BTSceneVO vo : mList) {
            if (vo.isChecked()) {
                is = true;
                break;
            }
        }
        return is;
    }

    public List<BTSceneVO> getList() {
        return mList;
    }

    @NonNull
    @Override
    public BTSceneLinkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BTSceneLinkHolder(
                mInflater.inflate(R.layout.item_bt_scene_association, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BTSceneLinkHolder holder, int position) {
        BTSceneVO sceneVO = mList.get(position);
        // An icon string such as "3" selects mIconArray[3]. An empty value or the literal text
        // "null" falls back to mIconArray[0].
        if (!TextUtils.isEmpty(sceneVO.getIcon()) && !"null".equals(sceneVO.getIcon())) {
            holder.iv_scene_icon.setBackgroundResource(
                    mIconArray[Integer.parseInt(sceneVO.getIcon())]);
        } else {
            holder.iv_scene_icon.setBackgroundResource(mIconArray[0]);
        }
        holder.tv_scene_name.setText(sceneVO.getName());
        if (sceneVO.isChecked())
            holder.iv_choose.setBackgroundResource(R.mipmap.room_dev_sel);
        else
            holder.iv_choose.setBackgroundResource(R.mipmap.room_dev_nor);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On each tap the tapped scene is checked and every scene with a different sid is
                // unchecked. The whole list then redraws so the previous mark disappears.
                for (BTSceneVO vo : mList) {
                    if (vo.getSid().equals(sceneVO.getSid())) {
                        sceneVO.setChecked(true);
                    } else
                        vo.setChecked(false);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class BTSceneLinkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_scene_icon)
        ImageView iv_scene_icon;
        @BindView(R.id.tv_scene_name)
        TextView tv_scene_name;
        @BindView(R.id.iv_choose)
        ImageView iv_choose;

        private BTSceneLinkHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
