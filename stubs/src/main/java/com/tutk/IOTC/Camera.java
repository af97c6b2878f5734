/*
 * Stand-in for the TUTK IOTC camera module's camera (com.tutk.IOTC.Camera, a customised build),
 * written from the app's callers; no registry serves that module. A plain stand-in for the
 * session to a camera (CameraDevice, the far end): it connects to a bound UID, starts its channel
 * when the password is the one the camera was bound with and reports both to the registered
 * listeners; otherwise the session times out. It answers the SD-card playback queries from the
 * camera's recordings and writes snapshots and recordings of the camera's picture into the
 * app's pictures and movies folders. It sends no real video or audio.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
    /** Asks the device to stop sending its stream. */
    private static final int IOTYPE_STREAM_STOP = 767;
    /** Asks for the days that have recordings; answered through onGetDates. */
    private static final int IOTYPE_LIST_RECORD_DAYS = 12426;
    /** Asks for the recorded minutes of a "yyyy-MM-dd" day; answered through onGetMinutes. */
    private static final int IOTYPE_LIST_RECORD_MINUTES = 12432;
    /** Asks to play from a "yyyy-MM-dd/HH/mm" minute; answered through startPlayByMinute. */
    private static final int IOTYPE_PLAY_BY_MINUTE = 12419;

    /**
     * Replies to the SD-card playback queries.
     */
    public interface CameraPlayBackListener {
        /** The days that have recordings, as "yyyy.M.d". */
        void onGetDates(ArrayList<String> dates);

        /** Year - 2000, month and day, then the day's 180-byte minute bitmap. */
        void onGetMinutes(byte[] buff);

        /** First byte 1 when the requested minute has a recording and plays. */
        void startPlayByMinute(byte[] buff);
    }

    /** Resolution index of the stream: 1 for 1080p, 0 for 720p. */
    public static int mCamIndex;

    private static boolean sInitialized;

    /** Where snapshots and recordings go, and the password the camera is reached with; set by MyCamera. */
    Context mContext;
    String mPassword;
    private final List<IRegisterIOTCListener> mListeners = new CopyOnWriteArrayList<>();
    private CameraPlayBackListener mPlayBackListener;
    private volatile CameraDevice mDevice;
    private volatile boolean mSessionConnected;
    private volatile boolean mChannelStarted;
    private volatile boolean mShowing;
    private Surface mSurface;
    private int mDeviceType;
    private boolean mPlayingAudio;
    private boolean mSpeaking;
    private OutputStream mRecording;

    /**
     * Brings up the IOTC module; needed before any camera connects.
     */
    public static synchronized void init() {
        // Only a flag is set here, while the module's init starts its native IOTC and AV
        // libraries.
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
     * Connects to the camera with the given UID. Without init(), with no camera bound to that UID
     * or with a password other than the one it was bound with, the camera does not answer and
     * the attempt times out.
     */
    public void connect(String uid) {
        // The whole attempt runs and is reported before connect returns, on the calling thread,
        // while the module connects on a worker thread and reports the session state from there.
        reportSession(SESSION_CONNECTING);
        boolean initialized;
        synchronized (Camera.class) {
            initialized = sInitialized;
        }
        CameraDevice device = CameraDevice.find(uid);
        if (!initialized || device == null || !device.acceptsPassword(mPassword)) {
            reportSession(SESSION_TIMEOUT);
            return;
        }
        mDevice = device;
        mSessionConnected = true;
        device.setConnected(true);
        reportSession(SESSION_CONNECTED);
    }

    public void disconnect() {
        stopShowHD(0);
        setWrite(false);
        mChannelStarted = false;
        mSessionConnected = false;
        mPlayingAudio = false;
        mSpeaking = false;
        if (mDevice != null) {
            mDevice.setConnected(false);
            mDevice = null;
        }
    }

    public boolean isSessionConnected() {
        return mSessionConnected;
    }

    /**
     * Starts the audio/video channel with the account and password; needs a connected session.
     * A camera does not answer a password other than the one it was bound with, so the session
     * then times out.
     */
    public void start(int channel, String account, String password) {
        if (!mSessionConnected) {
            return;
        }
        if (!mDevice.acceptsPassword(password)) {
            reportSession(SESSION_TIMEOUT);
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
            mDevice.setStreaming(true, mCamIndex);
            reportIOCtrl(channel, IOTYPE_STREAM_STARTED, Packet.intToByteArray_Little(mCamIndex));
        }
    }

    public void stopShowHD(int channel) {
        mShowing = false;
        mSurface = null;
        if (mDevice != null) {
            mDevice.setStreaming(false, mCamIndex);
        }
    }

    public void startPlayQueueG711(int channel) {
        mPlayingAudio = mChannelStarted;
    }

    public void StopPlayQueueG711() {
        mPlayingAudio = false;
        if (mDevice != null) {
            mDevice.setSoundOn(false);
        }
    }

    public void startSpeakingG711(int channel) {
        mSpeaking = mChannelStarted;
        if (mDevice != null) {
            mDevice.setListening(mSpeaking);
        }
    }

    /**
     * Microphone on or off while speaking: the camera's speaker plays the phone's voice.
     */
    public void setVoice(boolean on) {
        if (mDevice != null) {
            mDevice.setVoiceOn(on && mSpeaking);
        }
    }

    /**
     * Sound from the camera on or off.
     */
    public void setAduio(boolean on) {
        if (mDevice != null) {
            mDevice.setSoundOn(on && mPlayingAudio);
        }
    }

    /**
     * Recording of the live stream on or off: a Motion-JPEG file of the camera's pictures in the
     * app's movies folder, one picture when it starts and one when it stops.
     */
    public void setWrite(boolean on) {
        try {
            if (on && mRecording == null && mShowing) {
                File file = newFile(Environment.DIRECTORY_MOVIES, ".mjpeg");
                mRecording = new FileOutputStream(file);
                frame().compress(Bitmap.CompressFormat.JPEG, 90, mRecording);
                mDevice.addSavedFile(file);
            } else if (!on && mRecording != null) {
                if (mShowing) {
                    frame().compress(Bitmap.CompressFormat.JPEG, 90, mRecording);
                }
                mRecording.close();
                mRecording = null;
            }
        } catch (IOException e) {
            mRecording = null;
        }
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    /**
     * Chooses the stream resolution: 1 for 1080p, 0 for 720p.
     */
    public void SetCamIndex(int index) {
        mCamIndex = index;
        if (mShowing) {
            mDevice.setStreaming(true, index);
        }
    }

    /**
     * Saves the camera's current picture as a JPEG in the app's pictures folder; false when no
     * picture arrives.
     */
    public boolean saveImage(int channel) {
        if (!mShowing) {
            return false;
        }
        File file = newFile(Environment.DIRECTORY_PICTURES, ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            frame().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
        mDevice.addSavedFile(file);
        return true;
    }

    /**
     * Sends a command to the device. The playback queries are answered from the camera's SD-card
     * recordings; a stop ends the stream; other commands get no reply.
     */
    public void sendIOCtrl(int channel, int type, byte[] data) {
        CameraDevice device = mDevice;
        if (!mSessionConnected || device == null) {
            return;
        }
        if (type == IOTYPE_STREAM_STOP) {
            stopShowHD(channel);
            return;
        }
        if (mPlayBackListener == null) {
            return;
        }
        String text = text(data);
        // Replies reach the playback listener before sendIOCtrl returns, while the module only
        // sends the command and the device's answer arrives later from its receiving thread.
        switch (type) {
            case IOTYPE_LIST_RECORD_DAYS:
                mPlayBackListener.onGetDates(device.recordedDays());
                break;
            case IOTYPE_LIST_RECORD_MINUTES:
                int[] day = parseNumbers(text, 3);
                if (day == null) {
                    return;
                }
                byte[] minutes = new byte[3 + 180];
                minutes[0] = (byte) (day[0] - 2000);
                minutes[1] = (byte) day[1];
                minutes[2] = (byte) day[2];
                System.arraycopy(device.minuteBitmap(text.substring(0, 10)), 0, minutes, 3, 180);
                mPlayBackListener.onGetMinutes(minutes);
                break;
            case IOTYPE_PLAY_BY_MINUTE:
                int[] minute = parseNumbers(text, 5);
                boolean recorded = minute != null && device.hasRecording(text.substring(0, 10), minute[3] * 60 + minute[4]);
                device.setPlaying(recorded ? String.format(Locale.US, "%s %02d:%02d", text.substring(0, 10), minute[3], minute[4]) : null);
                mPlayBackListener.startPlayByMinute(new byte[]{(byte) (recorded ? 1 : 0)});
                break;
            default:
                break;
        }
    }

    /** The camera's picture at the current resolution (it has no lens here: a grey frame). */
    private static Bitmap frame() {
        Bitmap bitmap = mCamIndex == 1 ? Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    private File newFile(String folder, String suffix) {
        File dir = mContext.getExternalFilesDir(folder);
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, mDevice.getUID() + "_" + time + suffix);
    }

    /** The bytes as text, up to the first null. */
    private static String text(byte[] data) {
        String text = new String(data);
        int end = text.indexOf('\0');
        return end >= 0 ? text.substring(0, end) : text;
    }

    /**
     * The first count numbers of a text such as "yyyy-MM-dd/HH/mm", or null.
     */
    private static int[] parseNumbers(String text, int count) {
        String[] parts = text.split("[^0-9]+");
        if (parts.length < count) {
            return null;
        }
        int[] numbers = new int[count];
        try {
            for (int i = 0; i < count; i++) {
                numbers[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return numbers;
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
