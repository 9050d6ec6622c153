// Stand-in for the Huawei install-referrer library's listener type, for local runs and tests: Branch's
// store-referrer class names it, and the JVM (unlike Android) loads it when that class is verified.
// Branch checks for the library's client class first, so nothing here is ever called.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
}
