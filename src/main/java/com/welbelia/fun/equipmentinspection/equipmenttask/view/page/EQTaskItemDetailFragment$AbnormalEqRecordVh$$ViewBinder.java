/*
 * Binds the three widgets of one abnormal record row into an AbnormalEqRecordVh, whose constructor
 * passes its own itemView as source; unbind nulls them again.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EQTaskItemDetailFragment$AbnormalEqRecordVh$$ViewBinder<T extends EQTaskItemDetailFragment.AbnormalEqRecordVh> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The title id is shared with the normal record row, so both row layouts must define
        // NameTv_equipmenttaskrecord_item_list.
        target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.NameTv_equipmenttaskrecord_item_list, "field 'mTitleTv'"),
                R.id.NameTv_equipmenttaskrecord_item_list, "field 'mTitleTv'");

        target.mAbnormalInfoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.abnormalInfoTv_equipmenttaskrecord_item_list, "field 'mAbnormalInfoTv'"),
                R.id.abnormalInfoTv_equipmenttaskrecord_item_list, "field 'mAbnormalInfoTv'");

        // mAbnormalIv gets its visibility, image and preview click from the abnormal list adapter
        // on every bind.
        target.mAbnormalIv = (ImageView) finder.castView((View) finder.findRequiredView(source,R.id.abnormalIv_equipmenttaskrecord_item_list, "field 'mAbnormalIv'"),
                R.id.abnormalIv_equipmenttaskrecord_item_list, "field 'mAbnormalIv'");
    }


    @Override
    public void unbind(T target) {
        target.mTitleTv = null;

        target.mAbnormalInfoTv = null;

        target.mAbnormalIv = null;
    }
}
