/*
 * Pages through a fixed set of three guidance images, creating one image fragment per position and
 * choosing Chinese or English drawables from the module's current language mode. getItem passes
 * the position and a drawable resource id to the fragment through its arguments Bundle. getCount
 * uses only the Chinese array, so both arrays must keep the same length.
 */
package com.welbelia.prehandover.creator.defectceator.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.fun.prehandover.PrehandoverModule;
import com.welbelia.kdc.uppereast.fun.prehandover.R;
import com.welbelia.prehandover.creator.defectceator.view.page.PrehandoverCreatorGuidanceImageFragment;
import com.welbelia.utils.resource.LanguageHelper;

import java.util.Locale;

public class PrehandoverCreatorImageViewPageGuidanceAdapter extends FragmentPagerAdapter {

    public PrehandoverCreatorImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }

    public static int[] mImgResIds = {R.drawable.cn_1_guide_page_new_items, R.drawable.cn_2_guide_page_new_items, R.drawable.cn_3_guide_page_new_items};
    public static int[] mImgResIdsEn = {R.drawable.en_1_guide_page_new_items, R.drawable.en_2_guide_page_new_items, R.drawable.en_3_guide_page_new_items};

    @Override
    public Fragment getItem(int position) {
        // 获得Fragment实例
        Fragment fragment = new PrehandoverCreatorGuidanceImageFragment();

        if (getCount() > 0) {
            // 设置参数
            Bundle args = new Bundle();
            args.putInt(PrehandoverCreatorGuidanceImageFragment.ARGS_IMAGE_POSITION, position);
            Locale languageMode = PrehandoverModule.getInstance().getLanguageMode();
            // The helper receives four candidates, the Chinese array twice and then the English
            // array twice. Its result is an int[] indexed by position, so position 2
            // reads the third drawable of whichever array was chosen.
            args.putInt(PrehandoverCreatorGuidanceImageFragment.ARGS_IMAGE_RES_ID,
                    LanguageHelper.chooseContentAccordingToLanguageMode(
                            languageMode,
                            mImgResIds, mImgResIds, mImgResIdsEn, mImgResIdsEn
                    )[position]);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mImgResIds.length;
    }
}
