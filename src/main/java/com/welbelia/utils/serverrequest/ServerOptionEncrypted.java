package com.welbelia.utils.serverrequest;

/**
 * The service option in the form kept in the global settings (MMKV, key "KeyBgServerOption").
 */
public class ServerOptionEncrypted extends ServerOption {
    public ServerOptionEncrypted(String webserviceUrl, String remoteInterface, String masterSecret) {
        super(webserviceUrl, remoteInterface, masterSecret);
    }
}
