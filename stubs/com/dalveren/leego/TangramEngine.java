// Stand-in for the card-layout engine (Tangram-style; the engine is not served by any registry): the engine that
// TangramBuilder builds, with click handling on top of BaseTangramEngine.
package com.dalveren.leego;

import android.content.Context;

import com.dalveren.leego.support.SimpleClickSupport;

/** The engine the app drives: cards in, cell views out. */
public class TangramEngine extends BaseTangramEngine {

    public TangramEngine(Context context) {
        super(context);
    }

    /** Clicks on cells (BaseCell.onClick) go to this support from now on. */
    public void addSimpleClickSupport(SimpleClickSupport support) {
        register(SimpleClickSupport.class, support);
    }
}
