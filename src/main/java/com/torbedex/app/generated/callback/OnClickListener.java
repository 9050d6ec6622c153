/*
 * Wraps a View click listener around a shared Listener and passes on the fixed integer id given at
 * construction, so one listener can tell many views apart.
 */
package com.torbedex.app.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int clickId;
    public OnClickListener(Listener a, int b) {
        listener = a;
        clickId = b;
    }

    @Override
    public void onClick(android.view.View view) {
        listener.onItemClick(clickId, view);
    }

    public interface Listener {
        void onItemClick(int clickId, android.view.View view);
    }
}
