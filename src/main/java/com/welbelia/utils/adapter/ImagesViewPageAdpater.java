/*
 * A ViewPager adapter that creates one ImageView per list entry and loads the entry into it
 * through ImageBuilder. It removes the view when the pager drops the page.
 */
package com.welbelia.utils.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.List;

/** Pages of images loaded from URLs or local paths; a tap on a page reports the image and its position. */
public class ImagesViewPageAdpater extends PagerAdapter {

    public interface OnImageClickListener {
        void onItemClick(ImageView imageView, int position);
    }

    private final List<String> mUrls;
    private final OnImageClickListener mListener;
    private final ImageView.ScaleType mScaleType;

    public ImagesViewPageAdpater(List<String> urls, OnImageClickListener listener, ImageView.ScaleType scaleType) {
        mUrls = urls;
        mListener = listener;
        mScaleType = scaleType;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches only its
        // own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(mScaleType);
        new ImageBuilder().display(iv, mUrls.get(position));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and taps then do nothing; position is captured when
                // the page is created, so it is the page's index in the list.
                if (mListener != null) mListener.onItemClick(iv, position);
            }
        });
        // The pager expects the view to be in the container before it is returned.
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
