package com.dalveren.app.util;

/**
 * The image loader helper of the user graph, which the React graph hands on (ReactComponentImpl.imageLoaderHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ImageLoaderHelper {
}
