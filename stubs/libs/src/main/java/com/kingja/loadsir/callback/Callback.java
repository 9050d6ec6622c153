// Stand-in for LoadSir (com.kingja.loadsir), for local runs and tests; implements only the members the app calls.
package com.kingja.loadsir.callback;

import android.view.View;

/** One page state: the layout shown instead of (or over) the wrapped content. */
public abstract class Callback {
    /** Layout resource of this state; 0 means "no layout" (the wrapped content itself). */
    public abstract int onCreateView();

    /** Whether the wrapped content stays visible beneath this state's layout. */
    public boolean getSuccessVisible() {
        return false;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
