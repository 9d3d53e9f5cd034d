/*
 * Builds the pages of a three-page guide pager. Each position becomes a new
 * ConstructionCreatorGuidanceImageFragment whose arguments carry the position and one drawable id.
 * The drawable comes from the Chinese or the English array, chosen by the module's current
 * language mode, so both arrays must stay in the same page order.
 */
package com.welbelia.fun.construction.creator.defectCreator.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.fun.construction.ConstructionModule;
import com.welbelia.fun.construction.creator.defectCreator.view.page.ConstructionCreatorGuidanceImageFragment;
import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.resource.LanguageHelper;

public class ConstructionCreatorImageViewPageGuidanceAdapter extends FragmentPagerAdapter {
    public static int[] mImgResIds
            = new int[]{
            R.drawable.cn_1_guide_page_new_items,
            R.drawable.cn_2_guide_page_new_items,
            R.drawable.cn_3_guide_page_new_items
    };

    public static int[] mImgResIdsEn
            = new int[]{
            R.drawable.en_1_guide_page_new_items,
            R.drawable.en_2_guide_page_new_items,
            R.drawable.en_3_guide_page_new_items
    };

    public ConstructionCreatorImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position){
        Fragment fragment = new ConstructionCreatorGuidanceImageFragment();
        // With the three-entry array this test always passes, so every page gets its arguments.
        if (getCount() > 0) {
            Bundle args = new Bundle();
            args.putInt(ConstructionCreatorGuidanceImageFragment.ARGS_IMAGE_POSITION, position);
            // The helper picks one of four candidates by language mode: two slots get the Chinese
            // set and two the English set. The int[] result is indexed, so
            // position 2 yields the third drawable of whichever set was chosen.
            args.putInt(ConstructionCreatorGuidanceImageFragment.ARGS_IMAGE_RES_ID,
                    LanguageHelper.chooseContentAccordingToLanguageMode(
                            ConstructionModule.getInstance().getLanguageMode(),
                            mImgResIds, mImgResIds, mImgResIdsEn, mImgResIdsEn
                    )[position]);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The page count comes from the Chinese array only, so the English array must be at least as
     * long or indexing it throws.
     */
    @Override
    public int getCount() {
        return mImgResIds.length;
    }
}
