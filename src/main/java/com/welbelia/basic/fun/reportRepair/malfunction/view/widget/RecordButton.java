/*
 * Records a voice memo while the button is held down. ACTION_DOWN clears startRecording and starts
 * a MediaRecorder that writes AMR-NB audio to a new timestamped file. ACTION_UP or ACTION_CANCEL
 * sets the flag again and stops the recorder. After a successful stop, the file name goes to the
 * SetPlayFile listener and the linked DeleteButton, and this button and its hint TextView are
 * hidden. onDraw picks the background and hint text from startRecording, so setView must be called
 * before the first draw.
 */
package com.welbelia.basic.fun.reportRepair.malfunction.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.helper.FileUtilAndroidV11;
import com.welbelia.utils.resource.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordButton extends Button
{

	/**
	 * Receives the path of each recording that stopped without error.
	 */
	public interface SetPlayFile {
		public void onSetFile(String fileName);
	}

	private final String		TAG				= this.getClass().getSimpleName();

	private MediaRecorder		recorder;

	
	
	/**
	 * True while idle and false from a press until its release; onDraw and isRecording read it.
	 */
	private boolean				startRecording	= true;

	private String				fileName		= null;

	public RecordButton(Context ctx) {
		this(ctx, null);
	}

	private SetPlayFile		setPlayFile;
	private DeleteButton	delete;
	private TextView		tv;
	private Context			context;

	public void setPlayFileListener(SetPlayFile setPlay) {
		setPlayFile = setPlay;
	}

	public void setDeleteFile(DeleteButton delete) {
		this.delete = delete;
	}

	public void setView(TextView tv) {
		this.tv = tv;
	}

	public void setContext(Context context){
		this.context = context;
	}
	
	public RecordButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					// The flag is cleared even if the recorder cannot start; the release that
					// follows then finds recorder null, and stopRecording returns at once.
					startRecording = false;
					startRecording();
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					startRecording = true;
					stopRecording();
					break;
			}
			// Forces a redraw so onDraw swaps the background and hint for the new state.
			invalidate();
			// Consuming every event keeps the UP and CANCEL events coming to this view.
			return true;
		}
	};

	Handler	handler;

	public RecordButton(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);

		this.setOnTouchListener(touchListener);

		handler = new Handler();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!startRecording) {
			this.setBackgroundResource(R.drawable.contact_us_baoshi_ic_recording_pressed);

			tv.setVisibility(View.VISIBLE);
			tv.setText(R.string.tishi2);

		} else {
			this.setBackgroundResource(R.drawable.contact_us_baoshi_ic_recording_default);

			tv.setVisibility(View.VISIBLE);
			tv.setText(R.string.tishi);
		}
	}

	private void onRecord(boolean start) {
		if (start) {
			startRecording();
		} else {
			stopRecording();
		}
	}

	private void startRecording() {
		File dir = getOutputRecordFileDir();
		if (dir == null) {
			return;
		}
		// fileName is set before prepare, so it holds the new path even if preparing fails.
		fileName = getOutputRecordFile(dir.toString());
		Log.d("RecordButton","the dir of voic Record: "+dir.toString());
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: audio source, then output format, then output file and
		// encoder, all before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setOutputFile(fileName);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}

		recorder.start();
	}


	private void stopRecording() {
		if (recorder == null) {
			return;
		}
		
		try{
		recorder.stop();
		}catch(RuntimeException e){
			
			// stop throws when too little audio was captured. The finally block still resets and
			// releases the recorder before this return, and the listener is not told.
			Toast.Short(getContext(),"录音时间过短!");
			return;
		}finally{
			if(recorder != null){
			recorder.reset();
			recorder.release();
			recorder = null;
			}
		}
		
		// Listeners are told about the file after the recorder stops successfully. When
		// setPlayFile is set, delete and tv must be set too.
		if (setPlayFile != null) {
			setPlayFile.onSetFile(fileName);

		
			RecordButton.this.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);

			delete.setFileName(fileName);
		}
	}
	
	private File getOutputRecordFileDir() {
		File dir = new File(FileUtilAndroidV11.getDirectory().getAbsoluteFile(), "CardApp/CIC_Wheelock/Record");
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e(TAG, "failed to create Record Directory");
			dir = null;
		}
		return dir;
	}

	private String getOutputRecordFile(String mediaStroagePath) {
		// The timestamp has one-second resolution, so two recordings started in the same second
		// get the same path, REC_yyyyMMdd_HHmmss.amr, in the given directory.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return mediaStroagePath + File.separator + "REC" + "_" + timeStamp + ".amr";
	}

	public void releaseRecord() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}


	/**
	 * Returns the idle flag, which is true when no press is in progress.
	 */
	public boolean isRecording() {
		return startRecording;
	}
	
	
	public boolean getRecordState(){
		
		return recorder == null;
		
	}



}
