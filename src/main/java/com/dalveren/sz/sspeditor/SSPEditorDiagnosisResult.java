package com.dalveren.sz.sspeditor;

/**
 * Player diagnosis snapshot, refilled in place by the native player.
 */
public class SSPEditorDiagnosisResult {
}
