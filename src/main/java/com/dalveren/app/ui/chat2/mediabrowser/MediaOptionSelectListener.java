/*
 * Handles a choice from the media options dialog. Position 0 asks the presenter to save the bound
 * media item, and every selection, including position 0, then dismisses the dialog.
 */
package com.dalveren.app.ui.chat2.mediabrowser;

import android.view.View;

import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData;
import com.dalveren.app.ui.dialog.ItemSelectedCallback;
import com.dalveren.materialdialogs.MaterialDialog;

// Referenced classes of package com.dalveren.app.ui.chat2.mediabrowser:
//            ChatMediaBrowserPresenter

public final class MediaOptionSelectListener
  implements ItemSelectedCallback
{

    @Override
    public final void onItemSelected(MaterialDialog materialdialog, View view, int position, CharSequence charsequence)
    {
        // Only the first option does anything, and other positions just close the dialog.
        if (position == 0)
        {
            presenter.onSaveImageClicked(mediaData);
        }
        materialdialog.dismiss();
    }

    public final ChatMediaData mediaData;
    public final ChatMediaBrowserPresenter presenter;

    public MediaOptionSelectListener(ChatMediaBrowserPresenter chatmediabrowserpresenter, ChatMediaData chatmediadata)
    {
        presenter = chatmediabrowserpresenter;
        mediaData = chatmediadata;
    }
}
