/*
 * Shows the follow-up guidance as an image carousel, using a ViewPager filled by
 * FulImageViewPageGuidanceAdapter with a circle indicator below it, plus a back view that closes
 * the page. onCreate must run in a fixed order: first inflate the layout, then bind the views into
 * the three fields, then wire up the pager in initUI. onResume and onPause report the start and
 * end of this page to Umeng analytics under one fixed page label.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.handover.creator.followUpList.view.adapter.FulImageViewPageGuidanceAdapter;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

/**
 * @description：Ful轮播图
 */
public class FulGuidancePageCreatorActivity extends AppBaseActivity {
    View mBackView;
    ViewPager mPagerVp;
    CirclePageIndicator mCirclePageIndicator;

    /**
     * Builds a plain Intent with no extras, since the page needs no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FulGuidancePageCreatorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ful_creator_fragment_guidance_page);
        // Binding has to follow setContentView, because the binder looks its ids up in the
        // inflated layout. initUI has to come after binding, or the fields would still be null.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        final FulImageViewPageGuidanceAdapter adapter = new FulImageViewPageGuidanceAdapter(getSupportFragmentManager());
        mPagerVp.setAdapter(adapter);
        // Keeps up to six pages on each side of the current one alive, so they are not rebuilt
        // while swiping.
        mPagerVp.setOffscreenPageLimit(6);
        // Links the indicator only when there is something to page through; with zero or one page
        // it is hidden.
        if (adapter.getCount() > 1) {
            mCirclePageIndicator.setViewPager(mPagerVp);
        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }
        //读取viewpager的边缘效果对象
        try {
            Field mLeftEdgeField = mPagerVp.getClass().getDeclaredField("mLeftEdge");
            Field mRightEdgeField = mPagerVp.getClass().getDeclaredField("mRightEdge");

            //mLeftEdge 和 mRightEdge 是私有变量 需要 setAccessible(true)
            if (mLeftEdgeField != null && mRightEdgeField != null) {
                mLeftEdgeField.setAccessible(true);
                mRightEdgeField.setAccessible(true);
                EdgeEffectCompat mLeftEdge = (EdgeEffectCompat) mLeftEdgeField.get(mPagerVp);
                EdgeEffectCompat mRightEdge = (EdgeEffectCompat) mRightEdgeField.get(mPagerVp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ViewPager keeps a single listener here, so this replaces any one set earlier. Forwarding
        // each callback by hand keeps the indicator dots in step with the pager.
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

        // The debounced listener stops rapid repeated taps from closing the page more than once.
        mBackView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same label is used in onPause, so Umeng can pair the page start with its page end.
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
