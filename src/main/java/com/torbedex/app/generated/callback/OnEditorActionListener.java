/*
 * Forwards a TextView editor action to a Listener with the fixed id given at construction, and
 * returns the listener's result to say whether the action was handled.
 */
package com.torbedex.app.generated.callback;

public final class OnEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final Listener listener;
    final int actionId;
    public OnEditorActionListener(Listener a, int b) {
        listener = a;
        actionId = b;
    }

    @Override
    public boolean onEditorAction(android.widget.TextView view, int actionId, android.view.KeyEvent keyEvent) {
        // The stored id goes first, and the editor's own action id goes third.
        return listener.onEditorActionTriggered(this.actionId, view, actionId, keyEvent);
    }

    public interface Listener {
        boolean onEditorActionTriggered(int actionId, android.widget.TextView view, int searchActionId, android.view.KeyEvent keyEvent);
    }
}
