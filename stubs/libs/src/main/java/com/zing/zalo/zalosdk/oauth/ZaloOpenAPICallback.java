// Stand-in for the Zalo SDK (com.zing.zalo.zalosdk.oauth), for local runs and tests; implements only the members the app calls.
package com.zing.zalo.zalosdk.oauth;

import org.json.JSONObject;

public interface ZaloOpenAPICallback {
    void onResult(JSONObject data);
}
