/*
 * Lists exact Build.MODEL strings for which SSPEditorThumbnailTaskConfig reports cross-platform
 * mode on, whatever its own flag says.
 */
package com.dalveren.sz.sargeras;

import java.util.HashSet;
import java.util.Set;

public class SSPEditorCrossPlatformModels {
    public static final Set<String> crossPlatformModels = new HashSet<>();

    static {
        crossPlatformModels.add("Redmi Note 7");
        crossPlatformModels.add("Pixel");
    }
}
