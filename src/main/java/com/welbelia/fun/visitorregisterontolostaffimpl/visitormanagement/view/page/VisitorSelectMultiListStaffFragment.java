/*
 * Select variant of the staff visitor list. Loading and rows are the same as the parent page, but
 * the title differs and a row tap returns the chosen visitor as the activity result before going
 * back a page.
 */
package com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregisterontolostaffimpl.R;
import com.welbelia.fun.visitorregisterontolostaffimpl.registerrecord.view.base.BaseRegisterRecordStaffFragmentBuilder;

/**
 * 选择常用访客(职员端): the tapped visitor goes back to the page that opened this one, in the
 * result's "Bundle" under "VisitorManagementBean".
 */
public class VisitorSelectMultiListStaffFragment extends VisitorManagementMultiListStaffFragment {
    public static final String PAGE_TAG = VisitorSelectMultiListStaffFragment.class.getSimpleName();

    @Override
    protected int getTitleResId() {
        return R.string.visitormanagement_select_title;
    }

    @Override
    public void showSelectedVisitorManagementUiAction(VisitorManagementBean visitorManagementBean) {
        // The bean sits inside a Bundle that is itself the Intent extra, so a receiver must read
        // the Bundle first and then the parcelable inside it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("VisitorManagementBean", visitorManagementBean);
        // The result is set on the hosting activity, marked RESULT_OK. It reaches the activity
        // that opened this one only when this activity finishes.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("Bundle", bundle));
        // pageBack runs after setResult, so the result is already in place when the page closes.
        getContainerView().pageBack();
    }

    public static class Builder extends BaseRegisterRecordStaffFragmentBuilder<VisitorSelectMultiListStaffFragment> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public VisitorSelectMultiListStaffFragment create() {
            return new VisitorSelectMultiListStaffFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
