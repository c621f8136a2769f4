package com.dalveren.sz.mediacamera.audio;

/**
 * An audio effect a camera session keeps and hands to its audio source (type code 100).
 */
public interface AudioFilter {
}
