/*
 * Keeps the unit list of one floor and which unit is selected, and reports each change to its
 * UnitListView; in this document that view is a FloorListPresenter, which passes the callbacks on.
 * updateUnitList replaces the list and clears the selection. With a view attached, it then shows
 * the empty state, or shows the list and selects unit 0.
 */
package com.welbelia.basic.fun.locationSelection.unit.presenter;

import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The units of the selected floor; the first one is selected whenever the list changes.
 */
public class UnitListPresenter extends BasePresenter<UnitListView> {
    private List<UnitBean> mUnitBeanList = new ArrayList<>();
    private UnitBean mSelectedUnitBean;

    public void updateUnitList(List<UnitBean> unitBeans) {
        mUnitBeanList = unitBeans == null ? new ArrayList<UnitBean>() : unitBeans;
        mSelectedUnitBean = null;
        if (!isViewAttached()) {
            return;
        }
        if (mUnitBeanList.isEmpty()) {
            getView().showEmptyUnitListUi();
            return;
        }
        getView().showUnitListUi();
        selectUnit(0);
    }

    public void selectUnit(int position) {
        // position must be within the list or List.get throws; the selection is kept even when no
        // view is attached.
        mSelectedUnitBean = mUnitBeanList.get(position);
        if (isViewAttached()) {
            getView().showSelectedUnitUiAction(mSelectedUnitBean);
        }
    }

    public List<UnitBean> getUnitBeanList() {
        return mUnitBeanList;
    }

    public UnitBean getSelectedUnitBean() {
        return mSelectedUnitBean;
    }
}
