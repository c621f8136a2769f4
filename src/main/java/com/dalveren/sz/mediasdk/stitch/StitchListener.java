/*
 * Marker interface with no members.
 */
package com.dalveren.sz.mediasdk.stitch;

public interface StitchListener {
}
