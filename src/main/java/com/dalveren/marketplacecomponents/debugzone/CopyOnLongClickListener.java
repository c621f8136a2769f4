/*
 * On a long press, copies a debug section's content to the clipboard, labelled with the section
 * title, and shows the optional confirmation toast.
 */
package com.dalveren.marketplacecomponents.debugzone;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.dalveren.marketplacecomponents.MarketplaceUtilsKt;

public final class CopyOnLongClickListener implements View.OnLongClickListener {
    public final DebugSectionView sectionView;
    public final ClipboardManager clipboardManager;
    public final Toast toast;

    public CopyOnLongClickListener(DebugSectionView debugSectionView, ClipboardManager clipboardManager, Toast toast) {
        this.sectionView = debugSectionView;
        this.clipboardManager = clipboardManager;
        this.toast = toast;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View it) {
        DebugSectionView debugSectionView = this.sectionView;
        MarketplaceUtilsKt.copyToClipboard(debugSectionView.content, this.clipboardManager, debugSectionView.title);
        Toast toast = this.toast;
        // The toast may be null; either way the method returns true, telling Android the long
        // click was consumed so no click event follows it.
        if (toast == null) {
            return true;
        }
        toast.show();
        return true;
    }
}
