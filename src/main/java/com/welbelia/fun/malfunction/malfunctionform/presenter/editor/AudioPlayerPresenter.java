/*
 * Drives a play button for one audio clip, given as a local file path or an http URL, through an
 * AudioPlayerView. Setting a path stores it, shows the stopped-state button at once, and reads the
 * clip's duration on an io thread. A main-thread callback then redraws the button with the
 * duration in seconds, or disables it with "0s" on failure. Playing lazily builds a single
 * MediaPlayer whose prepared, completion and error listeners move the button through readying,
 * playing and stopped states. Detaching the view or deleting the file releases that player, and
 * mAudioFilePath and mAudioLength are shared by the duration reader, the UI helpers and playback.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.AudioPlayerView;
import com.welbelia.fun.repairreport.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.SysRes;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class AudioPlayerPresenter extends BasePresenter<AudioPlayerView> {
    private static final String TAG = AudioPlayerPresenter.class.getSimpleName();
    /**
     * Clip duration in whole seconds, written on the io thread by getAudioLengthAsync and read by
     * showStopUi on the main thread; 0 means unknown and selects the tap-to-listen label instead
     * of a seconds count.
     */
    private long mAudioLength = 0;
    private String mAudioFilePath;
    private Subscription mSubscription;
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    @Override
    public void detachView(boolean retainInstance) {
        stopPlaying(); //在销毁presenter的时候，要停止播放
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * The path is stored only when SysRes.isNotNAstring accepts it; otherwise the previous path
     * and button stay as they were. Because the length is read asynchronously, showStopUi here
     * first shows whatever mAudioLength already holds, and the subscriber redraws once the new
     * length is known.
     */
    public void setAudioFilePath(String audioFilePath){
        if(SysRes.isNotNAstring(audioFilePath)) {
            mAudioFilePath = audioFilePath;
            getAudioLengthAsync(mAudioFilePath);
            showStopUi();//暂时更新按钮样式
        }
    }

    private void getAudioLengthAsync(String audioFilePath){
        L.e("", "长度读取开始");
        // doOnNext runs on the io scheduler and stores the length as a side effect, then observeOn
        // moves the success and error callbacks to the main thread so they can touch the view; any
        // exception from getAudioLength1 is routed to the Throwable callback instead of crashing.
        mSubscription = Observable.just(audioFilePath)
                .subscribeOn(Schedulers.io())
                .doOnNext(
                        new Action1<String>() {
                            @Override
                            public void call(String audioFilePath) {
                                //获取长度
                                mAudioLength = getAudioLength1(audioFilePath);
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String path) {
                                L.e("", "长度读取结束，文件有效");
                                if (!isViewAttached()) return;
                                showStopUi();//更新按钮样式
                            }

                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                L.e("", "长度读取结束，文件无效");
                                throwable.printStackTrace();
                                // The error callback can arrive after the view has detached, so it
                                // returns early rather than calling getView().
                                if (!isViewAttached()) return;
                                getView().setPlayBtnUi(false, "0s", false);
                            }
                        }
                );
    }

    /**
     * Accepts an http URL the same way setAudioFilePath accepts a file path; the http prefix check
     * in prepareMedia is what later chooses asynchronous preparation for it.
     */
    public void setAudioUrlPath(String audioFilePath) {
        if(SysRes.isNotNAstring(audioFilePath)) {
            mAudioFilePath = audioFilePath;
            getAudioLengthAsync(mAudioFilePath);
            showStopUi();//暂时更新按钮样式
        }
    }


    /**
     * The duration metadata is in milliseconds and is truncated to whole seconds by integer
     * division, so "4750" gives 4; a value that is not a number makes Long.parseLong throw
     * NumberFormatException, which the Rx chain sends to its error callback.
     */
    private static long getAudioLength1(String path) {
        FFmpegMediaMetadataRetriever media = new FFmpegMediaMetadataRetriever();
        try {
            media.setDataSource(path);
            String album = media.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ALBUM);
            String artist = media.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ARTIST);
            String d = media.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(d)/1000;
        } finally {
            media.release();
        }
    }
    /**
     * Returns 0 for a null path; http sources use the header-map overload of setDataSource on API
     * 14 and above, local files are opened through a FileInputStream descriptor, and the
     * millisecond duration is truncated to seconds, so 12900 becomes 12.
     */
    static int getAudioLength(String dataPath) {
        if (dataPath == null)
            return 0;
        int duration = -1;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        if (dataPath.startsWith("http")) {
            if (Build.VERSION.SDK_INT >= 14) {
                mmr.setDataSource(dataPath, new HashMap<String, String>());
            } else {
                mmr.setDataSource(dataPath);
            }
        } else {
            try {
                mmr.setDataSource((new FileInputStream(dataPath)).getFD());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        duration = Integer.parseInt(durationStr);
        duration /= 1000;
        return duration;
    }

    /**
     * Without a stored path nothing happens; otherwise every call goes through prepareMedia, which
     * sets the data source again.
     */
    public void playVoice(){
        if (mAudioFilePath != null) {
            prepareMedia();
        }
    }

    private void prepareMedia(){
        // The readying label is shown before any player work, so the button reflects the wait even
        // while a local file prepares synchronously.
        getView().setPlayBtnUi(false, getResourceString(R.string.record_readying), true);

        Log.d("mediaPlayer", "初始化");
        // The player and its listeners are created once and reused across plays until stopPlaying
        // releases it.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener((new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!isViewAttached()) return;
                    Log.d("播放录音", "准备完毕，开始播放录音");
                    getView().setPlayBtnUi(false, getResourceString(R.string.record_playing), true);

                    mp.start();
                }
            }));
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!isViewAttached()) return;

                    Log.d("结束播放", "录音播放结束");
                    // stop followed by reset returns the player to the idle state, which is what
                    // allows the next prepareMedia call to set a data source on the same instance.
                    mp.stop();
                    mp.reset();
                    showStopUi();
                    ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(mFocusListener);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("播放出错", "播放出错，无法播放");
                    // Returning false tells MediaPlayer the error was not handled, so it also
                    // invokes the completion listener, which resets the player and redraws the
                    // stopped button.
                    getView().setPlayBtnUi(true, getResourceString(R.string.record_tap_to_listen), true);
                    return false;
                }
            });
        }

        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The listener ignores focus changes, and the request result is only logged; playback
        // continues whether or not focus was granted.
        final int focusRequestResult = mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.d(TAG, "RecordButton(): AudioFocus: " + focusRequestResult);

        // A setDataSource failure resets the player and shows the stopped button without preparing.
        try {
            mMediaPlayer.setDataSource(mAudioFilePath);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            mMediaPlayer.reset();
            showStopUi();
            return;
        }

        // Remote sources are prepared in the background and started from onPrepared; local files
        // are prepared synchronously and started immediately in the else branch.
        if (mAudioFilePath.startsWith("http")) { //网络录音，需要异步处理
            try {
                mMediaPlayer.prepareAsync(); //prepareAsync()在启动MediaPlayer之前，一定要先调用setDataSource()
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else { //本地录音
            try {
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void showStopUi(){
        String text;
        // A length of 0 shows the tap-to-listen text, otherwise the seconds count, e.g. 12 becomes
        // "12s"; either way the button is enabled.
        if(mAudioLength == 0){
            text = getResourceString(R.string.record_tap_to_listen);
        }else{
            text = mAudioLength + "s";
        }

        getView().setPlayBtnUi(true, text, true);
    }
    private MediaPlayer mMediaPlayer;
    private void stopPlaying() {
        // Releasing the player and clearing the field forces prepareMedia to build a new one next
        // time; the button is reset to the tap-to-listen label, not the duration.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(mFocusListener);
        }

        getView().setPlayBtnUi(true, getResourceString(R.string.record_tap_to_listen), true);
    }

    public String getAudioFilePath() {
        return mAudioFilePath;
    }

    //删除录音文件
    public void deleteAudioFile(){
        // The player is released before the file is removed, and the path is cleared afterwards so
        // playVoice becomes a no-op.
        stopPlaying();

        File audioFile = new File(mAudioFilePath);
        if (audioFile.exists()) {
            audioFile.delete();
        }

        mAudioFilePath = null;
    }

    /**
     * Redraws the stopped button from the current duration.
     */
    public void updateUi(){
        showStopUi();
    }
}
