/*
 * Implements a press-and-hold voice recording button. On touch down it asks RxPermissions for
 * microphone and storage access; once granted, it shows a level dialog and starts a MediaRecorder
 * that writes an AMR file. Touch up or cancel stops the recording. While mRecording is true, a
 * background thread counts tenths of a second and samples the amplitude, and it posts to
 * recordHandler, which swaps the dialog image on the main thread. A recording that fails to stop
 * or lasts under MIN_RECORD_TIME is deleted with a warning toast; otherwise the listener receives
 * the path and whole seconds, and the button hides.
 */
package com.welbelia.fun.malfunction.view.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.helper.PermissionHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RecordButton extends Button {
    private final String TAG = getClass().getSimpleName();
    /**
     * Minimum length in seconds, compared with the float mAudioTimeLength, so a 0.9 s recording is
     * rejected.
     */
    private static final int                MIN_RECORD_TIME = 1;
    private                     RecordListener mRecordListener;
    /**
     * Written on touch events and read in two places: by the permission callback, to drop a grant
     * that arrives after the finger lifted, and by the timer loop, as its run condition.
     */
    private volatile boolean     mRecording      = true;
    private String               mAudioFilePath  = null;
    /**
     * Returns true for every event, so the Button's own click handling never sees touches;
     * ACTION_MOVE falls through and only triggers a redraw.
     */
    View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View button, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Set before startRecording because the permission answer arrives
                    // asynchronously and must find the press still held.
                    mRecording = true;
                    startRecording();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cleared before stopRecording so the timer loop exits on its next check and a
                    // late permission grant does not start a recorder.
                    mRecording = false;
                    stopRecording();
                    break;
            }
            invalidate();
            return true;
        }
    };
    private MediaRecorder mMediaRecorder;
    private Dialog        mRecordDialog;
    private ImageView     dialogImg;

    Handler mHandler = null;
    private Thread   mRecordThread;
    /**
     * Seconds counted by the timer thread in 0.1 steps and reset to 0 at the start of each run.
     */
    private float    mAudioTimeLength = 0;
    private double voiceValue = 0;
    /**
     * Every 100 ms, adds 0.1 s and reads the peak amplitude since the previous call. For example,
     * 12 ticks give about 1.2 s, which getAudioTimeLength truncates to 1.
     */
    private Runnable recordThread = new Runnable() {
        @Override
        public void run() {
            mAudioTimeLength = 0;
            while (mRecording) {
                try {
                    Thread.sleep(100);
                    mAudioTimeLength += 0.1;// 计时器加0.1秒
                    voiceValue = mMediaRecorder.getMaxAmplitude(); // 获取当前声音的最大振幅
                    // The message carries no data; the handler reads voiceValue itself, so only
                    // the image update crosses to the handler's thread.
                    recordHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Bound to the thread that constructs the view, normally the UI thread, so dialogImg is
     * changed there.
     */
    private Handler  recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setDialogImage();
        }
    };

    /**
     * The listener receives recordEnd only for recordings that stop cleanly and reach the minimum
     * length.
     */
    public void setPlayFileListener(RecordListener listener) {
        mRecordListener = listener;
    }

    /**
     * Null until a recording starts, and again after deleteAudioFile.
     */
    public String getAudioFilePath() {
        return mAudioFilePath;
    }

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installs this view's own listener; a listener set later by a caller would replace it and
        // disable recording.
        setOnTouchListener(touchListener);
        mHandler = new Handler();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void onRecord(boolean start) {
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void startRecording() {
        // Both permissions are requested together, and the result is delivered on the main thread
        // so that the dialog and recorder are created there.
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(final Boolean granted) {
                                   if (granted) {
                                       // The finger was lifted before the permission answer
                                       // arrived, so nothing is started.
                                       if (!mRecording) {
                                           return;
                                       }
                                       startRecordingAfterPermissions();
                                   } else {
                                       // Denied: the user is warned and sent to the app settings
                                       // page. The cast requires the view's context to be an
                                       // Activity.
                                       showWarnToast(R.string.record_grant_Microphone_permission);
                                       PermissionHelper.startInstalledAppDetailsActivity((Activity)getContext());
                                   }
                               }
                           },
                           new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // A failed request is treated like a denial.
                                   throwable.printStackTrace();
                                   showWarnToast(R.string.record_grant_Microphone_permission);
                                   RecordButton.startInstalledAppDetailsActivity((Activity)getContext());
                               }
                           }
                );
    }

    // 打开应用详情设置页
    public static void startInstalledAppDetailsActivity(Activity activity) {
        // A null activity is ignored without opening anything.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and
        // the recents list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    private void startRecordingAfterPermissions() {
        // The dialog and its image view are built once and reused on later presses.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(getContext(), R.style.RecordDialogStyle);
            mRecordDialog.setContentView(R.layout.malfunction_dialog_record);
            dialogImg = (ImageView)mRecordDialog.findViewById(R.id.record_dialog_img);
        }
        mRecordDialog.show();
        // A fresh timestamped path is created on each press, so mAudioFilePath always points at
        // the latest recording.
        File dir = getOutputRecordFileDir();
        if (dir == null) {
            return;
        }
        mAudioFilePath = getOutputRecordFile(dir.toString());
        mMediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then format, then file and encoder, then
        // prepare, then start.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mMediaRecorder.setOutputFile(mAudioFilePath);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mMediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
            return;
        }
        // 开始
        mMediaRecorder.start();
        //开始执行计时器线程
        callRecordTimeThread();
    }

    private File getOutputRecordFileDir() {
        // Returns null when the directory is absent and cannot be created.
        File file = FileUtil.getDirFile(getContext(), "ExampleApp/ExampleClient/PVP/Record", "");
        if (!file.exists() && !file.mkdirs()) {
            Log.e(TAG, "failed to create Record Directory");
            file = null;
        }
        return file;
    }

    private String getOutputRecordFile(String outputRecordFileDir) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss"); // hhmmss time
        Date nowTime = new Date();
        // Joins the directory, a separator, "REC_", the timestamp and ".amr"; for a directory D
        // this gives D/REC_<stamp>.amr.
        return outputRecordFileDir + File.separator + "REC_" + simpleDateFormat.format(nowTime) + ".amr";
    }

    private String getOutputRecordFilePath() {
        return getOutputRecordFile().getPath();
    }

    private File getOutputRecordFile() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US); // hhmmss time
        Date date = new Date();
        String fileName = "REC_" + sdf.format(date) + ".amr";
        return FileUtil.getDirFile(getContext(), "Record", fileName);
    }

    /**
     * Runs on every up or cancel, even when permission was never granted; in that case
     * mMediaRecorder is null and the method returns after closing the dialog and thread.
     */
    private void stopRecording() {
        if (mRecordDialog != null && mRecordDialog.isShowing()) {
            mRecordDialog.dismiss();
        }
        if (mRecordThread != null) {
            // Interrupting wakes the timer from its sleep; the loop then ends because mRecording
            // is already false.
            mRecordThread.interrupt();
            try {
                mRecordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (mMediaRecorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured, as
            // happens with a very brief press, so that case is reported as too short.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            showWarnToast(R.string.record_Recording_time_is_too_short);
            deleteAudioFile();
            return;
        } finally {
            // Runs on both the success and exception paths. It releases the native recorder and
            // nulls the field so that the next press builds a new one.
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
        // For example, 0.8 s is below 1, so the file is deleted; 2.35 s passes and the listener
        // receives 2.
        if (mAudioTimeLength < MIN_RECORD_TIME) {
            showWarnToast(R.string.record_Recording_time_is_too_short);
            deleteAudioFile();
        } else {
            if (mRecordListener != null) {
                mRecordListener.recordEnd(mAudioFilePath, getAudioTimeLength());
                // The button hides only when a listener has received the file.
                setVisibility(View.GONE);
            }
        }
    }

    public interface RecordListener {
        /**
         * audioTimeInt holds whole seconds, truncated from the counted float.
         */
        void recordEnd(String audioFilePath, int audioTimeInt);
    }

    public void deleteAudioFile() {
        File file = new File(mAudioFilePath);
        if (file.exists()) {
            file.delete();
        }
        // The path is cleared so that getAudioFilePath reports no file after deletion.
        mAudioFilePath = null;
    }

    // 释放资源
    public void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    // 子线程计时
    private void callRecordTimeThread() {
        // A new thread is created for each recording, because a Thread cannot be restarted.
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    public int getAudioTimeLength() {
        // The cast truncates toward zero, so 1.9 s becomes 1.
        return (int)mAudioTimeLength;
    }

    // 根据振幅变换图片
    private void setDialogImage() {
        // Maps peak amplitude to four images: under 1400 gives volume1, 1400–2000 gives volume2,
        // 2000–6000 gives volume3, and above 6000 gives volume4.
        if (voiceValue < 600.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume1);
        } else if (voiceValue > 600.0 && voiceValue < 1000.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume1);
        } else if (voiceValue > 1000.0 && voiceValue < 1200.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume1);
        } else if (voiceValue > 1200.0 && voiceValue < 1400.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume1);
        } else if (voiceValue > 1400.0 && voiceValue < 1600.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume2);
        } else if (voiceValue > 1600.0 && voiceValue < 1800.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume2);
        } else if (voiceValue > 1800.0 && voiceValue < 2000.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume2);
        } else if (voiceValue > 2000.0 && voiceValue < 3000.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume3);
        } else if (voiceValue > 3000.0 && voiceValue < 4000.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume3);
        } else if (voiceValue > 4000.0 && voiceValue < 6000.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume3);
        } else if (voiceValue > 6000.0 && voiceValue < 8000.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume4);
        } else if (voiceValue > 8000.0 && voiceValue < 10000.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume4);
        } else if (voiceValue > 10000.0 && voiceValue < 12000.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume4);
        } else if (voiceValue > 12000.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume4);
        }
    }

    private void showWarnToast(int messageId) {
        // Uses a custom inflated layout centered on screen rather than the default toast text.
        Toast toast = new Toast(getContext());
        View tipView = LayoutInflater.from(getContext()).inflate(R.layout.malfunction_dialog_toast_warn, null);
        TextView message = (TextView) tipView.findViewById(R.id.tip_repair_toast_warn);
        message.setText(messageId);
        toast.setView(tipView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the path and duration are kept; the recorder, dialog and mRecording flag are not
        // saved across recreation.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.mAudioFilePath = mAudioFilePath;
        savedState.mAudioTimeLength = mAudioTimeLength;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that did not come from onSaveInstanceState here is passed straight to the
        // superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mAudioFilePath = savedState.mAudioFilePath;
        mAudioTimeLength = savedState.mAudioTimeLength;
    }

    static class SavedState extends BaseSavedState {
        private String mAudioFilePath;
        private float mAudioTimeLength;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            // The fields are read in the order writeToParcel writes them, string then float;
            // changing one order without the other corrupts the restore.
            super(in);
            mAudioFilePath = in.readString();
            mAudioTimeLength = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(mAudioFilePath);
            out.writeFloat(mAudioTimeLength);
        }
    }
}
