/*
 * Shows the signed-in user's own malfunction report and lets them withdraw it. onCreate wires the
 * views and starts GetMalfunctionDetail2 with them, including the play button, the withdraw
 * button, the picture grid's adapter and the booking-time view. A broadcast receiver, registered
 * in onResume and unregistered in onPause, shows or hides the booking-time rows and the withdraw
 * button in response to the "showBookTimeOfContactUs" and "postStatus" actions. Recording playback
 * uses one lazily created MediaPlayer whose state is mirrored in the play button, and onPause
 * releases it and also ends the Umeng page session.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.page.userPart;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.asyncTask.GetMalfunctionDetail2;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.asyncTask.UserToDel;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.adapter.PostItemPictureAdapter;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.resource.Toast;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 查看自己的报事记录
 */
public class CheckPostItemActivity extends MalfunctionBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        , MediaPlayer.OnPreparedListener ,MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{

    /**
     * Passed as the first argument to GetMalfunctionDetail2.execute, ahead of the user id, report
     * id and token.
     */
    private final String OTHER_TYPE = "2";

    String malFunctionId;

    Button play;
    /**
     * Created on the first tap and set back to null in onPause after release, so the next tap
     * after returning builds a fresh one.
     */
    MediaPlayer player;
    PostItemPictureAdapter adapter;
    private Button mBackout;

