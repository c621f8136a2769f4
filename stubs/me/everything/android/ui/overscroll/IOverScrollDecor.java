// Stand-in for overscroll-decor (not served by any registry): an over-scroll effect attached to a scrolling view.
package me.everything.android.ui.overscroll;

public interface IOverScrollDecor {
}
