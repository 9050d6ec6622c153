// Stand-in for LoadSir (com.kingja.loadsir), for local runs and tests; implements only the members the app calls.
package com.kingja.loadsir.callback;

/** The state that shows the wrapped content. */
public class SuccessCallback extends Callback {
    @Override
    public int onCreateView() {
        return 0;
    }
}
