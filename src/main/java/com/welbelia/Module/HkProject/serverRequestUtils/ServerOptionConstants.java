package com.welbelia.Module.HkProject.serverRequestUtils;

import com.welbelia.utils.serverrequest.ServerOption;

/**
 * Where the app's web services are, per build type. The service URL is a setting: the system
 * property "welbelia.service.url", by default the backend stand-in on this machine.
 */
public class ServerOptionConstants {
    public static final String SERVICE_URL_SETTING = "welbelia.service.url";
    public static final String DEFAULT_SERVICE_URL = "http://127.0.0.1:8090/MobileService.svc";
    public static final String REMOTE_INTERFACE = "IHangYickService";
    public static final String MASTER_SECRET = "YOUR_MASTER_SECRET";

    public static String getServiceUrl() {
        return System.getProperty(SERVICE_URL_SETTING, DEFAULT_SERVICE_URL);
    }

    /** Picks the value for build type 0 (release), 1 (debug) or any other (test). */
    public static <T> T getObj8BuildType(int buildType, T release, T debug, T test) {
        switch (buildType) {
            case 0:
                return release;
            case 1:
                return debug;
            default:
                return test;
        }
    }

    public static class GoShopBackground {
        public static ServerOption newServerOptionHttpsInstance(boolean isSuperRelease) {
            return new ServerOption(getServiceUrl(), REMOTE_INTERFACE, MASTER_SECRET);
        }
    }
}
