/*
 * A mutable holder for one frame's pixel buffer, texture, sizes, orientation and matrices. Each
 * instance creates its own two-thread executor and a RecorderSession used as syncLock. It starts
 * with new projection, view and texture matrix objects, and released and ready both start false.
 */
package com.dalveren.sz.mediacamera.contracts.render;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.videorecorder.mediasdk.RecorderSession;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A frame object to render */
public class RenderFrame {
  public final RecorderSession syncLock = new RecorderSession();
  public ExecutorService executor = Executors.newFixedThreadPool(2);
  public boolean released;
  public ByteBuffer buffer;
  public int width;
  public int height;
  public byte[] pixels;
  public int bufferSize;
  public int textureId;
  public int orientation;
  public int frameWidth;
  public int frameHeight;
  public SSZMatrix4 transformMatrix;
  public boolean ready;
  public int sequence;
  public VideoFrame source;
  public SSZMatrix4 projectionMatrix = new SSZMatrix4();
  public SSZMatrix4 viewMatrix = new SSZMatrix4();
  public SSZMatrix4 textureMatrix = new SSZMatrix4();
}
