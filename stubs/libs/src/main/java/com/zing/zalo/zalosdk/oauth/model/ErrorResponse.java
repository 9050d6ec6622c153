// Stand-in for the Zalo SDK (com.zing.zalo.zalosdk.oauth), for local runs and tests; implements only the members the app calls.
package com.zing.zalo.zalosdk.oauth.model;

public class ErrorResponse {
    private final int errorCode;
    private final String errorMsg;
    private final String errorReason;
    private final String errorDescription;

    public ErrorResponse(int errorCode, String errorMsg, String errorReason, String errorDescription) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorReason = errorReason;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
