/*
 * Supplies the pages of a guide pager, with one GuidanceImageFragment per drawable id in the
 * static array, each told its position and drawable id through its argument Bundle.
 */
package com.welbelia.basic.fun.main.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.basic.fun.main.view.page.GuidanceImageFragment;
import com.welbelia.greateagle.ontolo.staff.R;

public class ImageViewPageGuidanceAdapter extends FragmentPagerAdapter {
    public ImageViewPageGuidanceAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Public, static and mutable: getCount returns its length, so each id added here adds a page.
     * With the single entry here, the pager has one page.
     */
    public static int[] mImgResIds = {
            R.drawable.page4
    };

    /**
     * Get the {@link Fragment} to be displayed at {@code position}.
     *
     * @param position The index within this adapter.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new GuidanceImageFragment();
        // If the array is empty, no position is valid and the fragment is returned without
        // arguments. The "image_url" key carries a drawable resource id, not a URL.
        if (getCount() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("fragment.image_position", position);
            bundle.putInt("fragment.image_url", mImgResIds[position]);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mImgResIds.length;
    }
}
