package com.welbelia.utils.serverrequest;

/**
 * Where the SOAP web service is: its URL, the interface (contract) name that the SOAP action
 * carries, and the master secret that requests send.
 */
public class ServerOption {
    private String mWebserviceUrl;
    private String mRemoteInterface;
    private String mMasterSecret;

    public ServerOption(String webserviceUrl, String remoteInterface) {
        this(webserviceUrl, remoteInterface, null);
    }

    public ServerOption(String webserviceUrl, String remoteInterface, String masterSecret) {
        mWebserviceUrl = webserviceUrl;
        mRemoteInterface = remoteInterface;
        mMasterSecret = masterSecret;
    }

    public String getWebserviceUrl() {
        return mWebserviceUrl;
    }

    public String getRemoteInterface() {
        return mRemoteInterface;
    }

    public String getMasterSecret() {
        return mMasterSecret;
    }
}
