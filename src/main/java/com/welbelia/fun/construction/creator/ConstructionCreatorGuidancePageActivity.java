/*
 * Shows a swipeable set of guidance pages with a dot indicator and a back control that closes the
 * screen. onCreate inflates the layout, binds the views through the generated ViewBinder and then
 * wires the pager, so the bound fields are usable only after binding. Page changes are forwarded
 * to the indicator by hand, and page visibility is reported to Umeng analytics in onResume and
 * onPause.
 */
package com.welbelia.fun.construction.creator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.construction.creator.defectCreator.view.adapter.ConstructionCreatorImageViewPageGuidanceAdapter;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

public class ConstructionCreatorGuidancePageActivity extends AppBaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; null before that and after unbind.
     */
    View mBackView;
    ViewPager mPagerVp;
    CirclePageIndicator mCirclePageIndicator;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.construction_creator_fragment_guidance_page);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        initUI();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, ConstructionCreatorGuidancePageActivity.class);
        context.startActivity(intent);
    }

    private void initUI() {
        ConstructionCreatorImageViewPageGuidanceAdapter repairCreatorImageViewPageAdapter = new  ConstructionCreatorImageViewPageGuidanceAdapter(getSupportFragmentManager());

        mPagerVp.setAdapter(repairCreatorImageViewPageAdapter);
        // Keeps up to six pages on each side of the current one in memory, so swiping back and
        // forth does not recreate them.
        mPagerVp.setOffscreenPageLimit(6);
        int count = repairCreatorImageViewPageAdapter.getCount();
        // With one page or none the indicator is hidden instead of attached; a count of 1, for
        // example, leaves it GONE.
        if(count > 1)
            mCirclePageIndicator.setViewPager(mPagerVp);
        else
            mCirclePageIndicator.setVisibility(View.GONE);

        try {
            // Reads the pager's private edge-effect fields by reflection; a missing field or an
            // access failure lands in the catch below, which only prints the trace, so the screen
            // still opens.
            Field leftEffect = mPagerVp.getClass().getDeclaredField("mLeftEdge");
            Field rightEffect = mPagerVp.getClass().getDeclaredField("mRightEdge");
            if (leftEffect != null && rightEffect != null) {
                leftEffect.setAccessible(true);
                rightEffect.setAccessible(true);
                EdgeEffectCompat leftEdge = (EdgeEffectCompat) leftEffect.get(mPagerVp);
                EdgeEffectCompat rightEdge = (EdgeEffectCompat) rightEffect.get(mPagerVp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setting this listener replaces any single listener already on the pager, so each
        // callback is passed on to the indicator to keep its dots in step.
        mPagerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCirclePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mCirclePageIndicator.onPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mCirclePageIndicator.onPageScrollStateChanged(state);
            }
        });


        mBackView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name must go to onPageStart here and to onPageEnd in onPause so analytics
        // can pair them.
        MobclickAgent.onPageStart("修缮使用说明"); //统计页面
        MobclickAgent.onResume(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修缮使用说明"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(getActivity());
    }
}
