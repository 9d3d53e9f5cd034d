package com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.base.OtReqStateBaseFragment;

/**
 * The activity that hosts the OT request state tabs.
 */
public interface OtReqStateContainerView extends CaBaseContainerView {
    OtReqStateTitleBarView getOtReqStateToolBarView();

    void setCurrentFragment(OtReqStateBaseFragment fragment);
}
