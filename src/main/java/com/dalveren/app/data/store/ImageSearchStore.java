package com.dalveren.app.data.store;

/**
 * The image search's store the image browser takes from the user component. No caller reads a member of it yet, so it holds nothing.
 */
public class ImageSearchStore {
}
