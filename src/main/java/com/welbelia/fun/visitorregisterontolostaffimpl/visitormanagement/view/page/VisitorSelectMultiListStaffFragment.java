package com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.page;

import com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.base.VisitorManagementBaseStaffFragment;

/**
 * 选择常用访客(职员端)
 */
public class VisitorSelectMultiListStaffFragment extends VisitorManagementBaseStaffFragment {
    public static final String PAGE_TAG = VisitorSelectMultiListStaffFragment.class.getSimpleName();
}
