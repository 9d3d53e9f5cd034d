/*
 * Binds the report home fragment's single CardView field by ID and clears it on unbind; a missing
 * view, or one of another class, makes ButterKnife fail with the quoted field description.
 */
package com.welbelia.basic.fun.main.view.page;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.greateagle.ontolo.staff.R;

public class ReportHomeFragment$$ViewBinder<T extends ReportHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.mAtCv = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.AtCv_main_fragment_report_home, "field 'mAtCv'"), R.id.AtCv_main_fragment_report_home, "field 'mAtCv'");
    }

    @Override
    public void unbind(T target) {

        target.mAtCv = null;
    }
}
