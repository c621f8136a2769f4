package com.dalveren.sz.mediasdk.camera;

/**
 * Receives the result of a segment combine; CombineResultTask hands it the outcome through the
 * implementing page.
 */
public interface CombineListener {
}