    private BroadcastReceiver mReceiver;
    private TextView mBookTimeTv;
    private TextView mBookTimeTitleTv;
    /**
     * Only builds the receiver; registration happens in onResume, so its view changes arrive only
     * while the screen is in the foreground.
     */
    private void initBroadCastReceiver(){
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Both actions added to the filter in onResume are handled here; any other action
                // leaves the views unchanged.
                if( action.equals("showBookTimeOfContactUs")){
                    boolean isShow = intent.getBooleanExtra("showBookTimeOfContactUsExtra", false);
                    if(isShow){
                        mBookTimeTv.setVisibility(View.VISIBLE);
                        mBookTimeTitleTv.setVisibility(View.VISIBLE);
                    }else{
                        mBookTimeTv.setVisibility(View.GONE);
                        mBookTimeTitleTv.setVisibility(View.GONE);
                    }
                }else if(action.equals("postStatus")){
                    // Missing extras default to status 0, position 0 and not a manager post, a
                    // combination that shows the withdraw button.
                    int postStatus = intent.getIntExtra("postStatus", 0);
                    int position = intent.getIntExtra("positionTypeExtra", 0);
                    boolean isManagerPost = intent.getBooleanExtra("isManagerPostExtra", false);
                    // Withdrawal is offered only for status 0 or 1, position 0 and a report not
                    // posted by a manager; for example status 2, or position 1, hides the button.
                    if((postStatus == 0 || postStatus == 1) && position == 0 && !isManagerPost){
                        mBackout.setVisibility(View.VISIBLE);
                    }else{
                        mBackout.setVisibility(View.GONE);
                    }
                }
            }
        };
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.malfunction_check_post);

        // getSupportActionBar is used without a null check, so the screen's theme must supply an
        // action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.malfunction_check_post_detail_title);

        malFunctionId = getIntent().getStringExtra("malFunctionId");

        // The local names differ from what the views show; the trailing comments give the field
        // each one displays.
        TextView endT = (TextView) findViewById(R.id.start_date);//startDate
        TextView originT = (TextView) findViewById(R.id.type_and_category);//categoryAndType
        TextView originN = (TextView) findViewById(R.id.state);//status
        TextView originC = (TextView) findViewById(R.id.owner_comment);//description
        TextView returnTip = (TextView) findViewById(R.id.textView2);

        TextView acceptP = (TextView) findViewById(R.id.room_no);//rooNo

        TextView checkOut = (TextView) findViewById(R.id.phone_contact);//phoneContact

        mBookTimeTv = (TextView) findViewById(R.id.book_time);
        mBookTimeTitleTv = (TextView) findViewById(R.id.book_time_title);
        /*录音*/
        play = (Button) findViewById(R.id.tap_to_listen);
        play.setOnClickListener(this);
        mBackout = (Button) findViewById(R.id.backout);
        mBackout.setOnClickListener(this);

        //图片
        ImageView im = (ImageView) findViewById(R.id.imageView1);

        GridView gv = (GridView) findViewById(R.id.picture_area);
        adapter = new PostItemPictureAdapter(CheckPostItemActivity.this);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);

        // The receiver must exist before onResume registers it.
        initBroadCastReceiver();

        UserInterface user = MalfunctionModule.getInstance().getUser();
        String userId = user.getUserId();
        String userToken = user.getUserToken();

        // The task gets every view it fills; execute takes OTHER_TYPE, user id, report id and
        // token in that order.
        new GetMalfunctionDetail2(this, play, mBackout, im, adapter, gv
                , endT, originT, originN, originC, acceptP, checkOut, mBookTimeTv, returnTip).execute(OTHER_TYPE, userId, malFunctionId, userToken);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("showBookTimeOfContactUs");
        filter.addAction("postStatus");
        // Registered on each resume and unregistered on each pause, so registration and
        // unregistration stay paired across lifecycle cycles.
        registerReceiver(mReceiver, filter);

        //umeng 页面统计
        MobclickAgent.onPageStart("维修报事记录详情页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
        // player is null if nothing was played; otherwise it is released so no audio continues
        // after leaving the screen, and the button returns to its idle label.
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
            play.setEnabled(true);
            play.setText(R.string.malfunction_tap_to_listen);
        }

        //umeng 页面统计
        MobclickAgent.onPageEnd("维修报事记录详情页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tap_to_listen) {

            String roadUrl = (String)v.getTag();
            Log.d("获取录音地址", "录音地址：" + roadUrl);
            if (roadUrl != null){
                prepareMedia(roadUrl);
            }else {
                // A null tag means no recording address was set, so the user gets a short notice
                // instead of playback.
                Toast.Short(this, "無錄音文件!");
            }
        } else if (id == R.id.backout) {//撤单
            AlertDialog.Builder builder = new AlertDialog.Builder(CheckPostItemActivity.this);
            builder.setTitle(R.string.malfunction_confirm_commit_title_delete).setMessage(R.string.malfunction_chedan3)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UserInterface user = MalfunctionModule.getInstance().getUser();
                            String userId = user.getUserId();
                            String userToken = user.getUserToken();

                            // The delete request runs asynchronously; the "return_page" broadcast
                            // and finish happen at once without waiting for its result.
                            new UserToDel(CheckPostItemActivity.this).execute(userId, malFunctionId, userToken);
                            Intent i = new Intent("return_page");
                            sendBroadcast(i);
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .show();
        } else if (id == R.id.back_check_post) {
            onBackPressed();
        }
    }
    /**
     * The button stays disabled until onCompletion, a failed setDataSource or onPause re-enables
     * it, so the player is never given a second data source while preparing or playing.
     */
    private void prepareMedia(String roadUrl){
        play.setEnabled(false);
        play.setText(R.string.malfunction_record_readying);
        Log.d("mediaPlayer", "初始化");
        // Built once and reused across taps; all three listeners point back to this activity.
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
        try {
            player.setDataSource(roadUrl);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            e.printStackTrace();
            // reset returns the player to the Idle state so a later tap can call setDataSource
            // again.
            player.reset();
            play.setEnabled(true);
            play.setText(R.string.malfunction_tap_to_listen);
            return;
        }
        // Preparation is asynchronous so streaming does not block the UI thread; playback starts
        // in onPrepared.
        player.prepareAsync();
    }
    /*该事件当AdapterView的某一项被点击时发生*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the tapped picture is passed to the preview, so it opens on that single image at
        // index 0.
        String path = adapter.getItem(position);
        ArrayList<String> listPath = new ArrayList<String>();
        listPath.add(path);
        //点击大图片 图片预览功能
        ImageModule.getInstance().setShowLongClickMenu(false).showMultiImagePreviewPage(this, listPath ,0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate finishes this screen instead of navigating to a
            // parent activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("结束播放", "录音播放结束");
        mp.stop();
        // reset after stop puts the player back in Idle, the state setDataSource requires, so the
        // same instance can play again on the next tap.
        mp.reset();
        play.setEnabled(true);
        play.setText(R.string.malfunction_tap_to_listen);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("播放录音", "准备完毕，开始播放录音");
        play.setText(R.string.malfunction_record_playing);
        mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("播放出错", "播放出错，无法播放");
        // Returning false makes MediaPlayer call onCompletion, which resets the player and
        // re-enables the button.
        return false;
    }

}
