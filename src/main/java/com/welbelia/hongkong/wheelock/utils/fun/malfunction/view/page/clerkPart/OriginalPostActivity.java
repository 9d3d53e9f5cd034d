/*
 * Shows the details of one original malfunction report. onCreate reads the report id from the
 * launching intent, collects the detail views and starts a GetMalfunctionDetail task that fills
 * them. The activity also acts as the task's image callback, and initImageBanner builds the
 * picture carousel. Tapping the play button streams the recording whose address sits in the
 * button's tag, through one lazily created MediaPlayer whose state is mirrored by the button's
 * enabled flag and label. onPause releases the player and stops the carousel, onResume restarts
 * the carousel, and the confirm button closes the screen.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.page.clerkPart;

import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.asyncTask.GetMalfunctionDetail;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.view.ImageCarouselIndicator;
import com.welbelia.utils.view.ImageCarouselViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示原始报事记录的详细数据
 */
public class OriginalPostActivity extends MalfunctionBaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, GetMalfunctionDetail.MalfunctionImageShower {

    /**
     * Passed as the first argument to GetMalfunctionDetail.execute, ahead of the user id, report
     * id and token.
     */
    private final String TYPE = "0";

    Button play;
    /**
     * Created on the first tap and set back to null in onPause after release, so the next tap
     * after returning builds a fresh one.
     */
    MediaPlayer player;

    /**
     * The same list instance is handed to GetMalfunctionDetail, and the contact-number click reads
     * index 3 from it.
     */
    List<String> contacts;
    ImageCarouselViewPager mImageCarouselViewPager;//大图
    ImageCarouselIndicator mImageCarouselIndicator;//小点
    ImageView mNoneImageIv;//无报事图片图标

    private String malFunctionId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.malfunction_fragment_post_content_original);
        // Runs right after setContentView because the carousel views exist only once the layout is
        // inflated; initImageBanner and switchImageBannerPager depend on these fields.
        initView(this);
        ButterKnife.bind(this);

        // Report id supplied by the caller; it becomes the third execute argument.
        malFunctionId = getIntent().getStringExtra("malFunctionId");
        findViewById(R.id.confirm).setOnClickListener(this);

        //录音播放按钮，录音地址存放在按钮的tag中
        play = (Button) findViewById(R.id.tap_to_listen);
        play.setOnClickListener(this);

        TextView orderCode = (TextView) findViewById(R.id.order_code);
        TextView orderTime = (TextView) findViewById(R.id.order_time);

        TextView orderType = (TextView) findViewById(R.id.order_type);
        TextView orderClass = (TextView) findViewById(R.id.order_class);

        TextView orderComment = (TextView) findViewById(R.id.order_comment);

        TextView postAddr = (TextView) findViewById(R.id.post_addr);
        TextView postPeople = (TextView) findViewById(R.id.post_people);

        TextView postContactNum = (TextView) findViewById(R.id.post_contact_num);
        // Underlines the number so it reads as tappable; onClick dials it.
        postContactNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        postContactNum.getPaint().setAntiAlias(true);
        postContactNum.setOnClickListener(this);

        // The user's id and token go with the request, and the id is also the first entry of the
        // contacts list.
        UserInterface user = MalfunctionModule.getInstance().getUser();
        String userId = user.getUserId();
        String userToken = user.getUserToken();

        contacts = new ArrayList<String>();
        contacts.add(userId);
        contacts.add("OriginalPostActivity");
        //获取报事详情并填充到界面
        new GetMalfunctionDetail(this ,contacts,1,this,play,orderCode,orderTime
                ,orderType,orderClass,orderComment,postAddr,postPeople,postContactNum).execute(TYPE,userId,malFunctionId,userToken);
    }
    private void initView(OriginalPostActivity malfunctionFragmentOriginalContent) {
        mImageCarouselViewPager = (ImageCarouselViewPager) malfunctionFragmentOriginalContent.
                findViewById(R.id.ImageCarouselViewPager_malfunction_layout_image_banner);
        mImageCarouselIndicator = (ImageCarouselIndicator) malfunctionFragmentOriginalContent.
                findViewById(R.id.ImageCarouselIndicator_malfunction_banner_viewpager);
        mNoneImageIv = (ImageView) malfunctionFragmentOriginalContent.
                findViewById(R.id.NoneImageIv_malfunction_layout_image_banner);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tap_to_listen) {
            //下面是获取录音地址后的播报
            String roadUrl = (String)v.getTag();
            Log.d("获取录音地址", String.valueOf(roadUrl));
            // A null tag means no recording address is available, so the tap does nothing.
            if (roadUrl != null){
                prepareMedia(roadUrl);
            }
        } else if (id == R.id.post_contact_num) {

            callPhone(contacts.get(3));
        } else if (id == R.id.confirm) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the auto-switching carousel while the screen is hidden; onResume restarts it.
        switchImageBannerPager(false);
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
    }


    /**
     * The button stays disabled until onCompletion, a failed setDataSource or onPause re-enables
     * it, so a second tap cannot call setDataSource on a player that is already preparing or playing.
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


    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("播放录音", "准备完毕，开始播放录音");
        play.setText(R.string.malfunction_record_playing);
        mp.start();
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
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("播放出错", "播放出错，无法播放");
        // Returning false makes MediaPlayer call onCompletion, which resets the player and
        // re-enables the button.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        switchImageBannerPager(true);
    }

    @Override
    public void initImageBanner(ArrayList<String> imageList) {
        //1.控制 画廊/无图标
        if (imageList.size() <= 0) {
            mNoneImageIv.setVisibility(View.VISIBLE);
            mImageCarouselViewPager.setVisibility(View.GONE);
        } else {
            mNoneImageIv.setVisibility(View.GONE);
            mImageCarouselViewPager.setVisibility(View.VISIBLE);
        }
        //2.绑定数据
        //1).点击监听器

        ImagesViewPageAdpater.OnImageClickListener listener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView imageView, int position) {
                //点击大图片 图片预览功能
                ImageModule.getInstance().setShowLongClickMenu(false).showMultiImagePreviewPage(OriginalPostActivity.this, imageList, 0);

            }
        };
        //2.Image资源
        mImageCarouselViewPager.setImgUrlArrayList(imageList, 0, listener, ImageView.ScaleType.FIT_CENTER);
        //3).小点
        mImageCarouselViewPager.setIndicator(mImageCarouselIndicator);
        //4.启动
        mImageCarouselViewPager.startSwitchBanner();
    }

    private void switchImageBannerPager(boolean start) {
        // Guards calls made when the pager view was not found in the layout.
        if (mImageCarouselViewPager != null)
            if (start) {
                mImageCarouselViewPager.startSwitchBanner();
            } else {
                mImageCarouselViewPager.stopSwitchBanner();
            }
    }
}
