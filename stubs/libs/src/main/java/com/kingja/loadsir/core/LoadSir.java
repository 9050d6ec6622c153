// Stand-in for LoadSir (com.kingja.loadsir), for local runs and tests; implements only the members the app calls.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /**
     * Wraps the target (an Activity's content view or a View) in a layout that shows either the
     * target or a callback's layout. A View that has a parent keeps its place and layout params.
     */
    public LoadService<?> register(Object target, Callback.OnReloadListener listener) {
        View content;
        ViewGroup parent;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            content = parent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
            parent = (ViewGroup) content.getParent();
        } else {
            throw new IllegalArgumentException("LoadSir target must be an Activity or a View");
        }
        LoadService<Object> service = new LoadService<>(content.getContext(), listener);
        FrameLayout layout = service.getLoadLayout();
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(content);
        if (parent != null) {
            parent.removeViewAt(index);
        }
        layout.addView(content, new FrameLayout.LayoutParams(-1, -1));
        if (parent != null) {
            if (lp != null) {
                parent.addView(layout, index, lp);
            } else {
                parent.addView(layout, index);
            }
        }
        return service;
    }
}
