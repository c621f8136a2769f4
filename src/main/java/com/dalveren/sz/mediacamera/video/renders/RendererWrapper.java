/*
 * Holds a HumanSegmentRenderer for use as a BehaviourDirector listener; the class itself declares
 * only that stored reference.
 */
package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.videoengine.director.BehaviourDirector;

public final class RendererWrapper implements BehaviourDirector.Listener {

  public final HumanSegmentRenderer renderer;

  public RendererWrapper(HumanSegmentRenderer renderer) {
    this.renderer = renderer;
  }
}
