// Stand-in for the Zalo SDK (com.zing.zalo.zalosdk.oauth), for local runs and tests; implements only the members the app calls.
package com.zing.zalo.zalosdk.oauth;

public class OauthResponse {
    private final String oauthCode;

    OauthResponse(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    public String getOauthCode() {
        return oauthCode;
    }
}
