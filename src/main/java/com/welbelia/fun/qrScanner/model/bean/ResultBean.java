package com.welbelia.fun.qrScanner.model.bean;

/**
 * The server's answer to a scanned code: ResultType 1 is a known code, FileUrl the app page it
 * opens.
 */
public class ResultBean {
    private int ResultType;
    private String ResultMessage;
    private String FileUrl;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getFileUrl() {
        return FileUrl;
    }
}
