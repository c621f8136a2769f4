package com.dalveren.sz.endpoint.dialtest.defaultdetect;

import com.dalveren.sz.endpoint.dialtest.detect.Detector;
import com.dalveren.sz.endpoint.dialtest.reporter.DetectReporter2;

/**
 * The dial test's detector: its results are reported through one DetectReporter2.
 */
public class DefaultDetector implements Detector {
    public DetectReporter2 reporter = new DetectReporter2();
}
