/*
 * Builds and shows a popup reporting that a device could not be added, and forwards its cancel and
 * confirm taps to one callback. Builder collects the settings. Builder.show runs the constructor,
 * which inflates the layout, has BlurPopWin frame it and build the window, and then shows it
 * centred over the button's root view. The callback receives the popup itself so it can call
 * dismiss. Tapping cancel or confirm does not close the popup on its own.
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
 * Popup telling that the device could not be added: cancel reports 1 and confirm reports 2; the
 * close button just closes it.
 */
public class ConfigFailWin {
    /**
     * Created once in the constructor and never replaced; show and dismiss only toggle its
     * visibility.
     */
    private PopupWindow mPopupWindow;

    private ConfigFailWin(final Builder builder) {
        View contentView = LayoutInflater.from(builder.context).inflate(R.layout.popup_config_fail, null);
        // initFrame runs before createWindow, so the frame, title and close button are in place
        // when the window wraps contentView.
        BlurPopWin.initFrame(contentView, builder.context, builder.titleRes, builder.showAtLocationType,
                builder.showCloseButton, builder.outSideClickable, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional. Without one, cancel and confirm taps do nothing and
                // the popup stays open.
                if (builder.callback != null) {
                    builder.callback.onClick(ConfigFailWin.this, 1);
                }
            }
        });
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.callback != null) {
                    builder.callback.onClick(ConfigFailWin.this, 2);
                }
            }
        });
        // The window is made from the framed view, using the builder's blur radius and
        // outside-click setting.
        mPopupWindow = BlurPopWin.createWindow(contentView, builder.context, builder.radius, builder.outSideClickable);
    }

    private void show(View anchor) {
        // If the window is already up, this call does nothing.
        if (!mPopupWindow.isShowing()) {
            // Only the anchor's root view is used, so the popup is centred on that window wherever
            // the anchor sits.
            mPopupWindow.showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        // A window that is already closed is skipped, so dismiss can be called from several
        // listeners without harm.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface PopupCallback {
        /**
         * @param which 1 for cancel, 2 for confirm
         */
        void onClick(ConfigFailWin dialog, int which);
    }

    /**
     * Setters return the builder for chaining. Unset fields keep Java defaults: radius 0, title 0,
     * type 0 (middle), no close button, outside click off, no callback.
     */
    public static class Builder {
        private Context context;
        private int radius;
        private int titleRes;
        private int showAtLocationType;
        private boolean showCloseButton;
        private boolean outSideClickable;
        private PopupCallback callback;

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

        public Builder onClick(PopupCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Builds the popup and shows it over the window holding button.
         */
        public ConfigFailWin show(Button button) {
            // Each call builds a fresh popup, so calling show twice on one Builder creates and
            // shows two separate popups.
            ConfigFailWin failWin = new ConfigFailWin(this);
            failWin.show(button);
            return failWin;
        }
    }
}
