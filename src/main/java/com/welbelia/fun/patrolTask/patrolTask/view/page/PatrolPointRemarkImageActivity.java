/*
 * Shows a patrol point's title and remark above a swipeable pager of images, opened at a chosen
 * index. The static launcher packs the image paths, title, start position and remark into Intent
 * extras. onCreate reads them back under the same keys to fill the two text views, then builds an
 * inline PagerAdapter that creates one ImageView per path as the pager asks for it.
 */
package com.welbelia.fun.patrolTask.patrolTask.view.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.patrolTask.R;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

/**
 * The remark of a patrol point with its location images: the point's location as title, the
 * remark, and the images side by side, opened at one of them.
 */
public class PatrolPointRemarkImageActivity extends Activity {
    /**
     * The launcher and onCreate share these keys, so changing one side alone makes onCreate read
     * null, or 0 for the position.
     */
    private static final String EXTRA_Images = "EXTRA_Images";
    private static final String EXTRA_Title = "EXTRA_Title";
    private static final String EXTRA_Position = "EXTRA_Position";
    private static final String EXTRA_Remark = "EXTRA_Remark";

    public static void showMultiImagePreviewPage(Activity activity, ArrayList<String> images, String title,
                                                 int position, String remark) {
        activity.startActivity(new Intent(activity, PatrolPointRemarkImageActivity.class)
                .putStringArrayListExtra(EXTRA_Images, images)
                .putExtra(EXTRA_Title, title)
                .putExtra(EXTRA_Position, position)
                .putExtra(EXTRA_Remark, remark));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_activity_point_remark_image);
        // Final so the anonymous adapter can capture it. It is null when the extra was never put,
        // and getCount turns that into zero pages.
        final ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_Images);
        ((TextView) findViewById(R.id.titleTv_patrol_activity_point_remark_image))
                .setText(getIntent().getStringExtra(EXTRA_Title));
        ((TextView) findViewById(R.id.remarkTv_patrol_activity_point_remark_image))
                .setText(getIntent().getStringExtra(EXTRA_Remark));
        ViewPager pager = (ViewPager) findViewById(R.id.imageVp_patrol_activity_point_remark_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero pages, so instantiateItem is never called with a
                // position.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, which is what instantiateItem
                // returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each image loads through ImageBuilder when the pager creates its page, not all
                // up front.
                new ImageBuilder().display(imageView, images.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container, and swiping back builds
                // them again through instantiateItem.
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter so the pager has pages to move to. Without the extra it opens at
        // index 0.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_Position, 0));
    }
}
