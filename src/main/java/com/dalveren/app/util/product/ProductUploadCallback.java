package com.dalveren.app.util.product;

/** Hears about one product's upload; ProductUploader keeps one next to each running upload. */
public interface ProductUploadCallback {
}
