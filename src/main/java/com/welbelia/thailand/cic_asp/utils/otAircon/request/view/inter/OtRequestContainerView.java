/*
 * Contract of the host activity that OtRequestBaseFragment casts to and forwards its user,
 * authority and picker calls to.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestBaseFragment;

/**
 * The activity that hosts the OT request pages.
 */
public interface OtRequestContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, DateTimePickerView {
    OtRequestTitleBarView getOtRequestToolBarView();

    /**
     * OtRequestBaseFragment calls this on each resume, but only for a page with no parent
     * fragment.
     */
    void setCurrentFragment(OtRequestBaseFragment fragment);

    /**
     * Steps the host back one page.
     */
    void pageBack();
}
