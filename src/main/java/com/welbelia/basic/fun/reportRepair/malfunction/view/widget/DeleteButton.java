/*
 * Deletes the current voice recording and resets the recording widgets. A click removes the file
 * at fileName if it exists and clears the name in the linked PlayButton. It then hides that button
 * and itself, and shows the linked RecordButton again so a new recording can be made. Both links
 * must be set through setPlayFile and setRecordVisibility before the first click.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.welbelia.greateagle.ontolo.staff.R;

import java.io.File;

public class DeleteButton extends Button implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener
{


	String		fileName	= null;

	public DeleteButton(Context ctx) {
		this(ctx, null);
	}

	private PlayButton play;
	private RecordButton record;
	public DeleteButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	
	    OnClickListener clicker = new OnClickListener() {
		@Override
		public void onClick(View v) {

			File f = new File(fileName);
			if(f.exists())
				f.delete();
			
			
			// The name is cleared first and then passed on, so the play button and this button
			// both end up with no file.
			fileName = null;
			play.setFileName(fileName);
			play.setVisibility(View.GONE);
			setVisibility(View.GONE);
			record.setVisibility(View.VISIBLE);
			
		}
	};
	public DeleteButton(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);

		this.setBackgroundResource(R.drawable.contact_us_baoshi_ic_error);
		this.setOnClickListener(clicker);
	}
	
	public void setPlayFile(PlayButton play){
		this.play = play;
	}
	
	public void setRecordVisibility(RecordButton record){
		this.record = record;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A GONE view is not drawn, so this check can hide the button but never bring it back;
		// setFileName does that.
		if (null == fileName ) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
		if(this.getVisibility() == View.GONE)
			this.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		
	}
	
	public String getFileName(){
		return fileName;
	}
}
