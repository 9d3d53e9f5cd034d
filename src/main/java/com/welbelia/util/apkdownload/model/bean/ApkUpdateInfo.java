/*
 * Holds the server's answer about the newest version: its code, name, download link, change notes
 * and whether the update is forced, read through getters only.
 */
package com.welbelia.util.apkdownload.model.bean;

/**
 * The newest app version the server offers.
 */
public class ApkUpdateInfo {
    private int VersionCode;
    private String VersionName;
    private String DownloadUrl;
    private String UpdateContent;
    private boolean IsForceUpdate;

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public boolean isForceUpdate() {
        return IsForceUpdate;
    }
}
