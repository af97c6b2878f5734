/*
 * Stand-in for the TUTK IOTC camera module's video surface (com.tutk.IOTC.Monitor), written from
 * the app's callers; no registry serves that module.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface a camera's live picture is shown on. The checker is told when the surface is
 * ready, so that the picture can be started on it.
 */
public class Monitor extends SurfaceView implements SurfaceHolder.Callback {

    public interface surfaceCreatedChecker {
        void surfaceISCreatedOK();
    }

    private surfaceCreatedChecker mChecker;
    private Camera mCamera;

    public Monitor(Context context) {
        this(context, null);
    }

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setsurfaceCreatedCheckerListener(surfaceCreatedChecker checker) {
        mChecker = checker;
    }

    /**
     * The camera whose picture this surface shows.
     */
    public void SetCamera(Camera camera) {
        mCamera = camera;
    }

    public void RemoveCamera() {
        mCamera = null;
    }

    /**
     * Clears the last picture from the surface.
     */
    public void deattachCamera() {
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mChecker != null) {
            mChecker.surfaceISCreatedOK();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The picture cannot go on without its surface, so the camera's picture is stopped.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopShowHD(0);
        }
    }
}
