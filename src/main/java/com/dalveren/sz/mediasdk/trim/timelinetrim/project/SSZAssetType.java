/*
 * Media kinds an asset can have; Video is the only value.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.project;

public enum SSZAssetType {
    Video;
}
