// Stand-in for Localization (com.akexorcist.localizationactivity.core), for local runs and tests; implements only the members the app calls.
package com.akexorcist.localizationactivity.core;

public interface OnLocaleChangedListener {
    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
