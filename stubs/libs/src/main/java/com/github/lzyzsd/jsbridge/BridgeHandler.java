// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), for local runs and tests; implements only the members the app calls.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
