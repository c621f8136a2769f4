package com.dalveren.app.ui.image.crop;

/**
 * The crop screen's module; it binds nothing of its own (its component is built with null).
 */
public final class ImageCropModule {
}
