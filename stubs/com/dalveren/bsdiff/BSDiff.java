// Stand-in for the native bsdiff library (not served by any registry): it applies the BSDIFF40 patch with the served
// jbsdiff library instead.
package com.dalveren.bsdiff;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class BSDiff {
    /** The status of a patch that could not be applied. */
    public static final int UNAVAILABLE = -1;

    private BSDiff() {
    }

    /** Patches oldPath with patchPath into outPath; 0 on success. */
    public static int a(String oldPath, String patchPath, String outPath) {
        try (OutputStream out = new FileOutputStream(outPath)) {
            Patch.patch(Files.readAllBytes(Paths.get(oldPath)), Files.readAllBytes(Paths.get(patchPath)), out);
            return 0;
        } catch (Exception e) {
            return UNAVAILABLE;
        }
    }
}
