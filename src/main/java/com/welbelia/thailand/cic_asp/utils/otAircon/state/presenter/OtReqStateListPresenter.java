/*
 * Builds the tabs of request states for the state page, one OtReqStateBean per state, in a fixed
 * order. Each update first sets the title, then either shows the fail UI when there is no role or
 * rebuilds the tab list and shows it. Any non-null role gets the same list of states.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.presenter;

import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.otRole.OtRole;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The states whose request lists a staff member sees, one tab each, in the order a request passes
 * them.
 */
public class OtReqStateListPresenter extends BasePresenter<OtReqStateListView> {
    /**
     * Closed (4) has no tab; the others follow a request's path, with Cancelled last.
     */
    private static final int[] STAFF_STATES = {OtReqStateBean.STATE_Applied, OtReqStateBean.STATE_Acknowledged,
            OtReqStateBean.STATE_ToBeChecked, OtReqStateBean.STATE_Checked, OtReqStateBean.STATE_ToBeSigned,
            OtReqStateBean.STATE_Signed, OtReqStateBean.STATE_Cancelled};
    private final OtRole mOtRole;
    /**
     * Null until an update with a role, so the size getter reports 0 until then.
     */
    private List<OtReqStateBean> mOtReqStateBeanList;

    public OtReqStateListPresenter(OtRole otRole) {
        mOtRole = otRole;
    }

    public void updateOtReqStateList() {
        if (!isViewAttached()) {
            return;
        }
        getView().showTitleUi("OT Aircon Request");
        if (mOtRole == null) {
            getView().showFailOtReqStateListUi();
            return;
        }
        // A fresh list on each call, so repeated updates never duplicate tabs.
        mOtReqStateBeanList = new ArrayList<>();
        for (int state : STAFF_STATES) {
            mOtReqStateBeanList.add(new OtReqStateBean(state));
        }
        getView().showOtReqStateListUi();
    }

    public int getOtReqStateListSize() {
        return mOtReqStateBeanList == null ? 0 : mOtReqStateBeanList.size();
    }

    public OtReqStateBean getOtReqStateBean8Position(int position) {
        // No bounds or null check; call only for a position below getOtReqStateListSize.
        return mOtReqStateBeanList.get(position);
    }
}
