/*
 * Subclass of SystemMessageView that inflates chat_help_item_layout into itself on the first
 * onFinishInflate. It then binds the label TextView and the icon ImageView and fills them from
 * attrText and attrResId. Each constructor registers the view with its own notifier, so the
 * notifyViewChanged call after inflation reaches onViewChanged on this same instance.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

public final class ChatHelpItemView_ extends com.dalveren.app.ui.chat.cell.SystemMessageView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Keeps the layout from being inflated twice when onFinishInflate runs more than once.
   */
  public boolean inflated = false;
  public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier =
      new org.androidannotations.api.view.OnViewChangedNotifier();

  public ChatHelpItemView_(Context context) {
    super(context);
    // register with this view's own notifier, then restore the previous one
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public ChatHelpItemView_(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    // Same registration as the one-argument constructor; this constructor is the one used when the
    // view is created from XML with attributes.
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!this.inflated) {
      this.inflated = true;
      // Inflation must come before notifyViewChanged, because onViewChanged looks the child views
      // up by id and they exist only after this inflate.
      RelativeLayout.inflate(getContext(), R.layout.chat_help_item_layout, this);
      this.viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews views) {
    this.textView = (TextView) views.internalFindViewById(R.id.label);
    this.iconView = (ImageView) views.internalFindViewById(com.facebook.R.id.icon);
    // attrText and attrResId are applied once, at inflation time.
    this.textView.setText(this.attrText);
    this.iconView.setImageResource(this.attrResId);
  }
}
