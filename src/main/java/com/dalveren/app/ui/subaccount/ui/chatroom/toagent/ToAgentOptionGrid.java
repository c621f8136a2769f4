/*
 * Grid of send options for the agent chat that turns taps into UI events. Each cell is a
 * ToAgentOptionItem in options. The adapter draws an item's icon and label. onItemClick sends
 * optionClicked and then an event chosen by the item's icon resource. Subclasses fill options and
 * attach the adapter.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;

public class ToAgentOptionGrid
    extends FrameLayout
    implements GGridView.OnItemClickListener {

  public List<ToAgentOptionGrid.ToAgentOptionItem> options =
      new ArrayList<ToAgentOptionGrid.ToAgentOptionItem>();

  public UiEventBus component;

  public GGridView gridView;

  public ToAgentOptionGrid(Context context) {
    super(context);
    // The context must implement ValueProvider and return a ChatActivityComponent, or these casts
    // throw; the injection fills component.
    Object appComponent = ((ValueProvider) context).get();
    ChatActivityComponent chatActivityComponent = (ChatActivityComponent) appComponent;
    chatActivityComponent.inject(this);
  }

  @Override
  public void onItemClick(View view, int position, int x, int y) {
    // optionClicked goes out on every tap, even on a blank cell whose icon resource is 0 and so
    // falls through to default.
    component.events().optionClicked.send();
    // The item is picked by the y argument and its action by its icon resource, so two items
    // sharing an icon would send the same event.
    switch (this.options.get(y).iconRes) {
      case R.drawable.ic_photos:
        component.events().galleryClicked.send();
        break;
      case R.drawable.ic_camera_chat:
        component.events().cameraClicked.send();
        break;
      default:
        break;
    }
  }

  public class ToAgentOptionAdapter
      implements GGridView.Adapter {
    @Override
    public View createView(Context context, int position, int x, int y) {
      View child = View.inflate(context, R.layout.chat_option_item, null);
      // Cells with icon resource 0 are padding: the inflated item is returned with its icon and
      // label left as the layout has them.
      if (options.get(y).iconRes != 0) {
        ((ImageView) child.findViewById(R.id.icon)).setImageResource(options.get(y).iconRes);
        ((TextView) child.findViewById(R.id.label)).setText(options.get(y).label);
      }
      return child;
    }

    @Override
    public int getCount() {
      return options.size();
    }
  }

  public static class ToAgentOptionItem {

    /**
     * String resource id shown as the cell's label.
     */
    public int label;
    public int iconRes;

    public ToAgentOptionItem(int label, int iconRes) {
      this.label = label;
      this.iconRes = iconRes;
    }
  }
}
