/*
 * Exposes GalleryView to React Native as RNGalleryView. The albumId prop picks which album's
 * images the thumbnail adapter shows. Events reach JavaScript through a GalleryEventListener
 * attached in addEventEmitters, and the setScrollEnabled command turns scrolling on or off.
 */
package com.dalveren.react.modules.galleryview

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.core.context.ComponentContext
import com.dalveren.react.modules.mediastore.repository.AlbumRepository

internal class RNGalleryViewManager(
  private val baseContext: ComponentContext,
) : ViewGroupManager<GalleryView>() {

  companion object {
    const val EVENT_IMAGE_SELECTED = "onImageSelected"
    const val EVENT_SCROLL_TO_TOP = "onScrollToTop"
    const val EVENT_SCROLL_WILL_START = "onScrollWillStart"
    const val REACT_CLASS = "RNGalleryView"

    /**
     * The id sent from JavaScript for setScrollEnabled; getCommandsMap maps the command name to it
     * and receiveCommand matches on it.
     */
    const val SET_SCROLLING_ENABLED_COMMAND = 0
  }

  override fun getCommandsMap(): Map<String, Int> {
    return MapBuilder.of(
      "setScrollEnabled",
      SET_SCROLLING_ENABLED_COMMAND,
    )
  }

  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
    return MapBuilder.builder<String, Any>()
        .put(EVENT_IMAGE_SELECTED, MapBuilder.of("registrationName", EVENT_IMAGE_SELECTED))
        .put(EVENT_SCROLL_TO_TOP, MapBuilder.of("registrationName", EVENT_SCROLL_TO_TOP))
        .put(EVENT_SCROLL_WILL_START, MapBuilder.of("registrationName", EVENT_SCROLL_WILL_START))
        .build()
  }

  /**
   * Looks up the album by id among all albums from AlbumRepository. When no album matches, the
   * adapter gets an empty list, so an unknown id clears the grid.
   */
  @ReactProp(name = "albumId")
  fun setPlaceHolder(
    galleryView: GalleryView?,
    albumId: String = "all"
  ) {
    galleryView?.apply {
        this
            .thumbnailAdapter
            .submitList(
              AlbumRepository
                  .getInstance(context)
                  .getAlbums()
                  .firstOrNull { a -> albumId == a.id }
                  ?.images ?: listOf(),
            )
      }
  }

  override fun addEventEmitters(reactContext: ThemedReactContext, view: GalleryView) {
    super.addEventEmitters(reactContext, view)
    val eventDispatcher =
      reactContext.getNativeModule(UIManagerModule::class.java)?.eventDispatcher
    view.listener = GalleryEventListener(
      eventDispatcher, view
    )
  }

  override fun createViewInstance(reactContext: ThemedReactContext): GalleryView {
    return GalleryView(
      reactContext,
      baseContext,
    )
  }

  override fun receiveCommand(
    root: GalleryView,
    commandId: Int,
    args: ReadableArray?,
  ) {
    // Any other command id is ignored.
    if (commandId == SET_SCROLLING_ENABLED_COMMAND) {
      // A null args array gives true, so scrolling stays enabled; otherwise the first argument
      // decides.
      val isScrolling = args?.getBoolean(0) ?: true
      // Both switches must change together: nested scrolling controls whether the grid takes part
      // in scrolling with its parent, and the layout manager flag controls whether the grid
      // scrolls itself.
      root.setNestedScrollingEnabled(isScrolling)
      (root.layoutManager as ScrollableGridLayoutManager).scrollingEnabled = isScrolling
    }
  }

  override fun getName() = REACT_CLASS
}
