/*
 * View subclass that adds preset_toolbar_layout to itself once its own inflation finishes, then
 * fills it with a fixed list of filter presets. The constructor registers this view on its own
 * notifier by making that notifier current briefly, then restoring the previous one.
 * onFinishInflate then inflates and notifies, which runs onViewChanged: it binds the container,
 * creates the preset lists, adds fourteen presets and activates the first button.
 */
package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.imageeditor.filter.preset.PresetType;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

public final class PresetToolbar_
  extends PresetToolbar
  implements HasViews, OnViewChangedListener
{
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public PresetToolbar_(Context paramContext, AttributeSet paramAttributeSet)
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
    // The flag means only the first onFinishInflate inflates and notifies, so the layout and
    // presets are not added twice.
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.preset_toolbar_layout, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.container = ((LinearLayout)hasViews.internalFindViewById(R.id.container));
    // New lists are created on every notification, so a repeated call would replace the earlier
    // lists rather than append to them.
    this.presetViews = new ArrayList<>();
    this.presetButtons = new ArrayList<>();
    // The first entry takes its label from a string resource and uses PresetType.NONE; the other
    // thirteen use fixed labels.
    addPreset(AppKitTools.getString(R.string.sp_label_original), PresetType.NONE);
    addPreset("Cantata", PresetType.CANTATA);
    addPreset("Homophony", PresetType.HOMOPHONY);
    addPreset("Chorale", PresetType.CHORALE);
    addPreset("Etude", PresetType.ETUDE);
    addPreset("Fugue", PresetType.FUGUE);
    addPreset("March", PresetType.MARCH);
    addPreset("Nocturne", PresetType.NOCTURNE);
    addPreset("Opera", PresetType.OPERA);
    addPreset("Overture", PresetType.OVERTURE);
    addPreset("Serenade", PresetType.SERENADE);
    addPreset("Symphony", PresetType.SYMPHONY);
    addPreset("Rhapsody", PresetType.RHAPSODY);
    addPreset("Prelude", PresetType.PRELUDE);
    setHorizontalScrollBarEnabled(false);
    // Throws IndexOutOfBoundsException unless addPreset put at least one button into
    // presetButtons, since the list was created empty above.
    this.presetButtons.get(0).setActivated(true);
  }
}
