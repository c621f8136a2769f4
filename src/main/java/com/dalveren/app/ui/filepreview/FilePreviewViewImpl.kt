/*
 * Runs afterViews once after construction. init registers this view as a listener on a private
 * notifier, and the first onFinishInflate fires that notifier, which calls afterViews. The
 * superclass init has already injected the fields by then.
 */
package com.dalveren.app.ui.filepreview

import android.content.Context
import android.view.View

class FilePreviewViewImpl(
  context: Context,
  argUriString: String
) : FilePreviewView(context, argUriString), org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private val viewInjectionHelper: org.androidannotations.api.view.OnViewChangedNotifier = org.androidannotations.api.view.OnViewChangedNotifier()

  var viewInjected: Boolean = false

  override fun <T : View> internalFindViewById(id: Int): T = findViewById(id)

  override fun onViewChanged(view: org.androidannotations.api.view.HasViews) {
    afterViews()
  }

  public override fun onFinishInflate() {
    // viewInjected stops a second call from rerunning afterViews and restarting the download.
    if (!this.viewInjected) {
      this.viewInjected = true
      viewInjectionHelper.notifyViewChanged(this)
    }
    super.onFinishInflate()
  }

  init {
    injectDependencies()
  }

  private fun injectDependencies() {
    // The global notifier is swapped for this view's own only while registering and is then
    // restored, so the listener is tied to viewInjectionHelper alone.
    val viewInjectionHelperHolder: org.androidannotations.api.view.OnViewChangedNotifier? = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjectionHelper)
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this)
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjectionHelperHolder)
  }
}
