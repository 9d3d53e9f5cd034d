package com.welbelia.fun.handover.creator.followUpList.defect.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.welbelia.fun.handover.staff.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;

/**
 * The creator defect pages' title bar: the staff defect pages' bar, with the right image (the
 * booking records button) that the creator's list sets up.
 */
public class DefectTitleBarManager extends com.welbelia.fun.handover.staff.followUpList.defect.view.base.DefectTitleBarManager {
    private final ImageView mRightImg;

    public DefectTitleBarManager(Context context, Toolbar toolbar) {
        super(context, toolbar);
        mRightImg = (ImageView) toolbar.findViewById(R.id.right_iv_repair_title_bar);
    }

    @Override
    public RepairTitleBarView showRightImg(boolean isShow) {
        mRightImg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RepairTitleBarView setRightImage(int resId) {
        mRightImg.setImageResource(resId);
        return this;
    }

    @Override
    public RepairTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener onClickListener) {
        mRightImg.setOnClickListener(onClickListener);
        return this;
    }
}
