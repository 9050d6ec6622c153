// Stand-in for the Huawei install-referrer listener that Branch's referrer code names; the JVM
// needs the type to load Branch, the app never calls it.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
