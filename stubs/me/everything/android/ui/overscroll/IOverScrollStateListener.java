// Stand-in for overscroll-decor (not served by any registry): told of each change of the effect's state (0 idle, 1 pulled past the start,
// 2 pulled past the end, 3 bouncing back).
package me.everything.android.ui.overscroll;

public interface IOverScrollStateListener {
    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
