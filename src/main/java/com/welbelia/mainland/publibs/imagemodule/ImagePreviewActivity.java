/*
 * Gets the URLs, the start position and the full-size flag through Intent extras that start writes
 * and onCreate reads back. The pager and its adapter are built in code with no layout, and each
 * page is a fresh ImageView filled by ImageBuilder.
 */
package com.welbelia.mainland.publibs.imagemodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

/** Full-screen pages of images, opened at one of them; a tap closes the page. */
public class ImagePreviewActivity extends Activity {
    /**
     * Keys shared by start and onCreate; both must use the same ones.
     */
    private static final String EXTRA_URLS = "EXTRA_URLS", EXTRA_POSITION = "EXTRA_POSITION", EXTRA_ORIGINAL = "EXTRA_ORIGINAL";

    static void start(Context context, ArrayList<String> urls, int position, boolean original) {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(EXTRA_URLS, urls).putExtra(EXTRA_POSITION, position).putExtra(EXTRA_ORIGINAL, original);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        final boolean original = getIntent().getBooleanExtra(EXTRA_ORIGINAL, false);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives an empty pager instead of a crash.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                new ImageBuilder().setShowOriginalImage(original).display(iv, urls.get(position));
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets the pager drop pages that scroll out of the range it
                // keeps.
                container.removeView((View) object);
            }
        });
        // Set after the adapter, so the index can be applied; ViewPager clamps a position outside
        // the list.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }
}
