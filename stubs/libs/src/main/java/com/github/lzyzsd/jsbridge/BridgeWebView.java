// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), for local runs and tests; implements only the members the app calls.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page calls native handlers through window.WebViewJavascriptBridge.callHandler
 * (name, data, callback). The page script is injected by {@link BridgeWebViewClient#onPageFinished}.
 */
public class BridgeWebView extends WebView {
    static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(typeof cb==='function'){id='cb_'+(++seq);callbacks[id]=cb;}"
            + "if(data!=null&&typeof data!=='string'){data=JSON.stringify(data);}"
            + NATIVE_NAME + ".send(String(name),data==null?null:data,id);},"
            + "_reply:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}"
            + "};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context) {
        // JsBridge's BridgeWebView sets its own BridgeWebViewClient when built, but this stub sets
        // none, so the page script is injected only when a BridgeWebViewClient is set on the view.
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Receives page calls on the WebView's JavaBridge thread and runs the handler on the main thread. */
    private final class NativeSide {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(data, answer -> {
                    if (callbackId == null || callbackId.isEmpty()) {
                        return;
                    }
                    String script = "window.WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId)
                            + "," + (answer == null ? "null" : JSONObject.quote(answer)) + ");";
                    mainHandler.post(() -> evaluateJavascript(script, null));
                });
            });
        }
    }
}
