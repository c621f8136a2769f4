package com.ixtefen.reactpush.sync;

import com.ixtefen.reactpush.data.Manifest;

/**
 * Told when a sync brought a new manifest from the server.
 */
public interface ManifestListener {
    void onManifestUpdated(Manifest serverManifest);
}
