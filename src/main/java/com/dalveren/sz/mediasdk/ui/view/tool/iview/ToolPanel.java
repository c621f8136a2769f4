/*
 * Contract for a tool panel: show, hide, refresh and reset it, exchange events, fetch BaseToolView
 * icons by unit id and index, and query loading, enabled items and state.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;

import java.util.List;

public interface ToolPanel {

    void show();

    void hide();

    void refresh();

    void reset();

    boolean isShowing();

    void notifyEvent(int eventId, Object data);

    BaseToolView getIcon(int unitId, int index);

    List<BaseToolView> getIcons(int unitId, int index);

    void onEvent(int eventId, Object data);

    void setLoading(boolean loading);

    boolean isItemEnabled(int index);

    int getCurrentState();
}
