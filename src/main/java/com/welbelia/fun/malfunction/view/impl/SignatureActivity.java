/*
 * Shows a signature pad with clear and submit buttons and returns the drawing to the caller as the
 * path of an image file in the app cache. A caller opens it through one of the start methods.
 * onCreate lets ButterKnife fill the pad and button fields and finds the toolbar, then AfterViews
 * wires the listeners and sizes the pad once it has been laid out. Submit writes the bitmap
 * through saveBitmap2Local, puts the path in the result and finishes; back pops fragment back
 * stack entries before closing.
 */
package com.welbelia.fun.malfunction.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class SignatureActivity extends AppBaseActivity {


    /**
     * Threshold used by closeCurrentPage: with this many back stack entries or fewer, back closes
     * the activity instead of popping a fragment.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    public static final String ARG_OtWorkOrderId = "ARG_OtWorkOrderId";
    public Toolbar mToolbar;
    private PubToolBarManager mToolBarManager;
    SignaturePad mSignaturePad;
    Button mClearBtn;
    LinearLayout mBtnLl;
    Button mSubmitBtn;

    /**
     * 启动方式 不带 intent value 不接收返回值
     *
     * @param context context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SignatureActivity.class);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 启动方式 不带 intent value  接收 返回值
     *
     * @param context  context
     * @param fragment fragment
     * @param <T>      fragment
     * @return fragment
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment) {
        Intent intent = new Intent(context, SignatureActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only the intent is built from context; the launch and result delivery go through the
        // fragment. After submit the Result carries RESULT_OK and the EXTRA_Signature_path extra;
        // closing by back sets no result, so the code is RESULT_CANCELED.
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfiguration.initLanguage();
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.ot_request_activity_signature);
        ButterKnife.bind(this);//注解 不能 放在 present 后面，否则， 奇怪的view not set的报错
        Intent intent = getIntent();
        String otOtModelNo = intent.getStringExtra(ARG_OtWorkOrderId);

        // initView must run before AfterViews, because AfterViews hands mToolbar to
        // PubToolBarManager and sets its navigation listener.
        initData();
        initView();
        /**
         * 需要在onCreate后立刻被调用的初始化必须放置在此方法内
         */
        AfterViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd in onPause so the start and end of
        // the visit are paired.
        MobclickAgent.onPageStart("Online Application-OT Aircon Signature Detail");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Online Application-OT Aircon Signature Detail");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 初始化数据
     */
    private void initData() {
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.handover.staff.R.id.toolbar_pub_title_bar);

    }

    /**
     * BASE - 初始化
     **/
    void AfterViews() {
        mToolBarManager = new PubToolBarManager(this, mToolbar);
        mToolBarManager.init().setTitle(com.welbelia.pc_hk.R.string.utils_text_Signature);
        // The navigation icon goes through onBackPressed, so it follows the same back stack rule
        // as the system back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });

        mClearBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mSignaturePad.clear();
            }
        });
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // An empty pad is ignored: no file is written, no result is set and the activity
                // stays open.
                if (mSignaturePad.isEmpty()) {
                    return;
                }
                mSignaturePad.setPenColor(android.R.color.black);
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                mSignaturePad.setPenColor(com.welbelia.pc_hk.R.color.colorAccent);
                // The path goes back under EXTRA_Signature_path with RESULT_OK, and finish
                // delivers it to the launcher.
                String png_path = saveBitmap2Local(signatureBitmap);
                if (png_path == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("EXTRA_Signature_path", png_path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Setting a listener makes the button row clickable, so taps on its empty area are taken
        // by the row; the handler only logs.
        mBtnLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        });

        // post defers the sizing until the pad has been measured, since getWidth and getHeight
        // return 0 before layout.
        mSignaturePad.post(new Runnable() {
            @Override
            public void run() {
                int width = mSignaturePad.getWidth();
                int height = mSignaturePad.getHeight();
                int half_width = width / 2;
                // Picks the largest 2:1 box that fits the measured area. For 1080 by 700, the half
                // width of 540 fits, so the pad becomes 1080 by 540; for 1080 by 400, height is
                // the limit and it becomes 800 by 400. The params are created fresh, so margins or
                // rules from the layout file are not kept.
                if (height >= half_width) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, half_width);
                    mSignaturePad.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height * 2, height);
                    mSignaturePad.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Writes a JPEG at quality 100 into a cache subfolder named after the app. The millisecond
     * time in the name gives each submit a new file. On a write error the stack trace is printed
     * and null is returned.
     */
    private String saveBitmap2Local(Bitmap bitmap) {
        final String appName = SysRes.getApplicationName(this);
        File cacheFilePath = new File(getCacheDir(), appName);//存放在 cache内
        if (!cacheFilePath.exists()) {
            cacheFilePath.mkdir();
        }
        String fileName = "CRP_Signature" + System.currentTimeMillis() + ".jpg";
        File file = new File(cacheFilePath, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    @Override
    public void onBackPressed() {
        closeCurrentPage();
    }

    /**
     * Close current page when there is only one page in the fragment stack
     */
    public void closeCurrentPage() {
        // With 0 or 1 entries at the default threshold the activity finishes; with 2 or more,
        // super.onBackPressed pops the top fragment and the activity stays.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
