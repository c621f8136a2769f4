/*
 * Holds a route's image-picker options as 23 nullable values. The constructor sets them once and
 * the getters read them back unchanged. The SerializedName keys are the names Gson uses for each
 * field in JSON, independent of the Java names and the constructor's order.
 */
package com.dalveren.commonbase.apprl.routes.shared;

import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.Jsonable;

/**
 * The class is final and every field is final, so an instance cannot change after construction;
 * because the fields use boxed Boolean and Integer types, each option can also be null.
 */
public final class ImagePickerParams extends Jsonable {
  @SerializedName("applyCrop")
  private final Boolean applyCrop;

  @SerializedName("fromAlbum")
  private final Boolean fromAlbum;

  @SerializedName("fromInstagram")
  private final Boolean fromInstagram;

  /**
   * Set by the constructor from its cameraMode argument.
   */
  @SerializedName("cameraMode")
  private final Integer cameraMode;

  @SerializedName("cropCamera")
  private final Boolean cropCamera;

  @SerializedName("galleryMode")
  private final Integer galleryMode;

  /**
   * Nothing here links ratioWidth to ratioHeight or limits their range: null, zero or negative
   * values are kept exactly as passed.
   */
  @SerializedName("ratioWidth")
  private final Integer ratioWidth;

  @SerializedName("ratioHeight")
  private final Integer ratioHeight;

  /**
   * The image and video limits are stored separately and without checks; passing null for one and
   * a number for the other keeps exactly that.
   */
  @SerializedName("maxImageCount")
  private final Integer maxImageCount;

  @SerializedName("uri")
  private final String uri;

  @SerializedName("maxVideoCount")
  private final Integer maxVideoCount;

  @SerializedName("allowSpacing")
  private final Boolean allowSpacing;

  @SerializedName("allowEdit")
  private final Boolean allowEdit;

  @SerializedName("disableGallerySelection")
  private final Boolean disableGallerySelection;

  @SerializedName("harborActivity")
  private final Integer harborActivity;

  @SerializedName("resourceId")
  private final Integer resourceId;

  @SerializedName("fullscreen")
  private final Boolean fullscreen;

  @SerializedName("filterCode")
  private final String filterCode;

  @SerializedName("photoFrameInfo")
  private final PhotoFrameInfo photoFrameInfo;

  @SerializedName("preferMinImageSize")
  private final Integer preferMinImageSize;

  /**
   * Same as cameraMode: set by the constructor from its argument.
   */
  @SerializedName("showPreview")
  private final Boolean showPreview;

  /**
   * Same as cameraMode: set by the constructor from its argument.
   */
  @SerializedName("useCamera")
  private final Boolean useCamera;

  @SerializedName("icCamera3Info")
  private final IcCamera3Info icCamera3Info;

  /**
   * The parameters come in a different order from the field declarations, and neighbouring
   * parameters often share a type, so swapping two arguments still compiles. The third argument is
   * cameraMode and the fourth is applyCrop, while the fields list applyCrop first, so match
   * arguments by position, not by field order.
   */
  public ImagePickerParams(
      final Boolean useCamera,
      final Boolean showPreview,
      final Integer cameraMode,
      final Boolean applyCrop,
      final Boolean fromAlbum,
      final Integer galleryMode,
      final Boolean fromInstagram,
      final Boolean cropCamera,
      final Integer ratioWidth,
      final Integer ratioHeight,
      final Integer maxImageCount,
      final Integer maxVideoCount,
      final String uri,
      final Boolean allowSpacing,
      final Boolean allowEdit,
      final Integer harborActivity,
      final Integer resourceId,
      final Boolean fullscreen,
      final String filterCode,
      final PhotoFrameInfo photoFrameInfo,
      final Integer preferMinImageSize,
      final Boolean disableGallerySelection,
      final IcCamera3Info icCamera3Info
  ) {
    // Every argument is stored as given.
    this.useCamera = useCamera;
    this.showPreview = showPreview;
    this.cameraMode = cameraMode;
    this.applyCrop = applyCrop;
    this.fromAlbum = fromAlbum;
    this.galleryMode = galleryMode;
    this.fromInstagram = fromInstagram;
    this.cropCamera = cropCamera;
    this.ratioWidth = ratioWidth;
    this.ratioHeight = ratioHeight;
    this.maxImageCount = maxImageCount;
    this.maxVideoCount = maxVideoCount;
    this.uri = uri;
    this.allowSpacing = allowSpacing;
    this.allowEdit = allowEdit;
    this.harborActivity = harborActivity;
    this.resourceId = resourceId;
    this.fullscreen = fullscreen;
    this.filterCode = filterCode;
    this.photoFrameInfo = photoFrameInfo;
    this.preferMinImageSize = preferMinImageSize;
    this.disableGallerySelection = disableGallerySelection;
    this.icCamera3Info = icCamera3Info;
  }

  /**
   * Each getter returns the boxed field as it is; unboxing a null result, as in if
   * (getAllowEdit()), throws NullPointerException, so callers must check for null or compare
   * against Boolean.TRUE.
   */
  public final Boolean getAllowEdit() {
    return this.allowEdit;
  }

  public final Boolean getAllowSpacing() {
    return this.allowSpacing;
  }

  public final Boolean getApplyCrop() {
    return this.applyCrop;
  }

  public final Integer getCameraMode() {
    return this.cameraMode;
  }

  public final Boolean getCropCamera() {
    return this.cropCamera;
  }

  public final Boolean getDisableGallerySelection() {
    return this.disableGallerySelection;
  }

  public final String getFilterCode() {
    return this.filterCode;
  }

  public final Boolean getFromAlbum() {
    return this.fromAlbum;
  }

  public final Boolean getFromInstagram() {
    return this.fromInstagram;
  }

  public final Boolean getFullscreen() {
    return this.fullscreen;
  }

  public final Integer getGalleryMode() {
    return this.galleryMode;
  }

  public final Integer getHarborActivity() {
    return this.harborActivity;
  }

  public final IcCamera3Info getIcCamera3Info() {
    return this.icCamera3Info;
  }

  public final Integer getMaxImageCount() {
    return this.maxImageCount;
  }

  public final Integer getMaxVideoCount() {
    return this.maxVideoCount;
  }

  /**
   * Returns the same PhotoFrameInfo reference the constructor received, not a copy, or null if
   * null was passed.
   */
  public final PhotoFrameInfo getPhotoFrameInfo() {
    return this.photoFrameInfo;
  }

  public final Integer getPreferMinImageSize() {
    return this.preferMinImageSize;
  }

  public final Integer getRatioHeight() {
    return this.ratioHeight;
  }

  public final Integer getRatioWidth() {
    return this.ratioWidth;
  }

  public final Integer getResourceId() {
    return this.resourceId;
  }

  public final Boolean getShowPreview() {
    return this.showPreview;
  }

  /**
   * Returns the uri string unparsed; nothing here checks that it is a well-formed URI.
   */
  public final String getUri() {
    return this.uri;
  }

  public final Boolean getUseCamera() {
    return this.useCamera;
  }
}
