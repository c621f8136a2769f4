// Stand-in for K4LVideoTrimmer (not served by any registry): a holder of static helpers; e() attaches the bounce over-scroll effect
// (overscroll-decor stand-in) to a RecyclerView along orientation (0 horizontal, 1 vertical).
package life.knowledge4.videotrimmer;

import androidx.recyclerview.widget.RecyclerView;
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollAdapter;

public class b {
    public static me.everything.android.ui.overscroll.b e(RecyclerView view, int orientation) {
        boolean vertical = orientation == RecyclerView.VERTICAL;
        return new me.everything.android.ui.overscroll.f(new RecyclerViewOverScrollAdapter(view, vertical), vertical);
    }
}
