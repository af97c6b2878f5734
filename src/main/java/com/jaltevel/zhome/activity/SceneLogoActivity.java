/*
 * Shows a three-column grid of twelve scene icons. Tapping one posts a "changeIcon" EventMsg
 * carrying that icon's list position as a string, then closes the screen. loadData fills mList,
 * which is the same list the adapter displays. The title bar's back button also finishes the
 * activity.
 */
package com.jaltevel.zhome.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.ComAdapter;
import com.jaltevel.zhome.adapter.ComHolder;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SceneLogoActivity extends BaseActivity {

	@BindView(R.id.title_bar)
	TitleBar mTitleBar;
	@BindView(R.id.rv_logo)
	RecyclerView mRvLogo;
	/**
	 * The order of entries defines the index sent in the event, so reordering or inserting icons
	 * changes which index each icon maps to.
	 */
	private List<Integer> mList = new ArrayList<>();
	private ComAdapter<Integer> mAdapter;

	@Override
	public void initListener() {
		mTitleBar.setOnclick(new TitleBar.onClickInterface() {
			@Override
			public void Click(int id) {
				// Only the back button is handled, and other title bar ids are ignored.
				switch (id) {
					case R.id.iv_back:
						finish();
						break;
				}
			}
		});
	}

	@Override
	public void initView() {
		mTitleBar.setTitle(getResources().getString(R.string.scene_logo));
		mTitleBar.setVisiable(R.id.iv_back);
		mTitleBar.setVisiable(R.id.tv_title);

		getAdapter();
		mRvLogo.setAdapter(mAdapter);
		mRvLogo.setLayoutManager(new GridLayoutManager(this, 3));

	}

	private void getAdapter() {
		mAdapter = new ComAdapter<Integer>(this, R.layout.logo_item, mList) {
			@Override
			public void conver(final ComHolder holder, Integer integer) {
				// The Integer item is a drawable resource id, set directly as the image.
				holder.setImageView(R.id.iv_logo, integer);
				holder.setOnItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventMsg eventMsg = new EventMsg("changeIcon");
						// The adapter position is sent instead of the resource id. For example,
						// tapping the sleep icon sends "6".
						eventMsg.icon = holder.getAdapterPosition()+"";
						EventBus.getDefault().post(eventMsg);
						finish();
					}
				});
			}
		};
	}

	@Override
	public void loadData() {
		mList.add(R.mipmap.scene_home);
		mList.add(R.mipmap.scene_leave);
		mList.add(R.mipmap.scene_get_up);

		mList.add(R.mipmap.scene_feast);
		mList.add(R.mipmap.scene_dinner);
		mList.add(R.mipmap.scene_travel);

		mList.add(R.mipmap.scene_sleep);
		mList.add(R.mipmap.scene_alarm);
		mList.add(R.mipmap.scene_all_clear);

		mList.add(R.mipmap.scene_office);
		mList.add(R.mipmap.scene_offduty);
		mList.add(R.mipmap.scene_energy);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_scene_logo;
	}
}
