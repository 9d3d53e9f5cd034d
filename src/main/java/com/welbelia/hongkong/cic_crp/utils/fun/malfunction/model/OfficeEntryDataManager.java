/*
 * Builds a detail request for one repair report that carries the clerk's position type as the
 * staff role. It hands the request to the shared report model and returns that model's detail
 * observable, with mode 2 set on it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;

import rx.Observable;

/**
 * A repair report's detail as the clerk of a position type sees it.
 */
public class OfficeEntryDataManager {
    public static Observable<MalfunctionBean> GetMalfunctionDetail(MalfunctionClerk clerk, int positionType, String malfunctionId) {
        MalfunctionServerInterface.GetMalfunctionDetailArg arg = new MalfunctionServerInterface.GetMalfunctionDetailArg(clerk, malfunctionId);
        // The position type goes out as its decimal string, so 3 becomes "3".
        arg.setAppStaffRole(String.valueOf(positionType));
        return MalfunctionDataManager.sMalfunctionDataModel.getBuzObjDetailObservable(arg).setMode(2).Observable();
    }
}
