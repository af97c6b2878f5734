/*
 * Wraps a blurred PopupWindow around a progress ring and relays the ring's and the window's events
 * to the caller. Builder.build only constructs it. The caller then sets the ring callback and the
 * dismiss listener, calls show, and drives the ring with startAnim and stopAnim. mDismissListener
 * is read when the close button or a dismissal fires, not captured at build time, so it can be set
 * or replaced any time before that.
 */
package com.jaltevel.zhome.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.jaltevel.zhome.R;

/**
 * Progress popup shown while a device joins the Wi-Fi: a {@link CustomTitleView} ring that fills
 * in about 100 seconds and then reports a time-out. The close button asks the caller to cancel
 * (onCancel) and leaves the popup up; any dismissal reports onDismiss.
 */
public class ConfigPopWin {
    private PopupWindow mPopupWindow;
    /**
     * The ring from the layout holds the animation and the completion callback; this class only
     * forwards calls to it.
     */
    private CustomTitleView mProgressView;
    /**
     * Null until setDismissListener is called. While it is null, close taps and dismissals go
     * unreported.
     */
    private OnDismissListener mDismissListener;

    private ConfigPopWin(Builder builder) {
        View contentView = LayoutInflater.from(builder.context).inflate(R.layout.popup_config_progress, null);
        mProgressView = (CustomTitleView) contentView.findViewById(R.id.progress_view);
        // The close button reports onCancel instead of dismissing. The caller must call dismiss
        // itself if the popup should close.
        BlurPopWin.initFrame(contentView, builder.context, builder.titleRes, builder.showAtLocationType,
                builder.showCloseButton, builder.outSideClickable, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDismissListener != null) {
                            mDismissListener.onCancel();
                        }
                    }
                });
        mPopupWindow = BlurPopWin.createWindow(contentView, builder.context, builder.radius, builder.outSideClickable);
        // Fires for every closing, whether it comes from dismiss() or from the window itself, so
        // onDismiss can follow an earlier onCancel.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Only the button's root view is used, so the popup is centred on that window. A popup already
     * showing is left as it is.
     */
    public void show(Button button) {
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(button.getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Restarts the ring from 0%.
     */
    public void startAnim() {
        mProgressView.startAnim();
    }

    public void stopAnim() {
        mProgressView.stopAnim();
    }

    /**
     * Called once when the ring reaches 100%.
     */
    public void setCallBack(CustomTitleView.ProgressCallBack callBack) {
        mProgressView.setCallBack(callBack);
    }

    public void setDismissListener(OnDismissListener listener) {
        this.mDismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();

        /**
         * The close button was tapped.
         */
        void onCancel();
    }

    /**
     * Unset fields keep Java defaults: radius 0, title 0, type 0 (middle), no close button,
     * outside click off. build() never shows the popup; call show on the result.
     */
    public static class Builder {
        private Context context;
        private int radius;
        private int titleRes;
        private int showAtLocationType;
        private boolean showCloseButton;
        private boolean outSideClickable;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Blur radius of the background.
         */
        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        /**
         * 0 puts the card in the middle of the screen, any other value at the bottom.
         */
        public Builder setshowAtLocationType(int showAtLocationType) {
            this.showAtLocationType = showAtLocationType;
            return this;
        }

        public Builder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public Builder setOutSideClickable(boolean outSideClickable) {
            this.outSideClickable = outSideClickable;
            return this;
        }

        public ConfigPopWin build() {
            return new ConfigPopWin(this);
        }
    }
}
