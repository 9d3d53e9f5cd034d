package com.welbelia.fun.handover.creator.followUpList.view.adapter;

import android.support.v4.app.FragmentManager;

import com.welbelia.fun.construction.creator.defectCreator.view.adapter.ConstructionCreatorImageViewPageGuidanceAdapter;

/**
 * The follow-up list's guide pages: the same three guide images as the construction creator's.
 */
public class FulImageViewPageGuidanceAdapter extends ConstructionCreatorImageViewPageGuidanceAdapter {

    public FulImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }
}
