/*
 * Shows a swipeable set of usage-guide pages with a dot indicator and a back view that closes the
 * screen. onCreate inflates the layout, binds views through ButterKnife and then wires the pager,
 * so the bound fields must be set before initUI runs. onResume and onPause report the page's start
 * and end to Umeng analytics under one fixed page name.
 */
package com.welbelia.fun.prehandover.creator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.prehandover.creator.defectceator.view.adapter.PrehandoverCreatorImageViewPageGuidanceAdapter;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

public class PrehandoverCreatorGuidancePageActivity extends AppBaseActivity {

    View mBackView;
    ViewPager mPagerVp;
    CirclePageIndicator mCirclePageIndicator;

    public static void start(Context context) {
        Intent starter = new Intent(context, PrehandoverCreatorGuidancePageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.greateagle.ontolo.staff.R.layout.prehandover_creator_fragment_guidance_page);
        // Has to follow setContentView so the binder can find the views, and has to precede
        // initUI, which uses all three fields.
        ButterKnife.bind(this);
        initUI();
    }
    private void initUI() {
        PrehandoverCreatorImageViewPageGuidanceAdapter prehandoverCreatorImageViewPageGuidanceAdapter = new PrehandoverCreatorImageViewPageGuidanceAdapter(getSupportFragmentManager());
        mPagerVp.setAdapter(prehandoverCreatorImageViewPageGuidanceAdapter);
        // Keeps up to six pages on each side of the current one alive, so swiping back and forth
        // does not rebuild them.
        mPagerVp.setOffscreenPageLimit(6);
        // With one page or none, dots are pointless, so the indicator is hidden rather than
        // attached.
        if (prehandoverCreatorImageViewPageGuidanceAdapter.getCount() > 1) {
            mCirclePageIndicator.setViewPager(mPagerVp);
        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }
        // Reads the pager's edge-effect fields via reflection
        try {
            // getDeclaredField looks only at the runtime class, so a ViewPager subclass throws
            // NoSuchFieldException here, which the catch below absorbs.
            Field mLeftEdge = mPagerVp.getClass().getDeclaredField("mLeftEdge");
            Field mRightEdge = mPagerVp.getClass().getDeclaredField("mRightEdge");

            if (mLeftEdge != null && mRightEdge != null) {
                mLeftEdge.setAccessible(true);
                mRightEdge.setAccessible(true);
                EdgeEffectCompat leftEdge = (EdgeEffectCompat) mLeftEdge.get(mPagerVp);
                EdgeEffectCompat rightEdge = (EdgeEffectCompat) mRightEdge.get(mPagerVp);
            }
        } catch (Exception e) {
            // Any reflection failure only prints a stack trace; the pager keeps working without
            // these fields.
            e.printStackTrace();
        }

        // ViewPager keeps a single listener, and this call replaces any listener set earlier, so
        // each callback is passed to the indicator by hand to keep the dots in step with swipes.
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
        // The debounced listener ignores rapid repeat taps, so finish is not triggered several
        // times in a row.
        mBackView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                PrehandoverCreatorGuidancePageActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here has to match the one given to onPageEnd in onPause so Umeng can pair
        // the start and end events and time the visit.
        MobclickAgent.onPageStart("修缮使用说明");
        MobclickAgent.onResume(this.getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修缮使用说明");
        // Closes the timing window that onResume opened for the same page name.
        MobclickAgent.onPause(this.getActivity());
    }
}
