package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.presenter;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookCheckLocationView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Checks that a building, floor and unit are all chosen before their appointments are looked up.
 */
public class MalfunctionToDoBookCheckLocationListPresenter extends BasePresenter<MalfunctionToDoBookCheckLocationView> {
    public void checkLocationList(String building, String floor, String unit) {
        if (isViewAttached() && !TextUtils.isEmpty(building) && !TextUtils.isEmpty(floor) && !TextUtils.isEmpty(unit)) {
            getView().showAddMalfunctionToDoBookSuccUi();
        }
    }
}
