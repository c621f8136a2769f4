// Stand-in for the view manager of the card-layout engine (its template renderer is not served by any registry):
// it holds the view factory and keeps the compiled templates handed to it, unparsed; containers stay plain
// (see cm/ContainerService).
package com.dalveren.leego.vaf.framework;

import android.content.Context;

import com.dalveren.leego.vaf.virtualview.core.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/** Loads the compiled templates and owns the factory of view types. */
public class ViewManager {

    private final ViewFactory mViewFactory = new ViewFactory();
    private final List<byte[]> mTemplates = new ArrayList<>();
    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    public ViewFactory getViewFactory() {
        return mViewFactory;
    }

    /** Takes one compiled template; the stand-in keeps it without parsing. */
    public synchronized void loadBinBufferSync(byte[] buffer, boolean override) {
        if (buffer != null) {
            mTemplates.add(buffer);
        }
    }
}
