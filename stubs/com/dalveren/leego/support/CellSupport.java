// Stand-in for the card-layout engine's cell support (the engine is not served by any registry): the hooks the engine
// calls around binding each cell's view; a registered subclass handles them.
package com.dalveren.leego.support;

import android.view.View;

import com.dalveren.leego.structure.BaseCell;

/** Engine hooks for a cell's view. By default every cell is valid and binding does nothing more. */
public class CellSupport {

    public boolean isValid(BaseCell cell) {
        return true;
    }

    public void bindView(BaseCell cell, View view) {
    }

    public void postBindView(BaseCell cell, View view) {
    }

    public void unBindView(BaseCell cell, View view) {
    }

    public void onBindViewException(BaseCell cell, View view, Exception e) {
    }

    public void onCellRemoved(BaseCell cell) {
    }
}
