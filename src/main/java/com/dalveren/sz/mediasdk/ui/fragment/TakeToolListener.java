/*
 * Keeps a reference to the take fragment as a magic effect listener; it declares no methods
 * itself.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.MagicEffectState;

public class TakeToolListener implements MagicEffectState.MagicEffectListener {
    public final SSZMediaTakeFragment fragment;

    public TakeToolListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }
}
