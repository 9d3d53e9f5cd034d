/*
 * Serves the fixed HoaStateBean.STATES tabs to the view by position and reports a selection
 * together with its bean. Despite the repair names, every method works on handover states.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaStateListView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * The state tabs of the handover appointment records.
 */
public class HoaStateListPresenter extends BasePresenter<HoaStateListView> {
    public void updateRepairStateList() {
        if (!isViewAttached()) return;
        getView().showTitleUi(R.string.hoa_record_title_string);
        getView().showRepairStateListUi();
    }

    public int getRepairStateListSize() {
        return HoaStateBean.STATES.length;
    }

    /**
     * Has no bounds check, so any position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public HoaStateBean getHoaStateBean8Position(int position) {
        return HoaStateBean.STATES[position];
    }

    /**
     * A selection made with no view attached is dropped.
     */
    public void selectRepairState(int position) {
        if (isViewAttached()) getView().showSelectedRepairStateUiAction(getHoaStateBean8Position(position));
    }
}
