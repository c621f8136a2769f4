package com.dalveren.app.ui.actionbar;

/**
 * A button of the action bar, as the screens that describe their bar create it: an icon, or a
 * text label.
 */
public class ActionBarItem extends ActionBar.ActionBarItem {

    /** The text shown instead of an icon; null for an icon button. */
    public String label;

    public ActionBarItem(ActionBar.ActionBarBuilder builder, String id, int iconRes) {
        super(builder, id, iconRes);
    }

    public ActionBarItem(ActionBar.ActionBarBuilder builder, String id, String label) {
        super(builder, id, 0);
        this.label = label;
    }
}
