/*
 * Builds a full-screen popup whose background is a blurred snapshot of the current activity, with
 * a card holding SSID and password fields. Builder collects the options. Builder.show creates the
 * window and displays it centred over the anchor's root view. Each button hands both field
 * contents to the caller's callback, together with a code for the button pressed. The popup stays
 * open until dismiss is called, and setSSID can refill the field while it is showing.
 */
package com.jaltevel.zhome.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltevel.zhome.R;

/**
 * Wi-Fi popup over a blurred copy of the screen: SSID and password fields, a button to the system
 * Wi-Fi settings (reported as 1) and confirm (reported as 2 with the SSID and password).
 */
public class BlurPopWin {
    /**
     * Created once in the constructor. show and dismiss both check isShowing, so repeated calls do
     * nothing.
     */
    private PopupWindow mPopupWindow;
    private EditText et_ssid;
    private EditText et_password;

    private BlurPopWin(final Builder builder) {
        // Inflated with a null parent, so the layout's root params are not applied. The window's
        // MATCH_PARENT size sets the bounds instead.
        View contentView = LayoutInflater.from(builder.context).inflate(R.layout.popup_blur_wifi, null);
        et_ssid = (EditText) contentView.findViewById(R.id.et_ssid);
        et_password = (EditText) contentView.findViewById(R.id.et_password);
        // The close icon calls dismiss through this listener. So does a tap on the blurred area,
        // when outSideClickable is set.
        initFrame(contentView, builder.context, builder.titleRes, builder.showAtLocationType,
                builder.showCloseButton, builder.outSideClickable, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
        // Neither button closes the popup. Closing it after a button is up to the callback, which
        // must call dismiss.
        contentView.findViewById(R.id.btn_set_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, the button does nothing instead of throwing.
                if (builder.callback != null) {
                    builder.callback.onClick(getSSID(), getPassword(), 1);
                }
            }
        });
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.callback != null) {
                    builder.callback.onClick(getSSID(), getPassword(), 2);
                }
            }
        });
        // Created last, after every listener is attached, and the blur is taken at this moment.
        // The background therefore shows the screen as it was when the popup was built.
        mPopupWindow = createWindow(contentView, builder.context, builder.radius, builder.outSideClickable);
    }

    private String getSSID() {
        // Trimmed, so spaces typed around the SSID are dropped. The password, by contrast, is
        // returned exactly as typed.
        return et_ssid.getText().toString().trim();
    }

    private String getPassword() {
        return et_password.getText().toString();
    }

    /**
     * Fills the SSID field, for example with the network the phone is on after returning from
     * the Wi-Fi settings.
     */
    public void setSSID(String ssid) {
        et_ssid.setText(ssid);
        // Moves the cursor to the end of the new text. An empty SSID puts it at position 0.
        et_ssid.setSelection(et_ssid.getText().length());
    }

    private void show(View anchor) {
        // This guard stops a second show call from re-adding a window that is already visible.
        if (!mPopupWindow.isShowing()) {
            // The root view supplies the window token. CENTER with offsets 0,0 fills the screen,
            // since the window is full-size.
            mPopupWindow.showAtLocation(anchor.getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        // Does nothing if the window is not showing, so it can be called repeatedly or before
        // show.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Sets the title, places the card (type 0 in the middle of the screen, any other type at the
     * bottom), shows or hides the close button, and lets a tap beside the card close the popup
     * when outSideClickable is set. Shared by the three configuration popups.
     */
    static void initFrame(View contentView, Context context, int titleRes, int showAtLocationType,
                          boolean showCloseButton, boolean outSideClickable,
                          View.OnClickListener closeListener) {
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        // A titleRes of 0 keeps the title text that the layout already has.
        if (titleRes != 0) {
            tv_title.setText(context.getString(titleRes));
        }
        View card = contentView.findViewById(R.id.ll_pop_content);
        // The cast requires the card's parent in each layout to be a FrameLayout. Otherwise it
        // throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) card.getLayoutParams();
        // For example, type 0 gives CENTER, while type 1 or 2 gives BOTTOM|CENTER_HORIZONTAL.
        lp.gravity = showAtLocationType == 0 ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        card.setLayoutParams(lp);
        // Taps on the card must not reach the frame behind it.
        card.setClickable(true);
        View iv_close = contentView.findViewById(R.id.iv_close);
        // GONE rather than INVISIBLE, so a hidden close icon takes up no space.
        iv_close.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        iv_close.setOnClickListener(closeListener);
        // With this listener on the full-window frame, a tap anywhere off the card closes the
        // popup.
        if (outSideClickable) {
            contentView.setOnClickListener(closeListener);
        }
    }

    /**
     * Full-screen, focusable window (the fields need the keyboard) whose background is the
     * blurred screen.
     */
    static PopupWindow createWindow(View contentView, Context context, int radius, boolean outSideClickable) {
        // The full-screen size lets the blurred bitmap cover the whole display behind the card.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(blurBackground(context, radius));
        // Focusable so the EditTexts can receive the keyboard, and so the back key dismisses the
        // window.
        popupWindow.setFocusable(true);
        // Only touches outside the window bounds are affected here. With a full-screen window, the
        // frame's click listener handles taps inside it.
        popupWindow.setOutsideTouchable(outSideClickable);
        return popupWindow;
    }

    /**
     * The activity's current screen blurred with FastBlur; a translucent black when there is
     * nothing to blur yet (no activity, no size, or a radius below 1).
     */
    static Drawable blurBackground(Context context, int radius) {
        // Only an Activity has a decor view to copy. A radius of 0, the Builder default, skips the
        // blur.
        if (context instanceof Activity && radius >= 1) {
            View decor = ((Activity) context).getWindow().getDecorView();
            int width = decor.getWidth();
            int height = decor.getHeight();
            // Sizes below FastBlur.DEFAULT_ZOOM_INT in either direction fall through to the plain
            // colour, including the 0×0 size of a decor that is not laid out yet.
            if (width >= FastBlur.DEFAULT_ZOOM_INT && height >= FastBlur.DEFAULT_ZOOM_INT) {
                // A full-size ARGB_8888 copy. For example, a 1080×1920 screen takes 1080·1920·4 =
                // 8,294,400 bytes.
                Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Draws the current view hierarchy into the bitmap, so the snapshot is whatever is
                // on screen right now.
                decor.draw(new Canvas(screen));
                Bitmap blurred = FastBlur.fastBlur(screen, radius);
                // A null result from the blur falls back to the plain background instead of
                // failing.
                if (blurred != null) {
                    return new BitmapDrawable(context.getResources(), blurred);
                }
            }
        }
        return new ColorDrawable(0xb0000000);
    }

    /**
     * The callback receives both field values for either button, so code 1 also gets whatever SSID
     * was typed.
     */
    public interface PopupCallback {
        /**
         * @param which 1 for the Wi-Fi settings button, 2 for confirm
         */
        void onClick(String SSID, String Pass, int which);
    }

    /**
     * Every option defaults to zero or false: no blur, the layout's own title, a centred card, no
     * close button, no outside dismissal and no callback.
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
            // The context must be an Activity for the blur to be drawn. Any other context gets the
            // plain background.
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
        public BlurPopWin show(Button button) {
            // Each call builds a new popup, so calling show twice on one Builder stacks two
            // windows.
            BlurPopWin popWin = new BlurPopWin(this);
            popWin.show(button);
            return popWin;
        }
    }
}
