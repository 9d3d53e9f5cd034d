package com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.page;

import com.welbelia.fun.visitorregisterontolostaffimpl.visitormanagement.view.base.VisitorManagementBaseStaffFragment;

/**
 * 常用访客列表(职员端)
 */
public class VisitorManagementMultiListStaffFragment extends VisitorManagementBaseStaffFragment {
    public static final String PAGE_TAG = VisitorManagementMultiListStaffFragment.class.getSimpleName();
}
