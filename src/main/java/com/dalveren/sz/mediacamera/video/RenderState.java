package com.dalveren.sz.mediacamera.video;

/**
 * The shader state a segment renderer (BaseRenderer) draws its mask blend with: the fragment shader
 * of the chosen background or magic, the size of the camera picture and of the background, and the
 * GL objects it builds from them, freed by release.
 */
public interface RenderState {

    void setFragmentShader(String fragmentShaderSource);

    void setVideoWidth(float videoWidth);

    void setVideoHeight(float videoHeight);

    void setBgWidth(float bgWidth);

    void setBgHeight(float bgHeight);

    void release();
}
