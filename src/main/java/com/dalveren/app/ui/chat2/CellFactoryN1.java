/*
 * Singleton cell creator for sticker message rows, and the only creator shown that hands the
 * background setter on to the view it builds.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;
import com.dalveren.app.ui.chat.cell.InflatedStickerMessageView;

public final class CellFactoryN1 implements ChatCellRegistry.CellCreator {
    public static final CellFactoryN1 INSTANCE = new CellFactoryN1();

    @Override
    public final View createView(Context context, ContentBackgroundSetter backgroundResResolver, boolean isSelf) {
        InflatedStickerMessageView view = new InflatedStickerMessageView(context, backgroundResResolver, isSelf);
        // Built in code rather than inflated from XML, the view never gets the framework's
        // onFinishInflate call, so it is made here before the view is returned.
        view.onFinishInflate();
        return view;
    }
}
