// Stand-in for the card-layout engine's builder (the engine is not served by any registry): collects the cell types
// and builds a TangramEngine with its default services.
package com.dalveren.leego;

import android.content.Context;
import android.view.View;

import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator;
import com.dalveren.leego.vlayout.extend.PerformanceMonitor;

/** Entry to building an engine. */
public final class TangramBuilder {

    private TangramBuilder() {
    }

    public static InnerBuilder newInnerBuilder(Context context) {
        return new InnerBuilder(context);
    }

    /** Registers cell types, then builds the engine once. */
    public static final class InnerBuilder {

        private final TangramEngine engine;

        InnerBuilder(Context context) {
            engine = new TangramEngine(context);
        }

        public void setPerformanceMonitor(PerformanceMonitor monitor) {
            engine.setPerformanceMonitor(monitor);
        }

        /** Cells of this type are shown by a view of viewClz, built with a Context. */
        public <V extends View> void registerCell(String type, Class<V> viewClz) {
            engine.registerCellView(type, BaseCell.class, viewClz, null);
        }

        /** Cells of this type are objects of cellClz, shown by the views that creator builds. */
        public void registerCell(String type, Class<? extends BaseCell> cellClz, ViewHolderCreator<?, ?> creator) {
            engine.registerCellView(type, cellClz, null, creator);
        }

        public TangramEngine build() {
            return engine;
        }
    }
}
