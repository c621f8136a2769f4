/*
 * Agent-chat send options panel that inflates its layout into itself once, then fills the
 * inherited grid with a gallery option and a camera option, padded with blank cells. The
 * constructor registers the view on its own notifier. onFinishInflate inflates the layout and
 * fires that notifier, which runs onViewChanged to build the options and configure the grid.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToAgentSendOptionView
    extends ToAgentOptionGrid
    implements HasViews, OnViewChangedListener {

  public boolean inflated = false;
  public final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

  public ToAgentSendOptionView(Context context) {
    super(context);
    OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(viewCache);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousRegistry);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // onViewChanged appends to options, so this guard also keeps the list from being filled twice.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.sa_to_agent_chat_send_option_view, this);
      viewCache.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    gridView = hasViews.internalFindViewById(R.id.gridView);

    ToAgentOptionItem gallery = new ToAgentOptionItem(R.string.sp_label_gallery, R.drawable.ic_photos);
    options.add(gallery);

    ToAgentOptionItem camera = new ToAgentOptionItem(R.string.sp_bt_camera, R.drawable.ic_camera_chat);
    options.add(camera);

    // pad with empty cells up to two full rows
    for (int i = options.size(); i < 8; i++) {
      // With two real options this adds six blank ones, giving eight cells.
      ToAgentOptionItem view = new ToAgentOptionItem(0, 0);
      options.add(view);
    }

    // Four columns over eight cells give two rows of four.
    gridView.setColumnCount(4);
    gridView.setItemMargin(ScreenSize.gridMargin);
    gridView.setOnItemClickListener(this);
    // The adapter reads options directly, so the list is complete before the adapter is attached
    // and the grid refreshed.
    gridView.setAdapter(new ToAgentSendOptionView.ToAgentOptionAdapter());
    gridView.refresh();
  }
}
