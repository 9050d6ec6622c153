// Stand-in for the Zalo SDK (com.zing.zalo.zalosdk.oauth), for local runs and tests; implements only the members the app calls.
package com.zing.zalo.zalosdk.oauth;

public enum LoginVia {
    APP_OR_WEB
}
