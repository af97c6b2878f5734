/*
 * Provides the button bar over a live view, and onViewClicked handles every click on it. The speak
 * and video buttons each flip a local flag, swap their icon and report the new state to the host
 * activity through LiveViewCallBackListener. The photo button asks the host for a photo, and the
 * alarm button opens AlarmSettingActivity for the device id given to newInstance.
 */
package com.jaltevel.zhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.AlarmSettingActivity;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.utils.LiveViewCallBackListener;

public class LiveViewFragment extends BaseFragment {
    @BindView(R.id.iv_arl)
    LinearLayout mArl;
    @BindView(R.id.iv_speak)
    LinearLayout mSpeak;
    @BindView(R.id.iv_video)
    LinearLayout mVideo;
    @BindView(R.id.tv_vedio)
    ImageView mT_vedio;
    @BindView(R.id.iv_photo)
    LinearLayout mPhoto;
    @BindView(R.id.iv_light)
    LinearLayout mLight;
    @BindView(R.id.image)
    ImageView iv_image;
    private boolean isSpeak = false;
    private LiveViewCallBackListener callBackListener;
    private String deviceId = "";
    /**
     * True while video is off: the next click calls setVedio(true) and shows the on icon.
     */
    private boolean isVedio = true;

    public static LiveViewFragment newInstance(String deviceId){
        LiveViewFragment videoFragment = new LiveViewFragment();
        Bundle bundle=new Bundle();
        bundle.putString("device_id", deviceId);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        deviceId = getArguments().getString("device_id");
    }

    @Override
    public void initView() {
        // Both buttons start looking off; the video button shows vedio_live_btn until its first
        // click switches it to the on and off mipmaps.
        iv_image.setImageResource(R.mipmap.speak_live_off);
        mT_vedio.setImageResource(R.drawable.vedio_live_btn);
    }

    @Override
    public void initData() {
        // The host activity must implement LiveViewCallBackListener or this cast throws
        // ClassCastException; the speak, video and photo clicks all call through it.
        callBackListener = (LiveViewCallBackListener) getActivity();
    }

    @Override
    public int getLayoutID() {
        return R.layout.liveview_fragment;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void lazyLoad() {
    }

    @OnClick({R.id.iv_arl, R.id.iv_speak, R.id.iv_video,R.id.iv_photo,R.id.iv_light})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_arl:
                Intent intent = new Intent(getContext(), AlarmSettingActivity.class);
                // Passes on the id from newInstance, so the settings screen works on the same
                // device.
                intent.putExtra("device_id", deviceId);
                startActivity(intent);
                break;
            case R.id.iv_speak:
                speakMsg();
                break;
            case R.id.iv_video:
                vedioMsg();
                break;
            case R.id.iv_photo:
                photoMsg();
            case R.id.iv_light:
                break;
            default:
                break;
        }
    }

    private void photoMsg() {
        callBackListener.setPhoto();
    }

    private void vedioMsg() {
        // Flag, callback and icon change together, so after each click the icon matches the state
        // last sent to the host.
        if (isVedio){
            callBackListener.setVedio(true);
            isVedio =false;
            mT_vedio.setImageResource(R.mipmap.vedio_live_on);
        }else{
            callBackListener.setVedio(false);
            isVedio = true;
            mT_vedio.setImageResource(R.mipmap.vedio_live_off);
        }
    }

    private void speakMsg() {
        // The speak button toggles the same way, with false meaning off, so the first click sends
        // setSpeak(true).
        if (!isSpeak) {
            callBackListener.setSpeak(true);
            isSpeak = true;
            iv_image.setImageResource(R.mipmap.speak_live_on);
        } else {
            callBackListener.setSpeak(false);
            isSpeak = false;
            iv_image.setImageResource(R.mipmap.speak_live_off);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
