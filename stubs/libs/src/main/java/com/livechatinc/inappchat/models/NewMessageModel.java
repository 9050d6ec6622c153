// Stand-in for LiveChat chat-window-android (com.livechatinc.inappchat), for local runs and tests; implements only the members the app calls.
package com.livechatinc.inappchat.models;

/** A chat message; the stand-in never receives messages. */
public class NewMessageModel {
}
