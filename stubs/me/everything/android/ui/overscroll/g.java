// Stand-in for overscroll-decor (not served by any registry): the bounce effect on a vertically scrolling view.
package me.everything.android.ui.overscroll;

import me.everything.android.ui.overscroll.adapters.OverScrollAdapter;

public class g extends f {
    public g(OverScrollAdapter adapter) {
        super(adapter, true);
    }
}
