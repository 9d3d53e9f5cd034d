/*
 * Binds the creator fragment's three views from the inflated layout by resource id and clears them
 * again on unbind. Each bound field's view is looked up as required and then cast to that field's
 * type.
 */
package com.welbelia.fun.workerpasscard.workerpasscard.workerpasscard.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;
import com.welbelia.utils.view.EditTextByBytes;
import com.zhy.view.flowlayout.TagFlowLayout;

public class WorkerPassCardCreatorFragment$$ViewBinder<T extends WorkerPassCardCreatorFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * The description string passed with each lookup names the target field, so ButterKnife's
     * error identifies which field failed if the id is absent or the view has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // field 'countTv'
        view = (View) finder.findRequiredView(source, R.id.countTv_workerpasscard_item_list, "field 'countTv'");
        target.countTv = (TextView) finder.castView(view, R.id.countTv_workerpasscard_item_list, "field 'countTv'");
        // field 'mReasonEt'
        view = (View) finder.findRequiredView(source, R.id.ReasonEt_workerpasscard_item_list, "field 'mReasonEt'"); //原因
        target.mReasonEt = (EditTextByBytes) finder.castView(view, R.id.ReasonEt_workerpasscard_item_list, "field 'mReasonEt'");

        view = (View) finder.findRequiredView(source, R.id.id_flowlayout, "field 'mFlowLayout'"); //flowListiew of 原因列表
        target.mFlowLayout = (TagFlowLayout) finder.castView(view, R.id.id_flowlayout, "field 'mFlowLayout'");
    }

    /**
     * Clears all three fields bound in bind, so the fragment no longer holds the destroyed view
     * hierarchy.
     */
    @Override
    public void unbind(T target) {
        target.countTv = null;
        target.mReasonEt = null;
        target.mFlowLayout = null;
    }

}
