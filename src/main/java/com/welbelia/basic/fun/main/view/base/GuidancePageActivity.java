/*
 * Shows a full-screen guide pager built on ImageViewPageGuidanceAdapter, with a circle indicator
 * kept in step with the pages. onCreate inflates the layout and runs ButterKnife.bind before
 * ininUI, because ininUI dereferences both view fields. The indicator is attached only when there
 * is more than one page and is hidden otherwise. A page-change listener then passes every pager
 * callback on to the indicator.
 */
package com.welbelia.basic.fun.main.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.welbelia.basic.fun.main.view.adapter.ImageViewPageGuidanceAdapter;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.greateagle.ontolo.staff.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

public class GuidancePageActivity extends AppBaseActivity {
    CirclePageIndicator mCirclePageIndicator;
    ViewPager mPagerVp;

    public GuidancePageActivity() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuidancePageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_fragment_guidance_page);
        ButterKnife.bind(this);
        ininUI();
    }

    private void ininUI() {
        // Full screen is set before the pager is filled, so the first page is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageViewPageGuidanceAdapter imageViewPageAdapter = new ImageViewPageGuidanceAdapter(getSupportFragmentManager());
        mPagerVp.setAdapter(imageViewPageAdapter);
        // Keeps up to six pages on each side alive. With the current one-page adapter this has no
        // effect.
        mPagerVp.setOffscreenPageLimit(6);
        // With the one-drawable array the count is 1, so the else branch runs and the indicator is
        // removed from layout.
        if (imageViewPageAdapter.getCount() > 1) {
            mCirclePageIndicator.setViewPager(mPagerVp);
        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }

        // Reads the pager's edge-effect fields by reflection. Any failure, such as a missing
        // field, is caught and only printed, so setup still reaches the listener below.
        try {
            Field field_firstPage = mPagerVp.getClass().getDeclaredField("mLeftEdge");
            Field field_lastPage = mPagerVp.getClass().getDeclaredField("mRightEdge");

            if (field_firstPage != null && field_lastPage != null) {
                field_firstPage.setAccessible(true);
                field_lastPage.setAccessible(true);
                EdgeEffectCompat objLeftEdge = (EdgeEffectCompat) field_firstPage.get(mPagerVp);
                EdgeEffectCompat objRightEdge = (EdgeEffectCompat) field_lastPage.get(mPagerVp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This replaces whatever page listener the pager held, including one the indicator may
        // have installed, so each callback is forwarded to the indicator by hand to keep its dots
        // in step.
        mPagerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mCirclePageIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                mCirclePageIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCirclePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }
}
