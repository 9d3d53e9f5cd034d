package com.welbelia.utils.serverrequest;

/**
 * Settings of the shared request client: whether it logs each call, and the service option used
 * when a request names none.
 */
public class ServerRequestConfiguration {
    private final boolean mLogMode;
    private final ServerOption mDefaultServerOption;

    public ServerRequestConfiguration(boolean logMode, ServerOption defaultServerOption) {
        mLogMode = logMode;
        mDefaultServerOption = defaultServerOption;
    }

    public boolean isLogMode() {
        return mLogMode;
    }

    public ServerOption getDefaultServerOption() {
        return mDefaultServerOption;
    }
}
