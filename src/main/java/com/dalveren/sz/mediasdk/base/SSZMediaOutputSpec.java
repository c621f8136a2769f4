package com.dalveren.sz.mediasdk.base;

/**
 * The frame size a renderer puts out; 0 x 0 when the renderer does not say.
 */
public class SSZMediaOutputSpec {

  private final int outputWidth;
  private final int outputHeight;

  public SSZMediaOutputSpec() {
    this(0, 0);
  }

  public SSZMediaOutputSpec(int outputWidth, int outputHeight) {
    this.outputWidth = outputWidth;
    this.outputHeight = outputHeight;
  }

  public int getOutputWidth() {
    return outputWidth;
  }

  public int getOutputHeight() {
    return outputHeight;
  }
}
