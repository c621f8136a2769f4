// Stand-in for overscroll-decor (not served by any registry): tells whether the view is scrolled to its very start or end.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;

public interface OverScrollAdapter {
    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
