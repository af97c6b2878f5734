/*
 * Stand-in for the TUTK IOTC camera module's video-to-frames decoder (com.tutk.IOTC), written from
 * the app's callers; no registry serves that module. The stand-in camera sends no video, so there
 * is nothing to decode.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

/**
 * Decodes a recorded video into frames, reporting each to the {@link Callback}.
 */
public class VideoToFrames {

    public interface Callback {
        void onDecodeFrame(int index);

        void onFinishDecode(Bitmap bitmap);
    }

    private volatile boolean stopDecode;

    /**
     * Asks a running decode to stop after the current frame.
     */
    public void stopDecode() {
        stopDecode = true;
    }
}
