/*
 * Stand-in for the far end of a TUTK IOTC session: the camera or doorbell itself, reached by its
 * UID. Part of the com.tutk.IOTC stand-in; no registry serves that module. A camera is bound with
 * its UID and password (a test binds it, as the device's maker would), keeps the recordings on its
 * SD card, and holds what the app's session has asked of it.
 */
package com.tutk.IOTC;

import java.io.File;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One camera on the IOTC network. Its state is what the app's session has set on it.
 */
public class CameraDevice {

    private static final Map<String, CameraDevice> sDevices = new ConcurrentHashMap<>();

    private final String uid;
    private final String password;
    /** Recorded minutes of each "yyyy-MM-dd" day on the SD card. */
    private final Map<String, BitSet> recordings = new TreeMap<>();

    private volatile boolean connected;
    private volatile boolean streaming;
    private volatile int resolution;
    private volatile boolean soundOn;
    private volatile boolean listening;
    private volatile boolean voiceOn;
    private volatile String playing;
    private final List<File> savedFiles = new ArrayList<>();

    private CameraDevice(String uid, String password) {
        this.uid = uid;
        this.password = password;
    }

    /**
     * Puts a camera with this UID and password on the network, replacing any earlier one.
     */
    public static CameraDevice bind(String uid, String password) {
        CameraDevice device = new CameraDevice(uid, password);
        sDevices.put(uid, device);
        return device;
    }

    /** The camera bound with this UID, or null. */
    public static CameraDevice find(String uid) {
        return uid == null ? null : sDevices.get(uid);
    }

    boolean acceptsPassword(String given) {
        return password.equals(given);
    }

    /**
     * Records the minutes from..to (inclusive, minutes of the day) of a "yyyy-MM-dd" day.
     */
    public synchronized void addRecording(String day, int fromMinute, int toMinute) {
        BitSet minutes = recordings.get(day);
        if (minutes == null) {
            minutes = new BitSet(1440);
            recordings.put(day, minutes);
        }
        minutes.set(fromMinute, toMinute + 1);
    }

    /** Minutes recorded on the SD card, all days together. */
    public synchronized int recordedMinutes() {
        int minutes = 0;
        for (BitSet day : recordings.values()) {
            minutes += day.cardinality();
        }
        return minutes;
    }

    /** Formats the SD card: every recording is gone. */
    public synchronized void format() {
        recordings.clear();
    }

    /** The days with recordings, as "yyyy.M.d". */
    synchronized ArrayList<String> recordedDays() {
        ArrayList<String> days = new ArrayList<>();
        for (Map.Entry<String, BitSet> e : recordings.entrySet()) {
            if (!e.getValue().isEmpty()) {
                String[] ymd = e.getKey().split("-");
                days.add(Integer.parseInt(ymd[0]) + "." + Integer.parseInt(ymd[1]) + "." + Integer.parseInt(ymd[2]));
            }
        }
        return days;
    }

    /** The day's minutes, one bit each, lowest bit first: 180 bytes. */
    synchronized byte[] minuteBitmap(String day) {
        byte[] bitmap = new byte[180];
        BitSet minutes = recordings.get(day);
        if (minutes != null) {
            byte[] set = minutes.toByteArray();
            System.arraycopy(set, 0, bitmap, 0, Math.min(set.length, bitmap.length));
        }
        return bitmap;
    }

    synchronized boolean hasRecording(String day, int minute) {
        BitSet minutes = recordings.get(day);
        return minutes != null && minutes.get(minute);
    }

    void setConnected(boolean on) {
        connected = on;
        if (!on) {
            streaming = false;
            listening = false;
            playing = null;
        }
    }

    void setStreaming(boolean on, int resolution) {
        this.streaming = on;
        this.resolution = resolution;
    }

    void setSoundOn(boolean on) {
        soundOn = on;
    }

    void setListening(boolean on) {
        listening = on;
    }

    void setVoiceOn(boolean on) {
        voiceOn = on;
    }

    void setPlaying(String minute) {
        playing = minute;
    }

    public String getUID() {
        return uid;
    }

    /** A session is open to this camera. */
    public boolean isConnected() {
        return connected;
    }

    /** The live picture is being sent. */
    public boolean isStreaming() {
        return streaming;
    }

    /** The resolution index of the live picture: 1 for 1080p, 0 for 720p. */
    public int getResolution() {
        return resolution;
    }

    /** The camera's sound is sent to the phone. */
    public boolean isSoundOn() {
        return soundOn;
    }

    /** The camera takes the phone's speech (talk channel open). */
    public boolean isListening() {
        return listening;
    }

    /** The phone's microphone is on, so the camera's speaker plays it. */
    public boolean isVoiceOn() {
        return voiceOn;
    }

    /** The "yyyy-MM-dd HH:mm" recording being played back, or null. */
    public String getPlaying() {
        return playing;
    }

    /** Files the app's sessions wrote from this camera (snapshots and recordings), oldest first. */
    public List<File> getSavedFiles() {
        synchronized (savedFiles) {
            return new ArrayList<>(savedFiles);
        }
    }

    void addSavedFile(File file) {
        synchronized (savedFiles) {
            savedFiles.add(file);
        }
    }
}
