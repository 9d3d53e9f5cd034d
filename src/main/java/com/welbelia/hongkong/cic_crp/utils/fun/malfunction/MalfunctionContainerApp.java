package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import android.net.Uri;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.utils.serverrequest.ServerOption;

import rx.Observable;

/**
 * What the hosting app gives the repair reports: its server, its estate, its login page and the
 * pages outside the module (map, home, web).
 */
public interface MalfunctionContainerApp {
    ServerOption getBgServerOption();

    AppMerchantEstateInterface getAppMerchantEstate();

    Observable<MalfunctionClerk> CRPstartLoginUi4ResultObservable(CaBaseActivity activity);

    void startMapUi(CaBaseActivity baseActivity, String address, double lat, double lon, String markTitle);

    void backHomeUi(CaBaseActivity baseActivity);

    void dealLogout(CaBaseActivity baseActivity);

    void startWebPage(CaBaseActivity baseActivity, Uri uri);
}
