/*
 * Lazily creates one process-wide player loaded with a raw sound resource and plays it on request.
 * The player is prepared once in the constructor. If loading fails it stays null, and
 * startMediaPlayer then does nothing.
 */
package com.welbelia.fun.patrolTask;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtils {
    private static final float BEEP_VOLUME = 9.1F;

    private static volatile MediaPlayerUtils instance;
    private Context mContext;
    private MediaPlayer mediaPlayer;

    private MediaPlayerUtils(Context context) {
        mContext = context;
        initBeepSound();
    }

    /**
     * Double-checked locking on a volatile field. The application context is stored so the
     * singleton does not keep the caller's context.
     */
    public static MediaPlayerUtils getSingleton(Context context) {
        if (instance == null) {
            synchronized (MediaPlayerUtils.class) {
                if (instance == null) {
                    instance = new MediaPlayerUtils(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * prepare() is synchronous, so once it returns, start can be called at any time.
     */
    private void initBeepSound() {
        if (mediaPlayer == null) {
            // Play on the music stream.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(R.raw.error);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // After an IOException the field is set to null, so startMediaPlayer skips
                // playback.
                mediaPlayer = null;
            }
        }
    }

    public void startMediaPlayer() {
        if (mediaPlayer != null)
            mediaPlayer.start();
    }
}
