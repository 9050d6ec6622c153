// Stand-in for LiveChat chat-window-android (com.livechatinc.inappchat), for local runs and tests; implements only the members the app calls.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.livechatinc.inappchat.models.NewMessageModel;

/**
 * A full-screen panel over the activity content. No chat service is contacted: the panel only
 * shows the configured chat and visitor, and a tap closes it.
 */
public class ChatWindowView extends FrameLayout {
    private ChatWindowConfiguration configuration;
    private ChatWindowEventsListener listener;
    private TextView panel;

    private ChatWindowView(Context context) {
        super(context);
        setVisibility(GONE);
        setClickable(true);
        setBackgroundColor(Color.WHITE);
    }

    public static ChatWindowView createAndAttachChatWindowInstance(Activity activity) {
        ChatWindowView view = new ChatWindowView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    public void setUpWindow(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setUpListener(ChatWindowEventsListener listener) {
        this.listener = listener;
    }

    public void initialize() {
        if (panel != null) {
            return;
        }
        panel = new TextView(getContext());
        panel.setGravity(Gravity.CENTER);
        panel.setTextColor(Color.BLACK);
        panel.setPadding(48, 48, 48, 48);
        // The licence number and custom variables are never used here, and the text shows only the
        // group and visitor. The real chat window uses the licence to load that chat.
        StringBuilder text = new StringBuilder("Live chat");
        if (configuration != null) {
            text.append("\ngroup ").append(configuration.groupId)
                    .append("\n").append(configuration.visitorName)
                    .append(" ").append(configuration.visitorEmail);
        }
        panel.setText(text.append("\n\n(offline; tap to close)"));
        panel.setOnClickListener(v -> setChatVisible(false));
        addView(panel, new LayoutParams(-1, -1));
    }

    public void showChatWindow() {
        initialize();
        bringToFront();
        setChatVisible(true);
    }

    /** The stand-in starts no activity, so there is no result to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void setChatVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        if (listener != null) {
            listener.onChatWindowVisibilityChanged(visible);
        }
    }

    public interface ChatWindowEventsListener {
        void onNewMessage(NewMessageModel message, boolean windowVisible);

        void onStartFilePickerActivity(Intent intent, int requestCode);

        boolean handleUri(Uri uri);

        void onChatWindowVisibilityChanged(boolean visible);

        boolean onError(ChatWindowErrorType errorType, int errorCode, String errorDescription);
    }
}
