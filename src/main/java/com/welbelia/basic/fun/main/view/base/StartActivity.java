/*
 * Splash screen that lets its window extend past the normal screen bounds, then opens MainActivity
 * after two seconds and finishes. Both branches of the delayed task start MainActivity. The first
 * branch also clears the guidance-page flag in AppConfiguration and saves it. onResume and onPause
 * report this page and the session to MobclickAgent.
 */
package com.welbelia.basic.fun.main.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layout flags are added before setContentView, so the splash layout is inflated into
        // the full-screen window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.main_activity_start);

        // 2秒钟之后启动相应的activity
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfiguration configuration = AppConfiguration.getInstance();
                if (configuration.isShowGuidancePage()) {
                    MainActivity.start(StartActivity.this);
                    // commitSave persists the cleared flag, so later launches take the else
                    // branch.
                    configuration.setShowGuidancePage(false).commitSave();
                } else {
                    MainActivity.start(StartActivity.this);
                }
                StartActivity.this.finish();
            }
        }, 2000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired by the page name string, so the two literals must
        // stay identical.
        MobclickAgent.onPageStart("启动页");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("启动页");
        MobclickAgent.onPause(getActivity());
    }
}
