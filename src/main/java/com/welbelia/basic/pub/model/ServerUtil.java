package com.welbelia.basic.pub.model;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.utils.serverrequest.ServerOption;

/**
 * The app's back-office service and its default estate.
 */
public class ServerUtil {
    public static final String APP_MERCHANT_ID = "YOUR_APP_MERCHANT_ID";

    /** Read afresh on each call, so a change of the service URL setting shows in the next one. */
    public static ServerOption getBgServerOption() {
        return new ServerOption(ServerOptionConstants.getServiceUrl(),
                ServerOptionConstants.REMOTE_INTERFACE, ServerOptionConstants.MASTER_SECRET);
    }

    public static AppMerchantEstateInterface getDefaultSelectedEstate() {
        return new EstateBean(APP_MERCHANT_ID, "1", "Estate 1", "1", "E1", "pc_hk", null);
    }
}
