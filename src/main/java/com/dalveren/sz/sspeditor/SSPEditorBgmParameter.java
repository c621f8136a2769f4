/*
 * Background music settings, holding only a start offset that defaults to zero.
 */
package com.dalveren.sz.sspeditor;

public class SSPEditorBgmParameter {

    public double startOffset = 0.0f;
}
