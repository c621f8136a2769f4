/*
 * Stateless FilePreviewProvider.Factory with no members of its own, reached through the static
 * INSTANCE.
 */
package com.dalveren.app.application;

import com.dalveren.addon.filepreview.FilePreviewProvider;

public final class FilePreviewCallbacks implements FilePreviewProvider.Factory {

    public static final FilePreviewCallbacks INSTANCE = new FilePreviewCallbacks();

}
