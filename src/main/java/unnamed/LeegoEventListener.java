/*
 * Event processor that reports non-null events through
 * LeegoUbtReporterDelegate.Companion.reportVideoEvent for the target delegate. It passes 10 in
 * mode 0 and 11 in mode 1, and any other mode throws NullPointerException.
 */
package unnamed;

import com.dalveren.app.ui.home.native_home.engine.delegate.LeegoUbtReporterDelegate;
import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor;

public final class LeegoEventListener implements IEventProcessor {
    public final int mode;
    public final Object target;

    public LeegoEventListener(int n, Object object) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final boolean process(EventData eventData) {
        switch (this.mode) {
            default: {
                throw null;
            }
            case 0: {
                // A null event is not reported, but process still returns true.
                if (eventData == null) return true;
                LeegoUbtReporterDelegate.Companion.reportVideoEvent((LeegoUbtReporterDelegate)this.target, 10, eventData);
                return true;
            }
            // Mode 1 leaves the switch and reports with 11 instead of 10.
            case 1: 
        }
        if (eventData == null) return true;
        LeegoUbtReporterDelegate.Companion.reportVideoEvent((LeegoUbtReporterDelegate)this.target, 11, eventData);
        // process returns true on every path that does not throw.
        return true;
    }
}
