// Stand-in for ExoPlayer 2's simple decoder (shortened name g; not served by any registry reachable here): a decoder
// with pools of input and output buffers that its subclass makes (e, f) and decodes (h). The stand-in player drives
// no renderer, so no decode loop runs here; it makes the buffers and frees them on release.
package com.google.android.exoplayer2.decoder;

public abstract class g<I extends e, O extends f, E extends Exception> {
    public final I[] availableInputBuffers;
    public final O[] availableOutputBuffers;
    public boolean released;

    protected g(I[] inputBuffers, O[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        this.availableOutputBuffers = outputBuffers;
        for (int i = 0; i < inputBuffers.length; i++) {
            inputBuffers[i] = e();
        }
        for (int i = 0; i < outputBuffers.length; i++) {
            outputBuffers[i] = f();
        }
    }

    public abstract String getName();

    /** Makes an input buffer. */
    public abstract I e();

    /** Makes an output buffer. */
    public abstract O f();

    /** Wraps an unexpected decode failure. */
    public abstract E g(Throwable error);

    /** Decodes one input buffer into one output buffer; returns the failure, or null. */
    public abstract E h(I inputBuffer, O outputBuffer, boolean reset);

    /** Gives each input buffer room for this many bytes. */
    public final void q(int size) {
        for (I buffer : availableInputBuffers) {
            buffer.ensureSpaceForWrite(size);
        }
    }

    public void release() {
        released = true;
    }
}
