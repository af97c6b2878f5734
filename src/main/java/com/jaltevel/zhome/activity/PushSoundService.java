/*
 * Plays the default ringtone, looping, from the moment the service is created and stops it when
 * the service is destroyed. Clients bind and get the service object through MyBinder.getService;
 * onBind always returns the same binder.
 */
package com.jaltevel.zhome.activity;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * Rings the phone's ringtone, looped, while CallActivity is bound to it for an incoming doorbell
 * call. Unbinding destroys the service and stops the ring.
 */
public class PushSoundService extends Service {
    private final MyBinder mBinder = new MyBinder();
    private MediaPlayer mPlayer;

    public class MyBinder extends Binder {
        public PushSoundService getService() {
            return PushSoundService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            // Playing on STREAM_RING ties the volume to the ringer setting. The stream type must
            // be set before prepare to take effect.
            mPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mPlayer.setLooping(true);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            // No playable ringtone: the call screen still works, silently.
            e.printStackTrace();
            // Releasing and nulling the player here lets onDestroy skip stop on a player that
            // never started.
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // The player is null when the ringtone failed in onCreate.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
