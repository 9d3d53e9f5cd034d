package com.welbelia.basic.fun.unitInfo.presenter;

import com.welbelia.basic.fun.floorplan.presenter.FloorPlanDetailPresenter;
import com.welbelia.basic.fun.unitInfo.model.bean.UnitInfoBean;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The unit list that the inspection pages use to find a unit's record and its pre-handover floor
 * plan.
 */
public class UnitInfoMultiListPresenterV2 extends UnitInfoMultiListPresenter {

    public UnitInfoMultiListPresenterV2(String building, String floor, String unit, int hotCase) {
        super(building, floor, unit, hotCase);
    }

    /**
     * Emits the unit with its pre-handover floor plan saved locally (the local path set on it;
     * none when the unit has no plan).
     */
    public Observable<UnitInfoBean> createLocalImageFromServerObservable(final UnitInfoBean unitInfoBean) {
        return Observable.fromCallable(new Callable<UnitInfoBean>() {
            @Override
            public UnitInfoBean call() throws Exception {
                unitInfoBean.setLocalImageUrl(FloorPlanDetailPresenter.saveImageLocally(unitInfoBean.getPreHandoverFloorPlan()));
                return unitInfoBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
