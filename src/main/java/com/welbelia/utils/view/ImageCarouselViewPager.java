/*
 * Auto-switching runs on a main-looper Handler. mSwitching keeps a single self-reposting task
 * alive between start and stop, and detaching from the window stops it. The indicator gets its
 * count when the URL list or the indicator is set, and its position from the page listener, so
 * swipes and automatic switches both move the dot.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welbelia.utils.adapter.ImagesViewPageAdpater;

import java.util.ArrayList;

/**
 * A banner of images: it pages through a list of image URLs, moves on by itself every three
 * seconds between startSwitchBanner and stopSwitchBanner, and keeps an indicator on the current
 * page.
 */
public class ImageCarouselViewPager extends ViewPager {
    private static final long SWITCH_INTERVAL = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageCarouselIndicator mIndicator;
    private boolean mSwitching;

    /**
     * The task reposts itself even with zero or one page, so it keeps ticking until stopped. The
     * modulo wraps the last page back to the first: with 4 pages, page 3 goes to 0.
     */
    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) setCurrentItem((getCurrentItem() + 1) % count);
            mHandler.postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public ImageCarouselViewPager(Context context) {
        this(context, null);
    }

    public ImageCarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for setCurrentItem as well as swipes, so automatic switches move the dot
                // too.
                if (mIndicator != null) mIndicator.setCurrent(position);
            }
        });
    }

    public void setImgUrlArrayList(ArrayList<String> urls, int position,
                                   ImagesViewPageAdpater.OnImageClickListener listener, ImageView.ScaleType scaleType) {
        // urls must be non-null, since the indicator count is read from urls.size().
        setAdapter(new ImagesViewPageAdpater(urls, listener, scaleType));
        setCurrentItem(position);
        if (mIndicator != null) mIndicator.setCount(urls.size());
    }

    public void setIndicator(ImageCarouselIndicator indicator) {
        mIndicator = indicator;
        // Syncs the new indicator with the present adapter and page, so it does not matter whether
        // this or setImgUrlArrayList is called first.
        indicator.setCount(getAdapter() == null ? 0 : getAdapter().getCount());
        indicator.setCurrent(getCurrentItem());
    }

    public void startSwitchBanner() {
        // Without this guard a second start would post a second chain, and the pages would switch
        // twice per interval.
        if (mSwitching) return;
        mSwitching = true;
        mHandler.postDelayed(mSwitchTask, SWITCH_INTERVAL);
    }

    public void stopSwitchBanner() {
        mSwitching = false;
        // Drops the pending run; since the task only reposts from inside run, this ends the chain.
        mHandler.removeCallbacks(mSwitchTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the handler posting for a view that is no longer shown.
        stopSwitchBanner();
        super.onDetachedFromWindow();
    }
}
