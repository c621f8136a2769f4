/*
 * Holds a final model type and an untyped source object in a Serializable value. The constructor
 * does not check the type against the two constants, and callers must cast the source themselves.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import java.io.Serializable;

public class SSZMediaCompressModel implements Serializable {
    public static final int COMPRESS_MODEL_DEFAULT = 0;
    public static final int COMPRESS_MODEL_MULTIPLEVIDEOS = 1;

    private final int modelType;
    /**
     * Serializing this model fails with NotSerializableException if the source object is not
     * Serializable.
     */
    private final Object modelSource;

    public SSZMediaCompressModel(int modelType, Object modelSource) {
        this.modelType = modelType;
        this.modelSource = modelSource;
    }

    public Object getModelSource() {
        return modelSource;
    }

    public int getModelType() {
        return modelType;
    }
}
