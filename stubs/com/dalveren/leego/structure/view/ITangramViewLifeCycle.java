// Stand-in for the card-layout engine's cell view callbacks (the engine is not served by any registry).
package com.dalveren.leego.structure.view;

import com.dalveren.leego.structure.BaseCell;

/** A cell's view that the engine tells when it is given its cell, bound and unbound. */
public interface ITangramViewLifeCycle {

    void cellInited(BaseCell cell);

    void postBindView(BaseCell cell);

    void postUnBindView(BaseCell cell);
}
