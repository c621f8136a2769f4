/*
 * Builds the placeholder text for a chat helper: an "@" followed by the
 * sp_spx_instant_driver_placeholder string looked up through AppKitTools.
 */
package com.dalveren.app.ui.bizchat.uihelper;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public final class CommerceBizChatUIHelper implements BizChatUIHelper {
    @Override // com.dalveren.app.ui.bizchat.uihelper.BizChatUIHelper
    public String getPlaceholder() {
        return "@" + AppKitTools.getString(R.string.sp_spx_instant_driver_placeholder);
    }
}
