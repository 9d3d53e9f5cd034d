/*
 * Keeps the floor list of one building and which floor is selected, and drives a UnitListPresenter
 * for that floor's units. The unit presenter is attached with this presenter as its view, so its
 * unit callbacks arrive in the four UnitListView methods here and are forwarded to this
 * presenter's own view while one is attached. updateFloorList comes first and selects floor 0,
 * which loads that floor's units and selects unit 0, so with a view attached and both lists
 * non-empty a new floor list ends with a floor and a unit selected.
 */
package com.welbelia.basic.fun.locationSelection.floor.presenter;

import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorListView;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.locationSelection.unit.presenter.UnitListPresenter;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The floors of the selected building. Selecting a floor hands its units to the unit presenter,
 * whose callbacks this presenter passes on to its own view.
 */
public class FloorListPresenter extends BasePresenter<FloorListView> implements UnitListView {
    private List<FloorBean> mFloorBeanList = new ArrayList<>();
    private FloorBean mSelectedFloorBean;
    private final UnitListPresenter mUnitListPresenter = new UnitListPresenter();

    /**
     * Attaching this presenter also attaches the unit presenter to it, so the two share one
     * lifetime; detachView below undoes both in the same way.
     */
    @Override
    public void attachView(FloorListView view) {
        super.attachView(view);
        mUnitListPresenter.attachView(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mUnitListPresenter.detachView(retainInstance);
    }

    public void updateFloorList(List<FloorBean> floorBeans) {
        // A null list is stored as an empty one, so getFloorBeanList never returns null, and the
        // old selection is cleared before the view check.
        mFloorBeanList = floorBeans == null ? new ArrayList<FloorBean>() : floorBeans;
        mSelectedFloorBean = null;
        // Without a view the new list is stored, but no floor is selected and the unit presenter
        // keeps its old units.
        if (!isViewAttached()) {
            return;
        }
        if (mFloorBeanList.isEmpty()) {
            getView().showEmptyFloorListUi();
            // Passing null clears the unit list as well, so the unit view shows its empty state
            // instead of the previous building's units.
            mUnitListPresenter.updateUnitList(null);
            return;
        }
        getView().showFloorListUi();
        selectFloor(0);
    }

    public void selectFloor(int position) {
        // position must lie in 0..size-1, or List.get throws; the field is set even with no view
        // attached, but then the units are not handed on.
        mSelectedFloorBean = mFloorBeanList.get(position);
        if (!isViewAttached()) {
            return;
        }
        getView().showSelectedFloorUiAction(mSelectedFloorBean);
        // For a floor whose unit list is null or empty the unit view gets showEmptyUnitListUi;
        // otherwise that floor's first unit is selected.
        mUnitListPresenter.updateUnitList(mSelectedFloorBean.getUnitList());
    }

    public List<FloorBean> getFloorBeanList() {
        return mFloorBeanList;
    }

    public FloorBean getSelectedFloorBean() {
        return mSelectedFloorBean;
    }

    public UnitListPresenter getUnitListPresenter() {
        return mUnitListPresenter;
    }

    /**
     * This method and the next three receive the unit presenter's callbacks and pass them on
     * unchanged; the check drops them once the outer view has detached.
     */
    @Override
    public void showUnitListUi() {
        if (isViewAttached()) getView().showUnitListUi();
    }

    @Override
    public void showEmptyUnitListUi() {
        if (isViewAttached()) getView().showEmptyUnitListUi();
    }

    @Override
    public void showFailUnitListUi() {
        if (isViewAttached()) getView().showFailUnitListUi();
    }

    @Override
    public void showSelectedUnitUiAction(UnitBean selectedUnitBean) {
        if (isViewAttached()) getView().showSelectedUnitUiAction(selectedUnitBean);
    }
}
