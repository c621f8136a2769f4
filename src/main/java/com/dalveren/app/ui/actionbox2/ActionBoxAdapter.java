/*
 * Adapter for the action box list, built on ExpandableContentAdapter. Parent views and child
 * holders both use an ActionRequiredItemView that is built in code. Row ids come from the
 * ActionContentInfo behind each row. createPlaceholder supplies the id-only rows that
 * UpdateItemsTask inserts as header and footer.
 */
package com.dalveren.app.ui.actionbox2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemView;
import com.dalveren.app.ui.actionbox2.item.ActionBoxViewHolder;
import com.dalveren.app.ui.base.ExpandableContentAdapter;

public class ActionBoxAdapter extends ExpandableContentAdapter {

  @Override
  public long getItemId(int position) {
    // mFlatItemList holds one ExpandableWrapper per visible row, parents and expanded children
    // together, so a position maps straight to a wrapper.
    com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper item = (com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper) mFlatItemList.get(position);
    // For a parent row the id comes from the parent. Otherwise it comes from the child and is negated, so id 42 gives
    // 42 or -42 and the two rows do not share a stable id.
    return item.isParent() ? ((ActionContentInfo)item.getParent()).getId() : ((ActionContentInfo)item.getChild()).getId() * -1;
  }

  @Override
  public void bindChildView(com.bignerdranch.expandablerecyclerview.ParentViewHolder holder,
      com.bignerdranch.expandablerecyclerview.model.Parent child) {
    ActionContentInfo actionInfo = (ActionContentInfo) child;
    ActionBoxViewHolder viewHolder = (ActionBoxViewHolder) holder;
    // The assignment stores isInitiallyExpanded() in the holder's expanded field and passes the
    // same value to setExpanded, so both agree on every bind.
    viewHolder.setExpanded(viewHolder.expanded = actionInfo.isInitiallyExpanded());
  }

  @Override
  public View createParentView(ViewGroup parent) {
    Context context = parent.getContext();
    ActionRequiredItemView view = new ActionRequiredItemView(context);
    // The view is built in code rather than inflated from XML, so the framework never calls
    // onFinishInflate; it is called here by hand.
    view.onFinishInflate();
    return view;
  }

  @Override
  public com.bignerdranch.expandablerecyclerview.ParentViewHolder createChildViewHolder(ViewGroup childViewGroup,
      HolderCallback callback) {
    Context context = childViewGroup.getContext();
    ActionRequiredItemView view = new ActionRequiredItemView(context);
    view.onFinishInflate();
    return new ActionBoxViewHolder(view, callback);
  }

  public com.bignerdranch.expandablerecyclerview.model.Parent createPlaceholder(long placeholderId) {
    // Only the id is set, and the rest of the placeholder keeps the constructor defaults.
    ActionContentInfo placeholder = new ActionContentInfo();
    placeholder.setId(placeholderId);
    return placeholder;
  }
}
