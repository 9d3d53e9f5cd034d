/*
 * Fills the view fields of an EQTaskItemDetailFragment from its inflated page and clears them
 * again. bind looks up each id in source through the finder, casts the result to the field's
 * widget type and stores it straight into the fragment's package-private field. unbind sets the
 * same fields back to null. The fragment calls ButterKnife.bind from findViews after onCreateView
 * has inflated equipmenttask_fragment_detail, so every id here must live in that one layout,
 * including the ids whose names end in the record suffix.
 */
package com.welbelia.fun.equipmentinspection.equipmenttask.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

/**
 * Typed on T, so the same binder serves the fragment and any subclass of it; the quoted field
 * names are only descriptions used when a lookup fails.
 */
public class EQTaskItemDetailFragment$$ViewBinder<T extends EQTaskItemDetailFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws an exception carrying the quoted description when an id is absent,
     * and castView does the same when the found view is not of the field's type. A layout change
     * that drops or retypes any of these views therefore stops binding at that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // viewAnimator switches the whole page between the editable list, the read-only record and
        // the loading, empty and fail screens, chosen by child index in the fragment.
        target.viewAnimator = (ViewAnimator) finder.castView((View) finder.findRequiredView(source, R.id.viewAnimator, "field 'viewAnimator'"), R.id.viewAnimator, "field 'viewAnimator'");

        target.unitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.unitTv_equipmenttask_fragment_detail, "field 'unitTv'"), R.id.unitTv_equipmenttask_fragment_detail, "field 'unitTv'");

        // mRecyclerView holds the editable per-item list; SubmitTv has its enabled state
        // recomputed each time that list is refreshed.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");

        target.SubmitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.SubmitTv_equipmenttask_fragment_detail, "field 'SubmitTv'"), R.id.SubmitTv_equipmenttask_fragment_detail, "field 'SubmitTv'");

        // The text fields from here on belong to the read-only record view and are filled by
        // showEQTaskItemDetailUi when the bean has no editable equipment items.
        target.checkedResultTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.checkedResultTv_equipmenttaskrecord_fragment_detail, "field 'checkedResultTv'"),
                R.id.checkedResultTv_equipmenttaskrecord_fragment_detail, "field 'checkedResultTv'");

        target.PositionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.PositionTv_equipmenttaskrecord_fragment_detail, "field 'PositionTv'"),
                R.id.PositionTv_equipmenttaskrecord_fragment_detail, "field 'PositionTv'");
        target.CheckedCycleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.CheckedCycleTv_equipmenttaskrecord_fragment_detail, "field 'CheckedCycleTv'"),
                R.id.CheckedCycleTv_equipmenttaskrecord_fragment_detail, "field 'CheckedCycleTv'");
        target.CheckedProjectTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.CheckedProjectTv_equipmenttaskrecord_fragment_detail, "field 'CheckedProjectTv'"),
                R.id.CheckedProjectTv_equipmenttaskrecord_fragment_detail, "field 'CheckedProjectTv'");
        target.CheckedTypeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.CheckedTypeTv_equipmenttaskrecord_fragment_detail, "field 'CheckedTypeTv'"),
                R.id.CheckedTypeTv_equipmenttaskrecord_fragment_detail, "field 'CheckedTypeTv'");

        target.CheckedNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.CheckedNameTv_equipmenttaskrecord_fragment_detail, "field 'CheckedNameTv'"),
                R.id.CheckedNameTv_equipmenttaskrecord_fragment_detail, "field 'CheckedNameTv'");
        target.RefNoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.RefNoTv_equipmenttaskrecord_fragment_detail, "field 'RefNoTv'"),
                R.id.RefNoTv_equipmenttaskrecord_fragment_detail, "field 'RefNoTv'");

        target.StaffNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.StaffNameTv_equipmenttaskrecord_fragment_detail, "field 'StaffNameTv'"),
                R.id.StaffNameTv_equipmenttaskrecord_fragment_detail, "field 'StaffNameTv'");

        target.checkedTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.checkedTimeTv_equipmenttaskrecord_fragment_detail, "field 'checkedTimeTv'"),
                R.id.checkedTimeTv_equipmenttaskrecord_fragment_detail, "field 'checkedTimeTv'");

        target.OperationTimeLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.OperationTimeLL_equipmenttaskrecord_fragment_detail, "field 'OperationTimeLL'"),
                R.id.OperationTimeLL_equipmenttaskrecord_fragment_detail, "field 'OperationTimeLL'");
        target.mOperationTimeRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.OperationTimeRv_equipmenttaskrecord_fragment_detail, "field 'mOperationTimeRv'"),
                R.id.OperationTimeRv_equipmenttaskrecord_fragment_detail, "field 'mOperationTimeRv'");

        // Each record group comes as a container plus its RecyclerView: the fragment hides the
        // container when its group is empty and fills the RecyclerView otherwise.
        target.AbnormalLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.AbnormalLL_equipmenttaskrecord_fragment_detail, "field 'AbnormalLL'"),
                R.id.AbnormalLL_equipmenttaskrecord_fragment_detail, "field 'AbnormalLL'");
        target.mAbnormalRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.AbnormalRv_equipmenttaskrecord_fragment_detail, "field 'mAbnormalRv'"),
                R.id.AbnormalRv_equipmenttaskrecord_fragment_detail, "field 'mAbnormalRv'");

        target.normalLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.normalLL_equipmenttaskrecord_fragment_detail, "field 'normalLL'"),
                R.id.normalLL_equipmenttaskrecord_fragment_detail, "field 'normalLL'");
        target.mNormalRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.normalRv_equipmenttaskrecord_fragment_detail, "field 'mNormalRv'"),
                R.id.normalRv_equipmenttaskrecord_fragment_detail, "field 'mNormalRv'");


    }


    /**
     * Clears every field bound above so the fragment keeps no widget references once its view is
     * gone; a field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.viewAnimator = null;
        target.unitTv = null;
        target.mRecyclerView = null;
        target.SubmitTv = null;
        target.checkedResultTv = null;
        target.PositionTv = null;
        target.CheckedCycleTv = null;
        target.CheckedProjectTv = null;
        target.CheckedTypeTv = null;
        target.CheckedNameTv = null;
        target.RefNoTv = null;
        target.StaffNameTv = null;
        target.checkedTimeTv = null;
        target.OperationTimeLL = null;
        target.mOperationTimeRv = null;
        target.AbnormalLL = null;
        target.mAbnormalRv = null;
        target.normalLL = null;

        target.mNormalRv = null;
    }
}
