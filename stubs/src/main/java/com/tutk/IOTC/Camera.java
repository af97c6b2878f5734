/*
 * Stand-in for the TUTK IOTC camera module's camera (com.tutk.IOTC.Camera, a customised build),
 * written from the app's callers; no registry serves that module. A plain stand-in for the
 * device: it connects, starts its channel and reports both to the registered listeners, and it
 * answers the SD-card playback queries as a camera with no recordings. It sends no video or
 * audio.
 */
package com.tutk.IOTC;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A session with one camera. Listeners hear the session state (1 connecting, 2 connected, 6
 * timed out), the channel state (9 started) and the device's replies to
 * {@link #sendIOCtrl(int, int, byte[])}. The calls report on the calling thread.
 */
public class Camera {

    /** Channel state reported once the channel is started. */
    private static final int CHANNEL_STARTED = 9;
    private static final int SESSION_CONNECTING = 1;
    private static final int SESSION_CONNECTED = 2;
    private static final int SESSION_TIMEOUT = 6;

    /** Device notice that a live stream has started; its data is the stream's resolution index. */
    private static final int IOTYPE_STREAM_STARTED = 770;
    /** Asks for the days that have recordings; answered through onGetDates. */
    private static final int IOTYPE_LIST_RECORD_DAYS = 12426;
    /** Asks for the recorded minutes of a "yyyy-MM-dd" day; answered through onGetMinutes. */
    private static final int IOTYPE_LIST_RECORD_MINUTES = 12432;
    /** Asks to play from a "yyyy-MM-dd/HH/mm" minute; answered through startPlayByMinute. */
    private static final int IOTYPE_PLAY_BY_MINUTE = 12419;
    /** The minute bitmap of a day: 1440 minutes, one bit each. */
    private static final int MINUTE_BITMAP_BYTES = 180;

    /**
     * Replies to the SD-card playback queries.
     */
    public interface CameraPlayBackListener {
        /** The days that have recordings. */
        void onGetDates(ArrayList<String> dates);

        /** Year - 2000, month and day, then the day's 180-byte minute bitmap. */
        void onGetMinutes(byte[] buff);

        /** First byte 1 when the requested minute has a recording and plays. */
        void startPlayByMinute(byte[] buff);
    }

    /** Resolution index of the stream: 1 for 1080p, 0 for 720p. */
    public static int mCamIndex;

    private static boolean sInitialized;

    private final List<IRegisterIOTCListener> mListeners = new CopyOnWriteArrayList<>();
    private CameraPlayBackListener mPlayBackListener;
    private volatile boolean mSessionConnected;
    private volatile boolean mChannelStarted;
    private volatile boolean mShowing;
    private Surface mSurface;
    private int mDeviceType;
    private boolean mPlayingAudio;
    private boolean mSpeaking;
    private boolean mVoiceOn;
    private boolean mAudioOn;
    private boolean mRecording;

    /**
     * Brings up the IOTC module; needed before any camera connects.
     */
    public static synchronized void init() {
        sInitialized = true;
    }

    public static synchronized void uninit() {
        sInitialized = false;
    }

    public void registerIOTCListener(IRegisterIOTCListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterIOTCListener(IRegisterIOTCListener listener) {
        mListeners.remove(listener);
    }

    public void setPlayBackListener(CameraPlayBackListener listener) {
        mPlayBackListener = listener;
    }

    /**
     * Connects to the camera with the given UID. Without init() or without a UID there is
     * nothing to reach, and the attempt times out.
     */
    public void connect(String uid) {
        reportSession(SESSION_CONNECTING);
        boolean initialized;
        synchronized (Camera.class) {
            initialized = sInitialized;
        }
        if (!initialized || uid == null || uid.isEmpty()) {
            reportSession(SESSION_TIMEOUT);
            return;
        }
        mSessionConnected = true;
        reportSession(SESSION_CONNECTED);
    }

    public void disconnect() {
        stopShowHD(0);
        mChannelStarted = false;
        mSessionConnected = false;
        mPlayingAudio = false;
        mSpeaking = false;
    }

    public boolean isSessionConnected() {
        return mSessionConnected;
    }

    /**
     * Starts the audio/video channel with the account and password; needs a connected session.
     */
    public void start(int channel, String account, String password) {
        if (!mSessionConnected) {
            return;
        }
        mChannelStarted = true;
        for (IRegisterIOTCListener listener : mListeners) {
            listener.receiveChannelInfo(this, channel, CHANNEL_STARTED);
        }
    }

    /**
     * Shows the live picture on the surface. When a stream starts, the device says so.
     */
    public void startShowHD(int channel, Surface surface, String type) {
        if (!mChannelStarted) {
            return;
        }
        mSurface = surface;
        if (!mShowing) {
            mShowing = true;
            reportIOCtrl(channel, IOTYPE_STREAM_STARTED, Packet.intToByteArray_Little(mCamIndex));
        }
    }

    public void stopShowHD(int channel) {
        mShowing = false;
        mSurface = null;
    }

    public void startPlayQueueG711(int channel) {
        mPlayingAudio = mChannelStarted;
    }

    public void StopPlayQueueG711() {
        mPlayingAudio = false;
    }

    public void startSpeakingG711(int channel) {
        mSpeaking = mChannelStarted;
    }

    /**
     * Microphone on or off while speaking.
     */
    public void setVoice(boolean on) {
        mVoiceOn = on;
    }

    /**
     * Sound from the camera on or off.
     */
    public void setAduio(boolean on) {
        mAudioOn = on;
    }

    /**
     * Recording of the live stream on or off.
     */
    public void setWrite(boolean on) {
        mRecording = on;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    /**
     * Chooses the stream resolution: 1 for 1080p, 0 for 720p.
     */
    public void SetCamIndex(int index) {
        mCamIndex = index;
    }

    /**
     * Saves the last received frame as a picture; false when there is none, as here no video
     * arrives.
     */
    public boolean saveImage(int channel) {
        return false;
    }

    /**
     * Sends a command to the device. The playback queries are answered as by a camera whose SD
     * card holds no recordings; other commands get no reply.
     */
    public void sendIOCtrl(int channel, int type, byte[] data) {
        if (!mSessionConnected || mPlayBackListener == null) {
            return;
        }
        switch (type) {
            case IOTYPE_LIST_RECORD_DAYS:
                mPlayBackListener.onGetDates(new ArrayList<String>());
                break;
            case IOTYPE_LIST_RECORD_MINUTES:
                int[] day = parseDay(data);
                if (day == null) {
                    return;
                }
                byte[] minutes = new byte[3 + MINUTE_BITMAP_BYTES];
                minutes[0] = (byte) (day[0] - 2000);
                minutes[1] = (byte) day[1];
                minutes[2] = (byte) day[2];
                mPlayBackListener.onGetMinutes(minutes);
                break;
            case IOTYPE_PLAY_BY_MINUTE:
                mPlayBackListener.startPlayByMinute(new byte[]{0});
                break;
            default:
                break;
        }
    }

    /**
     * Year, month and day from a null-terminated text that starts "yyyy-MM-dd", or null.
     */
    private static int[] parseDay(byte[] data) {
        String text = new String(data);
        int end = text.indexOf('\0');
        if (end >= 0) {
            text = text.substring(0, end);
        }
        String[] parts = text.split("[^0-9]+");
        if (parts.length < 3) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void reportSession(int state) {
        for (IRegisterIOTCListener listener : mListeners) {
            listener.receiveSessionInfo(this, state);
        }
    }

    private void reportIOCtrl(int channel, int type, byte[] data) {
        for (IRegisterIOTCListener listener : mListeners) {
            listener.receiveIOCtrlData(this, channel, type, data);
        }
    }
}
