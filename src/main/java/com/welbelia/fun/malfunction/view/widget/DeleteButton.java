/*
 * A delete control for a recorded audio file, paired with a PlayButton and a RecordButton. Once
 * setFileName gives it a path, it shows itself. A click deletes that file, clears the name in
 * itself and in the paired PlayButton, hides both, and shows the RecordButton again. setPlayFile
 * and setRecordVisibility must both be called before the first click, since the handler
 * dereferences both.
 */
package com.welbelia.fun.malfunction.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.welbelia.fun.malfunction.impl.R;

import java.io.File;

public class DeleteButton extends Button implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    String fileName = null;

    private RecordButton record ;
    private PlayButton play;

    public DeleteButton(Context context) {
        this(context, null);
    }

    public DeleteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundResource(R.drawable.reporting_ic_delete);
        setOnClickListener(clicker);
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

        // A GONE view is not drawn, so this check can only hide the button; setFileName is what
        // shows it again.
        if (fileName == null){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Field initializers run before the constructor body, so clicker is already set when the
     * constructor registers it.
     */
    OnClickListener clicker = new OnClickListener() {
        @Override
        public void onClick(View v) {
            File file = new File(fileName);
            if (file.exists())
            {
                file.delete();
            }
            fileName = null;
            play.setFileName(fileName);
            play.setVisibility(GONE);
            setVisibility(GONE);
            record.setVisibility(VISIBLE);
        }
    };

    public void setFileName(String s){
        this.fileName = s;
        if (getVisibility() == GONE)
        {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    public String getFileName(){
        return fileName;
    }
}
