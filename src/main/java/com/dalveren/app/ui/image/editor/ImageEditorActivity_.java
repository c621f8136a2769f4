/*
 * Activity subclass that reads the imageUri string extra from its intent and sends view-change
 * notifications whenever its content view is set. onCreate reads the extra before the base
 * onCreate runs and keeps this activity's notifier current during that call, so listeners
 * registered then attach here. Each setContentView overload notifies only after the view is in
 * place, and setIntent reads the extra again.
 */
package com.dalveren.app.ui.image.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageEditorActivity_
  extends ImageEditorBaseActivity
  implements HasViews
{
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public final void readImageUriExtra()
  {
    // When extras are missing or lack the key, imageUri keeps its earlier value rather than being
    // cleared.
    Bundle localBundle = getIntent().getExtras();
    if ((localBundle != null) && (localBundle.containsKey("imageUri"))) {
      this.imageUri = localBundle.getString("imageUri");
    }
  }
  
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    readImageUriExtra();
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    readImageUriExtra();
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
