/*
 * Shows a swipeable set of guidance pages with a dot indicator and a back button that closes the
 * screen. onCreate sets the layout before ButterKnife binds the views, and initUI then wires up
 * the adapter, the indicator and the listeners. Umeng counts the time spent on the page between
 * onResume and onPause.
 */
package com.welbelia.fun.handoverv2.creator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.handoverv2.creator.defectceator.view.adapter.PrehandoverCreatorImageViewPageGuidanceAdapter;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

public class HandoverV2CreatorGuidancePageActivity extends AppBaseActivity {

    View mBackView;
    ViewPager mPagerVp;
    CirclePageIndicator mCirclePageIndicator;

    public static void start(Context context) {
        Intent intent = new Intent(context, HandoverV2CreatorGuidancePageActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handoverv2_creator_fragment_guidance_page);
        // Binding needs the layout to be set already; otherwise the required views are not found
        // and bind fails.
        ButterKnife.bind(this);

        initUI();
    }

    private void initUI() {
        final PrehandoverCreatorImageViewPageGuidanceAdapter prehandoverCreatorImageViewPageGuidanceAdapter = new PrehandoverCreatorImageViewPageGuidanceAdapter(getSupportFragmentManager());

        mPagerVp.setAdapter(prehandoverCreatorImageViewPageGuidanceAdapter);
        // Keeps up to six pages on each side of the current one in memory, so swiping through a
        // short guide does not rebuild its pages.
        mPagerVp.setOffscreenPageLimit(6);

        // With one page or none there is nothing to swipe to, so the indicator is hidden instead
        // of being attached.
        if (prehandoverCreatorImageViewPageGuidanceAdapter.getCount() > 1) {
            mCirclePageIndicator.setViewPager(mPagerVp);
        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }

        // A failed field lookup or cast is caught and only printed, so setup still goes on to the
        // listeners below.
        try {
            Field leftEdgeField = mPagerVp.getClass()
                    .getDeclaredField("mLeftEdge");
            Field rightEdgeField = mPagerVp.getClass()
                    .getDeclaredField("mRightEdge");
            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                EdgeEffectCompat leftEdge = (EdgeEffectCompat) leftEdgeField
                        .get(mPagerVp);
                EdgeEffectCompat rightEdge = (EdgeEffectCompat) rightEdgeField
                        .get(mPagerVp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting this listener replaces any single listener set earlier on the pager, so each
        // event is passed to the indicator by hand to keep its dots in step.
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

        // finish closes this screen and returns to the one that started it.
        mBackView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                finish();
            }
        });
    }



    /**
     * 友盟统计
     */

    @Override
    public void onResume() {
        super.onResume();
        // onPageEnd uses the same page label, which Umeng needs to pair the start and the end of
        // the visit.
        MobclickAgent.onPageStart("修缮使用说明");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修缮使用说明");
        MobclickAgent.onPause(getActivity());
    }
}
