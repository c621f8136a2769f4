/*
 * Keeps a reference to a MediaToolIconPanel as a MediaWidget WidgetListener and declares no
 * methods of its own.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.widget.MediaWidget.WidgetListener;

public class IconPanelBinder implements WidgetListener {

    public final MediaToolIconPanel panel;

    public IconPanelBinder(MediaToolIconPanel panel) {
        this.panel = panel;
    }

}
