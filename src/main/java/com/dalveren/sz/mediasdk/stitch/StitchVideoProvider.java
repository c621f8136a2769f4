/*
 * Listener holding a public exporter field for stitching.
 */
package com.dalveren.sz.mediasdk.stitch;

import com.dalveren.sz.mediasdk.export.VideoExporter;

public class StitchVideoProvider implements StitchListener {

    public VideoExporter exporter;

}
