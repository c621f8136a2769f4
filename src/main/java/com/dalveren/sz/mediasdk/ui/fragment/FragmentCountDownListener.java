/*
 * A countdown listener tied to the take fragment; it stores the fragment but adds no behavior of
 * its own.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;

public class FragmentCountDownListener implements SSZMediaCountDownTextView.CountDownListener {
    public final SSZMediaTakeFragment fragment;

    public FragmentCountDownListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }
}
