package com.ixtefen.reactpush.sync;

import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;

/** Checks the bundle files on disk against a manifest, recording what it checked in the state. */
public interface BundleValidator {
    boolean verify(Manifest manifest, BundleState state);

    /** Whether the last verify succeeded. */
    boolean isVerified();
}
