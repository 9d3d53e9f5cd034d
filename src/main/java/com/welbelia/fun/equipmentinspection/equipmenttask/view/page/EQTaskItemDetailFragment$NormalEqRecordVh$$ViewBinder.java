/*
 * Binds the title and subtitle widgets of one normal record row into a NormalEqRecordVh and clears
 * them in unbind.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class EQTaskItemDetailFragment$NormalEqRecordVh$$ViewBinder<T extends EQTaskItemDetailFragment.NormalEqRecordVh> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.NameTv_equipmenttaskrecord_item_list, "field 'mTitleTv'"),
                R.id.NameTv_equipmenttaskrecord_item_list, "field 'mTitleTv'");

        // SubNameTv shows the attached field label and its content, and the adapter hides it when
        // either one is empty.
        target.SubNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.SubNameTv_equipmenttaskrecord_item_list, "field 'SubNameTv'"),
                R.id.SubNameTv_equipmenttaskrecord_item_list, "field 'SubNameTv'");

    }


    @Override
    public void unbind(T target) {
        target.mTitleTv = null;

        target.SubNameTv = null;
    }
}
