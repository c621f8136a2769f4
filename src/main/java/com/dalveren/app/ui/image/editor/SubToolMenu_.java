/*
 * View subclass that adds sub_tool_menu_layout to itself once its own inflation is done, then
 * looks up the container child and calls setupViews. The constructor registers this view while its
 * own notifier is briefly current, then restores the previous one. That routes the notification
 * from onFinishInflate to onViewChanged.
 */
package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubToolMenu_
  extends SubToolMenu
  implements HasViews, OnViewChangedListener
{
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public SubToolMenu_(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  @Override
  public void onFinishInflate()
  {
    // Only the first onFinishInflate inflates and notifies; the flag keeps later calls from adding
    // the layout again.
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.sub_tool_menu_layout, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // The cast expects the view with id container to be a LinearLayout and throws
    // ClassCastException otherwise.
    this.container = ((LinearLayout)hasViews.internalFindViewById(R.id.container));
    setupViews();
  }
}
