// Stand-in for LoadSir (com.kingja.loadsir), for local runs and tests; implements only the members the app calls.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/** Switches the wrapper built by {@link LoadSir#register} between the content and callback layouts. */
public class LoadService<T> {
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener listener;
    private final Map<Class<?>, View> stateViews = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    LoadService(Context context, Callback.OnReloadListener listener) {
        this.loadLayout = new FrameLayout(context);
        this.listener = listener;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    /** May be called from any thread; the switch happens on the main thread. */
    public void showCallback(Class<? extends Callback> state) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(state);
        } else {
            mainHandler.post(() -> show(state));
        }
    }

    private void show(Class<? extends Callback> state) {
        Callback callback;
        try {
            // Each call builds a fresh instance through its no-argument constructor, so any
            // Callback class can be shown without being added first. LoadSir itself shows only
            // callbacks added to its builder and throws for any other class.
            callback = state.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + state.getName(), e);
        }
        int layoutId = callback.onCreateView();
        View stateView = stateViews.get(state);
        if (stateView == null && layoutId != 0) {
            stateView = LayoutInflater.from(loadLayout.getContext()).inflate(layoutId, loadLayout, false);
            stateView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReload(v);
                }
            });
            stateViews.put(state, stateView);
            loadLayout.addView(stateView);
        }
        for (View v : stateViews.values()) {
            v.setVisibility(v == stateView ? View.VISIBLE : View.GONE);
        }
        View content = loadLayout.getChildAt(0);
        if (content != null) {
            boolean contentVisible = layoutId == 0 || callback.getSuccessVisible();
            content.setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
