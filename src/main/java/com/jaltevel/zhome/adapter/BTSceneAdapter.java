/*
 * Lists scenes as rows with an icon and a name, and sends two kinds of tap to one listener. A tap
 * on the row background reports the scene through onItemClick; a tap on the edit label reports it
 * through onEditClick. updateUI refills the caller's list in place and sorts it with
 * BTSceneComparator. Icons come from an array loaded once in the constructor and indexed by each
 * scene's icon value.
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

import com.jaltevel.hkiot.net.mqtt.model.BTSceneVO;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.comparator.BTSceneComparator;
import com.jaltevel.zhome.utils.Utils;

import java.util.Collections;
import java.util.List;

public class BTSceneAdapter extends RecyclerView.Adapter<BTSceneAdapter.BTSceneHolder> {
    private LayoutInflater mInflater;
    private int[] mIconArray;
    private List<BTSceneVO> mList;
    private OnItemClickListener mOnItemClickListener;

    public BTSceneAdapter(Context context, List<BTSceneVO> btSceneVOList) {
        mList = btSceneVOList;
        mInflater = LayoutInflater.from(context);
        // Loaded once here, so each bind indexes into the same array instead of loading it again.
        mIconArray = Utils.getSceneIconArray(context);
    }

    public void updateUI(List<BTSceneVO> sceneVOList) {
        mList.clear();
        mList.addAll(sceneVOList);
        Collections.sort(mList, new BTSceneComparator());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BTSceneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BTSceneHolder(mInflater.inflate(R.layout.item_bt_scene, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BTSceneHolder holder, int position) {
        final BTSceneVO sceneVO = mList.get(position);
        // An empty icon value, or the literal text "null", falls back to the first icon. Any other
        // value must parse as an integer within the array's bounds: "3" selects mIconArray[3], a
        // non-numeric value throws NumberFormatException, and an out-of-range one throws
        // ArrayIndexOutOfBoundsException.
        if (TextUtils.isEmpty(sceneVO.getIcon()) || "null".equals(sceneVO.getIcon())) {
            holder.iv_scene_icon.setBackgroundResource(mIconArray[0]);
        } else {
            holder.iv_scene_icon.setBackgroundResource(mIconArray[Integer.parseInt(sceneVO.getIcon())]);
        }
        holder.tv_scene_name.setText(sceneVO.getName());
        // Both listeners check for null at click time, so taps made before setOnItemClickListener
        // is called are ignored rather than failing.
        holder.rl_scene_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=mOnItemClickListener){
                    mOnItemClickListener.onItemClick(sceneVO);
                }
            }
        });
        holder.tv_edit_scene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onEditClick(sceneVO);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * One implementer receives both the row tap and the edit tap, so it must handle both methods.
     */
    public interface OnItemClickListener {
        void onItemClick(BTSceneVO vo);

        void onEditClick(BTSceneVO vo);
    }

    static class BTSceneHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_scene_icon)
        ImageView iv_scene_icon;
        @BindView(R.id.tv_scene_name)
        TextView tv_scene_name;
        @BindView(R.id.tv_edit_scene)
        TextView tv_edit_scene;
        @BindView(R.id.rl_scene_bg)
        RelativeLayout rl_scene_bg;
        private BTSceneHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
