/*
 * A play/stop toggle for an audio file whose path comes from setFileName. Each click either starts
 * a new MediaPlayer on that file or releases the current one, and swaps the icon; startPlaying
 * records which of the two the next click does. Playback ending, or a permanent loss of audio
 * focus, releases the player and resets the flag so the next click plays again. releasePlayer lets
 * the owner free the player, and isPlayingAudio reports whether sound is playing.
 */
package com.welbelia.fun.malfunction.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.utils.resource.Toast;

import java.io.IOException;

public class PlayButton extends Button implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private final String TAG = getClass().getSimpleName();
    MediaPlayer player;

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.reporting_ic_bofang);
        setOnClickListener(clicker);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (fileName == null){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
        }
    }

    OnClickListener clicker = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // With no file name a toast says there is no recording yet. Otherwise, while
            // startPlaying is true the click starts playback and shows the stop icon, then the
            // flag flips to false so the next click stops and shows the play icon.
            if (fileName == null){
                Toast.Short(getContext(), getContext().getString(R.string.malfunction_no_record_yet));
            }else {
                onPlay(startPlaying);
                if (startPlaying) {
                    setBackgroundResource(R.drawable.reporting_ic_stop);
                } else {
                    setBackgroundResource(R.drawable.reporting_ic_bofang);
                }
                startPlaying = !startPlaying;
            }
        }
    };
    String fileName = null;

    private boolean startPlaying = true;

    private void onPlay(boolean start) {
        if (start) {
            startPlaying();
        } else {
            stopPlaying();
        }
    }

    /**
     * A fresh MediaPlayer is created on every start, and the audio focus result is only logged and
     * does not gate playback. prepare runs synchronously, and a failure is printed without
     * changing the icon or the flag set by the click handler.
     */
    private void startPlaying() {
        player = new MediaPlayer();

        player.setOnCompletionListener(this);
        // Gain audio focus
        AudioManager am = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        int result =
                am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.d(TAG, "RecordButton(): AudioFocus: " + result);
        try {
            player.setDataSource(fileName);
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopPlaying() {

        // The null check makes a second call, or a call before any start, do nothing.
        if (player != null) {
            player.release();
            player = null;
            AudioManager am = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(this);
        }
    }

    public void releasePlayer() {
        stopPlaying();
    }

    public void setFileName(String s){
        this.fileName = s;
        if (getVisibility() == GONE)
        {
             setVisibility(VISIBLE);
        }
    }

    public boolean isPlayingAudio(){
        return player != null && player.isPlaying();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets startPlaying to true and the icon to play, which returns the button to its idle
        // state.
        player.stop();
        stopPlaying();
        if (!startPlaying)
            startPlaying = !startPlaying;
        setBackgroundResource(R.drawable.reporting_ic_bofang);
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss stops playback; transient losses are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            stopPlaying();
            if (!startPlaying)
                startPlaying = !startPlaying;
            setBackgroundResource(R.drawable.reporting_ic_bofang);
        }
    }

    public String getFileName(){
        return fileName;
    }
}
