package com.dalveren.app.ui.actionbox2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemView;
import com.dalveren.app.ui.actionbox2.item.ActionBoxItemView;
import com.dalveren.app.ui.actionbox2.item.ActionBoxViewHolder;
import com.dalveren.app.ui.base.ExpandableContentAdapter;

public class ActionBoxAdapter extends ExpandableContentAdapter {

  @Override
  public long getItemId(int position) {
    com.bignerdranch.expandablerecyclerview.model.a item = visibleItems.get(position);
    // When c is set, the id comes from a. Otherwise it comes from b and is negated, so id 42 gives
    // 42 or -42 and the two rows do not share a stable id.
    return item.c ? ((ActionContentInfo)item.a).getId() : ((ActionContentInfo)item.b).getId() * -1;
  }

  @Override
  public void bindChildView(com.bignerdranch.expandablerecyclerview.c holder,
      com.bignerdranch.expandablerecyclerview.model.b child) {
    ActionContentInfo actionInfo = (ActionContentInfo) child;
    ActionBoxViewHolder viewHolder = (ActionBoxViewHolder) holder;
    // The expanded state is reset from isInitiallyExpanded() on every bind, in both the holder
    // field and the view.
    viewHolder.setExpanded(viewHolder.expanded = actionInfo.isInitiallyExpanded());
  }

  @Override
  public View createParentView(ViewGroup parent) {
    Context context = parent.getContext();
    ActionBoxItemView view = new ActionBoxItemView(context);
    // Views are built in code rather than inflated from XML, so onFinishInflate is called by hand
    // to build their content.
    view.onFinishInflate();
    return view;
  }

  @Override
  public com.bignerdranch.expandablerecyclerview.c createChildViewHolder(ViewGroup childViewGroup,
      HolderCallback callback) {
    Context context = childViewGroup.getContext();
    ActionRequiredItemView view = new ActionRequiredItemView(context);
    view.onFinishInflate();
    return new ActionBoxViewHolder(view, callback);
  }

  /**
   * The placeholder carries only an id. UpdateItemsTask uses -99 for the header and -98 for the
   * footer.
   */
  public com.bignerdranch.expandablerecyclerview.model.b createPlaceholder(long placeholderId) {
    ActionContentInfo placeholder = new ActionContentInfo();
    placeholder.setId(placeholderId);
    return placeholder;
  }
}
