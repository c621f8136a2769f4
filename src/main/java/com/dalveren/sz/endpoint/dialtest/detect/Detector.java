package com.dalveren.sz.endpoint.dialtest.detect;

/**
 * What runs one dial test and owns where its results go; DefaultDetector is the one the tree
 * uses.
 */
public interface Detector {
}
