/*
 * Plays a recorded audio file on click and toggles between play and stop. The startPlaying flag
 * holds what the next click does. When true, the click starts a new MediaPlayer on fileName under
 * audio focus and shows the stop icon; when false, it releases the player and focus. When playback
 * ends or focus is lost for good, the player is released and the flag and icon are reset, so the
 * next click starts again. With no file set, a click only shows a toast.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.resource.Toast;

import java.io.IOException;

public class PlayButton extends Button implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener
{
	private final String	TAG				= this.getClass().getSimpleName();

	MediaPlayer				player;

	String					fileName		= null;
	/**
	 * True when the next click should start playback; it is flipped after every click that has a
	 * file.
	 */
	private boolean			startPlaying	= true;

	public PlayButton(Context ctx) {
		this(ctx, null);
	}

	public PlayButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	

	OnClickListener clicker = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if(fileName == null){
				 Toast.Short(getContext(), R.string.no_record_yet);
				 return;
			}
			
			onPlay(startPlaying);
			if (startPlaying) {
				setBackgroundResource(R.drawable.contact_us_baoshi_ic_stop);
			} else {
				setBackgroundResource(R.drawable.contact_us_baoshi_ic_broadcast);
			}
			// The flag is flipped last, so the icon above is chosen from the state before the
			// click.
			startPlaying = !startPlaying;
		}
	};




	public PlayButton(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		this.setBackgroundResource(R.drawable.contact_us_baoshi_ic_broadcast);
		this.setOnClickListener(clicker);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null == fileName ) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
	}

	private void onPlay(boolean start) {
		if (start) {
			startPlaying();
		} else {
			stopPlaying();
		}
	}

	private void startPlaying() {
		player = new MediaPlayer();
		player.setOnCompletionListener(this);

		AudioManager mAm = (AudioManager) (getContext().getSystemService(Context.AUDIO_SERVICE));
		// The focus result is only logged; playback goes ahead whether or not focus was granted.
		int ret = mAm.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		Log.d(TAG, "RecordButton(): AudioFocus: " + ret);

		// Any failure here is printed and swallowed; the player stays allocated, and the next
		// click sees startPlaying false and releases it.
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
		// Does nothing when no player exists, so it can be called more than once.
		if (player != null) {
			player.release();
			player = null;
			AudioManager mAm = (AudioManager) (getContext().getSystemService(Context.AUDIO_SERVICE));
			mAm.abandonAudioFocus(this);
		}
	}

	public void releasePlayer() {
		stopPlaying();
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
		if(this.getVisibility() == View.GONE)
			this.setVisibility(View.VISIBLE);
	}

	public boolean isPlayingAudio() {
		return player == null ? false : player.isPlaying();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.stop();
		stopPlaying();
		
		// Sets the flag back to true so the next click starts playback rather than stopping a
		// player that is already released.
		if (!startPlaying) {
			startPlaying = !startPlaying;
		}
		setBackgroundResource(R.drawable.contact_us_baoshi_ic_broadcast);
		
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Only a permanent loss is handled; on a transient loss playback keeps running.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			this.stopPlaying();
			if (!startPlaying) {
				startPlaying = !startPlaying;
			}
			setBackgroundResource(R.drawable.contact_us_baoshi_ic_broadcast);
		}
	}
	
	public String getFileName(){
		return fileName;
	}
	
}
