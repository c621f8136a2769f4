package com.dalveren.sz.mediasdk.ui.view.pause;

/**
 * The timeline's selection listener of a pause panel: the timeline updates the panel's time label
 * through {@link #panelView} whenever the selected pause time changes.
 */
public class TimeChangeListener implements SSZPauseTimelineView.OnSelectTimeChangeListener {

    public final PausePanelView panelView;

    public TimeChangeListener(PausePanelView panelView) {
        this.panelView = panelView;
    }
}
