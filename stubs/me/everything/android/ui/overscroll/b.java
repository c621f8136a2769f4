// Stand-in for overscroll-decor (not served by any registry): an over-scroll effect attached to a scrolling view (short name).
package me.everything.android.ui.overscroll;

public interface b extends IOverScrollDecor {
}
