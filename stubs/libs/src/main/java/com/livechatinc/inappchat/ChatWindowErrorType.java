// Stand-in for LiveChat chat-window-android (com.livechatinc.inappchat), for local runs and tests; implements only the members the app calls.
package com.livechatinc.inappchat;

/** Error kinds; the stand-in never reports an error. */
public enum ChatWindowErrorType {
}
