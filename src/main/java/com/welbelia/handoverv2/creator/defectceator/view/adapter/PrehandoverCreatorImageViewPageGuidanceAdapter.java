/*
 * Builds one guidance image page per entry of the Chinese image array, each a
 * PrehandoverCreatorGuidanceImageFragment. Its arguments carry the page position and a drawable id
 * chosen by the module's current language mode. The page count always comes from mImgResIds, so
 * both arrays need one entry per page.
 */
package com.welbelia.handoverv2.creator.defectceator.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.fun.handoverv2.HandoverV2Module;
import com.welbelia.handoverv2.creator.R;
import com.welbelia.handoverv2.creator.defectceator.view.page.PrehandoverCreatorGuidanceImageFragment;
import com.welbelia.utils.resource.LanguageHelper;

import java.util.Locale;

/**
 * 图片引导页适配器
 */
public class PrehandoverCreatorImageViewPageGuidanceAdapter extends FragmentPagerAdapter {
    public PrehandoverCreatorImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Index i of each array is the same page in the two languages. The chosen array is indexed by
     * pager position, so the English array must be at least as long as this one, or getItem throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] mImgResIds = new int[]{R.drawable.cn_1_guide_page_new_items, R.drawable.cn_2_guide_page_new_items, R.drawable.cn_3_guide_page_new_items};
    public static int[] mImgResIdsEn = new int[]{R.drawable.en_1_guide_page_new_items, R.drawable.en_2_guide_page_new_items, R.drawable.en_3_guide_page_new_items};


    @Override
    public Fragment getItem(int position) {
        final PrehandoverCreatorGuidanceImageFragment fragment = new PrehandoverCreatorGuidanceImageFragment();
        // getCount is the array length (3 here), so this guard always holds. With an empty array,
        // the fragment would get no arguments and show no image.
        if (this.getCount() > 0) {
            final Bundle bundle = new Bundle();
            bundle.putInt(PrehandoverCreatorGuidanceImageFragment.ARGS_IMAGE_POSITION, position);
            Locale languageMode = HandoverV2Module.getInstance().getLanguageMode();
            // The four candidates are the Chinese array twice, then the English array twice. The
            // array returned is indexed by position, so position 2 gives the third drawable.
            bundle.putInt(PrehandoverCreatorGuidanceImageFragment.ARGS_IMAGE_RES_ID,
                    LanguageHelper.chooseContentAccordingToLanguageMode(
                            languageMode,
                            mImgResIds, mImgResIds, mImgResIdsEn, mImgResIdsEn)[position]);

            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mImgResIds.length;
    }
}
