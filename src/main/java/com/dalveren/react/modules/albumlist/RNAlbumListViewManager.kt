/*
 * Exposes AlbumListView to React Native as RNAlbumListView. createViewInstance builds the view.
 * addEventEmitters then attaches an AlbumListEventListener that holds the UI manager's event
 * dispatcher, so album selection and scroll events reach JavaScript.
 */
package com.dalveren.react.modules.albumlist

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.dalveren.core.context.ComponentContext

internal class RNAlbumListViewManager(private val baseContext: ComponentContext) :
  ViewGroupManager<AlbumListView>() {

  companion object {
    const val REACT_CLASS = "RNAlbumListView"
    const val EVENT_ALBUM_SELECTED = "onAlbumSelected"
    const val EVENT_SCROLL_TO_TOP = "onScrollToTop"
    const val EVENT_SCROLL_WILL_START = "onScrollWillStart"
  }

  /**
   * Each event is registered as a direct event whose registrationName equals its own name, so a
   * JavaScript prop such as onAlbumSelected receives it.
   */
  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    return MapBuilder.builder<String, Any>()
        .put(EVENT_ALBUM_SELECTED, MapBuilder.of("registrationName", EVENT_ALBUM_SELECTED))
        .put(EVENT_SCROLL_TO_TOP, MapBuilder.of("registrationName", EVENT_SCROLL_TO_TOP))
        .put(EVENT_SCROLL_WILL_START, MapBuilder.of("registrationName", EVENT_SCROLL_WILL_START))
        .build()
  }

  override fun addEventEmitters(reactContext: ThemedReactContext, view: AlbumListView) {
    super.addEventEmitters(reactContext, view)
    // Null when no UIManagerModule is available; the listener is given that value as it stands.
    val eventDispatcher =
      reactContext.getNativeModule(UIManagerModule::class.java)?.eventDispatcher
    view.listener = AlbumListEventListener(
      eventDispatcher, view
    )
  }

  override fun createViewInstance(reactContext: ThemedReactContext): AlbumListView {
    return AlbumListView(reactContext, baseContext)
  }

  override fun getName() = REACT_CLASS
}
