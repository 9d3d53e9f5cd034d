/*
 * Builds the detail request from the clerk and report id, adds the position type as the staff
 * role, and hands it to ModelSource with the shared malfunction module's context, background
 * server option and language mode. The server's JSON text is mapped into MalfunctionBean by Gson,
 * and the shared server error-code pre-handler is attached. The result is the Observable that
 * ModelSource builds.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model;

import com.google.gson.Gson;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;

import rx.Observable;
import rx.functions.Func1;

/**
 * A repair report's detail as the clerk of a position type sees it, read into the wheelock bean.
 */
public class OfficeEntryDataManager {
    public static Observable<MalfunctionBean> GetMalfunctionDetail(MalfunctionClerk clerk, int positionType, String malfunctionId) {
        MalfunctionServerInterface.GetMalfunctionDetailArg arg = new MalfunctionServerInterface.GetMalfunctionDetailArg(clerk, malfunctionId);
        // The position type goes out as its decimal text, e.g. 2 becomes "2".
        arg.setAppStaffRole(String.valueOf(positionType));
        MalfunctionModule module = MalfunctionModule.getInstance();
        return new ModelSource<MalfunctionBean, HttpRequestable>(module.getContext(), module.getBgServerOption(),
                MalfunctionServerInterface.GetMalfunctionDetail.newInstance(module.getLanguageMode(), arg),
                new Func1<String, MalfunctionBean>() {
                    @Override
                    public MalfunctionBean call(String result) {
                        // Gson maps the server's field names straight onto MalfunctionBean's
                        // fields; keys the JSON lacks leave their fields at the Java defaults.
                        return new Gson().fromJson(result, MalfunctionBean.class);
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).Observable();
    }
}
